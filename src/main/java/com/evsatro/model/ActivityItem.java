/*
 * Carries one activity's detail: text fields for state, reward kinds and times, plus RankReward
 * objects for the ranking reward part. Nothing is parsed here, so callers turn the time text into
 * numbers and the JSON text fields into objects themselves. Only selfRankRewardInfo_2 starts
 * non-null, so an item read without that key still has an object there, while both RankReward
 * lists stay null.
 */
package com.evsatro.model;

import java.util.List;

/**
 * One courier activity (its detail). Times are epoch seconds as text; activityDesc and
 * rewardRule are JSON text.
 */
public class ActivityItem {
    /**
     * Text, null when the reply lacks it.
     */
    private String id;
    private String status;
    /**
     * Kept apart from status; nothing here keeps the two consistent.
     */
    private String isStart;
    private String rankRewardStatus;
    private String rankRewardType; // "1": money
    private String rewardType; // "1": order count, "2": order count per time period
    private String rewardWay; // "1": money, "2": goods with an image
    private String activityName;
    /**
     * Text, so parse it before counting or comparing.
     */
    private String joinNum;
    /**
     * With joinStartTime "100" and joinEndTime "160", parsing both to long gives a 60-second join
     * window; multiply by 1000 to compare with a millisecond clock such as
     * System.currentTimeMillis.
     */
    private String joinStartTime;
    private String joinEndTime;
    /**
     * Parsed the same way as the join times; this class checks no order between the join window
     * and the activity window.
     */
    private String startTime;
    private String endTime;
    /**
     * Null when absent, so check it before parsing it as JSON.
     */
    private String activityDesc;
    /**
     * Null when absent, like activityDesc; parse it before use.
     */
    private String rewardRule;
    /**
     * Starts as an empty RankReward so the getter is non-null unless the setter is given null.
     */
    private RankReward selfRankRewardInfo_2 = new RankReward();
    /**
     * Null when absent, so check it before iterating.
     */
    private List<RankReward> rankRewardList_2;
    /**
     * Null when absent, like rankRewardList_2.
     */
    private List<RankReward> rankRewardRule_2;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getIsStart() {
        return isStart;
    }

    public void setIsStart(String isStart) {
        this.isStart = isStart;
    }

    public String getRankRewardStatus() {
        return rankRewardStatus;
    }

    public void setRankRewardStatus(String rankRewardStatus) {
        this.rankRewardStatus = rankRewardStatus;
    }

    public String getRankRewardType() {
        return rankRewardType;
    }

    public void setRankRewardType(String rankRewardType) {
        this.rankRewardType = rankRewardType;
    }

    public String getRewardType() {
        return rewardType;
    }

    public void setRewardType(String rewardType) {
        this.rewardType = rewardType;
    }

    public String getRewardWay() {
        return rewardWay;
    }

    public void setRewardWay(String rewardWay) {
        this.rewardWay = rewardWay;
    }

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public String getJoinNum() {
        return joinNum;
    }

    public void setJoinNum(String joinNum) {
        this.joinNum = joinNum;
    }

    public String getJoinStartTime() {
        return joinStartTime;
    }

    public void setJoinStartTime(String joinStartTime) {
        this.joinStartTime = joinStartTime;
    }

    public String getJoinEndTime() {
        return joinEndTime;
    }

    public void setJoinEndTime(String joinEndTime) {
        this.joinEndTime = joinEndTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public String getActivityDesc() {
        return activityDesc;
    }

    public void setActivityDesc(String activityDesc) {
        this.activityDesc = activityDesc;
    }

    public String getRewardRule() {
        return rewardRule;
    }

    public void setRewardRule(String rewardRule) {
        this.rewardRule = rewardRule;
    }

    /**
     * Returns the stored object itself, so changes made through it show in this item.
     */
    public RankReward getSelfRankRewardInfo_2() {
        return selfRankRewardInfo_2;
    }

    public void setSelfRankRewardInfo_2(RankReward selfRankRewardInfo_2) {
        this.selfRankRewardInfo_2 = selfRankRewardInfo_2;
    }

    public List<RankReward> getRankRewardList_2() {
        return rankRewardList_2;
    }

    public void setRankRewardList_2(List<RankReward> rankRewardList_2) {
        this.rankRewardList_2 = rankRewardList_2;
    }

    public List<RankReward> getRankRewardRule_2() {
        return rankRewardRule_2;
    }

    public void setRankRewardRule_2(List<RankReward> rankRewardRule_2) {
        this.rankRewardRule_2 = rankRewardRule_2;
    }
}

/*
 * Holds one stage's reward, in money or in goods with an image, and its progress, as Gson fills
 * the fields by name.
 */
package com.evsatro.model;

/**
 * One stage of an activity reward (Gson): done when overOrderNum reaches orderNum.
 */
public class RewardStage {
    private String rewardMoney;
    private String rewardOther;
    private String rewardOtherImage;
    /**
     * Gson leaves both counts at 0 when absent, so a stage with neither key counts as done by the
     * overOrderNum ≥ orderNum rule. 3 of 5 is not done; 5 of 5 is.
     */
    private int overOrderNum;
    private int orderNum;

    public String getRewardMoney() {
        return rewardMoney;
    }

    public void setRewardMoney(String rewardMoney) {
        this.rewardMoney = rewardMoney;
    }

    public String getRewardOther() {
        return rewardOther;
    }

    public void setRewardOther(String rewardOther) {
        this.rewardOther = rewardOther;
    }

    public String getRewardOtherImage() {
        return rewardOtherImage;
    }

    public void setRewardOtherImage(String rewardOtherImage) {
        this.rewardOtherImage = rewardOtherImage;
    }

    public int getOverOrderNum() {
        return overOrderNum;
    }

    public void setOverOrderNum(int overOrderNum) {
        this.overOrderNum = overOrderNum;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public void setOrderNum(int orderNum) {
        this.orderNum = orderNum;
    }
}

/*
 * Groups the stages of one period between startTime and endTime, both kept as text, with the
 * stages held in list.
 */
package com.evsatro.model;

import java.util.List;

/**
 * The reward stages of one time period of an activity.
 */
public class RewardStageData {
    private String startTime;
    private String endTime;
    /**
     * Null rather than empty when the data has no list, so callers must check before iterating.
     */
    private List<RewardStage> list;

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

    public List<RewardStage> getList() {
        return list;
    }

    public void setList(List<RewardStage> list) {
        this.list = list;
    }
}

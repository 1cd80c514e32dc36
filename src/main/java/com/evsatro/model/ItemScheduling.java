package com.evsatro.model;

/**
 * One day of the month's schedule list (GET_COURIER_SCHEDULING_LIST, fastjson), marked in the
 * calendar by its date (the format of Date.yyyymmddFormat()).
 */
public class ItemScheduling {
    private String date;
    private String work_status;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getWork_status() {
        return work_status;
    }

    public void setWork_status(String work_status) {
        this.work_status = work_status;
    }
}

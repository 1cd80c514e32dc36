/*
 * Holds one log record as text fields: device details, app details, the user's phone field, and
 * the topic, the event text and its time and date. Every field is a String that stays null until
 * set, so an uploader must cope with null.
 */
package com.evsatro.model;

/**
 * One log event as AliLogSaveUtil gathers it and AliLogUploadUtil uploads it.
 */
public class LogEvent {
    private String phoneVersion;
    /**
     * Text rather than a number; parse it before any comparison.
     */
    private String phoneBattery;
    private String appFlag;
    private String appInfo;
    private String userTel;
    /**
     * Null until set.
     */
    private String topics;
    private String event;
    /**
     * Kept apart from date; nothing here keeps the two consistent.
     */
    private String time;
    private String date;

    public String getPhoneVersion() {
        return phoneVersion;
    }

    public void setPhoneVersion(String phoneVersion) {
        this.phoneVersion = phoneVersion;
    }

    public String getPhoneBattery() {
        return phoneBattery;
    }

    public void setPhoneBattery(String phoneBattery) {
        this.phoneBattery = phoneBattery;
    }

    public String getAppFlag() {
        return appFlag;
    }

    public void setAppFlag(String appFlag) {
        this.appFlag = appFlag;
    }

    public String getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(String appInfo) {
        this.appInfo = appInfo;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getTopics() {
        return topics;
    }

    public void setTopics(String topics) {
        this.topics = topics;
    }

    public String getEvent() {
        return event;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

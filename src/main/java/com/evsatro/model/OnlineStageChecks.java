/*
 * Holds the reply that says whether a spot check is due and, through the nested Log, which check
 * applies and until when. check is text matched against "1"; num reads 0 when absent, and applyIds
 * stays null when absent.
 */
package com.evsatro.model;

import java.util.List;

/**
 * Whether an online spot check is due (GET_ONLINE_STAGE_CHECK, Gson): check "1" means one is due.
 */
public class OnlineStageChecks {
    private String check;
    private int num;
    private List<String> applyIds;
    /**
     * Starts as an empty Log, so getLog() is non-null when the reply has no log key, unless
     * setLog(null) is called.
     */
    private Log log = new Log();

    public String getCheck() {
        return check;
    }

    public void setCheck(String check) {
        this.check = check;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public List<String> getApplyIds() {
        return applyIds;
    }

    public void setApplyIds(List<String> applyIds) {
        this.applyIds = applyIds;
    }

    public Log getLog() {
        return log;
    }

    public void setLog(Log log) {
        this.log = log;
    }

    /**
     * The check point: expireTime in epoch seconds, workStateCheckType 1 audio, 2 video, 3 picture,
     * workStateCheckTypeSub 1 face, 2 face and dress.
     */
    public static class Log {
        private String id;
        /**
         * Parse it to long and multiply by 1000 to compare with a millisecond clock: "600" becomes
         * 600000.
         */
        private String expireTime;
        /**
         * A boxed Integer that is null when absent, so unboxing it into int or comparing it with
         * == against an int throws NullPointerException.
         */
        private Integer workStateCheckType;
        private Integer workStateCheckTypeSub;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getExpireTime() {
            return expireTime;
        }

        public void setExpireTime(String expireTime) {
            this.expireTime = expireTime;
        }

        public Integer getWorkStateCheckType() {
            return workStateCheckType;
        }

        public void setWorkStateCheckType(Integer workStateCheckType) {
            this.workStateCheckType = workStateCheckType;
        }

        public Integer getWorkStateCheckTypeSub() {
            return workStateCheckTypeSub;
        }

        public void setWorkStateCheckTypeSub(Integer workStateCheckTypeSub) {
            this.workStateCheckTypeSub = workStateCheckTypeSub;
        }
    }
}

/*
 * Holds the courier schedule response as fastjson fills it through the snake_case setters, so each
 * setter name has to match its server key. The same class serves the day and each task in
 * new_next_scheduling, so a field may be set at one level and null at the other. Every value
 * arrives as text, counts and times included, so callers parse them and see null for any absent
 * key.
 */
package com.evsatro.model;

import java.util.List;

/**
 * A day's schedule (GET_COURIER_SCHEDULING_INFO, fastjson): the day's totals and one entry per
 * task in new_next_scheduling, each of the same type.
 */
public class SchedulingInfo {
    private String duration;
    private String complete_num;
    /**
     * Nested entries are of this same type, so a task could itself carry a new_next_scheduling
     * list; nothing here limits the depth.
     */
    private List<SchedulingInfo> new_next_scheduling;
    /**
     * Held as text, so the "-1" and "0" checks compare strings, and null matches neither.
     */
    private String scheduling_id; // "-1" and "0" have no task time
    private String scheduling_name;
    private String date;
    /**
     * Compared as the strings "1" and "2"; null or any other value is neither normal nor abnormal.
     */
    private String work_status; // 1 normal, 2 abnormal
    /**
     * The two status fields are plain text with no codes given here; compare them as strings like
     * the others.
     */
    private String scheduling_order_status;
    private String scheduling_state_status;
    /**
     * Null when the task has no periods; the TimePeriod entries carry their bounds as text.
     */
    private List<TimePeriod> time_period;
    private String scheduling_duration;
    private String assessment_least_online_time;
    /**
     * Completed and least order numbers come as strings, so they must be parsed before comparing.
     * Comparing the text itself puts "10" before "9".
     */
    private String scheduling_complete_num;
    private String scheduling_least_order_num;
    private String scheduling_online_time;
    private String scheduling_late_time;
    private String scheduling_exam_late_time;

    public String getDuration() {
        return duration;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public String getComplete_num() {
        return complete_num;
    }

    public void setComplete_num(String complete_num) {
        this.complete_num = complete_num;
    }

    public List<SchedulingInfo> getNew_next_scheduling() {
        return new_next_scheduling;
    }

    public void setNew_next_scheduling(List<SchedulingInfo> new_next_scheduling) {
        this.new_next_scheduling = new_next_scheduling;
    }

    public String getScheduling_id() {
        return scheduling_id;
    }

    public void setScheduling_id(String scheduling_id) {
        this.scheduling_id = scheduling_id;
    }

    public String getScheduling_name() {
        return scheduling_name;
    }

    public void setScheduling_name(String scheduling_name) {
        this.scheduling_name = scheduling_name;
    }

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

    public String getScheduling_order_status() {
        return scheduling_order_status;
    }

    public void setScheduling_order_status(String scheduling_order_status) {
        this.scheduling_order_status = scheduling_order_status;
    }

    public String getScheduling_state_status() {
        return scheduling_state_status;
    }

    public void setScheduling_state_status(String scheduling_state_status) {
        this.scheduling_state_status = scheduling_state_status;
    }

    public List<TimePeriod> getTime_period() {
        return time_period;
    }

    public void setTime_period(List<TimePeriod> time_period) {
        this.time_period = time_period;
    }

    public String getScheduling_duration() {
        return scheduling_duration;
    }

    public void setScheduling_duration(String scheduling_duration) {
        this.scheduling_duration = scheduling_duration;
    }

    public String getAssessment_least_online_time() {
        return assessment_least_online_time;
    }

    public void setAssessment_least_online_time(String assessment_least_online_time) {
        this.assessment_least_online_time = assessment_least_online_time;
    }

    public String getScheduling_complete_num() {
        return scheduling_complete_num;
    }

    public void setScheduling_complete_num(String scheduling_complete_num) {
        this.scheduling_complete_num = scheduling_complete_num;
    }

    public String getScheduling_least_order_num() {
        return scheduling_least_order_num;
    }

    public void setScheduling_least_order_num(String scheduling_least_order_num) {
        this.scheduling_least_order_num = scheduling_least_order_num;
    }

    public String getScheduling_online_time() {
        return scheduling_online_time;
    }

    public void setScheduling_online_time(String scheduling_online_time) {
        this.scheduling_online_time = scheduling_online_time;
    }

    public String getScheduling_late_time() {
        return scheduling_late_time;
    }

    public void setScheduling_late_time(String scheduling_late_time) {
        this.scheduling_late_time = scheduling_late_time;
    }

    public String getScheduling_exam_late_time() {
        return scheduling_exam_late_time;
    }

    public void setScheduling_exam_late_time(String scheduling_exam_late_time) {
        this.scheduling_exam_late_time = scheduling_exam_late_time;
    }

    /**
     * One task period; tardiness "1" marks the period lateness is judged by.
     */
    public static class TimePeriod {
        /**
         * min and max are the period's bounds as the server sends them, left unparsed.
         */
        private String min;
        private String max;
        /**
         * A String, so only the exact text "1" marks the judging period; null and other values do
         * not.
         */
        private String tardiness;

        public String getMin() {
            return min;
        }

        public void setMin(String min) {
            this.min = min;
        }

        public String getMax() {
            return max;
        }

        public void setMax(String max) {
            this.max = max;
        }

        public String getTardiness() {
            return tardiness;
        }

        public void setTardiness(String tardiness) {
            this.tardiness = tardiness;
        }
    }
}

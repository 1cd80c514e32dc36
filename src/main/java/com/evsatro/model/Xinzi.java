/*
 * Holds one settlement period as Gson fills it by field name. It carries the period's start and
 * end, the team, paired _order and _total values for over, repeal and transfer, plus money and
 * over_fee.
 */
package com.evsatro.model;

/**
 * One salary settlement period (Gson).
 */
public class Xinzi {
    /**
     * Every field is a String, so amounts and counts reach callers as text and must be parsed
     * before arithmetic; any key the server omits stays null.
     */
    private String start_time;
    private String end_time;
    private String team_name;
    private String over_order;
    /**
     * Each _total pairs with the _order field before it; nothing here checks that the two agree.
     */
    private String over_total;
    private String repeal_order;
    private String repeal_total;
    private String transfer_order;
    private String transfer_total;
    /**
     * Gson matches keys to these field names, so renaming a field, the snake_case ones included,
     * leaves it null without any error.
     */
    private String money;
    private String over_fee;

    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    public String getTeam_name() {
        return team_name;
    }

    public void setTeam_name(String team_name) {
        this.team_name = team_name;
    }

    public String getOver_order() {
        return over_order;
    }

    public void setOver_order(String over_order) {
        this.over_order = over_order;
    }

    public String getOver_total() {
        return over_total;
    }

    public void setOver_total(String over_total) {
        this.over_total = over_total;
    }

    public String getRepeal_order() {
        return repeal_order;
    }

    public void setRepeal_order(String repeal_order) {
        this.repeal_order = repeal_order;
    }

    public String getRepeal_total() {
        return repeal_total;
    }

    public void setRepeal_total(String repeal_total) {
        this.repeal_total = repeal_total;
    }

    public String getTransfer_order() {
        return transfer_order;
    }

    public void setTransfer_order(String transfer_order) {
        this.transfer_order = transfer_order;
    }

    public String getTransfer_total() {
        return transfer_total;
    }

    public void setTransfer_total(String transfer_total) {
        this.transfer_total = transfer_total;
    }

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    public String getOver_fee() {
        return over_fee;
    }

    public void setOver_fee(String over_fee) {
        this.over_fee = over_fee;
    }
}

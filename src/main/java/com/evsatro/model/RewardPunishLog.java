/*
 * Stores a flat record of string values, each with a get and set pair and no further logic. It
 * implements Serializable so instances can go wherever Java serialization is used. Every field
 * starts as null, since none has an initializer.
 */
package com.evsatro.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java computes one from the class shape. Adding, removing or
 * renaming fields changes it, and instances serialized before the change then fail to read back.
 */
public class RewardPunishLog implements Serializable{
    private String relate_id;

    /**
     * The only accessor pair in camel case: tools that derive property names from getters see
     * relateId, while those that read fields directly see relate_id.
     */
    public String getRelateId() {
        return relate_id;
    }

    public void setRelateId(String relateId) {
        this.relate_id = relateId;
    }

    public String getCourier_punish_statement_switch() {
        return courier_punish_statement_switch;
    }

    public void setCourier_punish_statement_switch(String courier_punish_statement_switch) {
        this.courier_punish_statement_switch = courier_punish_statement_switch;
    }

    /**
     * 是否显示受罚通知
     */
    private String courier_punish_statement_switch;
    /**
     * 上次受罚通知时间
     */
    private String last_statement_time;

    public String getLast_statement_time() {
        return last_statement_time;
    }

    public void setLast_statement_time(String last_statement_time) {
        this.last_statement_time = last_statement_time;
    }

    /**
     * The field and its accessors use the spelling catgory, and code reading this value must use
     * that name.
     */
    private String catgory;

    public String getCatgory() {
        return catgory;
    }

    public void setCatgory(String catgory) {
        this.catgory = catgory;
    }

    private String log_id;

    public String getLog_id() {
        return log_id;
    }

    public void setLog_id(String log_id) {
        this.log_id = log_id;
    }

    private String type_desc;

    public String getType_desc() {
        return type_desc;
    }

    public void setType_desc(String type_desc) {
        this.type_desc = type_desc;
    }

    private String desc;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    /**
     * Kept as text, so any arithmetic needs it parsed first, and the caller must handle null or
     * non-numeric values.
     */
    private String money;

    public String getMoney() {
        return money;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    private String type;

    public String getType() {
        return type;
    }



    public void setType(String type) {
        this.type = type;
    }

    /**
     * Stored as text with no parsing here. Sorting records by it compares strings character by
     * character, which matches time order only if every value uses the same fixed-width format.
     */
    private String create_time;

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    private String category_desc;

    public String getCategory_desc() {
        return category_desc;
    }

    public void setCategory_desc(String category_desc) {
        this.category_desc = category_desc;
    }

    private String show_order;

    public String getShow_order() {
        return show_order;
    }

    public void setShow_order(String show_order) {
        this.show_order = show_order;
    }

    private String customer_name;

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    private String customer_address;

    public String getCustomer_address() {
        return customer_address;
    }

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    private String customer_tel;

    public String getCustomer_tel() {
        return customer_tel;
    }

    public void setCustomer_tel(String customer_tel) {
        this.customer_tel = customer_tel;
    }

    private String get_name;

    public String getGet_name() {
        return get_name;
    }

    public void setGet_name(String get_name) {
        this.get_name = get_name;
    }


    private String get_address;

    public String getGet_address() {
        return get_address;
    }

    public void setGet_address(String get_address) {
        this.get_address = get_address;
    }

    private String get_tel;

    public String getGet_tel() {
        return get_tel;
    }

    public void setGet_tel(String get_tel) {
        this.get_tel = get_tel;
    }

    private String trade_no;

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    private String comment;

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * A String, not a boolean, so any check on it compares text with equals and must allow for
     * null when it was never set.
     */
    private String can_appeal;
    public String getCan_appeal() {
        return can_appeal;
    }

    public void setCan_appeal(String can_appeal) {
        this.can_appeal = can_appeal;
    }

}

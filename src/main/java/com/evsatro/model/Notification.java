/*
 * Holds one notice, together with the ids of its neighbours, so a reader can step to the previous
 * or next one. Every field is text and null when the reply lacks its key.
 */
package com.evsatro.model;

/**
 * One notice (GET_COURIER_ONE_NOTICE, fastjson). pre_id and next_id are "0" at either end.
 */
public class Notification {
    /**
     * Compare it as text with "0" to find the first notice; a null pre_id is a different case from
     * "0".
     */
    private String pre_id;
    /**
     * Same rule as pre_id for the last notice.
     */
    private String next_id;
    private String create_time;
    private String title;
    private String content;
    private String order_from_desc;
    private String trade_no;
    /**
     * "a.jpg,b.jpg" splits into two URLs, but String.split on "" yields one empty element, so test
     * for empty before splitting.
     */
    private String picture; // picture URLs separated by commas

    public String getPre_id() {
        return pre_id;
    }

    public void setPre_id(String pre_id) {
        this.pre_id = pre_id;
    }

    public String getNext_id() {
        return next_id;
    }

    public void setNext_id(String next_id) {
        this.next_id = next_id;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getOrder_from_desc() {
        return order_from_desc;
    }

    public void setOrder_from_desc(String order_from_desc) {
        this.order_from_desc = order_from_desc;
    }

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getPicture() {
        return picture;
    }

    public void setPicture(String picture) {
        this.picture = picture;
    }
}

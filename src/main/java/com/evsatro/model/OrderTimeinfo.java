package com.evsatro.model;

/**
 * One entry of an order's delivery log (GET_ORDER_LOG, fastjson).
 */
public class OrderTimeinfo {
    private String desc;
    private String create_time;

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getCreate_time() {
        return create_time;
    }

    public void setCreate_time(String create_time) {
        this.create_time = create_time;
    }
}

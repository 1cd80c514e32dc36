/*
 * A bean of one abnormal record, its description and creation time as strings, which
 * ExceptionTransAdapter shows as a row's two lines.
 */
package com.evsatro.transit.model;

import java.io.Serializable;

/**
 * One abnormal mark of an order (Order.abnormal_log).
 */
public class Abnormal_log implements Serializable {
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

/*
 * A serializable bean that holds an address change as before-and-after pairs. The customer pair is
 * the delivery side and the get pair is the pickup side, each with an address text and a tag.
 * Every field starts null and has a plain getter and setter, so parsed data or an Intent extra can
 * fill and carry it. The bean does no checks or conversion of its own.
 */
package com.evsatro.normalMode.model;

import java.io.Serializable;

/**
 * An order's address change: old and new address and "lng,lat" tag of the delivery and pickup.
 */
public class Abnormal_order_log implements Serializable {
    private String old_customer_address;
    private String new_customer_address;
    private String old_get_address;
    private String new_get_address;
    /**
     * Tags are kept as raw strings; nothing here parses them into coordinates.
     */
    private String old_customer_tag;
    private String new_customer_tag;
    private String old_get_tag;
    private String new_get_tag;

    public String getOld_customer_address() {
        return old_customer_address;
    }

    public void setOld_customer_address(String old_customer_address) {
        this.old_customer_address = old_customer_address;
    }

    public String getNew_customer_address() {
        return new_customer_address;
    }

    public void setNew_customer_address(String new_customer_address) {
        this.new_customer_address = new_customer_address;
    }

    public String getOld_get_address() {
        return old_get_address;
    }

    public void setOld_get_address(String old_get_address) {
        this.old_get_address = old_get_address;
    }

    public String getNew_get_address() {
        return new_get_address;
    }

    public void setNew_get_address(String new_get_address) {
        this.new_get_address = new_get_address;
    }

    public String getOld_customer_tag() {
        return old_customer_tag;
    }

    public void setOld_customer_tag(String old_customer_tag) {
        this.old_customer_tag = old_customer_tag;
    }

    public String getNew_customer_tag() {
        return new_customer_tag;
    }

    public void setNew_customer_tag(String new_customer_tag) {
        this.new_customer_tag = new_customer_tag;
    }

    public String getOld_get_tag() {
        return old_get_tag;
    }

    public void setOld_get_tag(String old_get_tag) {
        this.old_get_tag = old_get_tag;
    }

    public String getNew_get_tag() {
        return new_get_tag;
    }

    public void setNew_get_tag(String new_get_tag) {
        this.new_get_tag = new_get_tag;
    }
}

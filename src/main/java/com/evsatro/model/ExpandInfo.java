package com.evsatro.model;

/**
 * One custom field of an order (an element of Order.custom, Gson).
 */
public class ExpandInfo {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }
}

/*
 * Holds one stop of a planned route as fastjson fills it through the snake_case setters, so each
 * setter name has to match its server key. Two client-side timers sit beside the server fields,
 * and updateTime keeps them current. A caller ticks updateTime once a second: it steps out_times
 * by out_time_type and recomputes local_pre_deliver_times from the device clock against
 * pre_deliver_times. Its boolean result tells the caller whether the row needs redrawing. Absent
 * strings stay null and absent numbers 0, except out_times, which is boxed and stays null.
 */
package com.evsatro.model;

/**
 * One stop of a planned route (GET_ROUTE_POINTS "points", fastjson): type "4" is a pickup,
 * "5" a delivery. updateTime() moves the local timers on by one second.
 */
public class PathOrder {
    private String order_id;
    private String status;
    /**
     * Held as a String, so checks against "4" and "5" must compare text, not numbers.
     */
    private String type;
    private String end_tag; // "lng,lat" of this stop
    private String end_address;
    private String get_name;
    private String customer_name;
    private String send_time_desc;
    private long pre_times; // > 0: booked order
    private long pre_deliver_times; // epoch seconds
    private long pre_deliver_left_times; // epoch seconds, start of the delivery window
    private long local_pre_deliver_times; // client only: seconds left until pre_deliver_times
    /**
     * Any other value, including 0 when the key is absent, leaves out_times untouched in
     * updateTime.
     */
    private int out_time_type; // 1: out_times counts up, -1: counts down
    /**
     * Boxed so an absent key stays null; updateTime counts from 0 in that case.
     */
    private Long out_times;
    private String relay_mode;
    private String delivery_business_type;
    private String addition_time;
    private String order_mark;
    private String order_from;

    public String getOrder_id() {
        return order_id;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getEnd_tag() {
        return end_tag;
    }

    public void setEnd_tag(String end_tag) {
        this.end_tag = end_tag;
    }

    public String getEnd_address() {
        return end_address;
    }

    public void setEnd_address(String end_address) {
        this.end_address = end_address;
    }

    public String getGet_name() {
        return get_name;
    }

    public void setGet_name(String get_name) {
        this.get_name = get_name;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getSend_time_desc() {
        return send_time_desc;
    }

    public void setSend_time_desc(String send_time_desc) {
        this.send_time_desc = send_time_desc;
    }

    public long getPre_times() {
        return pre_times;
    }

    public void setPre_times(long pre_times) {
        this.pre_times = pre_times;
    }

    public long getPre_deliver_times() {
        return pre_deliver_times;
    }

    public void setPre_deliver_times(long pre_deliver_times) {
        this.pre_deliver_times = pre_deliver_times;
    }

    public long getPre_deliver_left_times() {
        return pre_deliver_left_times;
    }

    public void setPre_deliver_left_times(long pre_deliver_left_times) {
        this.pre_deliver_left_times = pre_deliver_left_times;
    }

    public long getLocal_pre_deliver_times() {
        return local_pre_deliver_times;
    }

    public void setLocal_pre_deliver_times(long local_pre_deliver_times) {
        this.local_pre_deliver_times = local_pre_deliver_times;
    }

    public int getOut_time_type() {
        return out_time_type;
    }

    public void setOut_time_type(int out_time_type) {
        this.out_time_type = out_time_type;
    }

    public Long getOut_times() {
        return out_times;
    }

    public void setOut_times(Long out_times) {
        this.out_times = out_times;
    }

    public String getRelay_mode() {
        return relay_mode;
    }

    public void setRelay_mode(String relay_mode) {
        this.relay_mode = relay_mode;
    }

    public String getDelivery_business_type() {
        return delivery_business_type;
    }

    public void setDelivery_business_type(String delivery_business_type) {
        this.delivery_business_type = delivery_business_type;
    }

    public String getAddition_time() {
        return addition_time;
    }

    public void setAddition_time(String addition_time) {
        this.addition_time = addition_time;
    }

    public String getOrder_mark() {
        return order_mark;
    }

    public void setOrder_mark(String order_mark) {
        this.order_mark = order_mark;
    }

    public String getOrder_from() {
        return order_from;
    }

    public void setOrder_from(String order_from) {
        this.order_from = order_from;
    }

    /**
     * Called once a second, as the order list ticks its rows: out_times counts up for
     * out_time_type 1 and down for -1, and local_pre_deliver_times is the time left until
     * pre_deliver_times, or 0 once it has passed. Returns true when a shown value changed.
     */
    public boolean updateTime() {
        boolean changed = false;
        if (out_time_type == 1 || out_time_type == -1) {
            // Null is taken as 0, so the first tick gives 1 or -1; out_times 120 with type -1
            // becomes 119 on the next tick.
            out_times = (out_times == null ? 0L : out_times) + out_time_type;
            changed = true;
        }
        // Integer division turns the clock's milliseconds into whole seconds to match
        // pre_deliver_times. With pre_deliver_times at now + 90 s, left is 90; with it 0 (absent),
        // left is negative.
        long left = pre_deliver_times - System.currentTimeMillis() / 1000;
        if (left > 0) {
            local_pre_deliver_times = left;
            changed = true;
        } else if (local_pre_deliver_times != 0L) {
            local_pre_deliver_times = 0L;
            changed = true;
        }
        return changed;
    }
}

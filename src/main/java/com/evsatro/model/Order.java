/*
 * Holds one delivery order as its JSON values plus a few client-side fields, and being
 * Serializable it can travel whole in an Intent or Bundle extra, which is why QrCodeInfo and
 * OrderContent implement Serializable too. Most server values stay text, so numeric ones such as
 * prices must be parsed before any arithmetic. int and long fields read 0 when their key is
 * absent, and lists other than abnormal_log stay null. Identity rests on order_id alone through
 * equals and hashCode.
 */
package com.evsatro.model;

import com.evsatro.transit.model.Abnormal_log;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One order as the order lists, the order detail and the path planning read it (fastjson).
 * Fields keep the JSON names, and the accessors are named after them. Two orders are equal when
 * their order_id is equal, so a list page that overlaps the rows already shown replaces them.
 */
public class Order implements Serializable {
    /**
     * The only identity key: two copies with the same order_id but a different status are equal,
     * and a null order_id makes an order equal to nothing but itself.
     */
    private String order_id;
    private String status;
    private String trade_no; // 配送单号
    private String order_no;
    private String order_type;
    private String order_from;
    /**
     * When the key is absent this reads 0, which is not 128, so those rules do not apply.
     */
    private int order_from_type; // 128: chat and voice notice rules apply
    private String order_mark;
    private String order_time;
    private String order_note;
    private String order_photo;
    private String photo;
    /**
     * Stays null when the key is absent, unlike abnormal_log, so callers check it before
     * iterating.
     */
    private List<String> photos;
    /**
     * Null or empty text has nothing to parse into ExpandInfo items, so check it before parsing.
     */
    private String custom; // JSON array text of ExpandInfo
    private String order_content;
    /**
     * Null when the reply has no such array.
     */
    private List<OrderContent> order_content_arr;
    /**
     * Amounts are kept as sent, so parse them before comparing or adding: "0.00" and "0" are
     * different strings.
     */
    private String order_price;
    private String pay_fee;
    private String pay_status;
    /**
     * Reads 0 when the key is absent.
     */
    private int pay_type;
    /**
     * Held as text, so a test against "0" is a text match; an amount such as "0.00" only matches
     * after parsing.
     */
    private String need_pay_price; // "0": nothing to collect
    private String merchant_pay_fee;
    private String state;
    private String need_calc_status; // "1": the fee is completed in AddOrderInfoActivity before delivery
    private String need_receive_code;
    private String no_disturb;
    private String send_time_desc;
    private String addition_time;
    private String get_name;
    private String get_tel;
    private String get_address;
    /**
     * Longitude comes first, the reverse of SelectAddressEvent's (latitude, longitude) order: for
     * "113.2,23.1", split(",")[0] is the longitude 113.2.
     */
    private String get_tag; // "lng,lat"
    private String customer_name;
    private String customer_tel;
    private String customer_address;
    /**
     * Same "lng,lat" order as get_tag, so the same split applies.
     */
    private String customer_tag; // "lng,lat"
    private String siteId; // relay site chosen for delivery
    private int relay_mode; // 1: relay order
    /**
     * Reads 0 when the key is absent, which falls in the markable case.
     */
    private int abnormal_status; // 0 or 2 can be marked, other values cleared
    /**
     * Starts as an empty ArrayList, so the getter is non-null unless the setter is given null;
     * serializing a non-empty list also needs Abnormal_log to be Serializable.
     */
    private List<Abnormal_log> abnormal_log = new ArrayList<>();
    private int force_picture_proof;
    private int delayTime;
    /**
     * Reads 0 when the key is absent, so there is nothing left to count down.
     */
    private int count_down; // seconds, counted down by the list
    /**
     * Reads 0 when the key is absent, which is neither 1 nor -1.
     */
    private int out_time_type; // 1: out_times counts up, -1: counts down
    private long out_times;
    /**
     * Reads 0 when the key is absent, the same as not yet arrived.
     */
    private long arrive_times; // > 0 once arrived at the shop
    private long pre_deliver_times; // epoch seconds
    /**
     * With pre_deliver_times 1000 and the clock at 940 seconds, this holds 60; it stays 0 until
     * something sets it.
     */
    private long local_pre_deliver_times; // client only: seconds left until pre_deliver_times
    /**
     * An int rather than a boolean: 0 (the default) is unselected and 1 is selected.
     */
    private int isSelected; // 0 or 1, selection in the collected list
    private int cupboard_status; // 1: the meal is in a cupboard, waiting for the customer
    /**
     * Null when the key is absent; QrCodeInfo is Serializable so the list survives serialization
     * with the order.
     */
    private List<QrCodeInfo> qr_codes; // the pickup codes of a meal in a cupboard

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

    public String getTrade_no() {
        return trade_no;
    }

    public void setTrade_no(String trade_no) {
        this.trade_no = trade_no;
    }

    public String getOrder_no() {
        return order_no;
    }

    public void setOrder_no(String order_no) {
        this.order_no = order_no;
    }

    public String getOrder_type() {
        return order_type;
    }

    public void setOrder_type(String order_type) {
        this.order_type = order_type;
    }

    public String getOrder_from() {
        return order_from;
    }

    public void setOrder_from(String order_from) {
        this.order_from = order_from;
    }

    public int getOrder_from_type() {
        return order_from_type;
    }

    public void setOrder_from_type(int order_from_type) {
        this.order_from_type = order_from_type;
    }

    public String getOrder_mark() {
        return order_mark;
    }

    public void setOrder_mark(String order_mark) {
        this.order_mark = order_mark;
    }

    public String getOrder_time() {
        return order_time;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_note() {
        return order_note;
    }

    public void setOrder_note(String order_note) {
        this.order_note = order_note;
    }

    public String getOrder_photo() {
        return order_photo;
    }

    public void setOrder_photo(String order_photo) {
        this.order_photo = order_photo;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public List<String> getPhotos() {
        return photos;
    }

    public void setPhotos(List<String> photos) {
        this.photos = photos;
    }

    public String getCustom() {
        return custom;
    }

    public void setCustom(String custom) {
        this.custom = custom;
    }

    public String getOrder_content() {
        return order_content;
    }

    public void setOrder_content(String order_content) {
        this.order_content = order_content;
    }

    public List<OrderContent> getOrder_content_arr() {
        return order_content_arr;
    }

    public void setOrder_content_arr(List<OrderContent> order_content_arr) {
        this.order_content_arr = order_content_arr;
    }

    public String getOrder_price() {
        return order_price;
    }

    public void setOrder_price(String order_price) {
        this.order_price = order_price;
    }

    public String getPay_fee() {
        return pay_fee;
    }

    public void setPay_fee(String pay_fee) {
        this.pay_fee = pay_fee;
    }

    public String getPay_status() {
        return pay_status;
    }

    public void setPay_status(String pay_status) {
        this.pay_status = pay_status;
    }

    public int getPay_type() {
        return pay_type;
    }

    public void setPay_type(int pay_type) {
        this.pay_type = pay_type;
    }

    public String getNeed_pay_price() {
        return need_pay_price;
    }

    public void setNeed_pay_price(String need_pay_price) {
        this.need_pay_price = need_pay_price;
    }

    public String getMerchant_pay_fee() {
        return merchant_pay_fee;
    }

    public void setMerchant_pay_fee(String merchant_pay_fee) {
        this.merchant_pay_fee = merchant_pay_fee;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getNeed_calc_status() {
        return need_calc_status;
    }

    public void setNeed_calc_status(String need_calc_status) {
        this.need_calc_status = need_calc_status;
    }

    public String getNeed_receive_code() {
        return need_receive_code;
    }

    public void setNeed_receive_code(String need_receive_code) {
        this.need_receive_code = need_receive_code;
    }

    public String getNo_disturb() {
        return no_disturb;
    }

    public void setNo_disturb(String no_disturb) {
        this.no_disturb = no_disturb;
    }

    public String getSend_time_desc() {
        return send_time_desc;
    }

    public void setSend_time_desc(String send_time_desc) {
        this.send_time_desc = send_time_desc;
    }

    public String getAddition_time() {
        return addition_time;
    }

    public void setAddition_time(String addition_time) {
        this.addition_time = addition_time;
    }

    public String getGet_name() {
        return get_name;
    }

    public void setGet_name(String get_name) {
        this.get_name = get_name;
    }

    public String getGet_tel() {
        return get_tel;
    }

    public void setGet_tel(String get_tel) {
        this.get_tel = get_tel;
    }

    public String getGet_address() {
        return get_address;
    }

    public void setGet_address(String get_address) {
        this.get_address = get_address;
    }

    public String getGet_tag() {
        return get_tag;
    }

    public void setGet_tag(String get_tag) {
        this.get_tag = get_tag;
    }

    public String getCustomer_name() {
        return customer_name;
    }

    public void setCustomer_name(String customer_name) {
        this.customer_name = customer_name;
    }

    public String getCustomer_tel() {
        return customer_tel;
    }

    public void setCustomer_tel(String customer_tel) {
        this.customer_tel = customer_tel;
    }

    public String getCustomer_address() {
        return customer_address;
    }

    public void setCustomer_address(String customer_address) {
        this.customer_address = customer_address;
    }

    public String getCustomer_tag() {
        return customer_tag;
    }

    public void setCustomer_tag(String customer_tag) {
        this.customer_tag = customer_tag;
    }

    public String getSiteId() {
        return siteId;
    }

    public void setSiteId(String siteId) {
        this.siteId = siteId;
    }

    public int getRelay_mode() {
        return relay_mode;
    }

    public void setRelay_mode(int relay_mode) {
        this.relay_mode = relay_mode;
    }

    public int getAbnormal_status() {
        return abnormal_status;
    }

    public void setAbnormal_status(int abnormal_status) {
        this.abnormal_status = abnormal_status;
    }

    public List<Abnormal_log> getAbnormal_log() {
        return abnormal_log;
    }

    public void setAbnormal_log(List<Abnormal_log> abnormal_log) {
        this.abnormal_log = abnormal_log;
    }

    public int getForce_picture_proof() {
        return force_picture_proof;
    }

    public void setForce_picture_proof(int force_picture_proof) {
        this.force_picture_proof = force_picture_proof;
    }

    public int getDelayTime() {
        return delayTime;
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public int getCount_down() {
        return count_down;
    }

    public void setCount_down(int count_down) {
        this.count_down = count_down;
    }

    public int getOut_time_type() {
        return out_time_type;
    }

    public void setOut_time_type(int out_time_type) {
        this.out_time_type = out_time_type;
    }

    public long getOut_times() {
        return out_times;
    }

    public void setOut_times(long out_times) {
        this.out_times = out_times;
    }

    public long getArrive_times() {
        return arrive_times;
    }

    public void setArrive_times(long arrive_times) {
        this.arrive_times = arrive_times;
    }

    public long getPre_deliver_times() {
        return pre_deliver_times;
    }

    public void setPre_deliver_times(long pre_deliver_times) {
        this.pre_deliver_times = pre_deliver_times;
    }

    public long getLocal_pre_deliver_times() {
        return local_pre_deliver_times;
    }

    public void setLocal_pre_deliver_times(long local_pre_deliver_times) {
        this.local_pre_deliver_times = local_pre_deliver_times;
    }

    public int getIsSelected() {
        return isSelected;
    }

    public void setIsSelected(int isSelected) {
        this.isSelected = isSelected;
    }

    public int getCupboard_status() {
        return cupboard_status;
    }

    public void setCupboard_status(int cupboard_status) {
        this.cupboard_status = cupboard_status;
    }

    public List<QrCodeInfo> getQr_codes() {
        return qr_codes;
    }

    public void setQr_codes(List<QrCodeInfo> qr_codes) {
        this.qr_codes = qr_codes;
    }

    /**
     * Compares only order_id, so a refreshed copy replaces or matches the old one in lists and
     * sets whatever its other fields hold.
     */
    @Override
    public boolean equals(Object o) {
        // The same instance is always equal, which also keeps an order with a null id equal to
        // itself.
        if (this == o) return true;
        // instanceof rejects null and other types, and lets a subclass instance match.
        if (!(o instanceof Order)) return false;
        // A null id never matches another object: two distinct orders that both lack order_id are
        // not equal.
        return order_id != null && order_id.equals(((Order) o).order_id);
    }

    /**
     * Agrees with equals: equal orders share a non-null order_id and so the same hash.
     */
    @Override
    public int hashCode() {
        // A null id hashes to 0. Changing order_id while the order sits in a HashSet or as a
        // HashMap key leaves it under its old hash.
        return order_id == null ? 0 : order_id.hashCode();
    }

    /**
     * A pickup code, shown as a QR image and a code text.
     */
    public static class QrCodeInfo implements Serializable {
        /**
         * Null when the key is absent; nothing here checks that the image and the code text belong
         * together.
         */
        private String img_url;
        private String take_code;

        public String getImg_url() {
            return img_url;
        }

        public void setImg_url(String img_url) {
            this.img_url = img_url;
        }

        public String getTake_code() {
            return take_code;
        }

        public void setTake_code(String take_code) {
            this.take_code = take_code;
        }
    }

    /**
     * One goods line of order_content_arr.
     */
    public static class OrderContent implements Serializable {
        private String name;
        /**
         * Quantity and price are text, so a line total needs both parsed: "2" and "3.5" give 7.0.
         */
        private String num;
        private String price;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getNum() {
            return num;
        }

        public void setNum(String num) {
            this.num = num;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}

/*
 * Holds session and settings state in one enum singleton, so every caller reads and writes the
 * same fields on INSTANCE. init rebuilds the user, phone, alias, push config, token and
 * order-display flags from SharedPreferenceUtil, and needs to run before those getters are read.
 * logout resets the session fields in memory. setUser is the one setter with a side effect: it
 * writes the team alias to preferences. Region lists are passed in whole through setters, and the
 * getters return those same live lists.
 */
package com.evsatro.global;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.evsatro.bean.ProvinceJsonBean;
import com.evsatro.center.model.Tag;
import com.evsatro.model.User;
import com.evsatro.util.SharedPreferenceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * An enum with a single constant gives one instance, created by the JVM on first use, and no
 * constructor can make another.
 */
public enum GlobalVariables {
    INSTANCE;
    private String lastUploadTagTime = "";
    private List<Tag> tags = new ArrayList<>();
    private User user;
    private String userTel;
    private String token;
    private double latitude;
    private double longitude;
    /**
     * Not reset by logout, unlike latitude and longitude, so it can still hold a time after the
     * coordinates return to 0.
     */
    private long recordLatitudeAndLongitudeTime;
    private String alias = "";
    private boolean isGoToCenter = false;//是否需要跳转到个人中心界面
    private boolean arriveSwipeButton;
    private boolean leaveSwipeButton;
    private boolean overSwipeButton;
    private boolean isDeliveryTime;
    private boolean grabSwipeButton;
    private String pushConfig;
    private boolean ttsInitSuc = false;
    private String blackApps = "";//黑名单内的app包名
    private Gson gson = new Gson();
    private List<String> appRuleIds = new ArrayList<>();
    public void setAppRuleIds(List<String> appRuleIds){
        this.appRuleIds = appRuleIds;
    }
    public List<String> getAppRuleIds(){
        return appRuleIds;
    }
    /**
     * Returns the stored list itself, not a copy, so adding or removing entries changes what every
     * other caller sees.
     */
    public List<List<String>> getCityNameItems() {
        return cityNameItems;
    }

    public void setCityNameItems(List<List<String>> cityNameItems) {
        this.cityNameItems = cityNameItems;
    }

    public List<List<List<String>>> getAreaNameItems() {
        return areaNameItems;
    }

    public void setAreaNameItems(List<List<List<String>>> areaNameItems) {
        this.areaNameItems = areaNameItems;
    }

    /**
     * Both lists start empty, so the getters return null only if a setter was given null.
     */
    private List<List<String>> cityNameItems = new ArrayList<>();
    private List<List<List<String>>> areaNameItems= new ArrayList<>();
    public Gson getGson() {
        return gson;
    }

    //省市区json数据
    private List<ProvinceJsonBean> provinceItems = new ArrayList<>();
    private List<List<ProvinceJsonBean.CityBean>> cityItems = new ArrayList<>();
    private List<List<List<ProvinceJsonBean.Area>>> areaItems= new ArrayList<>();

    public List<ProvinceJsonBean> getProvinceItems() {
        return provinceItems;
    }

    /**
     * Replaces the whole reference and does not clear the earlier list, so anyone still holding
     * that list keeps its old contents.
     */
    public void setProvinceItems(List<ProvinceJsonBean> provinceItems) {
        this.provinceItems = provinceItems;
    }

    public List<List<ProvinceJsonBean.CityBean>> getCityItems() {
        return cityItems;
    }

    public void setCityItems(List<List<ProvinceJsonBean.CityBean>> cityItems) {
        this.cityItems = cityItems;
    }

    public List<List<List<ProvinceJsonBean.Area>>> getAreaItems() {
        return areaItems;
    }

    public void setAreaItems(List<List<List<ProvinceJsonBean.Area>>> areaItems) {
        this.areaItems = areaItems;
    }

    private String backup_contact_tel;

    public User getUser() {
        return user;
    }

    /**
     * Saves the team alias through SharedPreferenceUtil.saveGreyLevelFlg only when the user is not
     * null. So setUser(null) during logout leaves that saved value in place.
     */
    public void setUser(User user) {
        this.user = user;
        if(user!=null){
            SharedPreferenceUtil.saveGreyLevelFlg(user.getTeam().getAlias());
        }

    }

    public List<Tag> getTags() {
        return tags;
    }

    /**
     * logout clears this list in place instead of replacing it, so a list passed here is emptied
     * by logout as well.
     */
    public void setTags(List<Tag> tags) {
        this.tags = tags;
    }

    public String getUserTel() {
        return userTel;
    }

    public void setUserTel(String userTel) {
        this.userTel = userTel;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }


    public long getRecordLatitudeAndLongitudeTime() {
        return recordLatitudeAndLongitudeTime;
    }

    public void setRecordLatitudeAndLongitudeTime(long recordLatitudeAndLongitudeTime) {
        this.recordLatitudeAndLongitudeTime = recordLatitudeAndLongitudeTime;
    }

    public String getLastUploadTagTime() {
        return lastUploadTagTime;
    }

    public void setLastUploadTagTime(String lastUploadTagTime) {
        this.lastUploadTagTime = lastUploadTagTime;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public boolean isGoToCenter() {
        return isGoToCenter;
    }

    public void setGoToCenter(boolean goToCenter) {
        isGoToCenter = goToCenter;
    }

    public boolean isArriveSwipeButton() {
        return arriveSwipeButton;
    }

    public void setArriveSwipeButton(boolean arriveSwipeButton) {
        this.arriveSwipeButton = arriveSwipeButton;
    }

    public boolean isLeaveSwipeButton() {
        return leaveSwipeButton;
    }

    public void setLeaveSwipeButton(boolean leaveSwipeButton) {
        this.leaveSwipeButton = leaveSwipeButton;
    }

    public boolean isOverSwipeButton() {
        return overSwipeButton;
    }

    public void setOverSwipeButton(boolean overSwipeButton) {
        this.overSwipeButton = overSwipeButton;
    }

    public boolean isDeliveryTime() {
        return isDeliveryTime;
    }

    public void setDeliveryTime(boolean deliveryTime) {
        isDeliveryTime = deliveryTime;
    }

    public boolean isGrabSwipeButton() {
        return grabSwipeButton;
    }

    public void setGrabSwipeButton(boolean grabSwipeButton) {
        this.grabSwipeButton = grabSwipeButton;
    }

    /**
     * Parses the stored JSON text on every call and returns a new object each time, so edits to
     * the result are not written back. A null or empty config yields an empty JSONObject, which is
     * the state logout leaves by setting "".
     */
    public JSONObject getPushConfig() {
        if (TextUtils.isEmpty(pushConfig)) {
            return new JSONObject();
        }else {
            return JSON.parseObject(pushConfig);
        }

    }
    public void setPushConfig(String pushConfig){
        this.pushConfig = pushConfig;
    }

    public boolean isTtsInitSuc() {
        return ttsInitSuc;
    }

    public void setTtsInitSuc(boolean ttsInitSuc) {
        this.ttsInitSuc = ttsInitSuc;
    }

    public String getBackup_contact_tel() {
        return backup_contact_tel;
    }

    public void setBackup_contact_tel(String backup_contact_tel) {
        this.backup_contact_tel = backup_contact_tel;
    }

    public void init() {
        // The user is restored first because the phone number is then read from the parsed user. A
        // missing or empty saved value skips both steps and leaves any earlier in-memory user as
        // it was.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getString("user"))) {
            GlobalVariables.INSTANCE.setUser(JSON.parseObject(SharedPreferenceUtil.getString("user"), User.class));
            GlobalVariables.INSTANCE.setUserTel(GlobalVariables.INSTANCE.getUser().getTel());
        }
        // Alias and push config are overwritten only when a saved value exists, whereas the token
        // below is always assigned whatever getString returns.
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getString("alias"))) {
            GlobalVariables.INSTANCE.setAlias(SharedPreferenceUtil.getString("alias"));
        }
        if (!TextUtils.isEmpty(SharedPreferenceUtil.getString("pushConfig"))) {
            GlobalVariables.INSTANCE.setPushConfig(SharedPreferenceUtil.getString("pushConfig"));
        }
        GlobalVariables.INSTANCE.setToken(SharedPreferenceUtil.getString("token"));
        GlobalVariables.INSTANCE.setGrabSwipeButton(SharedPreferenceUtil.getBoolean("swipeButton", false));
        // Each flag compares the stored choice with one literal and passes a fallback to
        // getString. For example, when getString returns the fallback "delivery_time", the
        // delivery-time flag is true. When the arrive, leave and over flags get their click-type
        // fallbacks, they come out false, since only the swipe-type value matches.
        GlobalVariables.INSTANCE.setDeliveryTime(SharedPreferenceUtil.getString("load_delivery_order_time_display", "delivery_time").equals("delivery_time"));
        GlobalVariables.INSTANCE.setArriveSwipeButton(SharedPreferenceUtil.getString("arrive_order_type", "arrive_order_click_type").equals("arrive_order_swipe_type"));
        GlobalVariables.INSTANCE.setLeaveSwipeButton(SharedPreferenceUtil.getString("leave_order_type", "leave_order_click_type").equals("leave_order_swipe_type"));
        GlobalVariables.INSTANCE.setOverSwipeButton(SharedPreferenceUtil.getString("over_order_type", "over_order_click_type").equals("over_order_swipe_type"));
    }

    /**
     * Resets in-memory fields only: none of these calls writes to SharedPreferenceUtil, so a later
     * init reads whatever is still stored under those keys. The swipe and delivery flags,
     * blackApps, the location timestamp and the region lists keep their values.
     */
    public void logout() {
        GlobalVariables.INSTANCE.setToken("");
        GlobalVariables.INSTANCE.setUser(null);
        GlobalVariables.INSTANCE.setUserTel("");
        GlobalVariables.INSTANCE.setLatitude(0);
        GlobalVariables.INSTANCE.setLongitude(0);
        GlobalVariables.INSTANCE.setAlias("");
        GlobalVariables.INSTANCE.setPushConfig("");
        GlobalVariables.INSTANCE.getTags().clear();
        GlobalVariables.INSTANCE.setGoToCenter(false);
    }

    public String getBlackApps() {
        return blackApps;
    }

    public void setBlackApps(String blackApps) {
        this.blackApps = blackApps;
    }
}

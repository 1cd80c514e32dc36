/*
 * Holds a flat record of profile values and numeric or text feature switches as mutable fields,
 * each reached through a same-named getter and setter, with five static nested holder types for
 * grouped sub-records. Nothing is validated or computed on the way in or out, and setters store
 * the given reference, so lists and nested objects are shared with whoever supplied them. The few
 * derived methods turn a 0/1 flag into a boolean by comparing against a single value, so any value
 * other than the one tested counts as the opposite case. Fields without an initializer start as 0
 * for int, and null for String, Integer, lists and nested types, while a handful carry explicit
 * defaults. No method depends on another having been called first, and there is no shared or
 * static state.
 */
package com.evsatro.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Silences unused-member warnings for the whole class, since most of these fields are touched only
 * by their own accessors.
 */
@SuppressWarnings("unused")
public class User {
    /**
     * Every String field below starts as null, so readers must check for null before comparing or
     * parsing it.
     */
    private String     scheduling_name;  //调度名称
    private String     openid;
    private String     alias;
    private String     team_id;
    /**
     * Held as text, not a number, so an id comparison has to use equals rather than ==.
     */
    private String     user_id;          //登录返回
    private String     user_name;
    private String     tel;
    private String     sex;
    private String     province;
    private String     city;
    private String     area;
    private String     photo;
    private String     address;
    private String     tag;
    /**
     * Stored as a String, so a check on its listed values compares text like "1", not the int 1.
     */
    private String     bind_wx;          //是否绑定微信  0：未绑定  1：绑定
    private String     bind_oem;         //三方接口无视
    private String     state;
    /**
     * 配送员位置上报 1:开  0:关
     */
    private String     courier_position_upload;
    /**
     * 自配是否显示物品页面 1:显示   0:不显示
     */
    private int        show_send_page;
    private String     province_name;
    private String     city_name;
    private String     area_name;
    /**
     * The list passed to setTopics is kept as the same reference, not copied, so later changes by
     * the caller show up here; it is null until set.
     */
    private List<String>    topics;
    private String     courier_id;
    /**
     * Boxed Integer that starts as null; assigning getArrive_delay_time() to an int before a value
     * is set throws NullPointerException on unboxing.
     */
    private Integer    arrive_delay_time;     //骑士到店延迟时间
    /**
     * Same boxed-null rule as arrive_delay_time: unboxing before it is set throws.
     */
    private Integer    over_delay_time;       //跑男送达延迟时间
    /**
     * Null until setTeam is called; callers must check before reading team_id or other fields
     * through it.
     */
    private TeamBean   team;
    /**
     * Null until setSpread is called, like team.
     */
    private SpreadBean spread;
    /**
     * Boxed and null at first; it has two setters, one taking int and one taking Integer, and only
     * the Integer one can put null back.
     */
    private Integer    is_show_order_note; //是否弹窗选择订单
    private int        is_set_addition_info;//是否编辑配送员附加信息  0：否  1：是
    /**
     * Starts at 0, which is none of the three listed modes, so a reader switching on 1, 2 and 3
     * falls to its default branch until a value is set.
     */
    private int        scan_collect_mode;  //扫码集单模式  1:all_settings，2:service_settings，3:order_settings
    private int        scan_collect_order_type;
    /**
     * Starts at 0, which matches neither listed value: a check for 1 reads it as not allowed,
     * while a check for 2 reads it as allowed.
     */
    private int        allow_quick_collect;//允许快速集单 1:允许 2:不允许
    // 配送员等级信息
    private Open_level_func open_level_func;
    /**
     * 1：pc      2：app     3：wx
     */
    private String          role;    //配送员类型
    /**
     * Plain int flag defaulting to 0 when no value is set.
     */
    private int             delayed_grab_order;   //是否进行延时抢单提醒
    /**
     * 是否开启配送员排行榜功能
     * 1开启   0未开启
     */
    private int             open_rank_func;
    /**
     * 所有配送员默认上传图片凭证 1-是  0-否
     */
    private int             picture_proof;
    /**
     * 送达是否需要取件码
     */
    private int             arrive_pay_code;
    /**
     * 实名认证信息
     */
    private Real_name_auth  real_name_auth;
    /**
     * 商家是否已经购买了保险。1-是  0-否
     */
    private int             is_insure;
    /**
     * 自己是否开启了保险。1-是  0-否
     */
    private int             is_open_insure;
    /**
     * 是否开启聊天功能
     */
    private int             open_chat_func;
    /**
     * 是否开启转单功能
     */
    private int             is_transfer;
    //追踪按钮
    private int             focus_status;
    /**
     * 是否开启语音通话功能
     */
    private int open_cupboard_func;
    /**
     * 1开启    0关闭 手动刷新团队订单
     */
    private int  hand_refresh_group_order;
    //微信支付绑定的押金名称
    private String deposit_name;
    /**
     * 1：开启（表示可以获取公司筛选列表功能）    0：关闭（不可以获取公司筛选列表功能）
     */
    private String    group_order;
    /**
     * 1：开启  0：关闭（表示团队管理功能，接是否开启）
     */
    private String    courier_order;
    /**
     * 是否显示配送员排名
     * 0-显示
     * 1-不显示
     * 配送员排行
     *
     */
    private int             rank_display_set;
    /**
     * Defaults to 0, outside the listed 1 to 3 range, so code mapping the period to a label needs
     * a fallback case.
     */
    private int             rank_period;// 排名统计周期 1-本日 2-本周 3-本月

    //是否开启 获取公司筛选、骑士查询  等功能
    private String          is_open_own_app_config;
    /**
     * 是否允许修改配送员所属团队  1-允许   0-不允许
     *
     */
    private String    courier_change_team_switch;
    //团队订单显示方式  0：CannotUse    1:Anonymous    2:Reveal
    private Integer   group_grab_order_style=0;
    //团队订单是否显示抢单按钮  0：最前方显示    1：最后方显示
    private int   group_grab_order_button=0;
    //配送员自配、同城配订单时间显示方式  0:预约订单的预约送达时间    1:订单的创建时间
    private int   send_order_time_show_type=1;
    //排行榜，是否显示配送员完成主单数百分比  0：不展示    1:展示
    private int   show_order_way_percent=1;
    /**
     * 到达按钮布局  0:从左到右  到达、取货、中转、异常、返回
     *              1:从左到右 中转、异常、返回、到达、取货
     */
    private int arrive_order_button=0;
    /**
     * 取货按钮布局  0:从左到右  到达、取货、中转、异常、返回
     *              1:从左到右 中转、异常、返回、到达、取货
     */
    private int leave_order_button=0;
    /**
     * 送达按钮布局  0:从左到右  到达、取货、中转、异常、返回
     *              1:从左到右 中转、异常、返回、到达、取货
     */
    private int over_order_button=0;
    /**
     * 是否展示配送员出餐订单数
     * 0-展示
     * 1-不展示
     * 配送员排行
     */
    private Integer is_show_out_times=0;
    /**
     * 中转状态,0未开启 1开启
     */
    private int relay_mode_status = 0;
    /**
     * 在线状态,0下线 1在线
     */
    private int work_state_online = 0;
    /**
     * 检查接单职责开关
     */
    private int work_state_check_type = -1;
    /**
     * 检查接单职责rule    
     */
    private WorkStateOnlineRule work_state_online_rule = null;
    /**
     * 跑男转单功能
     * 1:开启   0:关闭自己的转单功能
     */
    private int is_show_receive_mode = 0;
    /**
     * 配送员主单跑腿费显示
     */
    private int hide_courier_fee = 0;
    /**
     *  余额显示开关，默认0，is_open_withdraw开启后才可生效。  0是显示 1是隐藏
     */
    private int courier_balance_hide = 0;
    /**
     * 日收入显示开关 0 是显示 1是隐藏
     */
    private int courier_day_income_hide = 0;
    /**
     * 是否使用离店功能
     */
    private int leave_send_func = 0;
    /**
     * 是否使用送达功能
     */
    private int over_func = 0;

    /**
     * 是否必传离店凭证
     */
    private int leave_picture_proof = 0;

    /**
     * 是否开启骑士疲劳值通知 0不开启   1 开启骑士疲劳值通知
     */
    private int courier_tired_notice = 1;

    /**
     * Static nested holder with no link to an enclosing User, so it can be built and assigned on
     * its own through setWork_state_online_rule or setWorkStateOnlineRule.
     */
    public static class WorkStateOnlineRule {
        // 1时间 2订单
        private int type;
        /**
         * ArrayList reference stored and returned as is; the setter does not copy it, so both
         * holders see the same list.
         */
        private ArrayList<String> time_rule;
        /**
         * Same sharing rule as time_rule; null until set.
         */
        private ArrayList<String> order_rule;
        // 延迟拍照时间
        private long time;

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public ArrayList<String> getTime_rule() {
            return time_rule;
        }

        public void setTime_rule(ArrayList<String> time_rule) {
            this.time_rule = time_rule;
        }

        public ArrayList<String> getOrder_rule() {
            return order_rule;
        }

        public void setOrder_rule(ArrayList<String> order_rule) {
            this.order_rule = order_rule;
        }

        /**
         * A long that starts at 0 when never set, so a 0 here cannot be told apart from "not
         * provided".
         */
        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        /**
         * Builds a readable dump of all four fields by string concatenation; a null list prints as
         * the text "null" rather than throwing.
         */
        @Override
        public String toString() {
            return "WorkStateOnlineRule{" +
                "类型 1时间  2订单 =" + type +
                ",时段 =" + time_rule +
                ", 订单数 =" + order_rule +
                ", 延迟拍照时间=" + time +
                '}';
        }
    }


    /**
     * Reads open_bgb_plan_type, whose declaration sits a few lines below; instance fields are
     * visible anywhere in the class, so the order does not matter.
     */
    public String getOpen_bgb_plan_type() {
        return open_bgb_plan_type;
    }

    public void setOpen_bgb_plan_type(String open_bgb_plan_type) {
        this.open_bgb_plan_type = open_bgb_plan_type;
    }

    /**
     * Text field, null until set; its accessors are declared above it.
     */
    private String    open_bgb_plan_type;

    public String getHede_payment_type() {
        return hede_payment_type;
    }

    public void setHede_payment_type(String hede_payment_type) {
        this.hede_payment_type = hede_payment_type;
    }

    /**
     * Text field, null until set; read and written only through the two accessors above.
     */
    private String  hede_payment_type;
    /**
     * 1:允许单个配送员创建多个进程  其他:不允许单个配送员创建多个进程
     */
    private String courier_more_process;

    /**
     * Text switch where only the value "1" is described as allowing it, so a null or any other
     * string falls into the "not allowed" case under a plain equals("1") check.
     */
    public String getCourier_more_process() {
        return courier_more_process;
    }

    public void setCourier_more_process(String courier_more_process) {
        this.courier_more_process = courier_more_process;
    }

    /**
     * 人脸认证功能
     * 1开启，0关闭
     */
    private String face_auth_func;

    /**
     * Returns the raw text flag; callers comparing it to "1" should call "1".equals(...) form
     * since the field may be null.
     */
    public String getFace_auth_func() {
        return face_auth_func;
    }

    public void setFace_auth_func(String face_auth_func) {
        this.face_auth_func = face_auth_func;
    }

    /**
     * 要提现的支付宝是否需要人脸识别
     * 1开启，0关闭
     */
    private String ali_face_auth_switch;

    public String getAli_face_auth_switch() {
        return ali_face_auth_switch;
    }

    public void setAli_face_auth_switch(String ali_face_auth_switch) {
        this.ali_face_auth_switch = ali_face_auth_switch;
    }

    /**
     * Text field with no documented values; null until set.
     */
    private String withdraw_alipay_verify;

    public String getWithdraw_alipay_verify() {
        return withdraw_alipay_verify;
    }

    public void setWithdraw_alipay_verify(String withdraw_alipay_verify) {
        this.withdraw_alipay_verify = withdraw_alipay_verify;
    }

    /**
     * Returns alipay_open_id, declared just below; null when no binding value has been set.
     */
    public String getAlipay_open_id() {
        return alipay_open_id;
    }

    public void setAlipay_open_id(String alipay_open_id) {
        this.alipay_open_id = alipay_open_id;
    }

    /**
     * 支付宝绑定的open_id
     */
    private String alipay_open_id;

    public String getScan_token() {
        return scan_token;
    }

    public void setScan_token(String scan_token) {
        this.scan_token = scan_token;
    }

    /**
     * Text token held as given; nothing here checks or expires it.
     */
    private String scan_token;//扫码集单权限验证

    /**
     * True only when courier_day_income_hide is exactly 0; for example 0 gives true, while 1 or
     * any other value such as 2 gives false.
     */
    public  boolean showCourierDayIncome () {
        return getCourier_day_income_hide() == 0 ? true : false;
    }

    public int getCourier_balance_hide() {
        return courier_balance_hide;
    }

    public void setCourier_balance_hide(int courier_balance_hide) {
        this.courier_balance_hide = courier_balance_hide;
    }

    /**
     * True only when courier_balance_hide is 0, so the default of 0 means shown and every nonzero
     * value hides it.
     */
    public  boolean showCourierBalance () {
        return getCourier_balance_hide() == 0 ? true : false;
    }

    public void setCourier_day_income_hide(int courier_day_income_hide) {
        this.courier_day_income_hide = courier_day_income_hide;
    }

    public int getCourier_day_income_hide() {
        return courier_day_income_hide;
    }

    /**
     * Reads hide_courier_fee through its getter and returns true only for 0; with the default 0
     * the fee counts as shown.
     */
    public boolean showCourierFee () {
        return getHide_courier_fee() == 0 ? true : false;
    }

    public int getHide_courier_fee() {
        return hide_courier_fee;
    }

    public void setHide_courier_fee(int hide_courier_fee) {
        this.hide_courier_fee = hide_courier_fee;
    }

    /**
     * Text field with no documented values; null until set.
     */
    private String reset_show_group_order;

    public String getReset_show_group_order() {
        return reset_show_group_order;
    }

    public void setReset_show_group_order(String reset_show_group_order) {
        this.reset_show_group_order = reset_show_group_order;
    }

    /**
     * Unlike the hide flags above, this one tests for 1, so the default 0 gives false; it returns
     * a boxed Boolean, never null, because the ternary yields a constant.
     */
    public Boolean showTransferMode() {
        return getIs_show_receive_mode()==1?true:false;
    }

    public int getIs_show_receive_mode() {
        return is_show_receive_mode;
    }

    public void setIs_show_receive_mode(int is_show_receive_mode) {
        this.is_show_receive_mode = is_show_receive_mode;
    }

    /**
     * Defaults to 0; stored and returned as given, with no range check.
     */
    public int getWork_state_online() {
        return work_state_online;
    }

    public void setWork_state_online(int work_state_online) {
        this.work_state_online = work_state_online;
    }

    /**
     * Reads the same work_state_online_rule field as getWork_state_online_rule; both getter names
     * return one shared object.
     */
    public WorkStateOnlineRule getWorkStateOnlineRule() {
        return work_state_online_rule;
    }

    /**
     * Writes the same field as setWork_state_online_rule, so whichever setter runs last wins.
     */
    public void setWorkStateOnlineRule(WorkStateOnlineRule workStateOnlineRule) {
        this.work_state_online_rule = workStateOnlineRule;
    }


    /**
     * Defaults to -1, unlike the other flags here, so code can tell "never set" apart from an
     * explicit 0.
     */
    public int getWork_state_check_type() {
        return work_state_check_type;
    }

    public void setWork_state_check_type(int work_state_check_type) {
        this.work_state_check_type = work_state_check_type;
    }

    /**
     * Second getter for work_state_online_rule, identical in effect to getWorkStateOnlineRule; it
     * returns null until one of the two setters runs.
     */
    public WorkStateOnlineRule getWork_state_online_rule() {
        return work_state_online_rule;
    }

    public void setWork_state_online_rule(WorkStateOnlineRule work_state_online_rule) {
        this.work_state_online_rule = work_state_online_rule;
    }

    /**
     * Defaults to 0; any int is accepted unchanged.
     */
    public int getRelay_mode_status() {
        return relay_mode_status;
    }

    public void setRelay_mode_status(int relay_mode_status) {
        this.relay_mode_status = relay_mode_status;
    }

    /**
     * Returns a boxed Integer that starts at 0 but can become null, since the setter accepts
     * Integer.
     */
    public Integer getIs_show_out_times() {
        return is_show_out_times;
    }

    /**
     * Accepts null, after which unboxing the getter's result into an int throws.
     */
    public void setIs_show_out_times(Integer is_show_out_times) {
        this.is_show_out_times = is_show_out_times;
    }

    /**
     * Reads courier_bgb_plan_type, declared just below; null until set.
     */
    public String getCourier_bgb_plan_type() {
        return courier_bgb_plan_type;
    }

    public void setCourier_bgb_plan_type(String courier_bgb_plan_type) {
        this.courier_bgb_plan_type = courier_bgb_plan_type;
    }

    private String courier_bgb_plan_type;

    public String getIs_hide_level_calc_desc() {
        return is_hide_level_calc_desc;
    }

    public void setIs_hide_level_calc_desc(String is_hide_level_calc_desc) {
        this.is_hide_level_calc_desc = is_hide_level_calc_desc;
    }

    /**
     * Text flag kept as a String, so comparisons are text-based; null until set.
     */
    private String    is_hide_level_calc_desc;

    public String getLeave_picture_order_type() {
        return leave_picture_order_type;
    }

    public void setLeave_picture_order_type(String leave_picture_order_type) {
        this.leave_picture_order_type = leave_picture_order_type;
    }

    /**
     * Text field with no parsing here; null until set.
     */
    private String leave_picture_order_type;//离店凭证订单类型

    public String getSend_picture_order_type() {
        return send_picture_order_type;
    }

    public void setSend_picture_order_type(String send_picture_order_type) {
        this.send_picture_order_type = send_picture_order_type;
    }

    /**
     * Text field paired with leave_picture_order_type; null until set.
     */
    private String send_picture_order_type;

    /**
     * Defaults to 0; only 0 and 1 carry a documented layout, and other values are stored without
     * complaint.
     */
    public int getArrive_order_button() {
        return arrive_order_button;
    }

    public void setArrive_order_button(int arrive_order_button) {
        this.arrive_order_button = arrive_order_button;
    }

    /**
     * Same 0 default and unchecked storage as arrive_order_button.
     */
    public int getLeave_order_button() {
        return leave_order_button;
    }

    public void setLeave_order_button(int leave_order_button) {
        this.leave_order_button = leave_order_button;
    }

    /**
     * Same 0 default and unchecked storage as the other button layout fields.
     */
    public int getOver_order_button() {
        return over_order_button;
    }

    public void setOver_order_button(int over_order_button) {
        this.over_order_button = over_order_button;
    }

    /**
     * Integer overload of this setter; Java picks it for an Integer argument or a literal null,
     * while an int argument picks the int overload further down. Passing null here leaves the
     * getter returning null in place of the 0 default.
     */
    public void setGroup_grab_order_style(Integer group_grab_order_style) {
        this.group_grab_order_style = group_grab_order_style;
    }

    public String getScheduling_name() {
        return scheduling_name;
    }

    public void setScheduling_name(String scheduling_name) {
        this.scheduling_name = scheduling_name;
    }

    public String getDelay_apply_picture_proof() {
        return delay_apply_picture_proof;
    }

    public void setDelay_apply_picture_proof(String delay_apply_picture_proof) {
        this.delay_apply_picture_proof = delay_apply_picture_proof;
    }

    /**
     * Text field whose accessors are declared above it; null until set.
     */
    private String delay_apply_picture_proof;

    public String getNeed_auth_photo() {
        return need_auth_photo;
    }

    public void setNeed_auth_photo(String need_auth_photo) {
        this.need_auth_photo = need_auth_photo;
    }

    /**
     * Text field whose accessors are declared above it; null until set.
     */
    private String need_auth_photo;

    public String getTop_courier_order() {
        return top_courier_order;
    }

    public void setTop_courier_order(String top_courier_order) {
        this.top_courier_order = top_courier_order;
    }

    /**
     * 是否开启优先派单功能。1-是  0-否
     */
    private String top_courier_order;
    /**
     * 编辑地点异常导航
     */
    private String open_nav;

    /**
     * Returns the raw text; null until set.
     */
    public String getOpen_nav() {
        return open_nav;
    }

    public void setOpen_nav(String open_nav) {
        this.open_nav = open_nav;
    }

    /**
     * Stores any int without checking; the field defaults to 0.
     */
    public void setLeave_send_func(int leave_send_func) {
        this.leave_send_func = leave_send_func;
    }

    public int getLeave_send_func()
    {
        return leave_send_func;
    }

    /**
     * 0 未购买 1 已购买 2 未激活
     */
    private String insure_status;

    /**
     * 保险标题
     */
    private String insure_title;

    /**
     * Three states are documented as text codes, so a null here means no status was set at all,
     * distinct from any of them.
     */
    public String getInsure_status() {
        return insure_status;
    }

    public void setInsure_status(String insure_status) {
        this.insure_status = insure_status;
    }

    public String getInsure_title() {
        return insure_title;
    }

    public void setInsure_title(String insure_title) {
        this.insure_title = insure_title;
    }

    /**
     * Stores any int without checking; the field defaults to 0.
     */
    public void setOver_func(int over_func)
    {
        this.over_func = over_func;
    }

    public int getOver_func() {
        return over_func;
    }

    /**
     * Default here is 1, not 0, so a record where nothing set this field already counts as
     * enabled.
     */
    public int getCourier_tired_notice() {
        return courier_tired_notice;
    }

    public void setCourier_tired_notice(int courier_tired_notice) {
        this.courier_tired_notice = courier_tired_notice;
    }

    /**
     * Stores any int without checking; the field defaults to 0.
     */
    public void setLeave_picture_proof(int leave_picture_proof)
    {
        this.leave_picture_proof = leave_picture_proof;
    }

    public int getLeave_picture_proof()
    {
        return leave_picture_proof;
    }

    /**
     * Static nested holder for the team sub-record; it keeps no reference to a User, and every
     * field is a String that starts null.
     */
    public static class TeamBean {
        private String alias;
        private String team_id;
        private String team_name;
        private String team_tel;
        private String contact_tel;
        /**
         * Codes are kept as text, so compare them as strings like "21", not as numbers.
         */
        private String payment_type;//服务费类型  21：团队负责支付服务费  22：骑士负责支付服务费
        private String team_contact_tel;//团队联系方式

        public String getAlias() {
            return alias;
        }

        public void setAlias(String alias) {
            this.alias = alias;
        }

        public String getTeam_id() {
            return team_id;
        }

        public void setTeam_id(String team_id) {
            this.team_id = team_id;
        }

        public String getTeam_name() {
            return team_name;
        }

        public void setTeam_name(String team_name) {
            this.team_name = team_name;
        }

        public String getTeam_tel() {
            return team_tel;
        }

        public void setTeam_tel(String team_tel) {
            this.team_tel = team_tel;
        }

        public String getContact_tel() {
            return contact_tel;
        }

        public void setContact_tel(String contact_tel) {
            this.contact_tel = contact_tel;
        }

        public String getPayment_type() {
            return payment_type;
        }

        public void setPayment_type(String payment_type) {
            this.payment_type = payment_type;
        }

        public String getTeam_contact_tel() {
            return team_contact_tel;
        }

        public void setTeam_contact_tel(String team_contact_tel) {
            this.team_contact_tel = team_contact_tel;
        }
    }

    /**
     * Static nested holder for the spread sub-record; all four fields are Strings that start null.
     */
    public static class SpreadBean {
        private String spread_id;
        private String spread_name;
        private String spread_tel;
        private String contact_tel;

        public String getContact_tel() {
            return contact_tel;
        }

        public void setContact_tel(String contact_tel) {
            this.contact_tel = contact_tel;
        }

        public String getSpread_id() {
            return spread_id;
        }

        public void setSpread_id(String spread_id) {
            this.spread_id = spread_id;
        }

        public String getSpread_name() {
            return spread_name;
        }

        public void setSpread_name(String spread_name) {
            this.spread_name = spread_name;
        }

        public String getSpread_tel() {
            return spread_tel;
        }

        public void setSpread_tel(String spread_tel) {
            this.spread_tel = spread_tel;
        }
    }

    //团队id
    public String getTeam_id() {
        // Returns the top-level team_id field, which is separate from team.getTeam_id(); setting
        // one never updates the other.
        return team_id;
    }

    public void setTeam_id(String team_id) {
        this.team_id = team_id;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    /**
     * Returns the raw value; null until set.
     */
    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    /**
     * Returns a boxed Integer that may be null, so unboxing needs a null check first.
     */
    public Integer getArrive_delay_time() {
        return arrive_delay_time;
    }

    public void setArrive_delay_time(Integer arrive_delay_time) {
        this.arrive_delay_time = arrive_delay_time;
    }

    /**
     * Same boxed-null rule as getArrive_delay_time.
     */
    public Integer getOver_delay_time() {
        return over_delay_time;
    }

    public void setOver_delay_time(Integer over_delay_time) {
        this.over_delay_time = over_delay_time;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getBind_wx() {
        return bind_wx;
    }

    public void setBind_wx(String bind_wx) {
        this.bind_wx = bind_wx;
    }

    public String getBind_oem() {
        return bind_oem;
    }

    public void setBind_oem(String bind_oem) {
        this.bind_oem = bind_oem;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCourier_position_upload() {
        return courier_position_upload;
    }

    public void setCourier_position_upload(String courier_position_upload) {
        this.courier_position_upload = courier_position_upload;
    }

    public int getShow_send_page() {
        return show_send_page;
    }

    public void setShow_send_page(int show_send_page) {
        this.show_send_page = show_send_page;
    }

    public String getProvince_name() {
        return province_name;
    }

    public void setProvince_name(String province_name) {
        this.province_name = province_name;
    }

    public String getCity_name() {
        return city_name;
    }

    public void setCity_name(String city_name) {
        this.city_name = city_name;
    }

    public String getArea_name() {
        return area_name;
    }

    public void setArea_name(String area_name) {
        this.area_name = area_name;
    }

    /**
     * Returns the stored list itself, so edits made through it change this record's list; may be
     * null.
     */
    public List<String> getTopics() {
        return topics;
    }

    public void setTopics(List<String> topics) {
        this.topics = topics;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getCourier_id() {
        return courier_id;
    }

    public void setCourier_id(String courier_id) {
        this.courier_id = courier_id;
    }

    /**
     * May return null when no team was set; dereference only after a check.
     */
    public TeamBean getTeam() {
        return team;
    }

    public void setTeam(TeamBean team) {
        this.team = team;
    }

    /**
     * May return null when no spread was set.
     */
    public SpreadBean getSpread() {
        return spread;
    }

    public void setSpread(SpreadBean spread) {
        this.spread = spread;
    }

    /**
     * Returns a boxed value that is null until set; an int assignment before a setter runs throws
     * NullPointerException.
     */
    public Integer getIs_show_order_note() {
        return is_show_order_note;
    }

    /**
     * int overload; a call with an int argument selects it, and the value is boxed before storing.
     */
    public void setIs_show_order_note(int is_show_order_note) {
        this.is_show_order_note = is_show_order_note;
    }

    public int getIs_set_addition_info() {
        return is_set_addition_info;
    }

    public void setIs_set_addition_info(int is_set_addition_info) {
        this.is_set_addition_info = is_set_addition_info;
    }

    /**
     * Returns 0 until set, which is not one of the documented modes.
     */
    public int getScan_collect_mode() {
        return scan_collect_mode;
    }

    public void setScan_collect_mode(int scan_collect_mode) {
        this.scan_collect_mode = scan_collect_mode;
    }

    //配送员是否允许快速集单 1：允许   2：不允许
    public int getAllow_quick_collect() {
        // Returns 0 until set, matching neither documented value.
        return allow_quick_collect;
    }

    public void setAllow_quick_collect(int allow_quick_collect) {
        this.allow_quick_collect = allow_quick_collect;
    }

    /**
     * Null until set; reading level data needs two null checks, this object and its level_info.
     */
    public Open_level_func getOpen_level_func() {
        return open_level_func;
    }

    public void setOpen_level_func(Open_level_func open_level_func) {
        this.open_level_func = open_level_func;
    }

    /**
     * Role is kept as text, so compare codes as strings.
     */
    public String getRole() {
        return role;
    }

    public void setRole(String role) {
        this.role = role;
    }

    public int getDelayed_grab_order() {
        return delayed_grab_order;
    }

    public void setDelayed_grab_order(int delayed_grab_order) {
        this.delayed_grab_order = delayed_grab_order;
    }

    public int getOpen_rank_func() {
        return open_rank_func;
    }

    public void setOpen_rank_func(int open_rank_func) {
        this.open_rank_func = open_rank_func;
    }

    public int getPicture_proof() {
        return picture_proof;
    }

    public void setPicture_proof(int picture_proof) {
        this.picture_proof = picture_proof;
    }

    public int getArrive_pay_code() {
        return arrive_pay_code;
    }

    public void setArrive_pay_code(int arrive_pay_code) {
        this.arrive_pay_code = arrive_pay_code;
    }

    /**
     * Null until set; the nested auth_status inside defaults to 0 once an object exists.
     */
    public Real_name_auth getReal_name_auth() {
        return real_name_auth;
    }

    public void setReal_name_auth(Real_name_auth real_name_auth) {
        this.real_name_auth = real_name_auth;
    }

    /**
     * 是否展示保险。 1-展示  0-不展示
     */
    public int getIs_insure() {
        return is_insure;
    }

    /**
     * Stores the raw int; no mapping to the documented meanings happens here.
     */
    public void setIs_insure(int is_insure) {
        this.is_insure = is_insure;
    }

    /**
     * 是否开启保险。 1-开启  0-不开启
     */
    public int getIs_open_insure() {
        return is_open_insure;
    }

    public void setIs_open_insure(int is_open_insure) {
        this.is_open_insure = is_open_insure;
    }

    /**
     * 是否开启聊天功能  1是开启   0是关闭
     */
    public int getOpen_chat_func() {
        return open_chat_func;
    }

    public void setOpen_chat_func(int open_chat_func) {
        this.open_chat_func = open_chat_func;
    }

    /**
     * 是否开启转单功能  1开启   0关闭
     */
    public int getIs_transfer() {
        return is_transfer;
    }

    public void setIs_transfer(int is_transfer) {
        this.is_transfer = is_transfer;
    }

    /**
     *  是否开启追踪配送员按钮  1开启   0关闭
     */
    public int getFocus_status() {
        // Defaults to 0 when never set.
        return focus_status;
    }

    public void setFocus_status(int focus_status) {
        this.focus_status = focus_status;
    }

    /**
     *  是否开启语音通话功能  1：开启  2：关闭
     */
    public int getOpen_cupboard_func() {
        // Defaults to 0 when never set, which matches neither documented value.
        return open_cupboard_func;
    }

    public void setOpen_cupboard_func(int open_cupboard_func) {
        this.open_cupboard_func = open_cupboard_func;
    }

    /**
     * Defaults to 0 when never set.
     */
    public int getHand_refresh_group_order() {
        return hand_refresh_group_order;
    }

    public void setHand_refresh_group_order(int hand_refresh_group_order) {
        this.hand_refresh_group_order = hand_refresh_group_order;
    }

    public String getDeposit_name() {
        return deposit_name;
    }

    public void setDeposit_name(String deposit_name) {
        this.deposit_name = deposit_name;
    }

    /**
     * Text switch; compare against "1" with equals since it may be null.
     */
    public String getGroup_order() {
        return group_order;
    }

    public void setGroup_order(String group_order) {
        this.group_order = group_order;
    }

    /**
     * Text switch like group_order; null until set.
     */
    public String getCourier_order() {
        return courier_order;
    }

    public void setCourier_order(String courier_order) {
        this.courier_order = courier_order;
    }

    /**
     * Defaults to 0, which the documented values read as the "display" case.
     */
    public int getRank_display_set() {
        return rank_display_set;
    }

    public void setRank_display_set(int rank_display_set) {
        this.rank_display_set = rank_display_set;
    }

    public int getRank_period() {
        return rank_period;
    }

    public void setRank_period(int rank_period) {
        this.rank_period = rank_period;
    }

    /**
     * Text switch; null until set.
     */
    public String getIs_open_own_app_config() {
        return is_open_own_app_config;
    }

    public void setIs_open_own_app_config(String is_open_own_app_config) {
        this.is_open_own_app_config = is_open_own_app_config;
    }

    /**
     * Text switch; compare against "1" since it may be null.
     */
    public String getCourier_change_team_switch() {
        return courier_change_team_switch;
    }

    public void setCourier_change_team_switch(String courier_change_team_switch) {
        this.courier_change_team_switch = courier_change_team_switch;
    }

    //团队订单显示方式  0：CannotUse    1:Anonymous     2:Reveal
    public Integer getGroup_grab_order_style() {
        return group_grab_order_style;
    }

    /**
     * int overload of the setter; the value is boxed into the Integer field, so this path can
     * never store null.
     */
    public void setGroup_grab_order_style(int group_grab_order_style) {
        this.group_grab_order_style = group_grab_order_style;
    }

    /**
     * Default is 1, so an unset record reads as the second documented display mode.
     */
    public int getSend_order_time_show_type() {
        return send_order_time_show_type;
    }

    public void setSend_order_time_show_type(int send_order_time_show_type) {
        this.send_order_time_show_type = send_order_time_show_type;
    }

    //排行榜，是否显示配送员完成主单数百分比  0：不展示    1:展示
    public int getShow_order_way_percent() {
        // Default is 1, so the percentage counts as shown until set to 0.
        return show_order_way_percent;
    }

    public void setShow_order_way_percent(int show_order_way_percent) {
        this.show_order_way_percent = show_order_way_percent;
    }

    /**
     * Defaults to 0, the first documented position.
     */
    public int getGroup_grab_order_button() {
        return group_grab_order_button;
    }

    public void setGroup_grab_order_button(int group_grab_order_button) {
        this.group_grab_order_button = group_grab_order_button;
    }

    public String getWechat_pay() {
        return wechat_pay;
    }

    public void setWechat_pay(String wechat_pay) {
        this.wechat_pay = wechat_pay;
    }

    /**
     * Text field declared after its accessors; null until set.
     */
    private String wechat_pay;

    /**
     * Integer overload; a literal null argument resolves here, since the int overload cannot take
     * null.
     */
    public void setIs_show_order_note(Integer is_show_order_note) {
        this.is_show_order_note = is_show_order_note;
    }

    public String getInsure_force_type() {
        return insure_force_type;
    }

    public void setInsure_force_type(String insure_force_type) {
        this.insure_force_type = insure_force_type;
    }


    /**
     * Text field declared after its accessors; null until set.
     */
    private String insure_force_type;

    public String getInsure_type() {
        return insure_type;
    }

    public void setInsure_type(String insure_type) {
        this.insure_type = insure_type;
    }

    /**
     * Text field; null until set.
     */
    private String insure_type;

    public String getInsure_message() {
        return insure_message;
    }

    public void setInsure_message(String insure_message) {
        this.insure_message = insure_message;
    }

    /**
     * Text field; null until set.
     */
    private String insure_message;

    public String getInsure_remark() {
        return insure_remark;
    }

    public void setInsure_remark(String insure_remark) {
        this.insure_remark = insure_remark;
    }

    /**
     * Text field; null until set.
     */
    private String insure_remark;

    public String getPay_url() {
        return pay_url;
    }

    public void setPay_url(String pay_url) {
        this.pay_url = pay_url;
    }

    /**
     * Text field held as given, with no format checks.
     */
    private String pay_url;

    public int getScan_collect_order_type() {
        return scan_collect_order_type;
    }

    /**
     * The parameter is named type but still writes scan_collect_order_type; the field starts at 0.
     */
    public void setScan_collect_order_type(int type) {
        scan_collect_order_type = type;
    }

    /**
     * Static nested holder pairing a text status with a Level_info, which is null until set.
     */
    public static class Open_level_func{
        private String status;
        private Level_info level_info;

        public Level_info getLevel_info() {
            return level_info;
        }

        public void setLevel_info(Level_info level_info) {
            this.level_info = level_info;
        }

        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }
    /**
     * Declared as a sibling of Open_level_func inside User, not nested within it, so it is named
     * User.Level_info.
     */
    public static class Level_info{
        private String level_name;  //等级名称
        /**
         * Defaults to 0 when absent; extra_time below is text, so any arithmetic on it needs
         * parsing first.
         */
        private int level;  //等级
        private String extra_time;// 额外时长

        public String getLevel_name() {
            return level_name;
        }

        public void setLevel_name(String level_name) {
            this.level_name = level_name;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public String getExtra_time() {
            return extra_time;
        }

        public void setExtra_time(String extra_time) {
            this.extra_time = extra_time;
        }
    }

    /**
     * Static nested holder for auth data; the int fields default to 0 and the String fields to
     * null.
     */
    public static class Real_name_auth{
        private int auth_status;
        private String desc;
        private String id_card;
        private String real_name;
        //是否展示设置页实名认证入口  1是展示   0是不展示
        private int is_force;

        /**
         * Returns 0 until set, which the field's own comment reads as the entry being hidden.
         */
        public int getIs_force() {
            return is_force;
        }

        public void setIs_force(int is_force) {
            this.is_force = is_force;
        }

        /**
         * Returns 0 until set; the status codes are not interpreted here.
         */
        public int getAuth_status() {
            return auth_status;
        }

        public void setAuth_status(int auth_status) {
            this.auth_status = auth_status;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Returns the stored text unchanged; null until set.
         */
        public String getId_card() {
            return id_card;
        }

        public void setId_card(String id_card) {
            this.id_card = id_card;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }
    }
}

/*
 * Holds the server endpoint addresses used by the app's HTTP layer, as public static final strings
 * that are built once when the class is first initialized. BASE_URL is read from the base_url
 * string resource through the application singleton. Each other field appends a fixed path to it
 * by plain concatenation, so no separator is added or removed. Because BASE_URL is not a
 * compile-time constant, no field here is inlined where it is used. Every read therefore goes
 * through this class, and the first read triggers its initialization, which needs
 * RunFastApplication.getInstance() to already return a live instance.
 */
package com.evsatro.http;

import com.example.runfastpeisong.R;
import com.evsatro.application.RunFastApplication;

/**
 * Static fields initialize top to bottom, so BASE_URL must stay the first field. A line written
 * with the qualified UrlConstants.BASE_URL form is not caught by the compiler's forward-reference
 * check. Moved above BASE_URL, such a line would compile but read null, and its value would begin
 * with the text null. A bare BASE_URL reference in the same place would fail to compile instead.
 * If getInstance() returned null, class initialization would throw, and every later access to this
 * class would fail.
 */
public class UrlConstants {


    /*
     *  基础地址
     */
    public static final String BASE_URL = RunFastApplication.getInstance().getString(R.string.base_url);

    /**
     * 登录
     */
    public static final String LOGIN = UrlConstants.BASE_URL + "/courier/courier/login";

    /**
     * 获取图像验证码
     */
    public static final String GET_IMAGE_VERIFY = BASE_URL + "/api/Verify/getImageVerify";

    /**
     * 发送消息
     */
    public static final String SEND_MESSAGE = BASE_URL + "/Api/Verify/sendMessageV2";

    /**
     * 忘记密码
     */
    public static final String FORGET_PASSWORD = BASE_URL + "/api/Auth/forgetPassword";

    /**
     * 注册
     */
    public static final String REGISTER = UrlConstants.BASE_URL + "/courier/courier/register";

    /**
     * 获取订阅TOPIC
     */
    public static final String GET_COURIER_TOPIC = BASE_URL + "/api/Subscribe/getCourierTopic";

    /**
     * 获取阿里别名
     */
    public static final String GET_COURIER_ALI_TOPIC = BASE_URL + "/api/Subscribe/getCourierAliTopic";

    /**
     * 获取未读消息
     */
    public static final String GET_NO_READ_NOTICE_COUNT = BASE_URL + "/api/courier/getNoReadNoticeCount";

    /**
     * 查看是否在灰度范围
     */
    public static final String CHECK_IS_IN_GRAY_AREA = BASE_URL + "/api/common/getCanaryInfo";

    /**
     * 获取骑士信息
     */
    public static final String GET_COURIER = BASE_URL + "/api/Courier/getCourier";

    /**
     * 获取自身骑手
     */
    public static final String GET_SELF_COURIER = BASE_URL + "/api/Courier/getSelfCourier";

    /**
     * 查询骑士信息
     */
    public static final String GET_INFO = UrlConstants.BASE_URL + "/courier/courier/getInfo";

    /**
     * 获取骑士关联配送商
     */
    public static final String GET_COURIER_RELATE_TEAMS = UrlConstants.BASE_URL + "/api/teamCourier/getCourierRelateTeams";

    /**
     * 更新骑士信息
     */
    public static final String UPDATE_COURIER = UrlConstants.BASE_URL + "/api/courier/updateCourier";

    /**
     * 获取分区派送中订单
     */
    public static final String GET_GROUP_ORDERS = UrlConstants.BASE_URL + "/courier/order/getGroupOrders";

    /**
     * 获取派单中订单
     */
    public static final String GET_ASSIGN_ORDERS = UrlConstants.BASE_URL + "/courier/order/getAssignOrders";

    /**
     * 接单
     */
    public static final String ACCEPT_ORDER = BASE_URL + "/api/courierOrder/acceptOrder";

    /**
     * 抢单
     */
    public static final String GRAB_ORDER = UrlConstants.BASE_URL + "/api/courierOrder/grabOrder";

    /**
     * 拒绝接单
     */
    public static final String DENY_ORDER = UrlConstants.BASE_URL + "/api/courierOrder/denyOrder";

    /**
     * 获取待接单订单
     */
    public static final String GET_WAIT_ORDERS_TRANS = UrlConstants.BASE_URL + "/courier/order/getWaitOrders";

    /**
     * 获取筛选后待接单订单
     */
    public static final String GET_WAIT_ORDERS_TRANS_2 = UrlConstants.BASE_URL + "/courier/order/getWaitOrdersScreen";

    /**
     * 验证码方式到店
     */
    public static final String ARRIVE_ORDER = BASE_URL + "/api/courierOrder/arriveOrder2";

    /**
     * 接单后离店
     */
    public static final String LEAVE_SEND_ORDER = BASE_URL + "/api/courierOrder/leaveSendOrder2";

    /**
     * 验证距离越界
     */
    public static final String CHECK_DISTANCE_OUT = UrlConstants.BASE_URL + "/courier/order/checkDistanceOut";

    /**
     * 获取派送中订单
     */
    public static final String GET_SEND_ORDERS = UrlConstants.BASE_URL + "/courier/order/getSendOrders";

    /**
     * 验证码方式结单
     */
    public static final String OVER_ORDER = BASE_URL + "/courier/order/overOrder2";

    /**
     * 发送收货验证码语音播报
     */
    public static final String SEND_RECEIVE_CODE_VOICE = BASE_URL + "/courier/sms/sendReceiveCodeVoice";

    /**
     * 获取已结单订单
     */
    public static final String GET_OVER_ORDERS = BASE_URL + "/courier/order/getOverOrders";

    /**
     * 获取已拒单订单
     */
    public static final String GET_REPEAL_ORDERS = UrlConstants.BASE_URL + "/courier/order/getRepealOrders";

    /**
     * 获取历史订单
     */
    public static final String GET_HISTORY_ORDERS = UrlConstants.BASE_URL + "/courier/order/getHistoryOrders";

    /**
     * 获取订单信息
     */
    public static final String GET_ORDER = UrlConstants.BASE_URL + "/api/courierOrder/getOrder";
    /**
     * 查询延迟设置
     */
    public static final String GET_ORDER_DELAY = UrlConstants.BASE_URL + "/Courier/Order/getDelaySet";

    /**
     * 更改取货地
     */
    public static final String UPDATE_GET_ADDRESS = UrlConstants.BASE_URL + "/courier/abnormalOrder/updateWithdrawal";

    /**
     * 更改送货地
     */
    public static final String UPDATE_CUSTOMER_ADDRESS = UrlConstants.BASE_URL + "/courier/abnormalOrder/updateDestination";

    /**
     * 获取消息列表
     */
    public static final String GET_COURIER_NOTICE = UrlConstants.BASE_URL + "/api/courier/getCourierNotice";

    /**
     * 设置骑手公告状态 已读etc
     */
    public static final String COURIER_SET_NOTICE_STATUS = BASE_URL + "/api/courier/courierSetNoticeStatus";

    /**
     * 清空已读
     */
    public static final String DEL_ALL_READ_NOTICE = BASE_URL + "/api/courier/delAllReadNotice";

    /**
     * 清空未读
     */
    public static final String READ_ALL_MSG = UrlConstants.BASE_URL + "/api/courier/readAllMsg";

    /**
     * 获取单个消息
     */
    public static final String GET_COURIER_ONE_NOTICE = UrlConstants.BASE_URL + "/api/courier/getCourierOneNotice";

    /**
     * 删除单个消息
     */
    public static final String DEL_ONE_NOTICE = BASE_URL + "/api/courier/delOneNotice";

    /**
     * 获取区域
     */
    public static final String GET_AREA_INFO = BASE_URL + "/api/Area/getAreaInfo";

    /**
     * 新获取区域
     */
    public static final String NEW_GET_AREA_INFO = BASE_URL + "/api/area/getAreaTree";
    /**
     * Differs from NEW_GET_AREA_INFO only by the suffix on the last path segment. For a base value
     * B it evaluates to B/api/area/getAreaTreeHuifu.
     */
    public static final String NEW_GET_AREA_INFO_HuiFu = BASE_URL + "/api/area/getAreaTreeHuifu";

    /**
     * 获取配送商
     */
    public static final String GET_RELATE_TEAMS = BASE_URL + "/api/teamCourier/getRelateTeams";

    /**
     * 获取多配送商
     */
    public static final String GET_MULTI_TEAMS = UrlConstants.BASE_URL + "/courier/courier/getMultiTeam";

    /**
     * 切换配送商
     */
    public static final String SWITCH_TEAM = UrlConstants.BASE_URL + "/courier/courier/changeTeam";

    /**
     * 选择配送商
     */
    public static final String SELECT_TEAM = BASE_URL + "/api/teamCourier/selectTeam";

    /**
     * 清除配送商
     */
    public static final String CANCEL_COURIER_RELATE_TEAM = BASE_URL + "/api/teamCourier/cancelCourierRelateTeam";

    /**
     * 获取订单统计
     */
    public static final String GET_ORDER_STAT = UrlConstants.BASE_URL + "/api/courierOrder/getOrderStat";

    /**
     * 获取附近配送商
     */
    public static final String GET_NEAR_TEAM = BASE_URL + "/api/Team/getNearTeam";

    /**
     * 获取极光信息
     */
    public static final String CONNECT = UrlConstants.BASE_URL + "/api/Common/connect";

    /**
     * 开启或停用转运模式
     */
    public static final String OPEN_TRANSFORM_MODE = BASE_URL + "/api/courier/openTransferMode";

    /**
     * 获取站点
     */
    public static final String GET_STATIONS = BASE_URL + "/api/station/getStations";


    /**
     * 获取转运商家
     */
    public static final String GET_TRANSFER_MERCHANTS = BASE_URL + "/courier/Merchant/getTransferMerchants";


    /**
     * 获取骑手配置
     */
    public static final String GET_COURIER_CONF = UrlConstants.BASE_URL + "/courier/accountConfig/getCourierConf";

    /**
     * 获取账户配置
     */
    public static final String GET_ACCOUNT_CONFIG = BASE_URL + "/courier/accountConfig/getAccountConfig";

    /**
     * 设置配置
     */
    public static final String SET_CONFIG = UrlConstants.BASE_URL + "/courier/accountConfig/setConfig";


    /**
     * 获取余额
     */
    public static final String GET_BALANCE = UrlConstants.BASE_URL + "/courier/account/getBalance";

    /**
     * 获取配置信息
     */
    public static final String GET_CONFIG = UrlConstants.BASE_URL + "/courier/account/getConfig";
    /**
     * 获手续费
     */
    public static final String CALC_FEE_MONEY = UrlConstants.BASE_URL + "/courier/account/calcFeeMoney";

    /**
     * 获提现记录
     */
    public static final String GET_WITHDRAW_LIST = UrlConstants.BASE_URL + "/courier/account/getWithdrawList";

    /**
     * 获流水列表
     */
    public static final String GET_CAPITAL_LIST = UrlConstants.BASE_URL + "/courier/account/getCapitalList";

    /**
     * 提现 *
     */
    public static final String WITHDRAW_CASH = BASE_URL + "/courier/account/withdrawCash";

    /**
     * 获取订单状态统计
     */
    public static final String GET_STAT = BASE_URL + "/courier/agency/getStat";

    /**
     * 获取订单列表
     */
    public static final String GET_ORDERS = BASE_URL + "/courier/agency/getOrders";

    /**
     * 根据二维码或尾号取件码 *
     */
    public static final String GET_ORDER_BY_TEL_CODE = UrlConstants.BASE_URL + "/courier/order/getOrdersByTelCode";

    /**
     * 两端接单 *
     */
    public static final String ACCEPT_ORDER_BY_TEL_CODE = UrlConstants.BASE_URL + "/courier/order/acceptOrder";

    /**
     * 获取计费规则
     */
    public static final String GET_CALC_RULE = UrlConstants.BASE_URL + "/courier/calc/getCalcRule";

    /**
     * 订单计算距离
     */
    public static final String CALC = BASE_URL + "/courier/calc/calc";

    /**
     * 转运模式创建配送单
     */
    public static final String CREATE_ORDER = BASE_URL + "/courier/order/createOrder";

    /**
     * 商家声音控制
     */
    public static final String MARK_MERCHANT = BASE_URL + "/api/teamMerchant/markMerchant";

    /**
     * 获取待揽件商家订单
     */
    public static final String GET_MERCHANT_ORDERS_TRANS = BASE_URL + "/api/courierOrder/getMerchantOrders";

    /**
     * 揽收商家订单
     */
    public static final String COLLECT_MERCHANT_ORDERS_TRANS = BASE_URL + "/api/courierOrder/collectMerchantOrders";

    /**
     * 获订单状态
     */
    public static final String COURIER_GET_ORDER_INFO = BASE_URL + "/api/order/courierGetOrderInfo";

    /**
     * 标记取件失败
     */
    public static final String MARK_ABNORMAL_ORDER = UrlConstants.BASE_URL + "/courier/transfer/markAbnormalOrder";

    /**
     * 取消标记失败
     */
    public static final String CANCEL_ABNORMAL_ORDER = UrlConstants.BASE_URL + "/courier/transfer/cancelAbnormalOrder";


    /**
     * 取订单数
     */
    public static final String GET_KEP_ORDER_STAT = BASE_URL + "/api/courierOrder/getKepOrderStat";

    /**
     * 取订单列表
     */
    public static final String GET_KEP_ORDERS = BASE_URL + "/api/courierOrder/getKepOrders";

    /**
     * 揽件
     */
    public static final String COLLECT_KEP_ORDERS = BASE_URL + "/api/courierOrder/collectKepOrders";

    /**
     * 获取待送站点订单
     */
    public static final String GET_COLLECT_ORDERS_TRANS = BASE_URL + "/api/courierOrder/getCollectOrders";

    /**
     * 尾号方式配送
     * 派送接口 *
     **/
    public static final String SEND_ORDER = BASE_URL + "/api/courierOrder/sendOrder";

    /**
     * 获取非正常订单类型
     */
    public static final String GET_COURIER_TEMPS = BASE_URL + "/api/notify/getCourierTemps";

    /**
     * 获取取件订单数量
     */
    public static final String GET_COURIER_ORDER_STAT = BASE_URL + "/api/courierOrder/getCourierOrderStat";

    /**
     * 获取取件订单
     */
    public static final String GET_COURIER_ORDERS = BASE_URL + "/api/courierOrder/getCourierOrders";

    /**
     * 批量取件接单
     */
    public static final String ACCEPT_COURIER_ORDERS = BASE_URL + "/api/courierOrder/acceptCourierOrders";

    /**
     * 商家派送接单
     */
    public static final String ACCEPT_MERCHANT_ORDERS = BASE_URL + "/api/courierOrder/acceptMerchantOrders";

    /**
     * 订单事件记录
     */
    public static final String GET_ORDER_LOG = BASE_URL + "/api/OrderLog/getOrderLog";

    /**
     * 获取站点
     */
    public static final String GET_KEPS = BASE_URL + "/api/station/getKeps";

    /**
     * 取件接单
     */
    public static final String ACCEPT_COURIER_ORDER = BASE_URL + "/api/courierOrder/acceptCourierOrder";

    /**
     * 商家派送接单
     */
    public static final String ACCEPT_MERCHANT_ORDER = BASE_URL + "/api/courierOrder/acceptMerchantOrder";

    /**
     * 发送通知
     */
    public static final String SEND_NOTIFY_BY_TEL = BASE_URL + "/api/notify/sendNotifyByTel";

    /**
     * 发送请收货和到店通知
     */
    public static final String SEND_VOICE_NOTICE = BASE_URL + "/api/notify/sendVoiceNotice";

    /**
     * 获取顾客通知列表
     **/
    public static final String GET_CUSTOMER_NOTIFY_LIST = BASE_URL + "/api/Marketing/getCustomerNotifyList";

    /**
     * 上传位置
     */
    public static final String UPLOAD_TAG = BASE_URL + "/courier/gps/uploadTag";

    /**
     * 获取转运对象
     */
    public static final String GET_TRANSFER_OBJECTS = BASE_URL + "/courier/order/getTransferObjects";

    /**
     * 转运商家
     */
    public static final String TRANSFER = BASE_URL + "/api/Order/transferOrder";

    /**
     * 获取待揽件商户订单
     */
    public static final String GET_MERCHANT_ORDERS = BASE_URL + "/courier/transfer/getMerchantOrders";

    /**
     * 获取转运模式站点列表
     */
    public static final String GET_TEAM_STATIONS = BASE_URL + "/courier/transfer/getTeamStations";

    /**
     * 标记站点方式
     */
    public static final String MARK_ORDER_STATION = UrlConstants.BASE_URL + "/courier/transfer/markOrderStation";

    /**
     * 揽件接口
     **/
    public static final String COLLECT_MERCHANT_ORDERS = UrlConstants.BASE_URL + "/courier/transfer/collectMerchantOrders";

    /**
     * 获取待送站点订单
     **/
    public static final String GET_COLLECT_ORDERS = UrlConstants.BASE_URL + "/courier/transfer/getCollectOrders";

    /**
     * 商家订单送达顾客
     **/
    public static final String SEND_MERCHANT_CUSTOMER = UrlConstants.BASE_URL + "/courier/transfer/sendMerchantCustomer";

    /**
     * 送达站点
     **/
    public static final String SEND_MERCHANT_STATION = UrlConstants.BASE_URL + "/courier/transfer/sendMerchantStation";


    /**
     * 获取站点统计
     **/
    public static final String GET_STATION_STAT = UrlConstants.BASE_URL + "/courier/transfer/getStationStat";

    /**
     * 获取待取件订单
     **/
    public static final String GET_WAIT_ORDERS = UrlConstants.BASE_URL + "/courier/transfer/getWaitGetOrders";

    /**
     * 揽件接口
     **/
    public static final String COLLECT_STATION_ORDERS = UrlConstants.BASE_URL + "/courier/transfer/collectStationOrders";

    /**
     * 获取已取件订单
     **/
    public static final String GET_GET_ORDERS = UrlConstants.BASE_URL + "/courier/transfer/getGetOrders";


    /**
     * 取件成功
     **/
    public static final String SEND_STATION_CUSTOMER = UrlConstants.BASE_URL + "/courier/transfer/sendStationCustomer";

    /**
     * 获取配送中订单
     **/
    public static final String GET_CUSTOMER_ORDERS = UrlConstants.BASE_URL + "/courier/transfer/getCustomerOrders";

    /**
     * 联系客户
     **/
    public static final String CONTACT_CUSTOMER = UrlConstants.BASE_URL + "/courier/transfer/contactCustomer";


    /**
     * 获取已拒单订单
     **/
    public static final String CAMPUS_GET_REPEAL_ORDERS = UrlConstants.BASE_URL + "/courier/order/getRepealOrders2";

    /**
     * 接力模式订单列表 *
     **/
    public static final String CAMPUS_GET_REPEAL_ORDERS_RELAY = UrlConstants.BASE_URL + "/courier/order/ralayModeList";
    /**
     * 获取所有站点
     **/
    public static final String CAMPUS_GET_ALL_SITES = UrlConstants.BASE_URL + "/courier/focus/getAllsites";

    /**
     * 接力模式获取 上下段站点 *
     **/
    public static final String CAMPUS_GET_ALL_RELAY_SITES = UrlConstants.BASE_URL + "/courier/focus/getAllRelaySites";

    /**
     * 防漏 *
     **/
    public static final String CHECK_RELAY_SITE = UrlConstants.BASE_URL + "/courier/focus/checkRelaySite";

    /**
     * 骑手给商家转运另一个站点 *
     **/
    public static final String RELAY_MODE_SEND_SITE = UrlConstants.BASE_URL + "/courier/order/relayModeSendSite";

    /**
     * 获取已结单订单 *
     **/
    public static final String CAMPUS_GET_OVER_ORDERS = UrlConstants.BASE_URL + "/courier/order/getOverOrders2";

    /**
     * 获取分区待取件配送单量 *
     **/
    public static final String GET_GROUP_ORDER_COUNT = UrlConstants.BASE_URL + "/courier/order/getGroupOrderCount";

    /**
     * 分区标签订单数量标记 *
     **/
    public static final String GET_COURIER_ORDER_MARK_COUNT = UrlConstants.BASE_URL + "/courier/order/getCourierOrderMarkCount";

    /**
     * 收件箱分区接口  没传分区ID(智能分区) *
     **/
    public static final String GET_APPOINT_GROUP_ORDERS = UrlConstants.BASE_URL + "/courier/order/getAppointGroupOrders";


    /**
     * 图片识别订单 *
     **/
    public static final String CALC_IMG_ORDER = UrlConstants.BASE_URL + "/courier/calc/calcImgOrder";

    /**
     * 图片识别订单提交 *
     **/
    public static final String OVER_IMG_ORDER = UrlConstants.BASE_URL + "/courier/order/overImgOrder";

    /**
     * 获取提现方式 *
     **/
    public static final String GET_WITHDRAW_TYPE = UrlConstants.BASE_URL + "/courier/AccountConfig/getWithdrawType";

    /*
     * 非正常订单处理
     */

    /**
     * 更改异常原因 并提交 *
     **/
    public static final String UPDATE_ABNORMAL_REASON = BASE_URL + "/courier/abnormalOrder/updateAbnormalReson";

    /**
     * 更新退单 *
     **/
    public static final String UPDATE_BACK_ORDER = BASE_URL + "/courier/abnormalOrder/updateBackOrder";

    /**
     * 快速找单 *
     **/
    public static final String LIST_SEARCH_SENDING_ORDERS = BASE_URL + "/courier/order/listSearchSendingOrders";

    /**
     * 资料中心 *
     **/
    public static final String GET_COURIER_FILE = BASE_URL + "/courier/courier/getCourierFile";

    /**
     * 上传资料 *
     **/
    public static final String INSERT_COURIER_FILE = BASE_URL + "/courier/courier/insertCourierFile";


    /* ========== 定制 ============*/

    /**
     * 收货码扫码揽件
     **/
    public static final String SCAN_COLLECT_ORDER = BASE_URL + "/courier/order/scanCollectOrder";
    /**
     * 扫码订单列表
     **/
    public static final String LIST_COLLECT_ORDERS = BASE_URL + "/courier/order/listCollectOrders";
    /**
     * 尾号派送揽件
     **/
    public static final String BATCH_OVER_ORDERS = BASE_URL + "/courier/order/batchOverOrders";

    /*============ 骑手在离线阶梯奖励赔付机制  =============*/
    // 获取骑手保证金状态
    public static final String GET_STATE_CHECK = UrlConstants.BASE_URL + "/courier/courier/getStateCheck";

    // 获取在离线阶梯赔付奖励信息
    public static final String GET_ONLINE_STAGE_CHECK = BASE_URL + "/courier/courier/getOnlineStageCheck";

    // 骑手阶梯离线ping
    public static final String UPDATE_ONLINE_STAGE_STATE = BASE_URL + "/courier/courier/updateOnlineStageState";

    // 骑手离线
    public static final String UPDATE_STATE = BASE_URL + "/courier/courier/updateState";

    /**
     * 获取保证金
     */
    public static final String GET_DEPOSIT = BASE_URL + "/courier/deposit/getDeposit";

    /*==============骑手保证金升级===============*/
    // 退出骑手
    public static final String DEPOSIT_REFUND_APPLY = BASE_URL + "/courier/deposit/depositRefundApply";
    // 文案更新
    public static final String GET_DEPOSIT_DESC = UrlConstants.BASE_URL + "/courier/deposit/getDepositDesc";

    //获取支付地址
    public static final String GET_APP_PAY_URL = UrlConstants.BASE_URL + "/courier/deposit/getAppPayUrl";

    //获取缴纳记录
    public static final String LIST_DEPOSIT_LOGS = UrlConstants.BASE_URL + "/courier/deposit/listDepositLogs";

    /* *********************************等级制度***************************************/

    //获取等级信息
    public static final String GET_LEVEL_DESC = UrlConstants.BASE_URL + "/courier/CourierLevel/getLevelDesc";

    //获取统计数据
    public static final String GET_CYCLE_STAT_DATA = UrlConstants.BASE_URL + "/courier/CourierLevel/getCycleStatData";

    //获取等级统计表
    public static final String LIST_RANK = BASE_URL + "/courier/CourierLevel/listRank";

    //获取统计周期内核查数据
    public static final String GET_CYCLE_CHECK_DATA = BASE_URL + "/courier/CourierLevel/getCycleCheckData";

    /* *********************************处罚申诉***************************************/

    //获取奖励处罚记录
    public static final String LIST_REWARD_PUNISH_LOGS = UrlConstants.BASE_URL + "/Courier/CourierRewardPunish/listRewardPunishLogs";

    //获取可处罚申诉列表
    public static final String LIST_CAN_APPEAL_PUNISH = UrlConstants.BASE_URL + "/Courier/CourierRewardPunish/listCanAppealPunish";

    //获取申诉记录
    public static final String GET_APPEAL_LOGS = BASE_URL + "/Courier/CourierRewardPunish/getAppealLogs";

    //获取奖惩内容详情
    public static final String GET_LOG = UrlConstants.BASE_URL + "/Courier/CourierRewardPunish/getLog";

    //申诉
    public static final String APPEAL_PUNISH = UrlConstants.BASE_URL + "/Courier/CourierRewardPunish/appealPunish";

    //获取特殊订单上报的设置
    public static final String GET_ABNORMAL_CONFIG = BASE_URL + "/courier/AbnormalOrder/getAbnormalConfig";
    // 超时未出餐的商家
    public static final String SLOW_FOOD_MERCHANT = BASE_URL + "/courier/abnormalOrder/updatePrepare";

    //奖惩中心
    public static final String REWARD_PUNISH_CENTER = BASE_URL + "/courier/CourierRewardPunish/rewardPunishCenter";

    //申诉列表
    public static final String LIST_APPEAL = BASE_URL + "/Courier/CourierRewardPunish/listAppeals";

    //申述详情
    public static final String GET_APPEAL_INFO = UrlConstants.BASE_URL + "/Courier/CourierRewardPunish/getAppealInfo";

    //获取奖惩规则
    @Deprecated
    public static final String GET_REWARD_PUNISH_RULE = BASE_URL + "/Courier/CourierRewardPunish/getRewardPunishRule";
    /**
     * Uses the same controller path as the deprecated GET_REWARD_PUNISH_RULE above and differs
     * only in the final action name. Moving a caller from one to the other changes only the last
     * segment of the request.
     */
    public static final String GET_NEW_REWARD_PUNISH_RULE = BASE_URL + "/Courier/CourierRewardPunish/getNewRewardPunishRule";

    //获取奖罚商家
    public static final String GET_REWARD_RELATE_MERCHANT_LIST = BASE_URL + "/Courier/CourierRewardPunish/getRewardRelateMerchantList";

    /**
     * Written with the qualified UrlConstants.BASE_URL form. Below the BASE_URL declaration, the
     * qualified and bare forms give identical strings, so the mix in this class does not change
     * any value.
     */
    public static final String GET_TEAM_JOIN_APPEAL = UrlConstants.BASE_URL + "/courier/courier/getTeamJoinAppeals";


    /* *********************************定制***************************************/
    public static final String GET_TODAY_MONEY_STAT = UrlConstants.BASE_URL + "/courier/courier/getTodayMoneyStat";

    /**
     * The field name and the action segment, getAdvList, do not match, so search for a route by
     * its path text rather than by its field name.
     */
    public static final String GET_AD_IMG = UrlConstants.BASE_URL + "/courier/adv/getAdvList";

    /**
     * 骑手排行
     **/
    public static final String LIST_COURIER_RANK = UrlConstants.BASE_URL + "/courier/courier/listCourierRank";


    /* *********************************图片凭证***************************************/
    public static final String UPLOAD_PICTURE_PROOF = BASE_URL + "/api/orderExtend/uploadPictureProof";

    /**
     * Shares the /api/orderExtend controller with UPLOAD_PICTURE_PROOF above, and with
     * CHECK_PAY_CODE_IMG_PAY_STATUS and ARR_LEAVE_GET_UPLOAD_IMG further down. All four differ
     * only in the action name.
     */
    public static final String GET_PAY_CODE_IMG = BASE_URL + "/api/orderExtend/getPayCodeImg";

    /**
     * Uses a capitalized TeamCourier segment, while GET_RELATE_TEAMS, SELECT_TEAM and the other
     * team routes use teamCourier. Each string is sent exactly as written, so do not normalize
     * segment case when editing.
     */
    public static final String GET_TEAM_AGREEMENT = BASE_URL + "/api/TeamCourier/getTeamAgreement";

    // 中心派单
    public static final String CHECK_CENTER_QR_ORDER = BASE_URL + "/api/focusOrder/checkQrOrder";  // 直播扫到之后，检测用

    /**
     * Unlike its /api/focusOrder neighbours, this route goes to /courier/focusOrder. The
     * center-dispatch constants mix these prefixes, so copy the prefix for each constant instead
     * of assuming one for the whole group.
     */
    public static final String SET_CENTER_ORDER_TEL = BASE_URL + "/courier/focusOrder/setOrderTel"; // 设置订单电话

    /**
     * The action segment is all lower case, unlike the camel-cased actions around it.
     * Concatenation does no case handling, so the value is requested exactly as spelled.
     */
    public static final String CREATE_CENTER_ORDER = BASE_URL + "/api/focusOrder/createorder"; // 创建订单

    /**
     * Same /api/focusOrder controller as FINISH_ALL_CENTER_ORDER further down; the two differ only
     * in the action, finishOrder versus finishAllOrder.
     */
    public static final String FINISH_CENTER_ORDER = BASE_URL + "/api/focusOrder/finishOrder"; // 单笔派送订单复核

    /**
     * For a base value B this evaluates to B/api/focusOrder/getOrderInfo, the same prefix as
     * CHECK_CENTER_QR_ORDER and CREATE_CENTER_ORDER.
     */
    public static final String GET_CENTER_ORDER_INFO = BASE_URL + "/api/focusOrder/getOrderInfo"; // 根据设备号获取订单

    /**
     * Together with GET_CENTER_SITE_ORDER below, this uses the /courier/focusOrder prefix rather
     * than /api/focusOrder.
     */
    public static final String GET_CENTER_ORDER_LIST = BASE_URL + "/courier/focusOrder/getOrderList"; // 获取订单列表

    /**
     * Second of the two adjacent /courier/focusOrder routes; only the action, getSiteOrder,
     * differs from the line above.
     */
    public static final String GET_CENTER_SITE_ORDER = BASE_URL + "/courier/focusOrder/getSiteOrder"; // 从柜子取件

    /**
     * Its path ends in finishAllOrder, next to FINISH_CENTER_ORDER's finishOrder under the same
     * controller.
     */
    public static final String FINISH_ALL_CENTER_ORDER = BASE_URL + "/api/focusOrder/finishAllOrder"; //  对设备内所有订单进行二次复核


    // 中心派单模式，场景、标签、配达模式
    public static final String OPEN_OTHER_MODE = BASE_URL + "/api/courier/openOtherMode"; // 开启其他模式
    /**
     * The only constant under the Partner controller. For a base value B the value is
     * B/api/Partner/getModule.
     */
    public static final String GET_PARTNER_MODULE = BASE_URL + "/api/Partner/getModule"; // 获取配置
    /**
     * Returns to the lowercase-f /api/focusOrder prefix after the two routes above, which target
     * the courier and Partner controllers.
     */
    public static final String GET_CENTER_WAIT_MERCHANTS = BASE_URL + "/api/focusOrder/getWaitMerchants"; // 获取 已经离站 待揽件 => 设备入库 待配送
    /**
     * Same /api/focusOrder controller as GET_CENTER_WAIT_MERCHANTS on the previous line; only the
     * action name differs.
     */
    public static final String GET_CENTER_MERCHANTS_WAIT_ORDERS = BASE_URL + "/api/focusOrder/getMerchantWaitOrders"; // 回调对应的订单信息
    /**
     * Only the string value decides which route is requested. Renaming the field leaves requests
     * unchanged, while editing the path segment changes the target.
     */
    public static final String GET_CENTER_ORDER_BY_DESCERN_CODE = BASE_URL + "/api/focusOrder/getOrderByDescernCode";  // 根据识别码获取 柜内订单信息

    // 在职骑手
    public static final String GET_AUTH_INFO = BASE_URL + "/courier/insuer/getAuthInfo"; // 获取支付宝授权信息
    /**
     * Second of the four routes in this block under /courier/insuer, the same controller as the
     * insurance routes such as GET_INSUER_LIST below.
     */
    public static final String GET_FACE_AUTH_URL = BASE_URL + "/courier/insuer/getFaceAuthUrl"; // 获取实名认证链接
    /**
     * The action is getAlipayAccount, while the field name splits it as ALI_PAY. The request
     * carries the path string, not the field name.
     */
    public static final String GET_ALI_PAY_ACCOUNT = BASE_URL + "/courier/insuer/getAlipayAccount"; // 获取实名认证后的支付宝号
    /**
     * Last of the four /courier/insuer routes in this block.
     */
    public static final String REAL_NAME_AUTH = BASE_URL + "/courier/insuer/realNameAuth"; // 真实姓名认证

    //保险接口
    public static final String GET_INSUER_LIST = BASE_URL + "/courier/insuer/getInsuerList"; // 保险列表
    /**
     * Under /courier/insuer like GET_INSUER_LIST above; only the action, getDeclareList, differs.
     */
    public static final String GET_DECLARE_LIST = BASE_URL + "/courier/insuer/getDeclareList"; // 理赔列表
    /**
     * Same controller as the two lines above, with the action declareInsure.
     */
    public static final String DECLARE_INSURE = BASE_URL + "/courier/insuer/declareInsure"; // 申请理赔
    /**
     * Although it sits in the insurance block, this route goes to the /api/TeamAgreement
     * controller, the same one as GET_TEAM_AUTH further down.
     */
    public static final String GET_AGREEMENTS = BASE_URL + "/api/TeamAgreement/getAgreements"; // 获取全部协议

    // 注销账号
    public static final String CANCEL_ACCOUNT = BASE_URL + "/Courier/Courier/cancelCourierAccount"; // 申请注销账号

    /**
     * Shares /api/tool with UPLOAD_SIGN_IMG below and UPLOAD_LOG_FILE further down; the three
     * differ only in the final action.
     */
    public static final String UPLOAD_IMG = BASE_URL + "/api/tool/uploadImg"; // 图片上传
    /**
     * For a base value B this evaluates to B/api/tool/uploadSignImg.
     */
    public static final String UPLOAD_SIGN_IMG = BASE_URL + "/api/tool/uploadSignImg"; // 图片上传签名

    // 中心派单 切换标签
    public static final String GET_ALL_TAG = BASE_URL + "/Api/FocusOrder/getAllTag";
    /**
     * Like GET_ALL_TAG, this uses the capitalized /Api/FocusOrder spelling, while most
     * center-dispatch routes use /api/focusOrder. Both spellings occur in this class and are sent
     * verbatim.
     */
    public static final String CHANGE_TAG = BASE_URL + "/Api/FocusOrder/changeTag";

    // 中心派单 连续单
    public static final String CONTINUITY_SCAN_CODE = BASE_URL + "/api/focusOrder/continuityScanCode"; // 用户批量
    /**
     * Paired with REMOVE_COLLECTION_MERCHANT below. Both use the /courier/Order controller with a
     * capital O and differ only in the action, collectMerchant versus removeCollectMerchant.
     */
    public static final String COLLECTION_MERCHANT = BASE_URL + "/courier/Order/collectMerchant"; // 开启同组商家连续单
    /**
     * Uses the same /courier/Order prefix as COLLECTION_MERCHANT above; the action adds the remove
     * prefix.
     */
    public static final String REMOVE_COLLECTION_MERCHANT = BASE_URL + "/courier/Order/removeCollectMerchant"; // 取消同组商家连续单


    // 中心派单  骑手直接 直播标单
    public static final String SCAN_OVER_ORDER = BASE_URL + "/api/FocusOrder/scanOverOrder";

    // 中心派单  自提 柜
    public static final String SELF_TAKE_QR_ORDER = BASE_URL + "/api/focusOrder/selfTakeQrOrder"; // 直播自提 -》 仅自取柜
    /**
     * Goes to /courier/focusOrder, although SELF_TAKE_QR_ORDER on the line above uses
     * /api/focusOrder.
     */
    public static final String FOCUS_CUSTOMER_GET_NOTIFY = BASE_URL + "/courier/focusOrder/focusCustomerGetNotify"; // 再次推送

    // 中心派单  中转
    public static final String GET_ALL_CENTER_COURIER = BASE_URL + "/api/focusOrder/getAllCourier";
    /**
     * Same controller as GET_ALL_CENTER_COURIER, but spelled /api/FocusOrder with a capital F. The
     * two strings therefore differ in more than the action.
     */
    public static final String TRANSFER_ALL_OUT_ORDER = BASE_URL + "/api/FocusOrder/transferAllOutOrder"; // 一键中转未从设备取走的


    /**
     * Uses the /Api/FocusOrder spelling, which is shared with GET_ALL_TAG and CHANGE_TAG.
     */
    public static final String SEND_ORDER_TO_CUSTOMER = BASE_URL + "/Api/FocusOrder/sendOrdersToCustomer"; // 中心派单-> 将驿站未送出订单送出

    // 中心派单  转运
    public static final String GET_ALL_SITE = BASE_URL + "/api/FocusOrder/getAllSite"; // 获取周边站点
    /**
     * Shares /api/FocusOrder with GET_ALL_SITE on the line above. For a base value B it evaluates
     * to B/api/FocusOrder/sendOrdersToSite.
     */
    public static final String SEND_ORDERS_TO_SITE = BASE_URL + "/api/FocusOrder/sendOrdersToSite"; // 派送到驿站


    // 申请更改配送时效
    public static final String ORDER_DELAY_APPLY = BASE_URL + "/courier/order/orderDelayApply";

    // 取消联系骑手入柜
    public static final String CANCEL_PUT_MEAL = BASE_URL + "/courier/Cupboard/cancelCupboardMeal";

    // 智能柜 开柜结果查询
    public static final String GET_OPEN_BOX_RESULT = BASE_URL + "/Courier/Cupboard/getOperateResult";

    // 查询柜子版 餐柜信息
    public static final String LIST_CUPBOARD_BOX = BASE_URL + "/courier/Cupboard/listCupboardBox";

    // 查询柜子版 待送柜子的相邻柜子
    public static final String GET_NEAR_CUPBOARD_BOX_LIST = BASE_URL + "/courier/cupboard/collectCupboardBoxList";

    // 查询可用柜子大小的个数
    public static final String GET_CUPBOARD_SIZE_NUM = BASE_URL + "/courier/cupboard/getCupboardSizeNum";

    // 联系骑手入柜 putCupboardMeal
    public static final String PUT_CUPBOARD_MEAL = BASE_URL + "/courier/Cupboard/putCupboardMeal";

    // 单个商家多个订单扫码复核 batchCollectOrdersByTelCode
    public static final String BATCH_COLLECT_ORDERS_BY_TEL_CODE = BASE_URL + "/courier/order/batchCollectOrdersByTelCode";

    //设置刷新分区运单标识
    public static final String SET_REFRESH_GROUP_ORDER = UrlConstants.BASE_URL + "/courier/courier/setRefreshGroupOrder";


    /* *************************保险* ************************/
    public static final String GET_INSURE_INFO = BASE_URL + "/courier/insuer/getInsureInfo"; // 获取保险信息

    /**
     * Under /courier/insuer next to GET_INSURE_INFO; only the action differs.
     */
    public static final String GET_INSURE_LOG = BASE_URL + "/courier/insuer/getInsureLog"; // 理赔信息

    /**
     * The field name and the action segment, getInsureHistory, differ, so look this route up by
     * its path text.
     */
    public static final String GET_INSURE_LOG_HSITORY = BASE_URL + "/courier/insuer/getInsureHistory"; // 理赔信息  服务记录

    // 广告
    public static final String CHECK_OPEN_AD = BASE_URL + "/merchant/merchant/checkOpenAd"; //  广告检测
    /**
     * Unlike CHECK_OPEN_AD, which is the only route here under /merchant/merchant, this one
     * targets /api/advertisement. The two advertisement routes share no prefix.
     */
    public static final String UPLOAD_ADVERTISEMENT_COUNT = BASE_URL + "/api/advertisement/uploadAdvertisementCount"; // 上传曝光次数

    // 推送配置
    public static final String GET_COURIER_PUSH_CONFIG = BASE_URL + "/courier/push/getCourierPushConfig"; // 推送配置调用
    /**
     * Pairs with GET_COURIER_PUSH_CONFIG on the line above; both use /courier/push and differ only
     * in a get versus set action.
     */
    public static final String SET_COURIER_PUSH_CONFIG = BASE_URL + "/courier/push/setCourierPushConfig"; // 推送配置修改
    /**
     * Sits in the push-config group but targets /courier/courier, the same controller as
     * GET_MULTI_TEAMS and SWITCH_TEAM.
     */
    public static final String CHECK_MULTI_TEAM = BASE_URL + "/courier/courier/checkMultiTeam"; // 切换团队用，权限验证

    /**
     * Uses the same /api/Subscribe controller as GET_COURIER_TOPIC and GET_COURIER_ALI_TOPIC near
     * the top. That makes four routes there, differing only in their actions.
     */
    public static final String GET_ALL_TOPIC = BASE_URL + "/api/Subscribe/getCourierAllTopic"; // 获取订阅的归属标签 极光
    /**
     * For a base value B this evaluates to B/api/Subscribe/getCourierAliasTopic.
     */
    public static final String GET_COURIER_ALIAS_TOPIC = BASE_URL + "/api/Subscribe/getCourierAliasTopic"; // 获取订阅的归属标签 阿里

    /**
     * Under /courier/courier, unlike SET_CONFIG, which goes to /courier/accountConfig. The two
     * setters are separate routes.
     */
    public static final String SET_COURIER_CONFIG = BASE_URL + "/courier/courier/setCourierConfig"; // 设置骑手个人配置

    // 缴纳保证金
    public static final String CHECK_PAY_LOG_STATUS = BASE_URL + "/courier/Deposit/checkPayLogStatus";   // 支付宝授权完成 返回到 应用页面 重新走检测接口

    // 部分黑名单应用上报
    public static final String GET_BLACK_APPS = BASE_URL + "/courier/courier/getBlackApps";

    /**
     * The only route here under the orderSync controller. The field name ends in OVER, but the
     * action is checkOverTimeOrder.
     */
    public static final String CHECK_OVER_TIME_OVER = BASE_URL + "/courier/orderSync/checkOverTimeOrder"; // 检查超时未完成的订单

    // 路线规划
    public static final String GET_ROUTE_PATH = BASE_URL + "/courier/dispatch/getRoutePlan"; // 获取路线规划
    /**
     * Uses capitalized /Courier/Dispatch, while GET_ROUTE_PATH in the same group uses
     * /courier/dispatch.
     */
    public static final String GET_ROUTE_POINTS = BASE_URL + "/Courier/Dispatch/getRoutePoints"; // 获取路线点位
    /**
     * Grouped with the two route-planning constants, but it targets the order controller, with the
     * action getOrderInfoByIds.
     */
    public static final String GET_PATH_ORDER = BASE_URL + "/courier/order/getOrderInfoByIds"; // 获取路线订单信息


    /**
     * Another /courier/insuer route, with the action recogniseImgs.
     */
    public static final String RECOGNISE_IMG = BASE_URL + "/courier/insuer/recogniseImgs"; // 图像识别
    /**
     * Shares /courier/insuer with RECOGNISE_IMG on the line above.
     */
    public static final String CHECK_COURIER_INSURE_FAIL = BASE_URL + "/courier/insuer/checkCourierInsureFail"; // 获取保险记录 获取理赔记录
    /**
     * Uses the same getAuthInfo action as GET_AUTH_INFO, but under /courier/courier instead of
     * /courier/insuer. The two constants address different routes.
     */
    public static final String COURIER_GET_AUTH_INFO = BASE_URL + "/courier/courier/getAuthInfo"; // 获支付宝认证信息

    /**
     * 结单通知失败处理
     */
    public static final String GET_FAIL_NOTIFY_ORDERS = BASE_URL + "/courier/overNotify/getFailNotifyOrders";
    /**
     * Shares /courier/overNotify with GET_FAIL_NOTIFY_ORDERS above and GET_FAIL_NOTIFY_NUM below.
     */
    public static final String MANUAL_DEAL_NOTIFY = BASE_URL + "/courier/overNotify/manualDealNotify"; // 同意 拒绝 语音处理
    /**
     * Third /courier/overNotify route; for a base value B it evaluates to
     * B/courier/overNotify/getFailNotifyNum.
     */
    public static final String GET_FAIL_NOTIFY_NUM = BASE_URL + "/courier/overNotify/getFailNotifyNum"; // 获取用户未处理的语音信息 数量


    /**
     * Same /api/TeamAgreement controller as GET_AGREEMENTS; only the action differs.
     */
    public static final String GET_TEAM_AUTH = BASE_URL + "/api/TeamAgreement/getTeamAuth"; // 获取单条配置 协议之类的

    /**
     * The only route here under /home/index. The field name does not match the action, statement.
     */
    public static final String GET_ONE_AGREEMENTS = BASE_URL + "/home/index/statement";
    /**
     * Uses capitalized /Api/Auth, while FORGET_PASSWORD near the top uses /api/Auth.
     */
    public static final String UPDATE_ACCOUNT = BASE_URL + "/Api/Auth/updateAccount"; // 支付宝信息

    /**
     * Capitalizes both segments, /Courier/AccountConfig. GET_WITHDRAW_TYPE uses
     * /courier/AccountConfig and SET_CONFIG uses /courier/accountConfig, so the three prefixes
     * differ only in letter case.
     */
    public static final String BIND_ONLINE_ALIPAY = BASE_URL + "/Courier/AccountConfig/bindOnlineAlipay";

    // 获取当前转运模式信息
    public static final String GET_TRANSFER_SET = BASE_URL + "/courier/order/getTransferSet";

    // 联合取消列表
    public static final String GET_UNION_OPTIONS = BASE_URL + "/courier/abnormalOrder/unionOptions";
    /**
     * Pairs with GET_UNION_OPTIONS on the line above; both are under /courier/abnormalOrder.
     */
    public static final String UNION_REPORT = BASE_URL + "/courier/abnormalOrder/unionReport";


    /**
     * For a base value B this evaluates to B/courier/Order/getOrderDistanceByType, using the same
     * capital-O controller as COLLECTION_MERCHANT.
     */
    public static final String ORDER_DISTANCE_4_TYPE = BASE_URL + "/courier/Order/getOrderDistanceByType"; // 获取订单 商/客距离

    /**
     * The only route here under /api/map.
     */
    public static final String SEARCH_ADDRESS = BASE_URL + "/api/map/getAddressTips"; // 地址搜索

    /**
     * Grouped next to SEARCH_ADDRESS, but it goes to /courier/courier rather than /api/map.
     */
    public static final String SEARCH_ADDRESS_CITY = BASE_URL + "/courier/courier/getCityList"; // 获取城市列表

    /**
     * The action is getAppAuth under /api/courier. GET_APP_RULE_IDS further down is a different
     * route, /courier/courier/getAppRuleIds.
     */
    public static final String GET_RULE_IDS = BASE_URL + "/api/courier/getAppAuth"; // 根据配送商获取授权App

    /**
     * Under /courier/Gps with a capital G, while UPLOAD_TAG near the top uses /courier/gps.
     */
    public static final String CHECK_COURIER_GPS_STATE = BASE_URL + "/courier/Gps/checkCourierGpsState"; // 检查骑手gps状态
    /**
     * Shares /api/tool with UPLOAD_IMG. Its action, uploadTagLog, resembles UPLOAD_TAG's
     * /courier/gps/uploadTag but is a separate route.
     */
    public static final String UPLOAD_LOG_FILE = BASE_URL + "/api/tool/uploadTagLog"; // 上传相关日志

    /**
     * The field name and the action, getCourierInsureJob, differ. The prefix here is
     * /Courier/CourierInsure with a capital first segment.
     */
    public static final String CHECK_USER_WAIT_ORDER_STATUS = BASE_URL + "/Courier/CourierInsure/getCourierInsureJob"; // 获取骑手保险任务

    /**
     * Same CourierInsure controller as the line above, but the first segment is lower-case
     * /courier.
     */
    public static final String BUY_INSURE_DISMISS = BASE_URL + "/courier/CourierInsure/setInsureRemark"; // 不买保险反馈

    /**
     * Uses /courier/CourierInsure, the spelling of BUY_INSURE_DISMISS rather than
     * CHECK_USER_WAIT_ORDER_STATUS.
     */
    public static final String CHECK_INSURE_PAY_STATUS = BASE_URL + "/courier/CourierInsure/getHdInsurePayStatus"; // 轮询 小程序 保险购买结果

    /**
     * Returns to the /courier/insuer controller, with the action preOrder.
     */
    public static final String GET_PRE_ORDER = BASE_URL + "/courier/insuer/preOrder"; // 获取支付订单

    /**
     * Under /api/common, the same controller as CHECK_IS_IN_GRAY_AREA; pairs with GET_DEVICE_LIST
     * below.
     */
    public static final String SAVE_DEVICE_INFO = BASE_URL + "/api/common/saveDeviceInfo";

    /**
     * Differs from SAVE_DEVICE_INFO above only in the action name.
     */
    public static final String GET_DEVICE_LIST = BASE_URL + "/api/common/getDeviceList";
    // 合规
    public static final String GET_FILINGS_NUMBER = BASE_URL + "/api/common/getFilingsNumber";  //获取备案号

    /**
     * Under /courier/order, alongside the other order routes such as CREATE_ORDER.
     */
    public static final String CHECK_TRANSFER_ORDER = BASE_URL + "/courier/order/checkTransferOrder";  // 检验转运订单

    /**
     * Fourth /api/orderExtend route, next in name to GET_PAY_CODE_IMG's getPayCodeImg action.
     */
    public static final String CHECK_PAY_CODE_IMG_PAY_STATUS = BASE_URL + "/api/orderExtend/checkPayCodeImgPayStatus";  // 检验支付凭证


    /**
     * The field name and the action, uploadAbnormalOrderImg, differ. It shares /api/orderExtend
     * with UPLOAD_PICTURE_PROOF.
     */
    public static final String ARR_LEAVE_GET_UPLOAD_IMG = BASE_URL + "/api/orderExtend/uploadAbnormalOrderImg";  // 上传异常订单图片

    /**
     * Pairs with GET_COURIER_SCHEDULING_LIST below; both are under /courier/scheduling.
     */
    public static final String GET_COURIER_SCHEDULING_INFO = BASE_URL + "/courier/scheduling/getCourierSchedulingInfo";
    /**
     * Differs from the line above only in its Info versus List suffix.
     */
    public static final String GET_COURIER_SCHEDULING_LIST = BASE_URL + "/courier/scheduling/getCourierSchedulingList";
    /**
     * Pairs with collectCupboar below. Both use /courier/FocusOrder with a capital F and differ in
     * the action, cancelCupboardBox versus collectCupboardBox.
     */
    public static final String cancelCollect = BASE_URL + "/courier/FocusOrder/cancelCupboardBox";
    /**
     * The field name is used as it stands. For a base value B the value is
     * B/courier/FocusOrder/collectCupboardBox.
     */
    public static final String collectCupboar = BASE_URL + "/courier/FocusOrder/collectCupboardBox";
    /**
     * The field name and the action, setScanCollectOrderType, differ; the route is under
     * /courier/courier.
     */
    public static final String SAVE_CODE_RECEIPT = BASE_URL + "/courier/courier/setScanCollectOrderType";

    // 通知预警
    public static final String GET_WARNING_COUNT = BASE_URL + "/courier/orderWarning/warningStat"; // 查询预警统计结果
    /**
     * The four list actions from here down (noticeFailList, noticeSuccessList, repealList,
     * reminderList) line up, in the same order, with the four POST_WARNING constants below. All
     * share /courier/orderWarning.
     */
    public static final String GET_WARNING_FAIL_LIST = BASE_URL + "/courier/orderWarning/noticeFailList"; // 通知失败
    /**
     * For a base value B this evaluates to B/courier/orderWarning/noticeSuccessList.
     */
    public static final String GET_WARNING_SUCCESS_LIST = BASE_URL + "/courier/orderWarning/noticeSuccessList"; // 待结单
    /**
     * Third list route of the group; its action, repealList, drops the notice prefix the two above
     * use.
     */
    public static final String GET_WARNING_REPEAL_LIST = BASE_URL + "/courier/orderWarning/repealList"; // 疑似拒单
    /**
     * Last list route; its counterpart in order is POST_WARNING_BATCH_REMINDER_CONFIRM.
     */
    public static final String GET_WARNING_REMINDER_LIST = BASE_URL + "/courier/orderWarning/reminderList"; // 用户催单

    /**
     * Its action is artificial, unlike the batch...Confirm actions of the three constants after
     * it.
     */
    public static final String POST_WARNING_ARTIFICIAL = BASE_URL + "/courier/orderWarning/artificial"; // 发起通知失败方向审单
    /**
     * Carries the same trailing comment as POST_WARNING_BATCH_REMINDER_CONFIRM. The two paths
     * differ only in Success versus Reminder.
     */
    public static final String POST_WARNING_BATCH_SUCCESS_CONFIRM = BASE_URL + "/courier/orderWarning/batchSuccessConfirm"; //  后台调语音播报
    /**
     * Third of the batch confirm routes, with the action batchRepealConfirm.
     */
    public static final String POST_WARNING_BATCH_REPEAL_CONFIRM = BASE_URL + "/courier/orderWarning/batchRepealConfirm"; //  取消订单
    /**
     * Differs from POST_WARNING_BATCH_SUCCESS_CONFIRM only in the Reminder part of the action.
     */
    public static final String POST_WARNING_BATCH_REMINDER_CONFIRM = BASE_URL + "/courier/orderWarning/batchReminderConfirm"; //  后台调语音播报

    /**
     * A different route from GET_RULE_IDS, which targets /api/courier/getAppAuth despite the
     * similar field name.
     */
    public static final String GET_APP_RULE_IDS = BASE_URL + "/courier/courier/getAppRuleIds";
    /**
     * Under /courier/courier, like CANCEL_ACCOUNT's controller but spelled in lower case;
     * CANCEL_ACCOUNT uses /Courier/Courier.
     */
    public static final String CHECK_COURIER_CANCEL = BASE_URL + "/courier/courier/checkCourierCancel";  // 检查骑手注销

    /**
     * Shares /courier/abnormalOrder with SLOW_FOOD_MERCHANT and the other abnormal-order routes.
     */
    public static final String CHECK_MEAL_OUT = BASE_URL + "/courier/abnormalOrder/checkMealOut";  // 检测是否超时未出餐

    /**
     * Pairs with GET_APPLY_DETAIL below; both are under /courier/courierState.
     */
    public static final String GET_APPLY_LIST = BASE_URL + "/courier/courierState/getApplyList";  // 休假列表
    /**
     * Differs from GET_APPLY_LIST only in its Detail suffix.
     */
    public static final String GET_APPLY_DETAIL = BASE_URL + "/courier/courierState/getApplyDetail";  // 某个休假详情

    // 新版活动
    public static final String GET_ACTIVITY_LIST = BASE_URL + "/courier/activity/getActivityList";  // 获取配送商活动列表
    /**
     * Its trailing comment matches GET_ACTIVITY_LIST's, but the action is getTeamActivityList, so
     * the two fields address different routes.
     */
    public static final String GET_TEAM_ACTIVITY_LIST = BASE_URL + "/courier/activity/getTeamActivityList";  // 获取配送商活动列表
    /**
     * Uses /courier/activity like the rest of this group; this is its only join action.
     */
    public static final String POST_JOIN_ACTIVITY = BASE_URL + "/courier/activity/joinActivity";  //  参加某个活动
    /**
     * For a base value B this evaluates to B/courier/activity/getActivityInfo.
     */
    public static final String GET_ACTIVITY_INFO = BASE_URL + "/courier/activity/getActivityInfo";  // 活动详情 完成度 等等
    /**
     * Last /courier/activity route; its action has no get prefix.
     */
    public static final String GET_ACTIVITY_REWARD_LIST = BASE_URL + "/courier/activity/activityRewardList";  // 活动奖励数据

    //拓展
    public static final String FREEZE_PLEAD = BASE_URL + "/courier/courier/freezePlead";  //异常占号配送单解除
    /**
     * Uses lower-case /courier/cupboard, like GET_NEAR_CUPBOARD_BOX_LIST and
     * GET_CUPBOARD_SIZE_NUM. Other cupboard routes spell the prefix /courier/Cupboard or
     * /Courier/Cupboard.
     */
    public static final String GET_CUPBOARD_INFO = BASE_URL + "/courier/cupboard/getCupboardInfo";  //获取餐柜状态


    // 热力图
    public static final String GET_HEAT_MAP_DATA = BASE_URL + "/courier/order/heatMapData";  //获取热度图信息


    // 银行卡
    public static final String BIND_BANK_CARD = BASE_URL + "/courier/accountConfig/bindBank";  //绑定银行卡
    /**
     * Pairs with BIND_BANK_CARD; both are under /courier/accountConfig, with the actions bindBank
     * and getBindBankInfo.
     */
    public static final String GET_BANK_CARD_INFO = BASE_URL + "/courier/accountConfig/getBindBankInfo";  //获取绑定银行卡


    /**
     * 骑手商家单独分区
     */

    public static final String GET_MERCHANT_ORDER_COUNT = BASE_URL + "/courier/order/getMerchantOrderCount"; //获取商家运单数量
    /**
     * The field name says GROUP, but the action is getAppointMerchantOrders. Compare
     * GET_APPOINT_GROUP_ORDERS, which targets getAppointGroupOrders.
     */
    public static final String GET_MERCHANT_GROUP_ORDERS = BASE_URL + "/courier/order/getAppointMerchantOrders"; //获单商家运单


    // 支付宝刷脸认证

    public static final String GET_ALI_LOGIN_FACE_URL = BASE_URL + "/courier/courier/getAlipayFaceUrl"; //支付宝刷脸授权链接
    /**
     * Follows GET_ALI_LOGIN_FACE_URL; both are under /courier/courier.
     */
    public static final String CHECK_ALI_FACE_LOGIN = BASE_URL + "/courier/courier/checkAlipayFaceLogin"; //检测是否授权登录
    /**
     * Its action, unBindAlipayLoginAuth, is under the same /courier/courier controller as the
     * face-login routes around it.
     */
    public static final String UN_BIND_ALI_FACE_LOGIN = BASE_URL + "/courier/courier/unBindAlipayLoginAuth"; //解绑支付宝账号
    /**
     * Pairs in name with UPDATE_ALI_FACE_LOGIN_BIND below; the two differ in the action,
     * checkBindAlipayLoginResult versus updateAlipayLoginBind.
     */
    public static final String CHECK_BIND_ALI_FACE_LOGIN_RESULT = BASE_URL + "/courier/courier/checkBindAlipayLoginResult"; // 绑定支付宝账号结果
    /**
     * For a base value B this evaluates to B/courier/courier/updateAlipayLoginBind.
     */
    public static final String UPDATE_ALI_FACE_LOGIN_BIND = BASE_URL + "/courier/courier/updateAlipayLoginBind"; // 更换绑定支付宝账号

    /**
     * Another /courier/courier route; its action is authBindLogin.
     */
    public static final String AUTH_BIND_LOGIN = BASE_URL + "/courier/courier/authBindLogin"; // 登录后 -》 绑定支付宝账号 到 骑手表

    /**
     * Unlike the Alipay face routes around it, this one targets /courier/accountConfig.
     */
    public static final String CHECK_WITHDRAW_ALIPAY_VERIFY = BASE_URL + "/courier/accountConfig/checkWithdrawAlipayVerify"; //  提现账户检查，支付宝是否有过变更，则需要强制刷脸认证

    /**
     * Under /api/common, the same controller as SAVE_DEVICE_INFO and GET_FILINGS_NUMBER.
     */
    public static final String CHECK_IS_FORCE_UPDATE_APP = BASE_URL + "/api/common/checkForceUpdate"; //  是否强制更新

    /**
     * The last /courier/courier route in the Alipay face group, with the action
     * checkAlipayFaceCourierState.
     */
    public static final String CHECK_ALIPAY_FACE_COURIER_STATE = BASE_URL + "/courier/courier/checkAlipayFaceCourierState"; // 根据刷脸AlipayUserId 获取 最新 骑手信息

    // 获取在线时长统计
    public static final String GET_ONLINE_TIME_STAT = BASE_URL + "/courier/courierTiredNotice/getOnlineTimeStat";
}

package com.evsatro.themeUI.viewModel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evsatro.base.sendJson
import com.evsatro.center.model.Site
import com.evsatro.event.MainMarkNumEvent
import com.evsatro.event.MainRefreshEvent
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.UrlConstants
import com.evsatro.model.MainHint
import com.evsatro.model.Order
import com.evsatro.model.User
import com.evsatro.themeUI.fragment.home.model.MainNoReadCount
import com.evsatro.util.CommonUtils
import com.evsatro.util.CourierOnlineTimeCheck
import com.evsatro.util.EventBus
import com.evsatro.util.SharedPreferenceUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder

/**
 * The state of the main screen shared by NormalModeActivity, its home fragment and the order
 * lists: the user, notice cards, badge counts, the orders selected for the path bar, and the
 * requests behind the home's buttons.
 */
class HomeUIViewModel : ViewModel() {
    private val _showProgressDialog = MutableLiveData(false)
    val showProgressDialog: LiveData<Boolean> = _showProgressDialog

    private val _selectOrderIds = MutableLiveData<List<Order>>(arrayListOf())
    /** The orders selected in the lists, for the path bar. */
    val selectOrderIds: LiveData<List<Order>> = _selectOrderIds

    private val _mainNoReadCount = MutableLiveData(MainNoReadCount())
    val mainNoReadCount: LiveData<MainNoReadCount> = _mainNoReadCount

    /** The notice cards of the home, at most one of each type. */
    val hints = MutableLiveData<ArrayList<MainHint>>(arrayListOf())

    private val _isShowInsuredStatus = MutableLiveData(false)
    val isShowInsuredStatus: LiveData<Boolean> = _isShowInsuredStatus

    private val _waitOrderUnfinishedList = MutableLiveData<ArrayList<MainHint>>(arrayListOf())
    /** What is left to do before taking orders (deposit, real name, insurance). */
    val waitOrderUnfinishedList: LiveData<ArrayList<MainHint>> = _waitOrderUnfinishedList

    private val _orderBridgeNum = MutableLiveData<MainMarkNumEvent>()
    /** The badge counts of the order tabs. */
    val orderBridgeNum: LiveData<MainMarkNumEvent> = _orderBridgeNum

    private val _warningCount = MutableLiveData(0)
    val warningCount: LiveData<Int> = _warningCount

    private val userInfo = MutableLiveData<User?>()
    fun getUserInfo(): LiveData<User?> = userInfo

    private var courierOnlineTimeCheck: CourierOnlineTimeCheck? = null

    fun updateShowProgressDialog(show: Boolean) {
        _showProgressDialog.value = show
    }

    /** Keeps the fatigue reminder, and runs it while the user's courier_tired_notice is on. */
    fun setCourierOnlineTimeCheck(check: CourierOnlineTimeCheck) {
        courierOnlineTimeCheck = check
        applyTiredNotice()
    }

    private fun applyTiredNotice() {
        val user = GlobalVariables.user ?: return
        if (user.courier_tired_notice == 1) courierOnlineTimeCheck?.start() else courierOnlineTimeCheck?.stop()
    }

    /** Hands the signed-in user to the screens that show it. */
    fun loadUserInfo() {
        val user = GlobalVariables.user ?: return
        _isShowInsuredStatus.value = user.is_open_insure == 1
        userInfo.value = user
        applyTiredNotice()
    }

    /** Reloads the user (GET_INFO), keeps it, then runs success. */
    fun getInfo(success: (() -> Unit)? = null) {
        get(UrlConstants.GET_INFO) { res ->
            val user = JSON.parseObject(res.getString("data"), User::class.java)
            GlobalVariables.user = user
            GlobalVariables.userTel = user.tel
            SharedPreferenceUtil.putString("user", res.getString("data"))
            SharedPreferenceUtil.putString("state", user.state)
            loadUserInfo()
            success?.invoke()
        }
    }

    fun isOpenRelayMode(): Boolean = GlobalVariables.user?.relay_mode_status == 1

    fun getAppRuleIds() {
        get(UrlConstants.GET_APP_RULE_IDS) { res ->
            GlobalVariables.appRuleIds = res.getJSONArray("data")?.toJavaList(String::class.java) ?: arrayListOf()
        }
    }

    /** The count of the courier's order warnings, for the home's warning badge. */
    fun loadWarningCount() {
        get(UrlConstants.GET_WARNING_COUNT) { res ->
            _warningCount.value = res.getJSONObject("data")?.getIntValue("total") ?: 0
        }
    }

    fun getNoReadNoticeCount(success: () -> Unit) {
        get(UrlConstants.GET_NO_READ_NOTICE_COUNT) { res ->
            val count = res.getJSONObject("data")?.getIntValue("count") ?: 0
            val noReadCount = _mainNoReadCount.value ?: MainNoReadCount()
            noReadCount.notifyCount = count
            noReadCount.showNotifyCount = count > 0
            _mainNoReadCount.value = noReadCount
            success()
        }
    }

    fun updateMainNoReadCount(count: MainNoReadCount) {
        _mainNoReadCount.value = count
    }

    /** A card replaces the one of its type. */
    fun addHint(hint: MainHint) {
        val list = ArrayList(hints.value ?: arrayListOf())
        list.removeAll { it.type == hint.type }
        list.add(hint)
        list.sortBy { it.type }
        hints.value = list
    }

    fun removeHint(type: Int) {
        val list = hints.value ?: return
        if (list.any { it.type == type }) hints.value = ArrayList(list.filter { it.type != type })
    }

    fun updateWaitOrderUnfinishedList(list: ArrayList<MainHint>) {
        _waitOrderUnfinishedList.value = list
    }

    /** A null count keeps the badge it had. */
    fun updateOrderBridgeNum(event: MainMarkNumEvent) {
        val old = _orderBridgeNum.value
        _orderBridgeNum.value = if (old == null) event else MainMarkNumEvent(
            event.newOrderCount ?: old.newOrderCount,
            event.groupOrderCount ?: old.groupOrderCount,
            event.waitOrderCount ?: old.waitOrderCount,
            event.sendOrderCount ?: old.sendOrderCount,
            event.overOrderCount ?: old.overOrderCount
        )
    }

    /** Asks the order lists to reload from the top. */
    fun mainRefresh() {
        EventBus.getInstance().post(MainRefreshEvent(true))
    }

    fun addSelectOrderId(order: Order) {
        val list = _selectOrderIds.value ?: arrayListOf()
        if (list.none { it.order_id == order.order_id }) _selectOrderIds.value = list + order
    }

    fun removeSelectOrderId(orderId: String) {
        val list = _selectOrderIds.value ?: return
        if (list.any { it.order_id == orderId }) _selectOrderIds.value = list.filter { it.order_id != orderId }
    }

    fun isSelectOrder(orderId: String?): Boolean = _selectOrderIds.value?.any { it.order_id == orderId } == true

    fun clearSelectOrderId() {
        _selectOrderIds.value = arrayListOf()
    }

    fun cancelPath() {
        clearSelectOrderId()
    }

    /** The selected orders' ids joined with commas. */
    fun getJoinedSelectOrderIds(): String = (_selectOrderIds.value ?: arrayListOf()).joinToString(",") { it.order_id }

    fun orderIsNotRelayMode(): Boolean = _selectOrderIds.value?.any { it.relay_mode != 1 } == true

    /** Whether a selected order is not being delivered (status 4). */
    fun orderIsNotRunning(): Boolean = _selectOrderIds.value?.any { it.status != "4" } == true

    /** GET_STATE_CHECK: what switching the work state needs; success gets its data. */
    fun getStateCheck(success: (JSONObject) -> Unit) {
        _showProgressDialog.value = true
        get(UrlConstants.GET_STATE_CHECK, always = { _showProgressDialog.value = false }) { res ->
            success(res.getJSONObject("data") ?: JSONObject())
        }
    }

    /** UPDATE_STATE to state ("0" taking orders, "-1" resting); result gets the whole reply. */
    fun updateState(
        allowCourierState: Int,
        tag: String?,
        forceCheck: String?,
        reason: String?,
        img: String?,
        state: String,
        result: (JSONObject) -> Unit
    ) {
        _showProgressDialog.value = true
        send(
            OkHttpUtils.post().url(UrlConstants.UPDATE_STATE)
                .addParams("state", state)
                .addParams("allow_courier_state", allowCourierState.toString())
                .addParams("tag", tag)
                .addParams("force_check", forceCheck)
                .addParams("reason", reason)
                .addParams("photo_list", img),
            always = { _showProgressDialog.value = false }, all = result
        )
    }

    /** The relay sites near lat/lng; found gets the courier's tag ("lng,lat") and the sites. */
    fun getDeliverySites(lat: Double, lng: Double, found: (String, List<Site>) -> Unit) {
        val tag = "$lng,$lat"
        _showProgressDialog.value = true
        send(
            OkHttpUtils.get().url(UrlConstants.CAMPUS_GET_ALL_RELAY_SITES).addParams("tag", tag),
            always = { _showProgressDialog.value = false }
        ) { res ->
            found(tag, JSON.parseArray(res.getString("data") ?: "[]", Site::class.java))
        }
    }

    /** CHECK_DISTANCE_OUT for delivering the selected orders to a site; result gets the whole reply. */
    fun showDistanceRule(siteId: String, tag: String, result: (JSONObject) -> Unit) {
        _showProgressDialog.value = true
        send(
            OkHttpUtils.post().url(UrlConstants.CHECK_DISTANCE_OUT)
                .addParams("order_id", getJoinedSelectOrderIds())
                .addParams("option", "6")
                .addParams("courier_tag", tag)
                .addParams("site_id", siteId),
            always = { _showProgressDialog.value = false }, all = result
        )
    }

    /**
     * RELAY_MODE_SEND_SITE for all the selected orders, with the photos taken out of range as
     * picture_proof; success clears the selection and reloads the lists.
     */
    fun batchToSite(siteId: String, pictureProof: String = "") {
        _showProgressDialog.value = true
        send(
            OkHttpUtils.post().url(UrlConstants.RELAY_MODE_SEND_SITE)
                .addParams("order_id", getJoinedSelectOrderIds())
                .addParams("site_id", siteId)
                .addParams("picture_proof", pictureProof),
            always = { _showProgressDialog.value = false }
        ) {
            CommonUtils.toast("转站点成功")
            clearSelectOrderId()
            EventBus.getInstance().post(MainRefreshEvent(true))
        }
    }

    private fun get(url: String, always: () -> Unit = {}, success: (JSONObject) -> Unit) =
        send(OkHttpUtils.get().url(url), always, success = success)

    /**
     * Sends with the session headers. all gets every parsed reply; otherwise success gets a 200
     * and any other code shows its message.
     */
    private fun send(
        builder: OkHttpRequestBuilder<*>,
        always: () -> Unit = {},
        all: ((JSONObject) -> Unit)? = null,
        success: (JSONObject) -> Unit = {}
    ) = builder.sendJson(HomeUIViewModel::class.java, always, all = all, success = success)
}

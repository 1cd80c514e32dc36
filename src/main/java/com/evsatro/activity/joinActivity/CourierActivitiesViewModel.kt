package com.evsatro.activity.joinActivity

import androidx.lifecycle.ViewModel
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONArray
import com.alibaba.fastjson.JSONObject
import com.evsatro.base.sendJson
import com.evsatro.http.UrlConstants
import com.evsatro.model.ActivityItem
import com.evsatro.util.CommonUtils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.builder.OkHttpRequestBuilder

/**
 * The courier activities: the team's list and the courier's own, one activity's detail, joining
 * one, and the rewards won. A failed call toasts its message.
 */
class CourierActivitiesViewModel : ViewModel() {

    /**
     * team: the team's activities open to join, else the ones the courier has joined.
     */
    fun getActivityList(team: Boolean, onSuccess: (List<ActivityItem>) -> Unit) {
        val url = if (team) UrlConstants.GET_TEAM_ACTIVITY_LIST else UrlConstants.GET_ACTIVITY_LIST
        send(OkHttpUtils.get().url(url), {}) { onSuccess(JSON.parseArray(it.getString("data"), ActivityItem::class.java)) }
    }

    fun getActivityInfo(id: String, onFail: () -> Unit, onSuccess: (ActivityItem) -> Unit) {
        send(OkHttpUtils.get().url(UrlConstants.GET_ACTIVITY_INFO).addParams("id", id), onFail) {
            onSuccess(JSON.parseObject(it.getString("data"), ActivityItem::class.java))
        }
    }

    /**
     * onDone runs when the reply is in, whatever it says; onSuccess after it once joined.
     */
    fun goJoinActivity(id: String, onDone: () -> Unit, onSuccess: () -> Unit) {
        send(OkHttpUtils.post().url(UrlConstants.POST_JOIN_ACTIVITY).addParams("id", id), onDone) {
            onDone()
            CommonUtils.toast("报名成功")
            onSuccess()
        }
    }

    fun getRewardList(onSuccess: (JSONArray) -> Unit) {
        send(OkHttpUtils.get().url(UrlConstants.GET_ACTIVITY_REWARD_LIST), {}) { onSuccess(it.getJSONArray("data") ?: JSONArray()) }
    }

    private fun send(builder: OkHttpRequestBuilder<*>, onFail: () -> Unit, onOk: (JSONObject) -> Unit) =
        builder.sendJson(CourierActivitiesViewModel::class.java, fail = onFail, success = onOk)
}

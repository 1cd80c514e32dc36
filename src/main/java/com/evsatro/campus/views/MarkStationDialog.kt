/*
 * fetchData loads the stations through sendJson and fills the ListView with their names. A tap
 * looks up the station at that position and posts it together with the order_id from the
 * arguments. The mark request is built directly: it shows the progress dialog until a reply comes
 * and toasts the server's message on any reply. Both requests carry this class as their tag, and
 * onDestroyView cancels that tag.
 */
package com.evsatro.campus.views

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import com.alibaba.fastjson.JSONObject
import com.evsatro.base.sendJson
import com.example.runfastpeisong.R
import com.evsatro.base.BaseDialogFragment
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call

/**
 * Lists the team's stations (GET_TEAM_STATIONS); a tap marks the order (argument order_id) at
 * that station (MARK_ORDER_STATION) and tells the listener, which closes the dialog.
 */
class MarkStationDialog : BaseDialogFragment() {
    /**
     * Set through setMListener. While it is null, a successful mark is only toasted.
     */
    private var mListener: IMark? = null
    /**
     * Kept in the same order as the list rows, so a tapped position indexes its station here.
     */
    private val stations = ArrayList<JSONObject>()

    interface IMark {
        fun onMarkSuccessfully()
    }

    fun setMListener(listener: IMark) {
        mListener = listener
    }

    override fun initViews(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) {
        // The inflated layout is stored in view, and the other callbacks find their widgets in it.
        view = inflater.inflate(R.layout.dialog_mark_station, container, false)
    }

    override fun initVariables() {
        view.findViewById<View>(R.id.tv_cancel).setOnClickListener { dismiss() }
        view.findViewById<ListView>(R.id.lv_station).setOnItemClickListener { _, _, position, _ ->
            markStation(stations[position].getString("station_id"))
        }
    }

    override fun fetchData() {
        // Only replies with code 200 reach this block; any other reply or failure toasts and does
        // nothing else. The list is cleared before it is refilled.
        OkHttpUtils.get().url(UrlConstants.GET_TEAM_STATIONS).sendJson(MarkStationDialog::class.java) { response ->
            stations.clear()
            response.getJSONArray("data").forEach { stations.add(it as JSONObject) }
            // A reply can come after the dialog is gone; the stations are then still stored, but
            // no view is touched.
            if (!isAdded) return@sendJson
            view.findViewById<View>(R.id.tv_empty).visibility = if (stations.isEmpty()) View.VISIBLE else View.GONE
            view.findViewById<ListView>(R.id.lv_station).adapter = ArrayAdapter(
                requireContext(), android.R.layout.simple_list_item_1, stations.map { it.getString("station_name") })
        }
    }

    private fun markStation(stationId: String) {
        showProgressDialog()
        // An order_id missing from the arguments is sent as an empty string.
        OkHttpUtils.post().url(UrlConstants.MARK_ORDER_STATION).headers(CommonUtils.getHeader())
            .addParams("order_id", requireArguments().getString("order_id").orEmpty())
            .addParams("station_id", stationId)
            .tag(MarkStationDialog::class.java).build()
            .execute(object : JSONCallBack() {
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    dismissProgressDialog()
                    // Every reply is toasted, but the listener runs only on code 200. On a failed
                    // call, the dialog stays open.
                    CommonUtils.toast(response?.getString("message") ?: "网络异常")
                    if (response?.getIntValue("code") == 200) mListener?.onMarkSuccessfully()
                }
            })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cancels any request still pending under this dialog's tag.
        OkHttpUtils.getInstance().cancelTag(MarkStationDialog::class.java)
    }

    companion object {
        /**
         * args should carry order_id, which markStation reads through requireArguments.
         */
        fun newInstance(args: Bundle) = MarkStationDialog().apply { arguments = args }
    }
}

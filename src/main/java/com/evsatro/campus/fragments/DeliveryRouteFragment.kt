/*
 * Shows an order's log entries as a vertical list. onViewCreated reads the order id from the
 * arguments, sets up the list with an empty adapter and then requests the log. A 200 response
 * replaces the adapter's data; any other code shows the server's message. The view binding is held
 * only between onCreateView and onDestroyView.
 */
package com.evsatro.campus.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.example.runfastpeisong.databinding.FragmentDeliveryRouteBinding
import com.evsatro.http.UrlConstants
import com.evsatro.model.OrderTimeinfo
import com.evsatro.normalMode.adapters.DeliveryRouteAdapter
import com.evsatro.util.CommonUtils
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

class DeliveryRouteFragment : Fragment() {
    private var orderId: String? = null

    private var _binding: FragmentDeliveryRouteBinding? = null
    /**
     * Nullable getter, so the safe calls below do nothing once onDestroyView has cleared the
     * binding.
     */
    private val binding get() = _binding

    private var orderTimeinfos: List<OrderTimeinfo> = listOf()
    private lateinit var adapter: DeliveryRouteAdapter

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = FragmentDeliveryRouteBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        orderId = arguments?.getString("order_id")
        initView()
        // Must run before fetchData, because the response callback uses the lateinit adapter.
        initVariables()
        fetchData()
    }

    private fun initView() {
        binding?.recyclerView?.layoutManager = LinearLayoutManager(requireActivity())
    }

    private fun initVariables() {
        adapter = DeliveryRouteAdapter(requireActivity())
        adapter.setDatas(orderTimeinfos)
        binding?.recyclerView?.adapter = adapter
    }

    private fun fetchData() {
        // With no "order_id" argument, no request is sent and the list stays empty.
        orderId?.let {
            OkHttpUtils.get().url(UrlConstants.GET_ORDER_LOG).headers(CommonUtils.getHeader())
                .addParams("order_id", it).tag(requireActivity()).build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call, e: Exception, id: Int) {
                        CommonUtils.toast("网络异常")
                    }

                    override fun onResponse(response: String, id: Int) {
                        try {
                            val data = JSON.parseObject(response)
                            // Only code 200 counts as success; any other code shows the response's
                            // "message" as a toast.
                            if (data.getIntValue("code") == 200) {
                                orderTimeinfos = JSON.parseArray(
                                    data.getString("data"), OrderTimeinfo::class.java
                                )
                                adapter.setDatas(orderTimeinfos)
                                // The whole list has been replaced, so the entire list is redrawn.
                                adapter.notifyDataSetChanged()
                            } else CommonUtils.toast(data.getString("message"))
                        } catch (e: JSONException) {
                            e.printStackTrace()
                            CommonUtils.toast("网络异常")
                        }
                    }
                })
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view binding so the destroyed view is not kept alive while the fragment still
        // exists.
        _binding = null
    }
}

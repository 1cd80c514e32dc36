/*
 * Shows a paged list of compensation log records with pull-to-refresh and load-more on a
 * DragListView. Every fetch passes through mHandler: a GETXINZI message with obj false clears the
 * shared mList and reloads page 1, while obj true requests the page already advanced in startpage.
 * getXinzi appends parsed Xinzi items to mList; a first-page result posts SHIPEI to build a fresh
 * Xinziadapter, while a further page only notifies the existing one. onResume and onRefresh both
 * start a first-page fetch.
 */
package com.evsatro.activity

import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityXinziBinding
import com.example.runfastpeisong.databinding.XinziitemBinding
import com.google.gson.Gson
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.HttpGetUtils
import com.evsatro.http.UrlConstants
import com.evsatro.model.Xinzi
import com.evsatro.util.CommonUtils
import com.evsatro.views.DragListView
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.json.JSONException
import org.json.JSONObject

class XinZhiJieSuanActivity : BaseViewBindActivity<ActivityXinziBinding>(),
    DragListView.OnRefreshLoadingMoreListener, View.OnClickListener {

    private var back: ImageButton? = null
    private var mList: ArrayList<Xinzi>? = null
    private var mXinziadapter: Xinziadapter? = null

    /**
     * Message codes for mHandler: GETXINZI starts a fetch and SHIPEI attaches a new adapter to the
     * list view.
     */
    private val GETXINZI = 23
    private val SHIPEI = 30

    /**
     * One-based page number sent as the page query; reset to 1 by onRefresh and onResume, raised
     * by onLoadMore and lowered again when that request fails.
     */
    private var startpage = 1

    override fun initView() {
        // mList must exist before the first GETXINZI message, because getXinzi and mHandler
        // dereference it with !!.
        mList = ArrayList()
        binding.xinziListview.setOnRefreshListener(this)
        binding.xinziBackButton.setOnClickListener(this)
    }

    override fun getViewBinding(inflater: LayoutInflater): ActivityXinziBinding =
        ActivityXinziBinding.inflate(inflater)

    /**
     * isMore is true when the response adds a further page and false when it refills the list
     * after a reset; without a network only a toast shows and nothing is sent.
     */
    private fun getXinzi(isMore: Boolean) {
        if (HttpGetUtils.isOpenNetwork(this)) {
            OkHttpUtils.get().url(UrlConstants.BASE_URL + "/Api/Team/getCompensationLog?page=" + startpage)
                .headers(CommonUtils.getHeader())
                .tag(XinZhiJieSuanActivity::class.java)
                .build()
                .execute(object : StringCallback() {
                    override fun onError(call: Call?, e: Exception?, id: Int) {
                        // The list stops loading and says so; a failed page is asked for again on the
                        // next load-more.
                        CommonUtils.toast("网络异常")
                        if (isMore) startpage--
                        binding.xinziListview.onRefreshComplete()
                        binding.xinziListview.onLoadMoreComplete(false)
                    }

                    override fun onResponse(response: String, id: Int) {
                        try {
                            val json = JSONObject(response)
                            // Only a body whose code field is 200 has its data.list entries parsed
                            // one by one with Gson and appended to mList; any other code shows the
                            // message field instead.
                            if (json.getInt("code") == 200) {
                                val data = json.getJSONObject("data")
                                val items = data.getJSONArray("list")
                                val gson = Gson()
                                for (i in 0 until items.length()) {
                                    val xinzi: Xinzi =
                                        gson.fromJson(items.get(i).toString(), Xinzi::class.java)
                                    mList!!.add(xinzi)
                                }
                            } else {
                                CommonUtils.toast(json.getString("message"))
                            }
                        } catch (e: JSONException) {
                            e.printStackTrace()
                        } finally {
                            if (mList!!.size >= 0) {
                                // A first-page response goes through SHIPEI so the adapter is
                                // rebuilt over the refilled mList, while a further page only
                                // refreshes the existing adapter.
                                if (isMore) {
                                    mXinziadapter!!.notifyDataSetChanged()
                                } else {
                                    mHandler.sendEmptyMessage(SHIPEI)
                                }
                            }
                            // The total is compared with ten items per requested page: page 3
                            // holding 27 items gives 27 < 30 and passes true, while 30 items
                            // passes false.
                            if (mList!!.size < startpage * 10) {
                                binding.xinziListview.onLoadMoreComplete(true)
                            } else {
                                binding.xinziListview.onLoadMoreComplete(false)
                            }
                        }

                    }
                })
        } else {
            CommonUtils.toast("没有网络连接，请连接网络")
        }

    }


    override fun onRefresh() {
        startpage = 1
        val refreshMessage = Message.obtain()
        refreshMessage.what = GETXINZI
        refreshMessage.obj = false
        mHandler.sendMessage(refreshMessage)

    }


    override fun onLoadMore() {
        // The page is advanced before the request; obj true keeps mList intact so the response
        // appends.
        startpage++
        val loadMoreMessage = Message.obtain()
        loadMoreMessage.what = GETXINZI
        loadMoreMessage.obj = true
        mHandler.sendMessage(loadMoreMessage)
    }

    override fun onClick(v: View) {
        if (v.id == R.id.xinzi_back_button) {
            finish()
        }
    }

    /**
     * The adapter holds the same ArrayList reference as mList, so items appended in onResponse
     * appear after notifyDataSetChanged.
     */
    private inner class Xinziadapter(private val list: ArrayList<Xinzi>) : BaseAdapter() {
        override fun getCount(): Int =
            list.size

        override fun getItem(position: Int): Any =
            list[position]

        override fun getItemId(position: Int): Long =
            position.toLong()


        override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
            val holder: ViewHolder
            val view: View
            // A new row is inflated without attaching to parent and its holder kept in the tag; a
            // recycled row gets its holder back from that tag.
            if (convertView == null) {
                val itemBinding = XinziitemBinding.inflate(LayoutInflater.from(parent?.context), parent, false)
                holder = ViewHolder(itemBinding)
                view = holder.binding.root
                view.tag = holder
            } else {
                view = convertView
                holder = view.tag as ViewHolder
            }
            val xinzi: Xinzi? = list[position]
            xinzi?.let {
                holder.binding.xinziQujian.text =
                    xinzi.start_time.substring(2, xinzi.start_time.length - 3) + "至" + xinzi.end_time.substring(2, xinzi.end_time.length - 3)
                holder.binding.xinziTuandui.text = xinzi.team_name       //团队名称
                holder.binding.xinziZongzhidan.text = xinzi.over_order   //总制单
                holder.binding.xinziZongzhijiner.text = CommonUtils.subZeroAndDot(xinzi.over_total)  //总制单金额
                holder.binding.chexiaoZongzhidan.text = xinzi.repeal_order     //撤销总制单
                holder.binding.chexiaoZongzhijiner.text = CommonUtils.subZeroAndDot(xinzi.repeal_total)   //撤销总金额
                holder.binding.zhuanchuZongzhidan.text = xinzi.transfer_order       //转出总制单
                holder.binding.zhuanchuZongzhijiner.text = CommonUtils.subZeroAndDot(xinzi.transfer_total)  //转出总金额
                holder.binding.benqiJiner.text = CommonUtils.subZeroAndDot(xinzi.money)    //当期工资
                holder.binding.xinziZongzhipeisongjiner.text = CommonUtils.subZeroAndDot(xinzi.over_fee)    //配送工资
            }
            return view
        }

        inner class ViewHolder(val binding: XinziitemBinding)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels every pending request tagged with this activity class.
        OkHttpUtils.getInstance().cancelTag(XinZhiJieSuanActivity::class.java)
    }

    /**
     * Bound to the main looper, so fetches start and adapters are attached on the UI thread in
     * message order.
     */
    private val mHandler = object : Handler(Looper.getMainLooper()) {
        override fun handleMessage(msg: Message) {
            if (msg.what == GETXINZI) {
                // Any obj other than true counts as a refresh: mList is emptied and the adapter
                // notified before the new request goes out.
                if (msg.obj != true) {
                    if (mList != null) {
                        if (!mList!!.isEmpty()) {
                            mList!!.clear()
                            if (mXinziadapter != null) {
                                mXinziadapter!!.notifyDataSetChanged()
                            }
                        }
                    }
                }
                getXinzi(msg.obj as Boolean)

            } else if (msg.what == SHIPEI) {
                if (mList != null) {
                    // A fresh adapter is set on every first-page load, after which the
                    // pull-to-refresh indicator is closed.
                    mXinziadapter = Xinziadapter(mList!!)
                    binding.xinziListview.adapter = mXinziadapter
                    binding.xinziListview.onRefreshComplete()
                }

            }
        }
    }


    /**
     * Clears the list and fetches the first page again on every resume.
     */
    override fun onResume() {
        super.onResume()
        startpage = 1
        val refreshMessage = Message.obtain()
        refreshMessage.what = GETXINZI
        refreshMessage.obj = false
        mHandler.sendMessage(refreshMessage)
    }

    override fun onPause() {
        super.onPause()
    }
}

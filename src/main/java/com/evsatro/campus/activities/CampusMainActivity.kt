/*
 * Campus-order home screen that switches between a merchant page and a station page, fetches the
 * courier's profile and turns the background location service on or off from it. initView wires
 * the clicks, initVariables adds the merchant page as the first page shown, and a GET_SELF_COURIER
 * request is sent. Its reply replaces the global user, is saved to preferences and runs
 * loadUserInfo again. loadUserInfo schedules the location service change 5 seconds later through
 * handler. onDestroy undoes this setup by clearing pending handler callbacks, the service, the
 * battery receiver and the requests tagged with this class.
 */
package com.evsatro.campus.activities

import android.content.Intent
import android.content.IntentFilter
import android.os.Handler
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import androidx.fragment.app.Fragment
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityCampusMainBinding
import com.evsatro.activity.NewMineCenterActivity
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.campus.fragments.MerchantFragment
import com.evsatro.campus.fragments.StationFragment
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.model.User
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.receivers.BatteryReceiver
import com.evsatro.services.BackgroundLocationService
import com.evsatro.util.AliLogSaveUtil
import com.evsatro.util.CommonUtils
import com.evsatro.util.PushHelper
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.ToastUtils
import com.evsatro.util.colorResources
import com.evsatro.util.drawableResources
import com.zhy.http.okhttp.OkHttpUtils

/**
 * 校园单主页
 * */
class CampusMainActivity : BaseViewBindActivity<ActivityCampusMainBinding>(), View.OnClickListener {

    /**
     * Request flags passed to doHttp and returned in onHttpRequest so replies can be told apart.
     */
    private val GET_SELF_COURIER = 1
    private val UPDATE_COURIER_TRUE = 2
    private val UPDATE_COURIER_FALSE = 3
    private var fragments = emptyArray<Fragment>()           //主页面切换的Fragment
    private var merchantFragment: MerchantFragment? = null
    private var stationFragment: StationFragment? = null
    /**
     * Index into fragments of the page now shown; switchFragment hides this page before showing
     * the next one.
     */
    private var lastShowFragment = 0                            //上一个fragment
    private var user: User? = null
    private var exitTime: Long = 0                               //两次返回退出应用的计算变量
    private var mBatteryReceiver: BatteryReceiver? = null
    private val handler = Handler()                               //定位服务的延时开关，随页面销毁移除
    override fun getViewBinding(inflater: LayoutInflater): ActivityCampusMainBinding {
        return ActivityCampusMainBinding.inflate(inflater)
    }

    // 初始化点击事件
    override fun initView() {
        binding.apply {
            tvTop1.setOnClickListener(this@CampusMainActivity)
            tvTop2.setOnClickListener(this@CampusMainActivity)
            btnCenter.setOnClickListener(this@CampusMainActivity)
            btnCollect.setOnClickListener(this@CampusMainActivity)
        }

        initVariables()
        // The class tag lets onDestroy cancel this request if the screen closes before the reply
        // arrives.
        doHttp(GET_SELF_COURIER, HttpMethod.GET, UrlConstants.GET_SELF_COURIER, hashMapOf(), CampusMainActivity::class.java)
    }

    // 初始化用户信息、电量广播和主页面
    private fun initVariables() {
        loadUserInfo()
        registerBatteryReceiver()
        initFragments()
        lastShowFragment = 0
        // Adds and shows only the first page; the second page is added the first time
        // switchFragment selects it.
        supportFragmentManager.beginTransaction()
            .add(R.id.fl_content, fragments[lastShowFragment])
            .show(fragments[lastShowFragment]).commit()
    }

    // 加载用户信息并设置推送的tag
    private fun loadUserInfo() {
        // 5秒后根据位置上传状态开启或关闭定位服务
        user = GlobalVariables.user
        // Runs at startup and again after GET_SELF_COURIER succeeds, so two delayed callbacks may
        // be pending. Any other value of courier_position_upload leaves the service as it is.
        if (GlobalVariables.user.courier_position_upload == "0") {
            handler.postDelayed(
                { startLocationService() },
                5000L
            )
        } else if (GlobalVariables.user.courier_position_upload == "-1") {
            handler.postDelayed(
                { stopLocationService() },
                5000L
            )
        }
        PushHelper.setTags()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Missing extras default to 0. A "top" other than 0 or 1 names no page and is ignored.
        intent.getIntExtra("top", 0).takeIf { it in fragments.indices }?.let { switchFragment(it) }
        // The tab extra always reaches the merchant page, even when top selects the station page.
        // This needs initFragments to have run, or the !! in changeMerchantFragmentTab throws.
        changeMerchantFragmentTab(intent.getIntExtra("tab", 0))

    }

    /**
     * 切换商家页的Tab
     */
    private fun changeMerchantFragmentTab(index: Int) {
        merchantFragment!!.switchTab(index)
    }

    // 初始化主页面
    private fun initFragments() {
        merchantFragment = MerchantFragment.newInstance("")
        stationFragment = StationFragment.newInstance("")
        // This order fixes the indices used by the top tabs and the top extra: 0 is the merchant
        // page and 1 the station page, as long as both are non-null.
        fragments = listOf(
            merchantFragment,
            stationFragment
        ).filterNotNull().toTypedArray()
    }

    // 切换fragment
    private fun switchFragment(index: Int) {
        // Selecting the page already shown returns before any styling or transaction work.
        if (lastShowFragment == index)
            return
        if (index == 0) {
            binding.apply {
                tvTop1.setTextColor(colorResources(R.color.transit_blue))
                tvTop1.background = drawableResources(R.drawable.bg_corner_left_5dp_solid_white, null)
                tvTop2.setTextColor(colorResources(R.color.text_disabled))
                tvTop2.background = drawableResources(R.drawable.bg_corner_right_5dp_stroke_grey)
                btnCollect.visibility = View.VISIBLE
            }

        }
        if (index == 1) {
            binding.apply {
                tvTop2.setTextColor(colorResources(R.color.transit_blue))
                tvTop2.background =
                    drawableResources(R.drawable.bg_corner_right_5dp_solid_white)
                tvTop1.setTextColor(colorResources(R.color.text_disabled))
                tvTop1.background = drawableResources(R.drawable.bg_corner_left_5dp_stroke_grey)
                btnCollect.visibility = View.GONE
            }

        }

        // Example: showing 1 while 0 is shown hides the merchant page, adds the station page on
        // first use, shows it and sets lastShowFragment to 1. Going back to 0 only hides and
        // shows, since the merchant page is already added.
        val transaction = supportFragmentManager.beginTransaction()
        transaction.hide(fragments[lastShowFragment])
        if (!fragments[index].isAdded) {
            //判断是否加载过Fragment，如果加载过就不再加载了
            transaction.add(R.id.fl_content, fragments[index])
        }
        transaction.show(fragments[index]).commit()
        lastShowFragment = index
    }

    // 标签：GET_SELF_COURIER(1) 获取个人信息
    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        if (res == null) {
            CommonUtils.toast("网络异常")
            return
        }
        // fastjson getIntValue yields 0 when code is missing, so such replies also show the
        // message toast.
        if (res.getIntValue("code") != 200) {
            CommonUtils.toast(res.getString("message"))
            return
        }
        // Replies to UPDATE_COURIER_TRUE and UPDATE_COURIER_FALSE pass the checks above, but
        // nothing more is done with them.
        if (flag == GET_SELF_COURIER) {
            GlobalVariables.user = JSON.parseObject(res.getString("data"), User::class.java)
            SharedPreferenceUtil.putString("user", res.getString("data"))
            loadUserInfo()
        }
    }

    // 更新骑手状态，true时state为"0"，否则为"-1"
    private fun updateCourier(isRecording: Boolean) {
        // The state values match the courier_position_upload values that loadUserInfo reads. Each
        // branch uses its own flag so its reply can be told apart.
        val params: MutableMap<String, String> = HashMap()
        if (isRecording) {
            params["state"] = "0"
            doHttp(
                UPDATE_COURIER_TRUE,
                HttpMethod.POST,
                UrlConstants.UPDATE_COURIER,
                params,
                CampusMainActivity::class.java
            )
        } else {
            params["state"] = "-1"
            doHttp(
                UPDATE_COURIER_FALSE,
                HttpMethod.POST,
                UrlConstants.UPDATE_COURIER,
                params,
                CampusMainActivity::class.java
            )
        }
    }

    // 点击事件
    override fun onClick(view: View) {
        when (view.id) {
            R.id.tv_top1 -> switchFragment(0)
            R.id.tv_top2 -> switchFragment(1)
            R.id.btn_center -> {
                // 个人中心
                val intent = Intent(this, NewMineCenterActivity::class.java)
                intent.putExtra("mode", 1)
                startActivity(intent)
            }
            R.id.btn_collect -> {
                // 收藏的商家
                val intent = Intent(this, CollectMerchantActivity::class.java)
                startActivity(intent)
            }
            else -> {

            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        AliLogSaveUtil.saveLog("CampusMainActivity onDestroy")
        // Callbacks are removed before the service is stopped, so a pending startLocationService
        // cannot restart it after this stop.
        handler.removeCallbacksAndMessages(null)
        stopLocationService()
        unregisterBatteryReceiver()
        OkHttpUtils.getInstance().cancelTag(CampusMainActivity::class.java)
    }

    // 开启服务
    private fun startLocationService() {
        // Any exception from starting the service is printed and swallowed, so the screen keeps
        // running.
        try {
            applicationContext.startService(
                Intent(
                    this,
                    BackgroundLocationService::class.java
                )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // 关闭服务
    private fun stopLocationService() {
        try {
            applicationContext.stopService(
                Intent(
                    this,
                    BackgroundLocationService::class.java
                )
            )
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // 连按两次返回键退出
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        // 判断用户是否点击了“返回键”
        if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_DOWN) {
            // Example: with exitTime 0, a press at 10000 ms shows the toast, stores 10000 and
            // consumes the event. A press at 11500 ms comes 1500 ms later, so the activity
            // finishes and the key still goes to the superclass.
            if (System.currentTimeMillis() - exitTime > 2000) {
                ToastUtils.toast("再按一次退出程序")
                exitTime = System.currentTimeMillis()
                return true
            }
            finish()
        }
        return super.onKeyDown(keyCode, event)
    }

    // 注册电量广播接收器
    private fun registerBatteryReceiver() {
        mBatteryReceiver = BatteryReceiver()
        registerReceiver(mBatteryReceiver, IntentFilter(Intent.ACTION_BATTERY_CHANGED))
    }

    // 释放电量广播接收器
    private fun unregisterBatteryReceiver() {
        // The null check covers the case where registerBatteryReceiver never ran.
        if (mBatteryReceiver != null) unregisterReceiver(mBatteryReceiver)
    }
}

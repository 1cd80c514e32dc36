/*
 * On creation, reads gotoDetection, registers with EventBus and loads the check list; each
 * successful load rebuilds ids and the adapter. A tap, or the gotoDetection path, calls openCheck,
 * which builds a fresh WorkCheckManager from the loaded log and shows its dialog. An
 * updateOnlineStageState event reloads the list. onDestroy unregisters and cancels the requests
 * tagged with this class.
 */
package com.evsatro.checkManager.activity

import android.view.LayoutInflater
import android.widget.ArrayAdapter
import androidx.core.view.isVisible
import com.evsatro.base.sendJson
import com.example.runfastpeisong.databinding.ActivityCheckManagerListBinding
import com.google.gson.Gson
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.evsatro.model.OnlineStageChecks
import com.evsatro.normalMode.views.workState.WorkCheckData
import com.evsatro.normalMode.views.workState.WorkCheckManager
import com.evsatro.util.convertTimestampToString
import com.zhy.http.okhttp.OkHttpUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * The courier's pending online spot checks (GET_ONLINE_STAGE_CHECK); a row opens its check, and
 * the extra gotoDetection opens the current one at once. The list reloads after each submit.
 */
class CheckManagerListActivity : BaseViewBindActivity<ActivityCheckManagerListBinding>() {
    /**
     * The last loaded result. openCheck returns early while it is null.
     */
    private var checks: OnlineStageChecks? = null
    /**
     * Row position i of lvCheck is ids[i].
     */
    private val ids = ArrayList<String>()
    private var gotoDetection = false
    private var workCheckManager: WorkCheckManager? = null

    override fun getViewBinding(inflater: LayoutInflater) = ActivityCheckManagerListBinding.inflate(inflater)

    override fun initView() {
        gotoDetection = intent.getBooleanExtra("gotoDetection", false)
        binding.head.tvTitle.text = "检测管理"
        binding.head.btnBack.setOnClickListener { finish() }
        binding.lvCheck.setOnItemClickListener { _, _, position, _ -> openCheck(ids[position]) }
        EventBus.getDefault().register(this)
        loadChecks()
    }

    private fun loadChecks() {
        OkHttpUtils.get().url(UrlConstants.GET_ONLINE_STAGE_CHECK).sendJson(CheckManagerListActivity::class.java) { response ->
            val c = Gson().fromJson(response.getString("data"), OnlineStageChecks::class.java)
            checks = c
            ids.clear()
            // Ids are listed only when check is "1": applyIds when given, else the log's id alone.
            // With applyIds null and a log id of "7", this gives one row. A null log id gives no
            // rows.
            if (c.check == "1") ids.addAll(c.applyIds ?: listOfNotNull(c.log.id))
            val deadline = convertTimestampToString(c.log.expireTime, "HH:mm:ss")
            binding.lvCheck.adapter = ArrayAdapter(this@CheckManagerListActivity,
                android.R.layout.simple_list_item_1,
                ids.map { if (it == c.log.id) "在线检测 $it（$deadline 前完成）" else "在线检测 $it" })
            binding.tvEmpty.isVisible = ids.isEmpty()
            // The flag is cleared, so reloads after a submit do not reopen a check. The log's id
            // is opened if present, else the first id.
            if (gotoDetection && ids.isNotEmpty()) {
                gotoDetection = false
                openCheck(c.log.id ?: ids[0])
            }
        }
    }

    private fun openCheck(applyId: String) {
        val log = checks?.log ?: return
        // Destroys any earlier dialog before a new manager replaces it.
        workCheckManager?.destroyDialog()
        workCheckManager = WorkCheckManager().setWorkCheckData(
            WorkCheckData(3, log.workStateCheckType ?: 0, null, null, (log.expireTime ?: "0").toLong() * 1000,
                applyId, log.workStateCheckTypeSub ?: 0, true)
        )
        workCheckManager?.showDiaLog()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onMessageEvent(event: MessageEvent) {
        if (event.action == "updateOnlineStageState") loadChecks()
    }

    override fun onDestroy() {
        // Unregistering here pairs with the register in initView, so no event reaches a destroyed
        // screen.
        EventBus.getDefault().unregister(this)
        OkHttpUtils.getInstance().cancelTag(CheckManagerListActivity::class.java)
        super.onDestroy()
    }
}

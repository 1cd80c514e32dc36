/*
 * Lets the courier choose whether order notes are shown, previews each option, and sends the
 * choice to the courier-config endpoint. initView installs the radio listener and then fetchData
 * preselects a button. That selection comes from the global user's is_show_order_note, with no
 * network request. save() posts 0 or 1 with a progress dialog around the request. On code 200 it
 * updates the global user, posts a "getUserInfo" MessageEvent, and closes. On any failure it only
 * toasts, and the screen stays open.
 */
package com.evsatro.activity

import android.view.LayoutInflater
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityShowOrderNoteSettingBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.model.MessageEvent
import com.evsatro.themeUI.ThemeUIManager
import com.evsatro.util.CommonUtils
import com.evsatro.util.DisplayUtils
import com.evsatro.util.changeImageViewMatrix
import com.evsatro.util.dp2px
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call
import okhttp3.Request
import org.greenrobot.eventbus.EventBus

class ShowOrderNoteSettingActivity : BaseViewBindActivity<ActivityShowOrderNoteSettingBinding>() {

    override fun getViewBinding(inflater: LayoutInflater): ActivityShowOrderNoteSettingBinding {
        return ActivityShowOrderNoteSettingBinding.inflate(inflater)
    }

    override fun initView() {
        binding.btnBack.setOnClickListener { finish() }
        binding.tvTitle.text = "订单备注设置"
        binding.btnSave.setOnClickListener { save() }
        initVariables()
        fetchData()
    }

    private fun initVariables() {
        // The default and KD themes share the show_note drawables; any other theme uses the wz_
        // variants.
        val orderNoteOffRes = if (ThemeUIManager.isDefaultUI() || ThemeUIManager.isKDUI()) R.drawable.show_note_0 else R.drawable.wz_show_note_0
        val orderNoteOnRes = if (ThemeUIManager.isDefaultUI() || ThemeUIManager.isKDUI()) R.drawable.show_note_1 else R.drawable.wz_show_note_1

        // This listener is registered before loadShowNote calls check(), so the preselected option
        // also gets its preview.
        binding.rgSetting.setOnCheckedChangeListener { _, checkedId ->
            when (checkedId) {
                R.id.rb_show_note_0 -> {
                    binding.imageView.changeImageViewMatrix(orderNoteOffRes, DisplayUtils.getScreenWidth() - dp2px(40))
                }

                R.id.rb_show_note_1 -> {
                    binding.imageView.changeImageViewMatrix(orderNoteOnRes, DisplayUtils.getScreenWidth() - dp2px(40))
                }
            }
        }

    }

    private fun fetchData() {
        loadShowNote()
    }

    private fun loadShowNote() {
        // The flag is read through a safe call. A null user or a null flag falls to the "off"
        // option, and only the value 1 selects "on".
        val isShowOrderNote = GlobalVariables.user?.is_show_order_note
        if (isShowOrderNote != null && isShowOrderNote == 1) {
            binding.rgSetting.check(R.id.rb_show_note_1)
        } else {
            binding.rgSetting.check(R.id.rb_show_note_0)
        }
    }

    private fun save() {
        // Any checked id other than rb_show_note_0 counts as 1, including -1 when nothing is
        // checked.
        val is_show_order_note = if (binding.rgSetting.checkedRadioButtonId == R.id.rb_show_note_0) 0 else 1
        OkHttpUtils.post().url(UrlConstants.SET_COURIER_CONFIG).headers(CommonUtils.getHeader())
            .addParams("is_show_order_note", is_show_order_note.toString()).build().execute(object : JSONCallBack() {
                override fun onBefore(request: Request, id: Int) {
                    super.onBefore(request, id)
                    // The progress dialog opens before the request and is dismissed in onAfter.
                    showProgressDialog()
                }

                override fun onAfter(id: Int) {
                    super.onAfter(id)
                    dismissProgressDialog()
                }

                override fun onError(call: Call, e: Exception, id: Int) {
                    CommonUtils.toast("网络异常")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    // An empty response is reported the same way as a transport error.
                    if (response == null) {
                        CommonUtils.toast("网络异常")
                        return
                    }
                    // getIntValue yields 0 when "code" is absent, so a missing code counts as
                    // failure. The server's "message" is then shown.
                    val status = response.getIntValue("code")
                    if (status != 200) {
                        CommonUtils.toast(response.getString("message"))
                        return
                    }
                    CommonUtils.toast("修改成功")
                    // Updating the local user keeps loadShowNote consistent the next time this
                    // screen opens. The event asks subscribers to reload user info from the
                    // server.
                    GlobalVariables.user.is_show_order_note = is_show_order_note
                    EventBus.getDefault().post(MessageEvent("getUserInfo"))
                    // The qualified this is needed because a plain this here would refer to the
                    // anonymous callback object.
                    this@ShowOrderNoteSettingActivity.finish()
                }
            })
    }
}

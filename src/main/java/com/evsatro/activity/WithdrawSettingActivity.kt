/*
 * Lets a courier set up the account that withdrawals are paid to, for the type passed in the
 * starting intent: "1" shows WeChat and "2" shows Alipay. On start it registers with EventBus,
 * reads the intent extra and requests the saved account config. Each doHttp call carries one of
 * four flag constants, and onHttpRequest branches on that flag to fill the fields, close the
 * screen or open Alipay face authentication. The QR code's URL and bitmap come in through a
 * MessageEvent handled by updateQRCode. Submitting requires a name, an account, a photo URL and an
 * SMS code requested through sendMess, which a 60-second countdown gates.
 */
package com.evsatro.activity

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.text.InputFilter
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.inputmethod.EditorInfo
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityWithdrawSettingBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.JSONCallBack
import com.evsatro.http.UrlConstants
import com.evsatro.image.ImageLoader
import com.evsatro.model.MessageEvent
import com.evsatro.pic.ChoosePic
import com.evsatro.pop.CommonTipsPop
import com.evsatro.util.CommonUtils
import com.evsatro.util.EmojiFilter
import com.evsatro.util.drawableResources
import com.evsatro.util.isAlipayInstalled
import com.evsatro.util.md5
import com.evsatro.util.throttleClicks
import com.lxj.xpopup.core.BasePopupView
import com.zhy.http.okhttp.OkHttpUtils
import okhttp3.Call
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import java.util.UUID

class WithdrawSettingActivity : BaseViewBindActivity<ActivityWithdrawSettingBinding>(), View.OnClickListener {

    /**
     * Assigned in initVariables, which initView runs before any click can reach onClick and open
     * the album chooser.
     */
    private lateinit var mChoosePic: ChoosePic
    /**
     * Kept so onDestroy can cancel it. A new timer is only created while isSendingInterval is
     * false, so two never run at once from this screen.
     */
    private var countDownTimer: CountDownTimer? = null

    //    获取到的类型
    private var courier_withdraw_type = ""
    /**
     * True from a send tap until the countdown's onFinish. While it is true, taps on tvSendCode
     * return at once, so sends are spaced at least 60 seconds apart.
     */
    var isSendingInterval = false

    /**
     * Flags passed to doHttp and matched in onHttpRequest. They must stay distinct, or a response
     * would be handled by the wrong branch.
     */
    private val GET_ACCOUNT_CONFIG = 1
    private val SET_CONFIG = 2
    private val GET_FACE_AUTH_URL = 3
    private val GET_ALI_PAY_ACCOUNT = 4

    /**
     * Stays "" until the config response supplies one. setConfig adds account_id to the request
     * only when it is non-empty.
     */
    private var account_id = ""

    private var account = ""

    private var account_name = ""

    /**
     * Photo URL, taken from the saved config or from the updateQRCode event. setConfig refuses to
     * submit while it is empty.
     */
    private var account_photo = ""

    private var account_type = ""

    override fun getViewBinding(inflater: LayoutInflater): ActivityWithdrawSettingBinding = ActivityWithdrawSettingBinding.inflate(layoutInflater)

    /**
     * initVariables must run before fetchData, because fetchData reads courier_withdraw_type.
     */
    override fun initView() {
        EventBus.getDefault().register(this)
        initViews()
        initVariables()
        fetchData()
    }

    private fun initViews() {
        binding.rlHeader.btnBack.setOnClickListener(this)
        binding.rlHeader.tvTitle.text = "收款设置"
        binding.tvFast.setOnClickListener(this)
        binding.tvUpdateQrcode.setOnClickListener(this)
        binding.ivQrcode.setOnClickListener(this)
        binding.btnSubmit.setOnClickListener(this)
        binding.tvSaveWxQrcode.setOnClickListener(this)
        binding.tvSaveAlipayQrcode.setOnClickListener(this)
        binding.etSmsCode.hint = "请输入验证码"
        binding.etSmsCode.inputType = EditorInfo.TYPE_CLASS_NUMBER
        // Caps the code at 4 characters, matching the length "4" that sendMess asks the server
        // for.
        binding.etSmsCode.filters = arrayOf(InputFilter.LengthFilter(4), EmojiFilter())
        // Tap flow: validate the number, show an information popup, lock the button with a
        // countdown, then request the SMS. Because the lock starts before the request, a failed
        // send still keeps the button locked until the countdown ends.
        binding.tvSendCode.throttleClicks {
            if (isSendingInterval) return@throttleClicks
            // The number comes from the logged-in user, not from an input field. A null user or
            // tel becomes "" and is stopped by the empty check. A 6-digit value such as "123456"
            // fails the length check.
            val tel = GlobalVariables.user?.tel ?: ""
            if (tel.isEmpty()) {
                CommonUtils.toast("请输入手机号")
                return@throttleClicks
            }
            if (tel.length < 7) {
                CommonUtils.toast("请输入正确的手机号")
                return@throttleClicks
            }
            CommonTipsPop(
                this,
                "提示",
                "系统将向配送员注册手机号${tel}发送短信验证码，请注意查收",
                rightBtnText = "知道了",
                rightBtnClick = { popup -> popup?.dismiss() },
                leftBtnClick = null,
                popWidth = 600
            ).show()
            isSendingInterval = true
            binding.tvSendCode.background = drawableResources(R.drawable.bg_corner_4dp_999999)
            // Runs 60 000 ms in 1000 ms ticks. The label shows whole seconds left, e.g. 59 500 ms
            // gives 59.
            countDownTimer = object : CountDownTimer(1000 * 60, 1000) {
                override fun onTick(millisUntilFinished: Long) {
                    binding.tvSendCode.text = "重新获取" + millisUntilFinished / 1000 + "s"
                }

                override fun onFinish() {
                    binding.tvSendCode.background = drawableResources(R.drawable.bg_corner_4dp_main)
                    binding.tvSendCode.text = "获取验证码"
                    isSendingInterval = false
                }
            }.start()
            // onFail receives either the server's message or a fixed text, and shows it as a
            // toast.
            sendMess(tel) {
                CommonUtils.toast(it)
            }
        }
    }

    private fun initVariables() {
        // A missing extra becomes "", which fetchData treats as self-service withdrawal being off.
        courier_withdraw_type = intent.getStringExtra("courier_withdraw_type") ?: ""
        mChoosePic = ChoosePic(this, UrlConstants.UPLOAD_IMG, "user", 2)
    }

    private fun fetchData() {
        // With no type, only the upload prompt is made unclickable and the type label is hidden.
        // No request is made.
        if (courier_withdraw_type.isEmpty()) {
            CommonUtils.toast("团队未开启配送员自主提现")
            binding.tvUpdateQrcode.isClickable = false
            binding.tvType.visibility = View.GONE
            return
        }
        binding.tvType.visibility = View.VISIBLE
        // Any other non-empty value leaves tvType's text and tvFast's visibility as the layout set
        // them, but still requests the config.
        if (courier_withdraw_type == "1") {
            binding.tvType.text = "微信"
            binding.tvFast.visibility = View.GONE
        } else if (courier_withdraw_type == "2") {
            binding.tvType.text = "支付宝"
            // The Alipay face-auth button shows only when the user's ali_face_auth_switch is "1".
            // The !! requires a logged-in user here.
            binding.tvFast.visibility = if (GlobalVariables.user!!.ali_face_auth_switch != "1") View.GONE else View.VISIBLE
        }
        showProgressDialog()
        val params = HashMap<String, String>()
        params["account_type"] = courier_withdraw_type
        doHttp(GET_ACCOUNT_CONFIG, HttpMethod.GET, UrlConstants.GET_ACCOUNT_CONFIG, params, WithdrawSettingActivity::class.java)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        // The dialog is dismissed for every flag. A null response or a code other than 200 shows a
        // toast and returns before any branch runs.
        dismissProgressDialog()
        if (res == null) {
            CommonUtils.toast("网络异常")
            return
        }
        val code = res.getInteger("code")
        if (code != 200) {
            CommonUtils.toast(res.getString("message"))
            return
        }
        // Reached after the user confirms face auth. It prefills name and account, and missing
        // fields become "" (as they do in the config below).
        if (flag == GET_ALI_PAY_ACCOUNT) {
            val data = res.getString("data")
            if (data.isNullOrEmpty() || data == "") {
                return
            }
            val dataObj = JSON.parseObject(data)
            account_name = dataObj.getString("user_name") ?: ""
            binding.etName.setText(account_name)
            account = dataObj.getString("alipay_account") ?: ""
            binding.etAccount.setText(account)
        } else if (flag == GET_ACCOUNT_CONFIG) {
            val data = res.getString("data")
            // Empty data means no saved config, so the fields stay blank and no photo is shown.
            if (data.isNullOrEmpty() || data == "") {
                return
            }
            val dataObj = JSON.parseObject(data)
            account_id = dataObj.getString("account_id") ?: ""
            account = dataObj.getString("account") ?: ""
            binding.etAccount.setText(account)
            account_name = dataObj.getString("account_name") ?: ""
            binding.etName.setText(account_name)
            account_photo = dataObj.getString("account_photo") ?: ""
            // The remote image replaces the upload prompt only when a URL exists. Otherwise
            // tvUpdateQrcode stays visible for the first upload.
            if (account_photo.isNotEmpty()) {
                binding.tvUpdateQrcode.visibility = View.GONE
                binding.ivQrcode.visibility = View.VISIBLE
                ImageLoader.loadImageFromHttp(this, account_photo, R.drawable.ic_loading, binding.ivQrcode)
            }
            account_type = dataObj.getString("account_type") ?: ""
        } else if (flag == SET_CONFIG) {
            // On a successful save, the screen closes.
            CommonUtils.toast("设置成功")
            finish()
        } else if (flag == GET_FACE_AUTH_URL) {
            val data = res.getString("data")
            if (data.isNullOrEmpty() || data == "") {
                CommonUtils.toast("获取支付宝URL失败")
                return
            }
            val dataObj = JSON.parseObject(data)
            val registerUrl = dataObj.getString("register_url")
            try {
                // The confirm popup is posted with a one-second delay, while the ACTION_VIEW
                // intent starts immediately. The popup therefore appears on this activity after
                // the external app has been launched. Its confirm button calls getInfo through
                // faceAuthConfirmAction.
                Handler(Looper.getMainLooper()).postDelayed({
                    CommonTipsPop(
                        this,
                        "提示",
                        "是否已成功完成支付宝人脸识别",
                        rightBtnText = "已完成",
                        leftBtnText = "未完成",
                        rightBtnClick = faceAuthConfirmAction,
                        leftBtnClick = faceAuthCancelAction,
                    ).show()
                }, 1000)
                val uri: Uri = Uri.parse(registerUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (error: Exception) {
                Log.d("isAlipayInstalled", error.message.toString())
                CommonUtils.toast("人脸识别跳转失败：" + error.message)
            }
        }
    }

    private fun setConfig() {
        val params = HashMap<String, String>()
        // Checks run in order: trimmed name, trimmed account, photo URL, then SMS code. The first
        // failure shows a toast and returns without a request. The trimmed values are what get
        // sent.
        if (binding.etName.text.toString().trim().isEmpty() || binding.etAccount.text.toString().trim().isEmpty() || account_photo.isEmpty()) {
            CommonUtils.toast("请将信息填写完整")
            return
        }
        val smsCode = binding.etSmsCode.text.toString()
        if (smsCode.isEmpty()) {
            CommonUtils.toast("请输入短信验证码")
            return
        }
        params["account_type"] = courier_withdraw_type
        params["account_photo"] = account_photo
        params["account_name"] = binding.etName.text.toString().trim()
        params["account"] = binding.etAccount.text.toString().trim()
        params["sms_code"] = smsCode
        if (account_id.isNotEmpty()) {
            params["account_id"] = account_id
        }
        showProgressDialog()
        doHttp(SET_CONFIG, HttpMethod.POST, UrlConstants.SET_CONFIG, params, WithdrawSettingActivity::class.java)
    }

    private fun sendMess(phone: String, onFail: (String) -> Unit) {
        showProgressDialog()
        // The sign is md5 applied twice to login_terminal, mess_type, once, tel and timestamp,
        // joined in alphabetical key order. vid, image_code and length are sent but left out of
        // the signed string.
        val length = "4"
        // Timestamp is in seconds, e.g. 1 700 000 000 123 ms gives "1700000000". once is a fresh
        // random UUID for each send.
        val timestamp = (System.currentTimeMillis() / 1000).toString()
        val once = UUID.randomUUID().toString()
        val sign = md5(md5("login_terminal=1&mess_type=12&once=$once&tel=$phone&timestamp=$timestamp"))
        OkHttpUtils.get()
            .url(UrlConstants.SEND_MESSAGE)
            .headers(CommonUtils.getHeader())
            .addParams("tel", phone)
            .addParams("vid", "")
            .addParams("image_code", "")
            .addParams("mess_type", "12")
            .addParams("login_terminal", "1")
            .addParams("length", length)
            .addParams("timestamp", timestamp)
            .addParams("once", once)
            .addParams("sign", sign)
            .tag(BindBankCardActivity::class.java)
            .build()
            .execute(object : JSONCallBack() {
                // A transport error reports a fixed failure text.
                override fun onError(call: Call, e: Exception, id: Int) {
                    dismissProgressDialog()
                    onFail("发送验证码失败")
                }

                override fun onResponse(response: JSONObject?, id: Int) {
                    dismissProgressDialog()
                    // A null response reports the fixed text, and a non-200 code reports the
                    // server's message. A 200 response only dismisses the dialog, since the
                    // countdown is already running.
                    response?.run {
                        if (this.getIntValue("code") != 200) {
                            onFail(this.getString("message"))
                        }
                    } ?: onFail("发送验证码失败")
                }
            })
    }

    /**
     * 获取支付宝账号
     */
    fun getInfo() {
        // Called from faceAuthConfirmAction with no parameters. The GET_ALI_PAY_ACCOUNT branch of
        // onHttpRequest handles the result.
        showProgressDialog()
        doHttp(GET_ALI_PAY_ACCOUNT, HttpMethod.GET, UrlConstants.GET_ALI_PAY_ACCOUNT, null, WithdrawSettingActivity::class.java)
    }

    private fun jumpToAlipayFace() {
        // If Alipay is missing, the popup's only button just dismisses it and no request is made.
        // Otherwise the face-auth URL is requested with type "2".
        if (!isAlipayInstalled(this)) {
            CommonTipsPop(
                this,
                "提示",
                "跳转失败，未下载支付宝",
                rightBtnText = "确定",
                rightBtnClick = jumpToAlipayFaceAction,
                leftBtnClick = null,
                popWidth = 600
            ).show()
            return
        }
        showProgressDialog()
        val params = HashMap<String, String>()
        params["type"] = "2"
        doHttp(GET_FACE_AUTH_URL, HttpMethod.GET, UrlConstants.GET_FACE_AUTH_URL, params, WithdrawSettingActivity::class.java)
    }

    /**
     * Delivered on the main thread, where views may be updated. Events with any other action are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun updateQRCode(event: MessageEvent) {
        if (event.action == "WithdrawSettingActivity.updateQRCode") {
            // s1 becomes the photo URL that setConfig sends. The bitmap is shown directly instead
            // of being loaded from that URL.
            account_photo = event.s1
            binding.tvUpdateQrcode.visibility = View.GONE
            binding.ivQrcode.visibility = View.VISIBLE
            binding.ivQrcode.setImageBitmap(event.bitmap)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Canceled results are not passed to ChoosePic.
        if (resultCode != Activity.RESULT_CANCELED) {
            mChoosePic.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onClick(v: View) {
        when (v.id) {
            binding.rlHeader.btnBack.id -> finish()
            binding.tvFast.id -> jumpToAlipayFace()
            // Both the upload prompt and the shown image open the album chooser, so an existing QR
            // code can be replaced.
            binding.tvUpdateQrcode.id,binding.ivQrcode.id -> mChoosePic.selectFromAlbumDialog(null)
            binding.btnSubmit.id -> setConfig()
            binding.tvSaveWxQrcode.id -> {
                val intent = Intent(this, SaveQRCodeActivity::class.java)
                intent.putExtra("type", "1")
                startActivity(intent)
            }
            binding.tvSaveAlipayQrcode.id -> {
                val intent = Intent(this, SaveQRCodeActivity::class.java)
                intent.putExtra("type", "2")
                startActivity(intent)
            }
        }
    }

    /**
     * Used by the "Alipay missing" popup. It only closes it.
     */
    private val jumpToAlipayFaceAction: (basePopup: BasePopupView?) -> Unit = {
        it?.dismiss()
    }

    /**
     * Requests the Alipay account to prefill the fields, then closes the popup.
     */
    private val faceAuthConfirmAction: (basePopup: BasePopupView?) -> Unit = {
        getInfo()
        it?.dismiss()
    }

    /**
     * Warns with a toast and closes the popup without requesting anything.
     */
    private val faceAuthCancelAction: (basePopup: BasePopupView?) -> Unit = {
        CommonUtils.toast("若未完成支付宝人脸识别，可能导致支付宝无法转账")
        it?.dismiss()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling stops onTick and onFinish from touching the binding after destruction.
        countDownTimer?.cancel()
        countDownTimer = null
        // Matches the register call in initView.
        EventBus.getDefault().unregister(this)
    }
}

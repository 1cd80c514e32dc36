/*
 * Shows a courier's account balance and sends them either to withdrawal or to binding a payout
 * account. Each onResume fires two doHttp requests (withdraw type with binding state, and balance)
 * plus a direct OkHttp config fetch. doHttp results come back through onHttpRequest keyed by the
 * flag constants and fill the shared fields withdraw_type, bind and apply_withdraw_type, which the
 * withdraw button and the settings row read later, at click time. When Alipay verification is
 * required, the flow fetches a register URL, opens it in another app, asks whether face
 * recognition finished, then checks the stored registerId with the server. registerId is also
 * written to SharedPreferences so the confirmation pop can be shown again if the activity is
 * recreated.
 */
package com.evsatro.activity

import android.app.AlertDialog
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Intent
import android.net.Uri
import android.os.Handler
import android.os.Looper
import android.text.Html
import android.view.View
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONException
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.R
import com.example.runfastpeisong.databinding.ActivityAccountBalanceBinding
import com.example.tencent_map.R as TencentR
import com.gyf.immersionbar.ImmersionBar
import com.evsatro.base.BaseActivity
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.pop.CommonTipsPop
import com.evsatro.util.CommonUtils
import com.evsatro.util.DialogUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.colorResources
import com.evsatro.util.isAlipayInstalled
import com.evsatro.util.throttleClicks
import com.evsatro.views.SimpleDialog
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call

/**
 *  账户余额
 */
class AccountBalanceActivity : BaseActivity(), View.OnClickListener {

    /**
     * Request flags passed to doHttp and matched in onHttpRequest to tell responses apart;
     * GET_CONFIG is matched only in the 204 error branch.
     */
    private val GET_BALANCE = 1
    private val GET_WITHDRAW_TYPE = 2
    private val GET_CONFIG = 3
    /**
     * Both this flag and GET_WITHDRAW_AUTH_URL request the same endpoint,
     * UrlConstants.GET_FACE_AUTH_URL, and differ only in which onHttpRequest branch handles the
     * result.
     */
    private val GET_FACE_AUTH_URL = 4

    /**
     * 获取支付宝人脸认证URL
     */
    private val GET_WITHDRAW_AUTH_URL = 5

    /**
     * 校验支付宝授权
     */
    private val CHECK_WITHDRAW_ALIPAY_VERIFY = 6

    /**
     * Filled by getCourierConf and stays empty until that response arrives; it is passed on as an
     * extra to the withdraw, settings, history and funds screens.
     */
    private var courier_withdraw_type = ""  //配送费结算类型
    /**
     * Only the value "1" makes the withdrawal rules row visible.
     */
    private var is_open_withdraw_desc = "0"    //是否开启提现规则推广文案
    /**
     * onClick refuses to open the rules screen while this is empty.
     */
    private var withdraw_desc = ""  //提现规则推广文案
    /**
     * Set from the GET_WITHDRAW_TYPE response and compared as the strings "1" to "4" to choose
     * which binding dialog or settings screen applies; while empty it matches no branch in
     * onClick.
     */
    private var withdraw_type = ""  //结算方式
    private var apply_withdraw_type = ""  //提现类型（2为线下结算）
    /**
     * Binding state from the same response: 1 labels the status as bound and 0 as unbound; any
     * other value leaves the label as it was.
     */
    private var bind = 0
    /**
     * Inflated on first access, which is the setContentView call in initView.
     */
    private val binding: ActivityAccountBalanceBinding by lazy {
        ActivityAccountBalanceBinding.inflate(layoutInflater)
    }

    /**
     * 是否开启支付宝人脸认证
     */
    private val isOpenAuthFace: Boolean by lazy {
        // Lazy, so it is read once per activity instance; later changes to the global user are not
        // seen until a new instance is created.
        GlobalVariables.user.ali_face_auth_switch == "1"
    }

    /**
     * 是否需要支付宝人脸认证验证
     */
    private val isNeedWithdrawAlipayVerify: Boolean by lazy {
        // Decides in goToWithdrawPageWithCheck whether withdrawing first goes through the Alipay
        // face flow; like the flag above, it is frozen at first read.
        GlobalVariables.user.withdraw_alipay_verify == "1"
    }
    /**
     * The register_id returned with the withdraw auth URL; checkFaceState sends it back to ask
     * whether verification succeeded.
     */
    private var registerId = ""

    override fun initView() {
        setContentView(binding.root)
        ImmersionBar.with(this)
            .transparentBar()
            .statusBarDarkFont(true)
            .navigationBarDarkIcon(false)
            .navigationBarColor(TencentR.color.white)
            .init()
        binding.tvBack.setOnClickListener(this)
        binding.llReceiptSetting.setOnClickListener(this)
        binding.llWithdrawHistory.setOnClickListener(this)
        binding.llFundsDetails.setOnClickListener(this)
        binding.llWithdrawalRules.setOnClickListener(this)
        binding.tvTitle.text = "我的账户"
        // A non-empty saved id means an earlier instance showed the completion pop and the user
        // never answered it, so the pop is shown again for that id.
        val withdrawRegisterId = SharedPreferenceUtil.getString("withdrawRegisterId")
        if (withdrawRegisterId.isNotEmpty()) {
            registerId = withdrawRegisterId
            showWithdrawPop()
            SharedPreferenceUtil.clearValue("withdrawRegisterId")
        }
    }

    override fun initVariables() {

    }

    /**
     * The spinner shown here is dismissed in onHttpRequest by the first doHttp response to arrive.
     */
    override fun fetchData() {
        showProgressDialog()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from a binding or settings screen refreshes binding
        // state, balance and config. The three responses may arrive in any order, and both the
        // withdraw-type and config handlers call isShowAuthDialog, so the face prompt is judged on
        // whichever fields have arrived by then.
        doHttp(GET_WITHDRAW_TYPE, HttpMethod.GET, UrlConstants.GET_WITHDRAW_TYPE, null, AccountBalanceActivity::class.java)
        doHttp(GET_BALANCE, HttpMethod.GET, UrlConstants.GET_BALANCE, null, AccountBalanceActivity::class.java)
        getCourierConf()
    }

    /**
     * 是否展示支付宝人脸认证弹窗
     */
    private fun isShowAuthDialog() {
        // The stored flag is set before the pop is shown, so after the first display, whether the
        // user authenticates or cancels, the prompt is not shown again.
        val isOpenAccountAuthFace =
            SharedPreferenceUtil.getBoolean("isOpenAccountAuthFace", false)
        // && binds tighter than ||, so with bind 1 a withdraw_type of "3" qualifies on its own,
        // while "1" qualifies only when courier_withdraw_type is "2"; "2" or "4" never qualify.
        val bindStatus =
            bind == 1 && (withdraw_type == "3" || withdraw_type == "1" && courier_withdraw_type == "2")
        if (isOpenAuthFace && !isOpenAccountAuthFace && bindStatus) {
            SharedPreferenceUtil.putBoolean("isOpenAccountAuthFace", true)
            // Choosing to authenticate requests the URL with type "2" under GET_FACE_AUTH_URL,
            // whose handler only opens the URL and never shows the completion pop or the withdraw
            // check.
            CommonTipsPop(
                context = this,
                title = "提示",
                message = "提现功能升级,需支付宝授权认证",
                leftTxt = "去认证",
                rightTxt = "取消",
                onLeftClick = { view ->
                    jumpToAlipayFace(GET_FACE_AUTH_URL, "2")
                    view?.dismiss()
                },
                onRightClick = { view -> view?.dismiss() },
            ).show()
        }
    }

    /**
     * Uses OkHttpUtils directly rather than doHttp, so its result is handled in this callback, not
     * in onHttpRequest, and it does not dismiss the progress dialog. The class tag lets onDestroy
     * cancel it.
     */
    private fun getCourierConf() {
        OkHttpUtils
            .get()
            .url(UrlConstants.GET_COURIER_CONF)
            .headers(CommonUtils.getHeader())
            .tag(AccountBalanceActivity::class.java)
            .build()
            .execute(object : StringCallback() {
                override fun onError(call: Call, e: Exception, id: Int) {
                }

                override fun onResponse(response: String, id: Int) {
                    try {
                        val res = JSON.parseObject(response)
                        // The fields and the rules row change only on code 200; on any other code
                        // they keep their earlier values.
                        if (res.getIntValue("code") == 200) {
                            // data is read as a string and parsed again into its own object.
                            val data = JSON.parseObject(res.getString("data"))
                            courier_withdraw_type =
                                data.getString("courier_withdraw_type")  //配送费结算方式
                            is_open_withdraw_desc = data.getString("is_open_withdraw_desc")
                            withdraw_desc = data.getString("withdraw_desc")
                            binding.llWithdrawalRules.visibility =
                                if (is_open_withdraw_desc == "1") View.VISIBLE else View.GONE
                        }
                        // Runs for any parseable response, including non-200 codes, so the face
                        // prompt check does not wait on config success.
                        isShowAuthDialog()
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                }

            })
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        // Dismissed for every flag, so with the overlapping onResume requests the spinner hides at
        // the first response.
        dismissProgressDialog()
        if (res == null) {
            CommonUtils.toast("网络异常")
            return
        }
        // getInteger returns null when code is missing, and null compares as not equal to 200, so
        // such a response takes the error path.
        if (res.getInteger("code") != 200) {
            // Code 204 for GET_CONFIG offers the settings screen. Going there finishes this
            // activity, and so does cancelling the dialog with back or an outside tap, while the
            // negative button only dismisses it.
            if (res.getIntValue("code") == 204 && flag == GET_CONFIG) {
                AlertDialog.Builder(this)
                    .setMessage(res.getString("message"))
                    .setPositiveButton("前往设置") { dialog, _ ->
                        dialog.dismiss()
                        val intent = Intent(this@AccountBalanceActivity, WithdrawSettingActivity::class.java)
                        intent.putExtra("courier_withdraw_type", courier_withdraw_type)
                        startActivity(intent)
                        finish()
                    }
                    .setNegativeButton("取消") { dialog, _ ->
                        dialog.dismiss()
                    }
                    .setOnCancelListener {
                        finish()
                    }
                    .show()
                return
            }
            // A failed verification check shows the server message in a pop, or a default text
            // when the message is null.
            if (flag == CHECK_WITHDRAW_ALIPAY_VERIFY) {
                CommonTipsPop(
                    context = this,
                    title = "提示",
                    message = res.getString("message") ?: "认证失败",
                    leftTxt = "确定",
                    onLeftClick = { view -> view?.dismiss() },
                ).show()
                return
            }
            CommonUtils.toast(res.getString("message"))
            return
        }
        // Missing amounts display as 0. The frozen line is hidden only when freeze is exactly the
        // string "0", so a value of "0.00" is still shown.
        if (flag == GET_BALANCE) {
            val dataJson = JSON.parseObject(res.getString("data"))
            binding.tvBalance.text = dataJson.getString("balance")
            binding.tvCanWithdraw.text = "可提现：￥" + (dataJson.getString("can_withdraw") ?: "0")
            binding.tvWithdraw.text = "提现中：￥" + (dataJson.getString("withdraw") ?: "0")
            val freeze = dataJson.getString("freeze") ?: "0"
            if (freeze != "0") {
                binding.tvFreezeMoney.visibility = View.VISIBLE
                binding.tvFreezeMoney.text = "冻结中：￥$freeze"
            } else {
                binding.tvFreezeMoney.visibility = View.GONE
            }

            //判断是否可提现
//            当enable_withdraw == 1时允许提现
            val enableWithdraw = dataJson.getString("enable_withdraw") ?: "0"
            // The grey background is only visual; the click handler below is still attached and
            // handles the disabled case itself.
            if (enableWithdraw == "1") {
                binding.btnWithdraw.setBackgroundResource(R.drawable.bg_corner_30dp_white)
            } else {
                binding.btnWithdraw.setBackgroundResource(R.drawable.bg_corner_30dp_grey)
            }
            // Reinstalled on each balance response. It captures that response's enableWithdraw and
            // dataJson, while apply_withdraw_type, bind and withdraw_type are read as fields when
            // the click happens.
            binding.btnWithdraw.throttleClicks {
                // Offline settlement blocks withdrawal before any other check and offers to call
                // the team contact number.
                if (apply_withdraw_type == "2") {
                    CommonTipsPop(
                        context = this@AccountBalanceActivity,
                        title = "提示",
                        message = "当前配送团队与您设置的提现方式为\n【线下结算】\n暂不支持申请提现，如有疑问请咨询配送团队",
                        leftTxt = "知道了",
                        rightTxt = "联系团队",
                        onLeftClick = { popView -> popView?.dismiss() },
                        onRightClick = {
                            it?.dismiss()
                            DialogUtils.telBottomPop(
                                this,
                                GlobalVariables.user?.team?.team_contact_tel ?: ""
                            )
                        },
                    ).show()
                    return@throttleClicks
                }
                // Example: with enable "1", bind 0 and withdraw_type "4", the bank card dialog
                // opens; bind 0 with type "1" goes straight to the withdraw check; any other type
                // falls through to the Alipay dialog. A bind value other than 0 or 1 does nothing.
                if (enableWithdraw == "1") {
                    if (bind == 1) {
                        goToWithdrawPageWithCheck()
                    } else if (bind == 0) {
                        when (withdraw_type) {
                            "1" -> {
                                goToWithdrawPageWithCheck()
                            }
                            "2" -> {
                                showWechatDialog()
                            }
                            "4" -> {
                                showBankCardDialog()
                            }
                            else -> showAlipayDialog()
                        }
                    }
                } else {
                    // With withdrawing disabled, the pop shows the server's withdraw_limit_text.
                    CommonTipsPop(
                        context = this,
                        title = "已关闭申请提现",
                        message = dataJson.getString("withdraw_limit_text"),
                        leftTxt = "知道了",
                        rightTxt = "",
                        onLeftClick = { popView -> popView?.dismiss() },
                    ).show(delay = 3)
                }
            }
        } else if (flag == GET_WITHDRAW_TYPE) {
            // Fills the fields that drive the status label, the binding prompts, the withdraw
            // button and the settings row.
            val dataJson = res.getJSONObject("data")
            withdraw_type = dataJson.getString("withdraw_type")
            apply_withdraw_type = dataJson.getString("apply_withdraw_type") ?: ""
            bind = dataJson.getIntValue("bind")
            if (bind == 0) {
                binding.tvSettingStatus.text = "未绑定"
                // Only the unbound type "4" gets the yellow colour; other unbound types keep the
                // current text colour.
                if (withdraw_type == "4") {
                    binding.tvSettingStatus.setTextColor(colorResources(R.color.text_yellow))
                }
            } else if (bind == 1) {
                binding.tvSettingStatus.text = "已绑定"
                binding.tvSettingStatus.setTextColor(colorResources(R.color.text_green))
            }
            // This response arrives on every resume, so an unbound type "3" or "2" is prompted
            // again each time the screen comes back.
            if (withdraw_type == "3" && bind == 0) {
                showAlipayDialog()
            }
            if (withdraw_type == "2" && bind == 0) {
                showWechatDialog()
            }
            isShowAuthDialog()
        } else if (flag == GET_FACE_AUTH_URL) {
            // data is a JSON string carrying register_url; a null or empty value stops the flow
            // with a toast.
            val data = res.getString("data")
            if (data.isNullOrEmpty() || data == "") {
                CommonUtils.toast("获取支付宝URL失败")
                return
            }
            val alipayData = JSON.parseObject(data)
            val registerUrl = alipayData.getString("register_url")
            try {
                // The exception catch covers a missing or unparseable URL and the case where no
                // app can handle the VIEW intent.
                val uri = Uri.parse(registerUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                CommonUtils.toast("人脸识别跳转失败：${e.message}")
            }
        } else if (flag == GET_WITHDRAW_AUTH_URL) {
            val data = res.getString("data")
            if (data.isNullOrEmpty() || data == "") {
                CommonUtils.toast("获取支付宝URL失败")
                return
            }
            val alipayData = JSON.parseObject(data)
            val registerUrl = alipayData.getString("register_url")
            // Kept in a field before leaving so checkFaceState can send it after the user returns.
            registerId = alipayData.getString("register_id")
            try {
                // Posted before startActivity, so the pop is scheduled 1000 ms later, by which
                // time the started activity may be in front. showWithdrawPop skips it if this
                // activity is finishing or destroyed, and it saves registerId so a recreated
                // instance can show the pop again.
                Handler(Looper.getMainLooper()).postDelayed({
                    showWithdrawPop()
                }, 1000)
                val uri = Uri.parse(registerUrl)
                val intent = Intent(Intent.ACTION_VIEW, uri)
                startActivity(intent)
            } catch (e: java.lang.Exception) {
                CommonUtils.toast("人脸识别跳转失败：${e.message}")
            }
        } else if (flag == CHECK_WITHDRAW_ALIPAY_VERIFY) {
            // An empty data ends quietly; the spinner has already been dismissed above.
            val data = res.getString("data")
            if (data.isNullOrEmpty() || data == "") {
                return
            }
            val result = JSON.parseObject(data)
            val verifySuccess = result.getString("verify_success")
            // Only verify_success "1" continues to the withdraw page; any other value, including
            // null, shows the failure pop.
            if (verifySuccess == "1") {
                goToWithdrawPage()
            } else {
                CommonTipsPop(
                    context = this,
                    title = "提示",
                    message = "认证失败，请重新认证！",
                    leftTxt = "确定",
                    onLeftClick = { view -> view?.dismiss() },
                ).show()
            }
        }
    }

    /**
     * Both answers clear the saved id, and only "done" runs checkFaceState; a content tap just
     * dismisses the pop.
     */
    private fun showWithdrawPop() {
        // Needed because this runs from a delayed Handler post and from initView, when the
        // activity may already be going away.
        if (!isFinishing && !isDestroyed) {
            CommonTipsPop(
                context = this,
                title = "提示",
                message = "是否已完成支付宝人脸识别",
                leftTxt = "已完成",
                rightTxt = "未完成",
                onLeftClick = { view ->
                    view?.dismiss()
                    SharedPreferenceUtil.clearValue("withdrawRegisterId")
                    checkFaceState()
                },
                onRightClick = { view ->
                    view?.dismiss()
                    SharedPreferenceUtil.clearValue("withdrawRegisterId")
                },
                onContentClick = { view, flag -> run { view?.dismiss() } },
            ).show(autoDismiss = true)
            // Saved only when the pop is shown, and cleared once the user answers. initView reads
            // it back if the activity is recreated before the user answers.
            SharedPreferenceUtil.putString("withdrawRegisterId", registerId)
        }
    }

    /**
     * registerId here comes either from the withdraw auth response or from preferences through
     * initView.
     */
    private fun checkFaceState() {
        showProgressDialog()
        val params = HashMap<String, String>()
        params["register_id"] = registerId
        doHttp(CHECK_WITHDRAW_ALIPAY_VERIFY, HttpMethod.GET, UrlConstants.CHECK_WITHDRAW_ALIPAY_VERIFY, params, AccountBalanceActivity::class.java)
    }

    /**
     * @param flag：GET_FACE_AUTH_URL 认证  GET_WITHDRAW_AUTH_URL 提现
     */
    private fun jumpToAlipayFace(flag: Int, type: String) {
        // Checked before any request, so without Alipay installed no URL is fetched and no spinner
        // is shown.
        if (!isAlipayInstalled(this)) {
            CommonTipsPop(
                context = this,
                title = "提示",
                message = "跳转失败，未下载支付宝",
                leftTxt = "确定",
                onLeftClick = { view -> view?.dismiss() },
                onRightClick = null,
            ).show()
            return
        }
        showProgressDialog()
        val params = HashMap<String, String>()
        // type is the only value sent to the server: "2" from the authentication prompt, "4" from
        // the withdraw path. flag only picks the onHttpRequest branch for the result.
        params["type"] = type
        doHttp(flag, HttpMethod.GET, UrlConstants.GET_FACE_AUTH_URL, params, AccountBalanceActivity::class.java)
    }

    /**
     * With verification required, the withdraw page is reached only after
     * CHECK_WITHDRAW_ALIPAY_VERIFY reports success.
     */
    private fun goToWithdrawPageWithCheck() {
        if (isNeedWithdrawAlipayVerify) {
            jumpToAlipayFace(GET_WITHDRAW_AUTH_URL, "4")
        } else {
            goToWithdrawPage()
        }
    }

    /**
     * Forwards both settlement values so the withdraw screen knows the courier's settlement mode
     * and payout method.
     */
    private fun goToWithdrawPage() {
        val intent = Intent(this, ApplyWithdrawNewActivity::class.java)
        intent.putExtra("courier_withdraw_type", courier_withdraw_type)
        intent.putExtra("withdraw_type", withdraw_type)
        startActivity(intent)
    }

    /**
     * Leads to AlipaySettingActivity; the onResume refresh picks up the new binding state on
     * return.
     */
    private fun showAlipayDialog() {
        SimpleDialog.Builder()
            .setMessage("团队管理员将配送员提现打款切换为支付宝打款，当前账号未绑定支付宝收款账号无法进行提现操作，请绑定后重试!")
            .setNegativeButton("关闭") { it.dismiss() }
            .setPositiveButton("去设置") {
                startActivity(Intent(this, AlipaySettingActivity::class.java))
                it.dismiss()
            }.show(this)
    }

    /**
     * The link shown is built from the web_prefix string resource plus the same path that is
     * copied to the clipboard, so the shown and copied links match.
     */
    private fun showWechatDialog() {
        AlertDialog.Builder(this)
            .setTitle("提示")
            .setMessage(
                Html.fromHtml(
                    """
                        <p>    团队管理员已将配送员提现打款切换成系统自动打款，因此配送员收款账户需重新提交绑定。
                        由于系统自动打款是调用微信接口自动下发配送员绑定的微信零钱中，请联系团队管理员获取绑定链接或直接复制以下链接，发送到微信中，使用微信访问页面进行绑定。如需修改也请访问链接重新绑定。</p><p>    链接<font color='#1c8fe7'>${resources.getString(R.string.web_prefix)}/#/BindLogin</font></p>
                        """.trimIndent()
                )
            )
            .setPositiveButton("复制链接") { dialog, _ ->
                val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                cmb.setPrimaryClip(
                    ClipData.newPlainText(
                        "Label",
                        resources.getString(R.string.web_prefix) + "/#/BindLogin"
                    )
                )
                CommonUtils.toast("复制成功")
                dialog.dismiss()
            }
            .setNegativeButton("暂不绑定") { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    /**
     * bind is passed as a string extra so BindBankCardActivity receives the current binding state.
     */
    private fun showBankCardDialog() {
        CommonTipsPop(
            context = this,
            title = "提示",
            message = if (bind == 0) "您还未设置收款账户或因后台己变更结算方式，请您重新绑定收款账户" else "您设置的收款账户未绑定成功，请您重新绑定收款账户",
            leftTxt = "前往设置",
            rightTxt = "取消",
            onLeftClick = {
                it?.dismiss()
                startActivity(
                    Intent(
                        this@AccountBalanceActivity,
                        BindBankCardActivity::class.java
                    ).putExtra("bindStatus", bind.toString())
                )
            },
            onRightClick = { it?.dismiss() },
        ).show()
    }

    /**
     * Routes taps on the five views registered in initView. The receipt-setting row depends on
     * withdraw_type, so it does nothing until GET_WITHDRAW_TYPE has filled it.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_back -> finish()
            R.id.ll_receipt_setting -> {
                if (withdraw_type == "1") {
                    val intent = Intent(this, WithdrawSettingActivity::class.java)
                    intent.putExtra("courier_withdraw_type", courier_withdraw_type)
                    startActivity(intent)
                } else if (withdraw_type == "2") {
                    // The negative button label follows bind, and any other value gives an empty
                    // label.
                    val rightStr = when (bind) {
                        1 -> "关闭"
                        0 -> "暂不绑定"
                        else -> ""
                    }
                    // Same text and copy action as showWechatDialog, except for the negative
                    // button label.
                    AlertDialog.Builder(this)
                        .setTitle("提示")
                        .setMessage(
                            Html.fromHtml(
                                "<p>    团队管理员已将配送员提现打款切换成系统自动打款，因此配送员收款账户需重新提交绑定。由于系统自动打款是调用微信接口自动下发配送员绑定的微信零钱中，请联系团队管理员获取绑定链接或直接复制以下链接，发送到微信中，使用微信访问页面进行绑定。如需修改也请访问链接重新绑定。</p><p>    链接<font color='#1c8fe7'>" +
                                        resources.getString(R.string.web_prefix) +
                                        "/#/BindLogin</font></p>"
                            )
                        )
                        .setPositiveButton("复制链接") { dialog, _ ->
                            val cmb = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
                            cmb.setPrimaryClip(
                                ClipData.newPlainText(
                                    "Label",
                                    resources.getString(R.string.web_prefix) + "/#/BindLogin"
                                )
                            )
                            CommonUtils.toast("复制成功")
                            dialog.dismiss()
                        }
                        .setNegativeButton(rightStr) { dialog, _ ->
                            dialog.dismiss()
                        }
                        .show()
                } else if (withdraw_type == "3") {
                    //提现类型（3支付宝）
                    startActivity(Intent(this@AccountBalanceActivity, AlipaySettingActivity::class.java))
                } else if (withdraw_type == "4") {
                    //提现类型（4银行卡）
                    startActivity(
                        Intent(
                            this@AccountBalanceActivity,
                            BindBankCardActivity::class.java
                        ).putExtra("bindStatus", bind.toString())
                    )
                }
            }
            R.id.ll_withdraw_history -> {
                val intent = Intent(this, WithdrawHistoryActivity::class.java)
                intent.putExtra("courier_withdraw_type", courier_withdraw_type)
                startActivity(intent)
            }
            R.id.ll_funds_details -> {
                val intent = Intent(this, FundsDetailsActivity::class.java)
                intent.putExtra("courier_withdraw_type", courier_withdraw_type)
                startActivity(intent)
            }
            R.id.ll_withdrawal_rules -> {
                // withdraw_desc stays empty until config arrives, so taps before then only show a
                // toast.
                if (withdraw_desc.isEmpty()) {
                    CommonUtils.toast("无提现规则")
                    return
                }
                val intent = Intent(this, WithdrawalRulesActivity::class.java)
                intent.putExtra("withdraw_desc", withdraw_desc)
                startActivity(intent)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancels pending requests tagged with this class, meaning the tag in getCourierConf and
        // the last argument given to doHttp, so their callbacks do not reach this destroyed
        // activity's views.
        OkHttpUtils.getInstance().cancelTag(AccountBalanceActivity::class.java)
    }
}

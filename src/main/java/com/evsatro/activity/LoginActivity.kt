package com.evsatro.activity

import android.app.AlertDialog
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.text.InputType
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.text.HtmlCompat
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.example.runfastpeisong.databinding.ActivityLoginBinding
import com.evsatro.base.BaseViewBindActivity
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.model.Agreement
import com.evsatro.model.User
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.util.CommonUtils
import com.evsatro.util.SharedPreferenceUtil
import com.evsatro.util.md5
import com.evsatro.views.TimeView
import java.util.UUID

/**
 * Login (password, or SMS code behind an image code), register, reset password and face login on
 * activity_login. A login stores the token and the user and opens the main screen, or the team
 * choice when the courier is in several teams.
 */
class LoginActivity : BaseViewBindActivity<ActivityLoginBinding>() {
    /** The vid of the image code each form shows (GET_IMAGE_VERIFY), by its image view. */
    private val vids = HashMap<ImageView, String>()
    private var imageFor: ImageView? = null
    private var smsButton: TimeView? = null
    private var codeLogin = false
    private var codeSent = false
    /** Set while the courier is away on the face check; checked on return. */
    private var certifyId: String? = null

    override fun getViewBinding(inflater: LayoutInflater) = ActivityLoginBinding.inflate(inflater)

    override fun initView() {
        binding.run {
            tvFindLoginName.setOnClickListener { setCodeLogin(!codeLogin) }
            tvForgetPwd.setOnClickListener { showForm(llResetPwd, ivVerifyCodeReset) }
            tvRegister.setOnClickListener { showForm(llRegister, ivVerifyCodeRegister) }
            tvBackLoginRegister.setOnClickListener { showForm(llLogin, null) }
            tvBackLoginReset.setOnClickListener { showForm(llLogin, null) }
            for (iv in listOf(ivVerifyCodeLogin, ivVerifyCodeRegister, ivVerifyCodeReset)) {
                iv.setOnClickListener { loadImageCode(iv) }
            }
            btnLogin.setOnClickListener { login() }
            btnGetMessageRegister.setOnClickListener {
                sendMessage(etTelRegister, etVerifyCodeRegister, ivVerifyCodeRegister, "1", btnGetMessageRegister)
            }
            btnGetMessageReset.setOnClickListener {
                sendMessage(etTelReset, etVerifyCodeReset, ivVerifyCodeReset, "3", btnGetMessageReset)
            }
            btnRegister.setOnClickListener { register() }
            btnReset.setOnClickListener { reset() }
            llFaceLogin.setOnClickListener { faceLogin() }
        }
        val saved = SharedPreferenceUtil.getString("agreements")
        if (saved.isEmpty()) {
            doHttp(GET_AGREEMENTS, HttpMethod.GET, UrlConstants.GET_AGREEMENTS,
                mapOf("type" to "1", "is_origin" to "1", "is_login" to "1"), LoginActivity::class.java)
        } else {
            showAgreements(saved)
        }
    }

    override fun onResume() {
        super.onResume()
        certifyId?.let {
            certifyId = null
            showProgressDialog()
            doHttp(CHECK_FACE, HttpMethod.GET, UrlConstants.CHECK_ALI_FACE_LOGIN, mapOf("certify_id" to it), LoginActivity::class.java)
        }
    }

    /** One link per agreement, in the order the backend gives them; a click shows its text. */
    private fun showAgreements(data: String) {
        val list = try {
            JSON.parseArray(data, Agreement::class.java)
        } catch (e: Exception) {
            null
        }.orEmpty()
        binding.run {
            listOf(tvAgreement, tvUserAgreement, tvPrivacyPolicy, tvDisclaimerAgreement, tvCustomAgreement)
                .forEachIndexed { i, tv ->
                    val agreement = list.getOrNull(i)
                    tv.visibility = if (agreement == null) View.GONE else View.VISIBLE
                    agreement ?: return@forEachIndexed
                    tv.text = "《${agreement.title}》"
                    tv.setOnClickListener {
                        AlertDialog.Builder(this@LoginActivity)
                            .setTitle(agreement.title)
                            .setMessage(HtmlCompat.fromHtml(agreement.content ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY))
                            .setPositiveButton("知道了", null)
                            .show()
                    }
                }
        }
    }

    private fun showForm(form: View, image: ImageView?) {
        binding.run {
            for (f in listOf(llLogin, llRegister, llResetPwd)) f.visibility = if (f === form) View.VISIBLE else View.GONE
        }
        image?.let { loadImageCode(it) }
    }

    /** Verify-code login: the image code, then the SMS code in the password field. */
    private fun setCodeLogin(on: Boolean) {
        codeLogin = on
        codeSent = false
        binding.run {
            tvFindLoginName.text = if (on) "密码登录" else "验证码登录"
            llVerifyCodeLogin.visibility = if (on) View.VISIBLE else View.GONE
            etPwd.setText("")
            etPwd.hint = if (on) "请输入短信验证码" else "请输入密码"
            etPwd.inputType = if (on) InputType.TYPE_CLASS_NUMBER
            else InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD
            btnLogin.text = if (on) "获取验证码" else "登录"
            if (on) loadImageCode(ivVerifyCodeLogin)
        }
    }

    private fun loadImageCode(iv: ImageView) {
        imageFor = iv
        doHttp(GET_IMAGE, HttpMethod.GET, UrlConstants.GET_IMAGE_VERIFY, null, LoginActivity::class.java)
    }

    private fun agreed(): Boolean {
        if (!binding.cbAgreement.isChecked) CommonUtils.toast("请先阅读并同意协议")
        return binding.cbAgreement.isChecked
    }

    private fun text(et: TextView) = et.text.toString().trim()

    private fun sendMessage(etTel: EditText, etImage: EditText, iv: ImageView, messType: String, button: TimeView?) {
        val tel = text(etTel)
        when {
            tel.isEmpty() -> return CommonUtils.toast("请输入手机号")
            text(etImage).isEmpty() -> return CommonUtils.toast("请输入图形验证码")
        }
        smsButton = button
        showProgressDialog()
        doHttp(SEND_SMS, HttpMethod.GET, UrlConstants.SEND_MESSAGE,
            smsParams(tel, messType) + mapOf("vid" to (vids[iv] ?: ""), "image_code" to text(etImage)), LoginActivity::class.java)
    }

    private fun login() {
        val tel = text(binding.etTel)
        val secret = text(binding.etPwd)
        if (!agreed()) return
        if (tel.isEmpty()) return CommonUtils.toast("请输入手机号")
        if (codeLogin && !codeSent) {
            return sendMessage(binding.etTel, binding.etVerifyCodeLogin, binding.ivVerifyCodeLogin, "2", null)
        }
        if (secret.isEmpty()) return CommonUtils.toast(if (codeLogin) "请输入短信验证码" else "请输入密码")
        showProgressDialog()
        doHttp(LOGIN, HttpMethod.POST, UrlConstants.LOGIN,
            mapOf("tel" to tel, if (codeLogin) "code" to secret else "password" to secret), LoginActivity::class.java)
    }

    private fun register() {
        binding.run {
            if (!agreed()) return
            when {
                text(etTelRegister).isEmpty() -> return CommonUtils.toast("请输入手机号")
                text(etMessageCodeRegister).isEmpty() -> return CommonUtils.toast("请输入短信验证码")
                text(etPwdRegister).isEmpty() -> return CommonUtils.toast("请设置密码")
                text(etPwdRegister) != text(etPwdRegisterRepeat) -> return CommonUtils.toast("两次输入的密码不一致")
            }
            showProgressDialog()
            doHttp(REGISTER, HttpMethod.POST, UrlConstants.REGISTER, mapOf(
                "tel" to text(etTelRegister), "code" to text(etMessageCodeRegister),
                "password" to text(etPwdRegister), "sex" to if (radioWoman.isChecked) "2" else "1"
            ), LoginActivity::class.java)
        }
    }

    private fun reset() {
        binding.run {
            when {
                text(etTelReset).isEmpty() -> return CommonUtils.toast("请输入手机号")
                text(etMessageCodeReset).isEmpty() -> return CommonUtils.toast("请输入短信验证码")
                text(etPwdReset).isEmpty() -> return CommonUtils.toast("请输入新密码")
                text(etPwdReset) != text(etPwdResetRepeat) -> return CommonUtils.toast("两次输入的密码不一致")
            }
            showProgressDialog()
            doHttp(RESET, HttpMethod.POST, UrlConstants.FORGET_PASSWORD, mapOf(
                "tel" to text(etTelReset), "code" to text(etMessageCodeReset), "password" to text(etPwdReset)
            ), LoginActivity::class.java)
        }
    }

    /** Alipay face login: the check page opens outside the app; its result is asked on return. */
    private fun faceLogin() {
        if (!agreed()) return
        showProgressDialog()
        doHttp(FACE_URL, HttpMethod.GET, UrlConstants.GET_ALI_LOGIN_FACE_URL, null, LoginActivity::class.java)
    }

    override fun onHttpRequest(flag: Int, res: JSONObject?) {
        dismissProgressDialog()
        // an image code serves one SMS request, sent or refused
        if (flag == SEND_SMS) imageFor?.let { loadImageCode(it) }
        if (res == null) return CommonUtils.toast("网络异常")
        if (res.getIntValue("code") != 200) return CommonUtils.toast(res.getString("message"))
        val data = res["data"] as? JSONObject ?: JSONObject()
        when (flag) {
            GET_AGREEMENTS -> {
                SharedPreferenceUtil.putString("agreements", res.getString("data"))
                showAgreements(res.getString("data"))
            }
            GET_IMAGE -> imageFor?.let { iv ->
                vids[iv] = data.getString("vid")
                val bytes = Base64.decode(data.getString("image").substringAfter(","), Base64.DEFAULT)
                iv.setImageBitmap(BitmapFactory.decodeByteArray(bytes, 0, bytes.size))
            }
            SEND_SMS -> {
                CommonUtils.toast("验证码已发送")
                smsButton?.start()
                if (smsButton == null) {
                    codeSent = true
                    binding.btnLogin.text = "登录"
                }
            }
            LOGIN, CHECK_FACE -> onLogin(data)
            REGISTER -> {
                CommonUtils.toast("注册成功，请登录")
                binding.etTel.setText(text(binding.etTelRegister))
                showForm(binding.llLogin, null)
            }
            RESET -> {
                CommonUtils.toast("密码重置成功，请登录")
                binding.etTel.setText(text(binding.etTelReset))
                if (codeLogin) setCodeLogin(false)
                showForm(binding.llLogin, null)
            }
            FACE_URL -> {
                certifyId = data.getString("certify_id")
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(data.getString("url"))))
                } catch (e: Exception) {
                    certifyId = null
                    CommonUtils.toast("无法打开支付宝刷脸认证")
                }
            }
        }
    }

    private fun onLogin(data: JSONObject) {
        saveSession(data)
        val next = if (data.getIntValue("multi_team") == 1) CheckMultiTeamActivity::class.java else NormalModeActivity::class.java
        startActivity(Intent(this, next))
        finish()
    }

    companion object {
        /** Keeps the session of a LOGIN reply's data: the token and the user, in memory and stored. */
        fun saveSession(data: JSONObject) {
            val user = JSON.parseObject(data.toJSONString(), User::class.java)
            GlobalVariables.token = data.getString("token")
            GlobalVariables.user = user
            GlobalVariables.userTel = user.tel
            SharedPreferenceUtil.putString("token", data.getString("token"))
            SharedPreferenceUtil.putString("user", data.toJSONString())
            SharedPreferenceUtil.putString("state", user.state ?: "")
        }

        /** The signed SEND_MESSAGE params of a 4-digit code of messType to tel. */
        fun smsParams(tel: String, messType: String): Map<String, String> {
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            val once = UUID.randomUUID().toString()
            val sign = md5(md5("login_terminal=1&mess_type=$messType&once=$once&tel=$tel&timestamp=$timestamp"))
            return mapOf("tel" to tel, "mess_type" to messType, "login_terminal" to "1", "length" to "4",
                "timestamp" to timestamp, "once" to once, "sign" to sign)
        }

        private const val GET_AGREEMENTS = 1
        private const val GET_IMAGE = 2
        private const val SEND_SMS = 3
        private const val LOGIN = 4
        private const val REGISTER = 5
        private const val RESET = 6
        private const val FACE_URL = 7
        private const val CHECK_FACE = 8
    }
}

package com.evsatro.activity

import android.text.InputType
import android.widget.EditText
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils
import com.evsatro.util.SharedPreferenceUtil

/**
 * 电话设置: changes the courier's phone (the login account) to a new one, proven by the SMS code sent
 * to it (SEND_MESSAGE mess_type 1, a phone not registered yet), with UPDATE_ACCOUNT.
 */
class PhoneSettingActivity : MineListActivity() {
    override val screenTitle = "电话设置"
    private val etTel by lazy { EditText(this).apply { hint = "请输入新手机号"; inputType = InputType.TYPE_CLASS_PHONE } }
    private val etCode by lazy { EditText(this).apply { hint = "请输入验证码"; inputType = InputType.TYPE_CLASS_NUMBER } }

    override fun start() {
        info("当前手机号：${GlobalVariables.user?.tel ?: ""}")
        rows(listOf("获取验证码")) { sendCode() }
        binding.llList.addView(etTel, 0)
        binding.llList.addView(etCode, 1)
        action("确认修改") { submit() }
    }

    private fun sendCode() {
        val tel = etTel.text.toString().trim()
        if (tel.isEmpty()) return CommonUtils.toast("请输入新手机号")
        call(HttpMethod.GET, UrlConstants.SEND_MESSAGE, LoginActivity.smsParams(tel, "1")) { CommonUtils.toast("验证码已发送") }
    }

    private fun submit() {
        val tel = etTel.text.toString().trim()
        val code = etCode.text.toString().trim()
        if (tel.isEmpty() || code.isEmpty()) return CommonUtils.toast("请输入手机号和验证码")
        call(HttpMethod.POST, UrlConstants.UPDATE_ACCOUNT, mapOf("tel" to tel, "code" to code)) {
            GlobalVariables.user.tel = tel
            GlobalVariables.userTel = tel
            SharedPreferenceUtil.putString("user", com.alibaba.fastjson.JSON.toJSONString(GlobalVariables.user))
            CommonUtils.toast("手机号修改成功")
            finish()
        }
    }
}

package com.evsatro.activity

import android.app.AlertDialog
import android.text.InputType
import android.widget.EditText
import android.widget.LinearLayout
import com.evsatro.global.GlobalVariables.INSTANCE as GlobalVariables
import com.evsatro.http.HttpMethod
import com.evsatro.http.UrlConstants
import com.evsatro.util.CommonUtils

/**
 * 账户和安全: the account (the courier's phone), the password change (UPDATE_ACCOUNT with the old and
 * the new password) and the account cancellation (CHECK_COURIER_CANCEL, then CANCEL_ACCOUNT and logout).
 */
class AccountAndSecurityActivity : MineListActivity() {
    override val screenTitle = "账户和安全"

    override fun start() {
        info("当前账号：${GlobalVariables.user?.tel ?: ""}")
        rows(listOf("修改密码", "注销账号")) { if (it == 0) changePassword() else cancelAccount() }
    }

    private fun changePassword() {
        val fields = listOf("请输入原密码", "请输入新密码").map {
            EditText(this).apply { hint = it; inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_PASSWORD }
        }
        val form = LinearLayout(this).apply { orientation = LinearLayout.VERTICAL; fields.forEach { addView(it) } }
        AlertDialog.Builder(this).setTitle("修改密码").setView(form)
            .setPositiveButton("确认") { _, _ ->
                val (old, new) = fields.map { it.text.toString().trim() }
                if (old.isEmpty() || new.isEmpty()) return@setPositiveButton CommonUtils.toast("请输入密码")
                call(HttpMethod.POST, UrlConstants.UPDATE_ACCOUNT, mapOf("old_password" to old, "password" to new)) {
                    CommonUtils.toast("密码修改成功")
                }
            }
            .setNegativeButton("取消", null).show()
    }

    private fun cancelAccount() = confirm("注销后账号将无法恢复，确认注销？") {
        call(HttpMethod.GET, UrlConstants.CHECK_COURIER_CANCEL, null) {
            call(HttpMethod.POST, UrlConstants.CANCEL_ACCOUNT, null) {
                CommonUtils.toast("账号已注销")
                CommonUtils.logout()
            }
        }
    }
}

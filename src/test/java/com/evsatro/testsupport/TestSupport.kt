package com.evsatro.testsupport

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.evsatro.activity.LoginActivity
import com.evsatro.application.RunFastApplication
import com.evsatro.global.GlobalVariables
import com.evsatro.http.UrlConstants
import com.evsatro.util.ToastCenterUtils
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/**
 * What the tests share: the backend stand-in (started once, reset before each test), a signed-in
 * seed courier, and waiting for replies on the main looper.
 */
object TestSupport {
    const val TEL = "13800000001"
    const val PASSWORD = "123456"

    /** Call first in each test (@Before): the stand-in from its seed, no session and no screen in the app. */
    @JvmStatic
    fun reset() {
        BackendServer.start()
        BackendServer.reset()
        GlobalVariables.INSTANCE.logout()
        RunFastApplication.isShowReLoginPop = false
        RunFastApplication.mActivityCount = 0
        forgetToasts()
    }

    /**
     * Signs the courier in as LoginActivity does: a real LOGIN reply whose session (token and user)
     * LoginActivity.saveSession keeps. Returns the reply's data.
     */
    @JvmStatic
    @JvmOverloads
    fun signIn(tel: String = TEL, password: String = PASSWORD): JSONObject {
        val body = FormBody.Builder().add("tel", tel).add("password", password).build()
        val reply = OkHttpClient().newCall(Request.Builder().url(UrlConstants.LOGIN).post(body).build())
            .execute().use { JSON.parseObject(it.body!!.string()) }
        if (reply.getIntValue("code") != 200) fail("login refused: " + reply.getString("message"))
        val data = reply.getJSONObject("data")
        LoginActivity.saveSession(data)
        return data
    }

    /**
     * Waits for a toast and returns its text; it is then forgotten, so that the next call waits for
     * the next toast. ToastCenterUtils drops a toast that comes within 1.5 s of the one before: that
     * wait is cleared too, so that the next toast of a fast test shows.
     */
    @JvmStatic
    fun nextToast(what: String): String {
        waitFor("toast: $what") { ShadowToast.getTextOfLatestToast() != null }
        val text = ShadowToast.getTextOfLatestToast().toString()
        forgetToasts()
        return text
    }

    private fun forgetToasts() {
        ShadowToast.reset()
        ToastCenterUtils::class.java.getDeclaredField("lastToastTime").apply { isAccessible = true }
            .setLong(ToastCenterUtils, 0L)
    }

    /** The texts of the shown TextViews (buttons and fields too) under root, in layout order. */
    @JvmStatic
    fun shownTexts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { shownTexts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** Runs the main looper until the condition holds; fails the test after timeoutMs. */
    @JvmStatic
    @JvmOverloads
    fun waitFor(what: String, timeoutMs: Long = 5000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (condition()) return
            if (System.currentTimeMillis() > end) fail("timed out waiting for: $what")
            Thread.sleep(10)
        }
    }
}

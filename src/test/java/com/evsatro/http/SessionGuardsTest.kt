/*
 * Checks how the app's OkHttp client reacts to session replies from the in-process BackendServer:
 * an expired token, a frozen account and a removed courier each end the session and open the login
 * screen, while a refusal to go on duty without the compulsory insurance opens the payment page
 * and keeps the session. The test triggers these through a real screen or through the call helper,
 * which builds the same request as the screens. assertLoggedOutToLogin holds the shared
 * expectations for a logged-out state.
 */
package com.evsatro.http

import android.content.Intent
import backend.BackendServer
import com.alibaba.fastjson.JSON
import com.evsatro.activity.CheckMultiTeamActivity
import com.evsatro.activity.LoginActivity
import com.evsatro.activity.web.InsuranceWebActivity
import com.evsatro.application.RunFastApplication
import com.evsatro.global.GlobalVariables
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.nextStarted
import com.evsatro.testsupport.TestSupport.waitFor
import com.evsatro.util.CommonUtils
import com.evsatro.util.SharedPreferenceUtil
import com.zhy.http.okhttp.OkHttpUtils
import com.zhy.http.okhttp.callback.StringCallback
import okhttp3.Call
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The reply codes that RunFastApplication's OkHttp client watches on every call. */
@RunWith(RobolectricTestRunner::class)
class SessionGuardsTest {
    /**
     * Getters, so every use reads the current application and backend state after reset.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    private val courier get() = BackendServer.state().courierByTel(TestSupport.TEL)

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
    }

    /** A screen of the session whose first call (GET_COURIER_RELATE_TEAMS) meets the guard. */
    private fun openTeamChoice() = Robolectric.buildActivity(CheckMultiTeamActivity::class.java).setup().get()

    /**
     * Consumes the next started intent and expects LoginActivity with exactly NEW_TASK and
     * CLEAR_TASK. The token and the user must be cleared both in GlobalVariables and in
     * SharedPreferenceUtil.
     */
    private fun assertLoggedOutToLogin() {
        val login = nextStarted("login screen")
        assertEquals(LoginActivity::class.java.name, login.component!!.className)
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK, login.flags)
        assertEquals("", GlobalVariables.INSTANCE.token)
        assertNull(GlobalVariables.INSTANCE.user)
        assertEquals("", SharedPreferenceUtil.getString("token"))
        assertEquals("", SharedPreferenceUtil.getString("user"))
    }

    /** A call of the app's own OkHttp client, as the screens make them; code gets the reply's code. */
    private fun call(url: String, vararg params: Pair<String, String>, code: (Int) -> Unit = {}) {
        // Uses the app's own headers, which carry the session token, so the guard sees the call as
        // a screen's call.
        val builder = OkHttpUtils.post().url(url).headers(CommonUtils.getHeader())
        params.forEach { builder.addParams(it.first, it.second) }
        builder.build().execute(object : StringCallback() {
            // Errors are ignored, so a failed call never runs code and a waitFor on it times out.
            override fun onError(call: Call?, e: Exception?, id: Int) {}
            // Hands on the reply's JSON code field; getIntValue gives 0 if the field is absent.
            override fun onResponse(response: String, id: Int) = code(JSON.parseObject(response).getIntValue("code"))
        })
    }

    @Test
    fun expiredTokenEndsTheSessionAndOpensLoginOnce() {
        BackendServer.state().expireTokens()
        openTeamChoice()
        assertEquals("登录已过期，请重新登录", TestSupport.nextToast("expired"))
        assertLoggedOutToLogin()
        // isShowReLoginPop stays true while the login screen is up; that is why the second 401 at
        // the end opens no second login screen.
        assertTrue(RunFastApplication.isShowReLoginPop)

        // while the login screen is up, another refused call does not open it again
        var code = 0
        call(UrlConstants.GET_INFO) { code = it }
        waitFor("second reply") { code == 401 }
        assertNull("a second login screen", shadowOf(app).nextStartedActivity)
    }

    @Test
    fun expiredTokenOpensLoginAfterTheScreenCameBack() {
        // Pausing and resuming the host mimics a dialog taking the foreground and giving it back;
        // an expired token must still open login afterwards.
        TestSupport.host().pause().resume() // a permission dialog pauses the screen and gives it back
        BackendServer.state().expireTokens()
        call(UrlConstants.GET_INFO)
        assertLoggedOutToLogin()
    }

    @Test
    fun frozenAccountIsToldAndLoggedOut() {
        // Changes the backend record returned by the courier getter, so the next call is refused
        // as frozen.
        courier["frozen"] = true
        openTeamChoice()
        assertEquals("您的账号已被冻结，请联系配送商", TestSupport.nextToast("frozen"))
        assertLoggedOutToLogin()
    }

    @Test
    fun courierRemovedFromTheTeamIsLoggedOut() {
        // Removing team 1 from the courier's teams makes the first team call fail as removed.
        courier.getJSONArray("team_ids").remove("1")
        openTeamChoice()
        assertEquals("您已被配送商移出，请重新登录", TestSupport.nextToast("removed"))
        assertLoggedOutToLogin()
    }

    @Test
    fun goingOnDutyWithoutTheCompulsoryInsuranceOpensThePaymentPage() {
        // Turns on insurance with insure_force_type "1", so going on duty with state "0" is
        // refused.
        courier.getJSONObject("user").fluentPut("is_open_insure", 1).fluentPut("insure_force_type", "1")
        var code = 0
        call(UrlConstants.UPDATE_STATE, "state" to "0") { code = it }
        val page = nextStarted("insurance page")
        assertEquals(InsuranceWebActivity::class.java.name, page.component!!.className)
        // The payment page URL is the backend base plus the insurance path with courier_id 1001.
        assertEquals(BackendServer.BASE + "/web/insurance?courier_id=1001", page.getStringExtra("url"))
        waitFor("reply handed on") { code != 0 }
        // The 402 still reaches the caller's callback, and the token is kept: this refusal does
        // not end the session.
        assertEquals(402, code)
        assertTrue(GlobalVariables.INSTANCE.token.isNotEmpty())
    }
}

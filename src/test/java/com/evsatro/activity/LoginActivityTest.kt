/*
 * Covers the login screen's modes under Robolectric: password login, image-code then SMS-code
 * login, registration, password reset, the agreement links, and Alipay face login. Each test
 * starts from a reset backend with the activity already set up. It fills fields through the v,
 * type and click helpers and then checks both the toasts and the backend's stored tokens, couriers
 * and codes. Successful logins lead either to the team choice for a courier in two teams or
 * straight to the main screen. The controller is kept so that face login can pause and resume the
 * screen.
 */
package com.evsatro.activity

import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.TextView
import backend.BackendServer
import com.example.runfastpeisong.R
import com.evsatro.global.GlobalVariables
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.nextStarted
import com.evsatro.testsupport.TestSupport.nextToast
import com.evsatro.testsupport.TestSupport.waitFor
import com.evsatro.util.SharedPreferenceUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDialog

/**
 * No sign-in happens in setUp, so every test begins signed out.
 */
@RunWith(RobolectricTestRunner::class)
class LoginActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val state get() = BackendServer.state()
    /**
     * Kept beyond setup so that pause and resume can be driven when returning from the face page.
     */
    private lateinit var controller: ActivityController<LoginActivity>
    private lateinit var login: LoginActivity

    @Before
    fun setUp() {
        TestSupport.reset()
        controller = Robolectric.buildActivity(LoginActivity::class.java).setup()
        login = controller.get()
    }

    /**
     * Fails at once with a NullPointerException if the id is not in the login layout.
     */
    private fun <T : View> v(id: Int): T = login.findViewById(id)!!

    private fun type(id: Int, text: String) = v<TextView>(id).setText(text)

    private fun click(id: Int) = v<View>(id).performClick()

    /**
     * Waits until a drawable is present, since the image code arrives after the layout is shown.
     */
    private fun imageLoaded(id: Int) = waitFor("image code") { v<ImageView>(id).drawable != null }

    @Test
    fun passwordLoginOfACourierInTwoTeamsLeadsToTheTeamChoice() {
        v<CheckBox>(R.id.cb_agreement).isChecked = true
        type(R.id.et_tel, TestSupport.TEL)
        type(R.id.et_pwd, TestSupport.PASSWORD)
        click(R.id.btn_login)

        val next = nextStarted("team choice")
        assertEquals(CheckMultiTeamActivity::class.java.name, next.component!!.className)
        assertTrue(login.isFinishing)
        // The token must be known to the server, saved in preferences and held in GlobalVariables,
        // all with the same value.
        val token = GlobalVariables.INSTANCE.token
        assertTrue(state.tokens.containsKey(token))
        assertEquals(token, SharedPreferenceUtil.getString("token"))
        assertEquals(TestSupport.TEL, GlobalVariables.INSTANCE.user.tel)
        assertTrue(SharedPreferenceUtil.getString("user").contains(TestSupport.TEL))

        val choice = Robolectric.buildActivity(CheckMultiTeamActivity::class.java, next).setup().get()
        val list = choice.findViewById<LinearLayout>(R.id.ll_teams)!!
        waitFor("teams") { list.childCount == 2 }
        // Each row is the team name over its number, and the current team is marked.
        assertEquals(listOf("城东配送队（当前）\n02088880001", "城西配送队\n02088880002"), TestSupport.shownTexts(list))
        // Picking the second team switches the courier to team "2" on the server and in the saved
        // user.
        list.getChildAt(1).performClick()

        assertEquals(NormalModeActivity::class.java.name, nextStarted("main screen").component!!.className)
        assertEquals("2", state.courierByTel(TestSupport.TEL).getJSONObject("user").getString("team_id"))
        assertEquals("2", GlobalVariables.INSTANCE.user.team_id)
        assertTrue(SharedPreferenceUtil.getString("user").contains("城西配送队"))
    }

    @Test
    fun loginIsRefusedWithoutAgreementPhoneOrRightPassword() {
        type(R.id.et_tel, TestSupport.TEL)
        type(R.id.et_pwd, TestSupport.PASSWORD)
        click(R.id.btn_login)
        // The agreement is checked before the phone number, so this toast comes first even though
        // the fields are filled.
        assertEquals("请先阅读并同意协议", nextToast("agreement needed"))

        v<CheckBox>(R.id.cb_agreement).isChecked = true
        type(R.id.et_tel, "")
        click(R.id.btn_login)
        assertEquals("请输入手机号", nextToast("phone needed"))

        type(R.id.et_tel, TestSupport.TEL)
        // Any password other than TestSupport.PASSWORD is refused.
        type(R.id.et_pwd, "654321")
        click(R.id.btn_login)
        assertEquals("密码错误", nextToast("wrong password"))
        assertTrue(state.tokens.isEmpty())
        assertEquals("", SharedPreferenceUtil.getString("token"))
        assertFalse(login.isFinishing)
        // A refused login stores no token and opens no screen.
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun agreementLinksShowTheBackendsAgreements() {
        // Waits for the links to be filled from the backend; only two are shown, and the third
        // view is gone.
        waitFor("agreement links") { v<TextView>(R.id.tv_agreement).text == "《用户服务协议》" }
        assertEquals("《隐私政策》", v<TextView>(R.id.tv_user_agreement).text.toString())
        assertEquals(View.GONE, v<View>(R.id.tv_privacy_policy).visibility)
        click(R.id.tv_user_agreement)
        val dialog = ShadowDialog.getLatestDialog()
        val shown = TestSupport.shownTexts(dialog.window!!.decorView).map { it.trim() }
        assertTrue(shown.toString(), shown.containsAll(listOf("隐私政策", "我们仅为配送服务收集您的位置与联系方式。", "知道了")))
    }

    @Test
    fun verifyCodeLoginAsksForTheImageCodeThenTheSmsCode() {
        v<CheckBox>(R.id.cb_agreement).isChecked = true
        click(R.id.tv_find_login_name)
        assertEquals(View.VISIBLE, v<View>(R.id.ll_verify_code_login).visibility)
        assertEquals("获取验证码", v<TextView>(R.id.btn_login).text.toString())
        imageLoaded(R.id.iv_verify_code_login)
        type(R.id.et_tel, TestSupport.TEL)
        // The "x" prefix makes the image code always wrong, while keeping the real code inside it.
        type(R.id.et_verify_code_login, "x" + state.lastImageCode())
        val image = v<ImageView>(R.id.iv_verify_code_login).drawable
        click(R.id.btn_login)
        assertEquals("图形验证码错误", nextToast("wrong image code"))
        assertNull(state.smsCodes[TestSupport.TEL])
        // Compared by identity, so any newly loaded drawable counts as a refreshed code.
        waitFor("a new image code") { v<ImageView>(R.id.iv_verify_code_login).drawable !== image }

        type(R.id.et_verify_code_login, state.lastImageCode())
        click(R.id.btn_login)
        assertEquals("验证码已发送", nextToast("code sent"))
        // After the code is sent, the same button turns into the login button.
        assertEquals("登录", v<TextView>(R.id.btn_login).text.toString())
        val code = state.smsCodes[TestSupport.TEL]!!

        // Uses the same trick as the balance test to type a code that always differs from the real
        // one.
        type(R.id.et_pwd, if (code == "0000") "1111" else "0000")
        click(R.id.btn_login)
        assertEquals("验证码错误", nextToast("wrong sms code"))

        // In this mode, the password field takes the SMS code.
        type(R.id.et_pwd, code)
        click(R.id.btn_login)
        assertEquals(CheckMultiTeamActivity::class.java.name, nextStarted("team choice").component!!.className)
        assertTrue(state.tokens.containsKey(GlobalVariables.INSTANCE.token))
    }

    @Test
    fun registerThenLoginGoesToTheMainScreen() {
        val tel = "13912345678"
        v<CheckBox>(R.id.cb_agreement).isChecked = true
        click(R.id.tv_register)
        assertEquals(View.VISIBLE, v<View>(R.id.ll_register).visibility)
        assertEquals(View.GONE, v<View>(R.id.ll_login).visibility)
        imageLoaded(R.id.iv_verify_code_register)
        type(R.id.et_tel_register, tel)
        type(R.id.et_verify_code_register, state.lastImageCode())
        click(R.id.btn_get_message_register)
        assertEquals("验证码已发送", nextToast("code sent"))
        // The send button stays disabled after sending.
        assertFalse(v<View>(R.id.btn_get_message_register).isEnabled)

        type(R.id.et_message_code_register, state.smsCodes[tel]!!)
        type(R.id.et_pwd_register, "abc123")
        // Differs from "abc123" only in its last character, so only the matching check can catch
        // it.
        type(R.id.et_pwd_register_repeat, "abc124")
        v<RadioButton>(R.id.radio_woman).isChecked = true
        click(R.id.btn_register)
        assertEquals("两次输入的密码不一致", nextToast("passwords differ"))

        type(R.id.et_pwd_register_repeat, "abc123")
        click(R.id.btn_register)
        assertEquals("注册成功，请登录", nextToast("registered"))
        val courier = state.courierByTel(tel)
        assertEquals("abc123", courier.getString("password"))
        // Choosing radio_woman is stored as sex "2".
        assertEquals("2", courier.getJSONObject("user").getString("sex"))
        assertEquals(View.VISIBLE, v<View>(R.id.ll_login).visibility)
        // After registering, the login form opens with the new phone number filled in.
        assertEquals(tel, v<TextView>(R.id.et_tel).text.toString())

        type(R.id.et_pwd, "abc123")
        click(R.id.btn_login)
        assertEquals(NormalModeActivity::class.java.name, nextStarted("main screen").component!!.className)
    }

    @Test
    fun resetPasswordChangesThePasswordWithTheSmsCode() {
        click(R.id.tv_forget_pwd)
        assertEquals(View.VISIBLE, v<View>(R.id.ll_reset_pwd).visibility)
        imageLoaded(R.id.iv_verify_code_reset)
        type(R.id.et_tel_reset, TestSupport.TEL)
        type(R.id.et_verify_code_reset, state.lastImageCode())
        click(R.id.btn_get_message_reset)
        assertEquals("验证码已发送", nextToast("code sent"))

        type(R.id.et_pwd_reset, "888888")
        type(R.id.et_pwd_reset_repeat, "888888")
        click(R.id.btn_reset)
        // The reset checks for the SMS code after the password fields, which already match here.
        assertEquals("请输入短信验证码", nextToast("code needed"))

        type(R.id.et_message_code_reset, state.smsCodes[TestSupport.TEL]!!)
        click(R.id.btn_reset)
        assertEquals("密码重置成功，请登录", nextToast("reset"))
        assertEquals("888888", state.courierByTel(TestSupport.TEL).getString("password"))
        assertEquals(View.VISIBLE, v<View>(R.id.ll_login).visibility)
        // A successful reset returns to the login form with the phone number filled in.
        assertEquals(TestSupport.TEL, v<TextView>(R.id.et_tel).text.toString())
    }

    @Test
    fun faceLoginOpensTheCheckAndLogsInOnlyOnceItPassed() {
        v<CheckBox>(R.id.cb_agreement).isChecked = true
        click(R.id.llFaceLogin)
        val page = nextStarted("face check page")
        assertEquals(Intent.ACTION_VIEW, page.action)
        assertTrue(page.dataString!!.startsWith(BackendServer.BASE + "/web/alipayFace?certify_id="))
        // Returning from the face page (pause then resume) triggers the check, which fails while
        // the backend has not verified the face.
        controller.pause().resume()
        assertEquals("支付宝刷脸认证未通过", nextToast("not verified"))
        assertFalse(login.isFinishing)

        state.faceVerified = true
        // Verification and an Alipay open id on the user are both in place before the second
        // attempt.
        state.courierByTel(TestSupport.TEL).getJSONObject("user").put("alipay_open_id", "2088000000000001")
        click(R.id.llFaceLogin)
        nextStarted("face check page")
        controller.pause().resume()
        assertEquals(CheckMultiTeamActivity::class.java.name, nextStarted("team choice").component!!.className)
        assertEquals(TestSupport.TEL, GlobalVariables.INSTANCE.user.tel)
    }
}

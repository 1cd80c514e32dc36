/*
 * Delivers push messages as broadcasts to the app's JPush and Aliyun manifest receivers, then
 * checks what each one caused. The effects checked are the MessageEvents posted on EventBus,
 * SoundPool playbacks read from PushMediaPlayer by reflection, the ringtone object, spoken TTS
 * text and alert dialogs. Play counts come from the courier's push config, which loadPushConfig
 * fetches over HTTP and stores in GlobalVariables, so it must run before the push it affects.
 * Every send ends with idle(), so the receivers' main-looper work is done before anything is
 * asserted.
 */
package com.evsatro.push

import android.app.AlertDialog
import android.content.Intent
import android.media.SoundPool
import org.robolectric.RuntimeEnvironment
import backend.BackendServer
import com.alibaba.fastjson.JSONObject
import com.alibaba.sdk.android.push.MessageReceiver
import com.evsatro.global.GlobalVariables
import com.evsatro.model.MessageEvent
import com.evsatro.testsupport.TestSupport
import com.example.runfastpeisong.R
import cn.jpush.android.service.JPushMessageReceiver
import okhttp3.OkHttpClient
import okhttp3.Request
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowTextToSpeech
import org.robolectric.shadows.util.DataSource

/**
 * P1: push messages delivered as the push services do (a broadcast to the manifest receivers) and
 * what each code does: refresh, sounds counted by the courier's push config, speech, dialogs, user
 * reload, unread count; the JPush ttl and Aliyun expire rules.
 */
@RunWith(RobolectricTestRunner::class)
class PushMessagesTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * Events in arrival order; some tests clear it so that only a later push is checked.
     */
    private val events = mutableListOf<MessageEvent>()
    private val subscriber = object {
        @Subscribe
        fun on(e: MessageEvent) {
            events.add(e)
        }
    }

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
        PushMediaPlayer.INSTANCE.stopSoundPool()
        EventBus.getDefault().register(subscriber)
    }

    @After
    fun tearDown() {
        // The default EventBus outlives the test, so without this the subscriber would keep
        // collecting events from later tests.
        EventBus.getDefault().unregister(subscriber)
    }

    /** The courier's push config from the stand-in, kept as the app keeps it (pushConfig). */
    private fun loadPushConfig(change: Map<String, String> = emptyMap()) {
        // Merges the changes into courier 1001's server config before the fetch; values are
        // strings such as "3".
        BackendServer.state().db.getJSONObject("push_config").getJSONObject("1001").putAll(change)
        // The same request the app makes: GET_COURIER_PUSH_CONFIG with the session token in the
        // header.
        val req = Request.Builder().url(com.evsatro.http.UrlConstants.GET_COURIER_PUSH_CONFIG)
            .header("token", GlobalVariables.INSTANCE.token).build()
        val data = OkHttpClient().newCall(req).execute().use { JSONObject.parseObject(it.body!!.string()) }
            .getJSONObject("data")
        // Stores the reply's data object as a JSON string, the form setPushConfig takes.
        GlobalVariables.INSTANCE.setPushConfig(data.toJSONString())
    }

    /**
     * category is left out of the extra JSON when null, to test the path with no code; extra pairs
     * such as ttl, tts, data and payload go into the same object.
     */
    private fun jpush(category: String?, title: String = "标题", content: String = "内容", vararg extra: Pair<String, Any>) {
        val json = JSONObject()
        if (category != null) json["category"] = category
        extra.forEach { json[it.first] = it.second }
        // setPackage makes the broadcast explicit, so it reaches only the app's own manifest
        // receiver.
        app.sendBroadcast(Intent(JPushMessageReceiver.ACTION).setPackage(app.packageName)
            .putExtra("op", "message").putExtra("title", title).putExtra("message", content)
            .putExtra("extra", json.toJSONString()))
        TestSupport.idle()
    }

    private fun aliyun(title: String, summary: String, extra: Map<String, Any>) {
        // Aliyun carries its fields (event, expire, count) in extraMap as a JSON string.
        app.sendBroadcast(Intent(MessageReceiver.ACTION_RECEIVE).setPackage(app.packageName)
            .putExtra("title", title).putExtra("summary", summary).putExtra("extraMap", JSONObject(extra).toJSONString()))
        TestSupport.idle()
    }

    private fun actions() = events.map { it.action }

    /** The play count of the clip: the SoundPool's loop is count - 1. */
    private fun playedLoop(raw: Int): Int? {
        val f = PushMediaPlayer::class.java.getDeclaredField("soundPool").apply { isAccessible = true }
        val pool = f.get(PushMediaPlayer.INSTANCE) as SoundPool? ?: return null
        shadowOf(pool).notifyResourceLoaded(raw, true)
        return shadowOf(pool).getResourcePlaybacks(raw).lastOrNull()?.loop
    }

    /**
     * Read by reflection and compared by identity, to tell whether a push made a new ringtone.
     */
    private fun ringtone(): Any? = PushMediaPlayer::class.java.getDeclaredField("mRingtone")
        .apply { isAccessible = true }.get(PushMediaPlayer.INSTANCE)

    /**
     * Epoch seconds ten minutes ahead, so a ttl or expire built from it has not passed yet.
     */
    private fun future() = System.currentTimeMillis() / 1000 + 600

    @Test
    fun newOrderRefreshesTheListAndPlaysTheConfiguredCount() {
        loadPushConfig(mapOf("accept_voice" to "3"))
        // accept_voice "3" is expected as loop 2, along with a single refresh event whose s1 is
        // the code.
        jpush("C1", "新订单", "您有新的订单", "ttl" to future(), "tts" to "您有新的订单")
        assertEquals(listOf("OrdersFragment.pushRefresh"), actions())
        assertEquals("C1", events[0].s1)
        assertEquals(2, playedLoop(R.raw.c1xinzhipaidan))
    }

    @Test
    fun eachCodeUsesItsOwnConfigCount() {
        loadPushConfig(mapOf("team_cancel_order" to "2", "transfer_deny" to "1", "transfer_order" to "4",
            "arrive_timeout_notice" to "5", "over_timeout_notice" to "2", "prepared_order_voice" to "3",
            "group_voice" to "2", "auto_send_courier" to "3"))
        // Each pair is code to (clip, expected loop), the config count minus one: for example,
        // transfer_order "4" gives C10 loop 3.
        val expected = listOf("C2" to (R.raw.c2c7chexiao to 1), "C3" to (R.raw.c3beituihui to 0),
            "C10" to (R.raw.c10dingdanbeizhuanpai to 3), "C17" to (R.raw.c17qucanchaoshi to 4),
            "C18" to (R.raw.c18songdachaoshi to 1), "C22" to (R.raw.c22mealout to 2),
            "G1" to (R.raw.g1qunyouxindingdan to 1), "C11" to (R.raw.c11zidongjiedan to 2))
        for ((code, clip) in expected) {
            jpush(code, "通知$code", "内容", "ttl" to future())
            // The code is passed as the assertion message, so a failure names the push that broke.
            assertEquals(code, clip.second, playedLoop(clip.first))
        }
        // C2, C3 and C10 also ask NormalModeActivity for the notice pop with their title
        assertEquals(listOf("通知C2", "通知C3", "通知C10"), events.filter { it.action == "showNotification" }.map { it.s1 })
    }

    @Test
    fun expiredJPushMessageIsDropped() {
        loadPushConfig()
        // ttl five seconds in the past: no event at all (not even the refresh) and no playback.
        jpush("C1", "新订单", "内容", "ttl" to System.currentTimeMillis() / 1000 - 5)
        assertTrue(events.isEmpty())
        assertNull(playedLoop(R.raw.c1xinzhipaidan))
    }

    @Test
    fun missingConfigKeyOrCategoryDoesNotBreakThePath() {
        // a config loaded without chat_notice: the clip plays once; the unread count goes on
        GlobalVariables.INSTANCE.setPushConfig("{\"accept_voice\":\"1\"}")
        jpush("C21", "新消息", "内容", "data" to "4")
        assertEquals(0, playedLoop(R.raw.new_chat))
        assertEquals("4", events.last { it.action == "chatNewMsg" }.s1)
        // no category: only the refresh
        events.clear()
        // With no category, the only effect left is the list refresh.
        jpush(null)
        assertEquals(listOf("OrdersFragment.pushRefresh"), actions())
    }

    @Test
    fun auditResultReloadsTheUserShowsTheDialogAndPlaysItsClip() {
        loadPushConfig(mapOf("work_state_voice" to "2"))
        // A resumed screen is built so that the result dialog has a host; it is finished at the
        // end.
        val activity = Robolectric.buildActivity(com.evsatro.activity.KeepAliveSettingActivity::class.java).setup().get()
        jpush("C13", "审核结果", "上线审核已通过", "payload" to 4)
        // C13 posts getUserInfo, plays its clip at loop 1 (config "2"), and shows the title and
        // content as the dialog's title and message.
        assertTrue(actions().contains("getUserInfo"))
        assertEquals(1, playedLoop(R.raw.c13online_success))
        val dialog = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog
        assertEquals("审核结果", shadowOf(dialog).title)
        assertEquals("上线审核已通过", shadowOf(dialog).message)
        activity.finish()
    }

    @Test
    fun voiceBroadcastIsSpoken() {
        // one engine a process: forget the one an earlier test's application made
        TTSSpeaker::class.java.getDeclaredField("tts").apply { isAccessible = true }.set(TTSSpeaker, null)
        TTSSpeaker.init(app)
        jpush("C12", "播报", "内容", "tts" to "请尽快取餐")
        val tts = ShadowTextToSpeech.getLastTextToSpeechInstance()
        assertEquals("请尽快取餐", shadowOf(tts).lastSpokenText)
    }

    @Test
    fun aliyunPushKeepsItsExpireRuleAndSendsTheUnreadCount() {
        loadPushConfig()
        // the media the ringtone plays (Robolectric knows no media by itself)
        val chat = android.net.Uri.parse("android.resource://${app.packageName}/${R.raw.new_chat}")
        // Registers a 1000 ms duration for the clip's URI; without media info, ShadowMediaPlayer
        // cannot prepare it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, chat), ShadowMediaPlayer.MediaInfo(1000, 0))
        val before = ringtone()
        // expired: the refresh is sent, the sound is not
        aliyun("订单被退回", "摘要", mapOf("event" to "C3", "expire" to "${System.currentTimeMillis() / 1000 - 5}"))
        assertEquals(listOf("OrdersFragment.pushRefresh"), actions())
        assertSame(before, ringtone())
        // no expire at all: handled
        aliyun("新消息", "摘要", mapOf("event" to "C21", "count" to "7"))
        assertNotSame(before, ringtone())
        assertEquals("7", events.last { it.action == "chatNewMsg" }.s1)
        // expire 0: never expires, handled
        aliyun("新消息", "摘要", mapOf("event" to "C21", "count" to "8", "expire" to "0"))
        assertEquals("8", events.last { it.action == "chatNewMsg" }.s1)
        // no event: only the refresh
        events.clear()
        // A future expire but no event: only the refresh, and no unread count.
        aliyun("无类型", "摘要", mapOf("expire" to "${future()}"))
        assertEquals(listOf("OrdersFragment.pushRefresh"), actions())
        assertFalse(actions().contains("chatNewMsg"))
    }
}

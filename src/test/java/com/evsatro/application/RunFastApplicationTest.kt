/*
 * Checks three behaviours of the application object under Robolectric: the foreground event when
 * the app returns from the background, the crash handler that logs and then passes the exception
 * on, and a periodic on-duty check request that runs only on session screens. Polls are counted
 * with an OkHttp interceptor, and virtual time on the main looper is mixed with real sleeps,
 * because part of the timing depends on wall-clock time.
 */
package com.evsatro.application

import android.os.Looper
import backend.BackendServer
import com.alibaba.fastjson.JSONObject
import com.evsatro.activity.LoginActivity
import com.evsatro.activity.SinglePixelActivity
import com.evsatro.event.AppBackToForegroundEvent
import com.evsatro.global.GlobalVariables
import com.evsatro.http.UrlConstants
import com.evsatro.testsupport.TestSupport
import com.evsatro.testsupport.TestSupport.waitFor
import com.evsatro.util.EventBus
import com.zhy.http.okhttp.OkHttpUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.time.Duration
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicReference

@RunWith(RobolectricTestRunner::class)
class RunFastApplicationTest {
    @Before
    fun setUp() = TestSupport.reset()

    @Test
    fun comingBackToTheForegroundIsPostedOnce() {
        val events = AtomicInteger()
        // Counts every AppBackToForegroundEvent; the finally block disposes the subscription so it
        // cannot count events in later tests.
        val subscription = EventBus.getInstance().toObservable(AppBackToForegroundEvent::class.java).subscribe { events.incrementAndGet() }
        try {
            val first = Robolectric.buildActivity(SinglePixelActivity::class.java).setup()
            // Only the first started screen posts the event; a second screen started while the app
            // is already in front does not.
            assertEquals(1, events.get())
            val second = Robolectric.buildActivity(SinglePixelActivity::class.java).setup()
            assertEquals(1, events.get())

            first.pause().stop()
            second.pause().stop()
            // Once both screens are stopped the app is in the background, so starting one again
            // counts as a return: 2 events.
            second.start()
            assertEquals(2, events.get())
        } finally {
            subscription.dispose()
        }
    }

    @Test
    fun aCrashOnAnyThreadIsLoggedWithItsStackThenHandedOn() {
        // the platform's handler (which ends the process), there before the app starts
        val handedOn = AtomicReference<Throwable>()
        // The test's own handler stands in for the platform's. onCreate, called after it is set,
        // takes that handler as the one to hand crashes on to, and the old default is restored
        // once the worker thread has died.
        val before = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler { _, e -> handedOn.set(e) }
        RuntimeEnvironment.getApplication().onCreate()
        val worker = Thread({ throw IllegalStateException("boom") }, "worker")
        worker.start()
        worker.join()
        Thread.setDefaultUncaughtExceptionHandler(before)
        // The crash report is the last AliLog message that contains failLog. It must name the
        // thread, the exception class and message, and a stack frame from this test class.
        val log = ShadowLog.getLogsForTag("AliLog").map { it.msg }.last { it.contains("failLog") }
        assertTrue(log, log.contains("线程名: worker") && log.contains("异常类名: java.lang.IllegalStateException")
                && log.contains("异常信息: boom") && log.contains("RunFastApplicationTest"))
        assertEquals("boom", handedOn.get()?.message)
    }

    @Test
    fun onDutyCheckPollRunsOnSessionScreensAndPausesOnTheLoginScreen() {
        // Sets spot_check to 0 in every work_state_rules entry before signing in.
        BackendServer.state().db.getJSONObject("work_state_rules").values.filterIsInstance<JSONObject>().forEach { it["spot_check"] = 0 }
        TestSupport.signIn()
        val polls = AtomicInteger()
        // Replaces the shared OkHttpUtils client with one whose interceptor counts calls to
        // GET_ONLINE_STAGE_CHECK and passes every request on unchanged.
        OkHttpUtils.initClient(OkHttpUtils.getInstance().okHttpClient.newBuilder().addInterceptor { chain ->
            if (chain.request().url.toString() == UrlConstants.GET_ONLINE_STAGE_CHECK) polls.incrementAndGet()
            chain.proceed(chain.request())
        }.build())
        val main = shadowOf(Looper.getMainLooper())

        // off duty: no poll
        val offDuty = Robolectric.buildActivity(SinglePixelActivity::class.java).setup()
        // A minute of virtual time, then 300 ms of real time so any request already on a
        // background thread can land before counting.
        main.idleFor(Duration.ofSeconds(60))
        Thread.sleep(300)
        assertEquals(0, polls.get())
        offDuty.pause()

        // on duty: at once on resume, then every 50 s (DetectionUtils drops a query that comes within 5 s,
        // real time, of the one before: the test waits that out before each period)
        GlobalVariables.INSTANCE.user.work_state_online = 1
        val screen = offDuty.resume()
        waitFor("first poll") { polls.get() == 1 }
        // Sleeping 5.1 s of real time clears the 5 s window, so the next poll is not dropped.
        Thread.sleep(5100)
        // 49 s of virtual time after the first poll gives no second poll; the 50th second does,
        // which fixes the period at 50 s.
        main.idleFor(Duration.ofSeconds(49))
        assertEquals(1, polls.get())
        main.idleFor(Duration.ofSeconds(1))
        waitFor("second poll") { polls.get() == 2 }

        // the login screen (out of the session) stops it
        screen.pause()
        // Opening the login screen after pausing the session screen stops the poll: 120 s of
        // virtual time add no request.
        Robolectric.buildActivity(LoginActivity::class.java).setup()
        Thread.sleep(5100)
        main.idleFor(Duration.ofSeconds(120))
        Thread.sleep(300)
        assertEquals(2, polls.get())
    }
}

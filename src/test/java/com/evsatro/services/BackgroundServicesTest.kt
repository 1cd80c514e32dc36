/*
 * Starts the background services with Robolectric's service controllers and watches them through
 * platform shadows. The GPS shadow feeds fixes, uploads are read from BackendServer's gps_uploads
 * list, and the location log is read straight from the location_log.db file. ActivityManager
 * process lists decide whether the alive job relaunches the main screen. The monitor's heartbeat
 * is driven by advancing the main looper's clock and counted in AliLog lines.
 */
package com.evsatro.services

import android.Manifest
import android.app.ActivityManager
import android.content.Context
import android.content.Intent
import android.location.Location
import android.location.LocationManager
import android.media.MediaPlayer
import android.os.Looper
import android.os.SystemClock
import com.evsatro.room.LocationLogManager
import backend.BackendServer
import com.evsatro.global.GlobalVariables
import com.evsatro.normalMode.activities.NormalModeActivity
import com.evsatro.testsupport.TestSupport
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
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** P3: background location upload with its log, keep-alive services, the battery level. */
@RunWith(RobolectricTestRunner::class)
class BackgroundServicesTest {
    private val app = RuntimeEnvironment.getApplication()

    @Before
    fun setUp() {
        TestSupport.reset()
        TestSupport.signIn()
        // the log store keeps its database for the process: open it in this test's files
        LocationLogManager::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(LocationLogManager, null)
    }

    /** A fix at ms after the first one. */
    private fun fix(lat: Double, lng: Double, ms: Long) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat
        longitude = lng
        time = System.currentTimeMillis() + ms
        elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos() + ms * 1_000_000
        accuracy = 5f
    }

    /**
     * Copies the list with toList while holding the BackendServer class lock, so assertions work
     * on a snapshot.
     */
    private fun uploads() = synchronized(BackendServer::class.java) { BackendServer.state().list("gps_uploads").toList() }

    @Test
    fun locationServiceUploadsEachFixAndLogsIt() {
        // Permission and the GPS provider are set before the service is created and started.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val lm = app.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        Robolectric.buildService(BackgroundLocationService::class.java).create().startCommand(0, 1)
        shadowOf(lm).simulateLocation(fix(23.141, 113.331, 0))
        // Waits for both the upload and lastUploadTagTime, which the service sets with it.
        TestSupport.waitFor("first upload") { uploads().size == 1 && GlobalVariables.INSTANCE.lastUploadTagTime != null }
        val first = uploads()[0] as com.alibaba.fastjson.JSONObject
        assertEquals("23.141", first.getString("latitude"))
        assertEquals("113.331", first.getString("longitude"))
        assertEquals("0", first.getString("network_offline"))
        assertEquals(23.141, GlobalVariables.INSTANCE.latitude, 1e-9)
        // the service asks for a fix a second: one sooner is not uploaded, a later one is
        shadowOf(lm).simulateLocation(fix(23.150, 113.340, 400))
        shadowOf(lm).simulateLocation(fix(23.142, 113.332, 1500))
        TestSupport.waitFor("second upload") { uploads().size == 2 }
        // Gives any late upload of the 400 ms fix time to land before the count of 2 is asserted.
        Thread.sleep(300)
        TestSupport.idle()
        assertEquals(2, uploads().size)
        assertEquals("23.142", (uploads()[1] as com.alibaba.fastjson.JSONObject).getString("latitude"))
        // Opens the log file directly; two rows, the last at 23.142, show that the dropped fix was
        // not logged either.
        app.openOrCreateDatabase("location_log.db", 0, null).use { db ->
            db.rawQuery("SELECT latitude FROM location_log ORDER BY id", null).use {
                assertEquals(2, it.count)
                it.moveToLast()
                assertEquals(23.142, it.getDouble(0), 1e-9)
            }
        }
    }

    @Test
    fun locationServiceWithoutPermissionLogsTheErrorAndUploadsNothing() {
        // No permission was granted after reset, so the service writes an error row and uploads
        // nothing.
        Robolectric.buildService(BackgroundLocationService::class.java).create().startCommand(0, 1)
        TestSupport.idle()
        app.openOrCreateDatabase("location_log.db", 0, null).use { db ->
            db.rawQuery("SELECT error_info FROM location_log", null).use {
                assertTrue(it.moveToLast())
                assertEquals("请检查定位权限", it.getString(0))
            }
        }
        assertTrue(uploads().isEmpty())
    }

    @Test
    fun aliveJobRelaunchesTheMainScreenOnlyWhenTheAppIsNotAlive() {
        val am = shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        val job = Robolectric.buildService(AliveJobService::class.java).create().get()
        // A running process named after the app's package counts as alive, so no screen is
        // started.
        am.setProcesses(listOf(ActivityManager.RunningAppProcessInfo(app.packageName, 1, arrayOf(app.packageName))))
        job.onStartJob(null)
        TestSupport.idle()
        assertNull(shadowOf(app).nextStartedActivity)
        // With no processes, the job starts NormalModeActivity with FLAG_ACTIVITY_NEW_TASK.
        am.setProcesses(emptyList())
        job.onStartJob(null)
        TestSupport.idle()
        val started = shadowOf(app).nextStartedActivity
        assertEquals(NormalModeActivity::class.java.name, started.component!!.className)
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        assertTrue(AliveJobService.isJobServiceAlive())
    }

    @Test
    fun monitorKeepsOneHeartbeatAndWarnsOfABlackListedApp() {
        ShadowLog.clear()
        // Two start commands, yet after 61 s there is one beat, so a repeated start does not add a
        // second heartbeat.
        val service = Robolectric.buildService(MonitorService::class.java).create().startCommand(0, 1).startCommand(0, 2)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61))
        // "\\t" in Kotlin source is a backslash followed by t, so this matches that literal text
        // in the log message, not a tab.
        fun beats() = ShadowLog.getLogsForTag("AliLog").count { it.msg.contains("MonitorService:\\tCheck") }
        assertEquals(1, beats())
        assertNull(ShadowToast.getTextOfLatestToast())
        // a running app on the black list is found on the next beat
        val am = shadowOf(app.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager)
        am.setProcesses(listOf(ActivityManager.RunningAppProcessInfo("com.cheat.gps", 2, arrayOf("com.cheat.gps"))))
        // A comma-separated list; the running process matches its first entry.
        GlobalVariables.INSTANCE.blackApps = "com.cheat.gps,com.other"
        // The next minute gives beat 2, which finds the listed process and shows the warning
        // toast.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(60))
        assertEquals(2, beats())
        assertEquals("检测到作弊软件，APP即将退出……", ShadowToast.getTextOfLatestToast())
        service.destroy()
        // After destroy, another 120 s adds no beats, so the heartbeat stops with the service.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(120))
        assertEquals(2, beats())
    }

    @Test
    fun musicServiceLoopsItsClipUntilStopped() {
        // Any data source gets a 1000 ms duration, so the service's player can prepare.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(1000, 0) }
        var player: MediaPlayer? = null
        // Captures the MediaPlayer the service creates, so its state can be checked.
        ShadowMediaPlayer.setCreateListener { p, _ -> player = p }
        val service = Robolectric.buildService(PlayerMusicService::class.java).create().startCommand(0, 1)
        assertTrue(player!!.isPlaying)
        assertTrue(player!!.isLooping)
        service.destroy()
        // END after destroy shows that the service released its player.
        assertEquals(ShadowMediaPlayer.State.END, shadowOf(player).state)
    }
}

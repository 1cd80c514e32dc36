// The start: Robolectric stands in for the Android host. Starts the backend stand-in, launches the
// app from its launcher (StartActivity), follows each screen the app opens and prints what it shows
// (screen, shown texts, a map's info window, open dialog). Taps are the user's, given in
// -Dpress=label,label (in order; ">" swipes a page pager on to its next page, "v" swipes a list up,
// "<" is the back key, "#id" taps the first shown view with that id ("#id:2" the second), "id=text"
// types text into the field with that id, "允许" grants what the screen asks the system for,
// "@lat;lng" moves the phone). The phone stands at -Dgps=latitude,longitude. As the host does, it
// runs the services the app starts; its camera answers a photo request with a plain picture; its
// windows are in touch mode; the run ends when the app closes its last screen.
// Not a test: README, "Start the app".
package host

import android.app.Activity
import android.app.ActivityManager
import android.app.Service
import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.provider.MediaStore
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.evsatro.activity.StartActivity
import com.example.core_map.view.KeloopMapView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowInstrumentation
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp", shadows = [HostGeocoder::class, HostWebView::class]) // a phone's screen, its geocoding service and web view
class AppStart {
    @Test
    fun start() {
        BackendServer.start()
        // the user touches the screen, so its windows are in touch mode: a view that takes no focus in touch mode holds none
        ShadowInstrumentation.getInstrumentation().setInTouchMode(true)
        val presses = ArrayDeque(System.getProperty("press", "").split(',').filter { it.isNotBlank() })
        // the screens open, the newest last; a finished one gives the screen back to the one below
        val screens = ArrayDeque<ActivityController<out Activity>>(listOf(Robolectric.buildActivity(StartActivity::class.java).setup()))
        var activity: Activity = screens.last().get()
        // the screens below that stopped (a see-through one on top leaves the one below only paused)
        val stopped = HashSet<ActivityController<out Activity>>()
        // the phone's GPS: on, at -Dgps=latitude,longitude (by default where the seed's shops are)
        var (latitude, longitude) = System.getProperty("gps", "23.1405,113.3300").split(',').map { it.trim().toDouble() }
        val app = RuntimeEnvironment.getApplication()
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        locations.setProviderEnabled(LocationManager.GPS_PROVIDER, true)
        // the services the app started and did not stop, by class name, as the system's list of running services shows them
        val services = LinkedHashMap<String, ServiceController<out Service>>()
        var startId = 0
        // the system's install permission page that the app opened, and the screen that opened it
        var installAsked: Pair<Intent, Activity>? = null
        var ticks = 0
        var left = presses.size
        var pressed = 0L
        var shown = ""
        var changed = System.currentTimeMillis()
        var changedOnAppClock = SystemClock.uptimeMillis()
        val change = { changed = System.currentTimeMillis(); changedOnAppClock = SystemClock.uptimeMillis() }
        // the run ends when the screen stays as it is for 3 s, of the wall clock and of the app's clock (a loaded machine
        // runs the app's timers slower); while a step of the user's waits for its label, for 10 s
        while (System.currentTimeMillis() - changed < (if (presses.isEmpty()) 3000 else 10000) ||
            SystemClock.uptimeMillis() - changedOnAppClock < 3000) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50))
            // a frame drawn, as the screen would, so scrolls and animations go on
            activity.window.decorView.let { if (it.width > 0) it.draw(Canvas(Bitmap.createBitmap(it.width, it.height, Bitmap.Config.ARGB_8888))) }
            Thread.sleep(50)
            if (presses.firstOrNull()?.startsWith("@") == true && System.currentTimeMillis() - pressed >= 1000) {
                val to = presses.removeFirst().removePrefix("@").split(';').map { it.trim().toDouble() }
                latitude = to[0]
                longitude = to[1]
                println("[phone moves] $latitude,$longitude")
                ticks = 19
            }
            if (++ticks % 20 == 0 && locations.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty()) {
                locations.simulateLocation(Location(LocationManager.GPS_PROVIDER).also {
                    it.latitude = latitude
                    it.longitude = longitude
                    it.accuracy = 5f
                    it.time = System.currentTimeMillis()
                    it.elapsedRealtimeNanos = SystemClock.elapsedRealtimeNanos()
                })
            }
            // the services: stopped ones (by the app or by themselves) end, started ones are created once and get each start
            generateSequence { shadowOf(app).nextStoppedService }.forEach { services.remove(it.component?.className)?.destroy() }
            services.entries.removeIf { (_, it) -> shadowOf(it.get() as Service).isStoppedBySelf.also { gone -> if (gone) it.destroy() } }
            generateSequence { shadowOf(app).nextStartedService }.forEach { intent ->
                val name = intent.component?.className ?: return@forEach
                services.getOrPut(name) { Robolectric.buildService(Class.forName(name).asSubclass(Service::class.java), intent).create() }
                    .withIntent(intent).startCommand(0, ++startId)
            }
            shadowOf(app.getSystemService(ActivityManager::class.java)).setServices(services.keys.map {
                ActivityManager.RunningServiceInfo().apply { service = ComponentName(app, it) }
            })
            if (screens.size > 1 && activity.isFinishing) {
                screens.removeLast().pause().stop().destroy()
                activity = screens.last().let { if (stopped.remove(it)) it.restart() else it }.resume().get()
                change()
                continue
            }
            // the last screen closed and opened none: the app is closed
            if (activity.isFinishing && shadowOf(app).peekNextStartedActivity() == null) {
                screens.removeLast().pause().stop().destroy()
                println("[host] the app closed its last screen")
                break
            }
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next?.action == MediaStore.ACTION_IMAGE_CAPTURE) {
                // the phone's camera: the user takes a photo, which comes back as the camera's preview (a plain grey picture)
                println("[camera] the user takes a photo")
                shadowOf(activity).receiveResult(next, Activity.RESULT_OK,
                    Intent().putExtra("data", Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }))
                change()
                continue
            }
            if (next != null && next.component == null) {
                println("[host] ${next.action} ${next.data ?: ""}")
                // the system's page that lets the app install apps, which the user may allow
                if (next.action == Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES) installAsked = next to activity
            }
            else if (next != null) {
                val screen = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                val below = screens.last().takeUnless { activity.isFinishing }
                if (below != null) below.pause() else screens.removeLast().pause().stop().destroy()
                // a new task that clears the old one: every open screen goes
                if (next.flags and Intent.FLAG_ACTIVITY_CLEAR_TASK != 0) while (screens.isNotEmpty()) screens.removeLast().let {
                    if (it === below) it.stop()
                    it.destroy()
                }
                screens.addLast(Robolectric.buildActivity(screen, next).setup())
                activity = screens.last().get()
                // the screen below stops once the new one shows, unless the new one lets it show through (a permission request's)
                if (below != null && below in screens && !activity.obtainStyledAttributes(intArrayOf(android.R.attr.windowIsTranslucent)).getBoolean(0, false)) {
                    below.stop()
                    stopped += below
                }
                change()
                continue
            }
            val dialog = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }
            // a map draws its info window itself, outside the view tree; its figures are news too
            val map = mapWindows(activity.window.decorView).joinToString(" | ") { allTexts(it) }
            val screen = "[screen] ${activity.javaClass.simpleName}: ${texts(activity.window.decorView)}" +
                (if (map.isNotEmpty()) "\n[map] $map" else "") +
                (dialog?.let { "\n[dialog] ${texts(it.window!!.decorView)}" } ?: "")
            ShadowToast.getTextOfLatestToast()?.let {
                println("[toast] $it")
                ShadowToast.reset()
            }
            // a ticking clock on the screen is no change: the screen is printed again when more than its digits change
            val signature = screen.filterNot { it.isDigit() } + map
            if (signature != shown) {
                println(screen)
                shown = signature
                change()
            }
            if (presses.size != left) {
                left = presses.size
                pressed = System.currentTimeMillis()
                change()
            }
            // a user's taps come a second apart at least
            if (System.currentTimeMillis() - pressed < 1000) continue
            val label = presses.firstOrNull() ?: continue
            val root = dialog?.window?.decorView ?: activity.window.decorView
            val asked = shadowOf(activity).lastRequestedPermission
            val install = installAsked
            if (label == "允许" && install != null) {
                println("[user allows] installing apps from this app")
                presses.removeFirst()
                installAsked = null
                shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
                shadowOf(install.second).receiveResult(install.first, Activity.RESULT_OK, null)
                continue
            }
            if (label == "允许" && asked != null) {
                println("[user allows] ${asked.requestedPermissions.joinToString()}")
                presses.removeFirst()
                shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(*asked.requestedPermissions)
                activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions,
                    IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_GRANTED })
                continue
            }
            if (label == "<") {
                println("[user presses back]")
                presses.removeFirst()
                // the key goes to the window in front, as on a phone
                listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach {
                    dialog?.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) ?: activity.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK))
                }
                continue
            }
            if (label == ">") pager(root)?.let {
                println("[user swipes] page ${it.currentItem + 2}")
                presses.removeFirst()
                it.currentItem = it.currentItem + 1
            }
            // "v" swipes up the tallest shown list that has more below, by half its height
            if (label == "v") shownViews(root).filter { it.canScrollVertically(1) }.maxByOrNull { it.height }?.let {
                println("[user swipes up]")
                presses.removeFirst()
                it.scrollBy(0, it.height / 2)
            }
            // "#id:2" is the second shown view with that id (a list's second row)
            val byId = { id: String ->
                shownViews(root).filter { it.id == activity.resources.getIdentifier(id.substringBefore(':'), "id", activity.packageName) }
                    .getOrNull(id.substringAfter(':', "1").toInt() - 1)
            }
            val (id, typed) = label.removePrefix("#").split('=', limit = 2).let { it[0] to it.getOrNull(1) }
            if (typed != null) (byId(id) as? TextView)?.let {
                println("[user types] $id: $typed")
                presses.removeFirst()
                it.text = typed
            }
            if (label.startsWith("#")) byId(id)?.let {
                println("[user taps] $id")
                presses.removeFirst()
                it.performClick()
            }
            find(root, label)?.let {
                println("[user taps] $label")
                presses.removeFirst()
                val v = tapped(it)
                // a list's row is the list's item click, unless the row (a header) has its own click
                (v.parent as? AdapterView<*>)?.takeUnless { v.hasOnClickListeners() }
                    ?.let { list -> list.performItemClick(v, list.getPositionForView(v), list.getItemIdAtPosition(list.getPositionForView(v))) }
                    ?: v.performClick()
            }
        }
    }

    private fun texts(root: View): String = shownTextViews(root).map { it.text.toString().replace("\n", " ") }.filter { it.isNotBlank() }.joinToString(" | ")

    private fun mapWindows(root: View) = shownViews(root).filterIsInstance<KeloopMapView>().mapNotNull {
        KeloopMapView::class.java.getDeclaredField("infoWindow").apply { isAccessible = true }.get(it) as View?
    }

    private fun allTexts(v: View): String = when {
        v.visibility != View.VISIBLE -> ""
        v is TextView -> v.text.toString().replace("\n", " ")
        v is ViewGroup -> (0 until v.childCount).map { allTexts(v.getChildAt(it)) }.filter { it.isNotBlank() }.joinToString(" | ")
        else -> ""
    }

    // a shown text; an icon that its content description (its accessibility label) names, where the text takes no tap
    private fun find(root: View, label: String): View? {
        val text = shownTextViews(root).firstOrNull { it.text.toString().lines().first() == label }
        val icon = shownViews(root).firstOrNull { it.contentDescription?.toString() == label && it.isClickable }
        val tappable = text != null && tapped(text).let { it.isClickable || it.parent is AdapterView<*> }
        return if (icon != null && !tappable) icon else text
    }

    // the view that a tap on v reaches: the nearest clickable one from v up, or the list's row it is in
    private fun tapped(v: View): View {
        var t = v
        while (!t.isClickable && t.parent is View && t.parent !is AdapterView<*>) t = t.parent as View
        return t
    }

    private fun pager(v: View): ViewPager? = when {
        !v.isShown -> null
        v is ViewPager -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { pager(v.getChildAt(it)) }
        else -> null
    }

    private fun shownTextViews(v: View): List<TextView> = shownViews(v).filterIsInstance<TextView>()

    private fun shownViews(v: View): List<View> = when {
        !v.isShown || !v.getGlobalVisibleRect(Rect()) -> emptyList()
        v is ViewGroup -> listOf(v) + (0 until v.childCount).flatMap { shownViews(v.getChildAt(it)) }
        else -> listOf(v)
    }
}

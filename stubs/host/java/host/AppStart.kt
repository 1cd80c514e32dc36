// The start: Robolectric stands in for the Android host. Starts the backend stand-in, launches the
// app from its launcher (StartActivity), follows each screen the app opens and prints what it shows
// (screen, shown texts, open dialog). Taps are the user's, given in -Dpress=label,label (in order;
// ">" swipes a page pager on to its next page, "#id" taps the view with that id, "id=text" types
// text into the field with that id).
// Not a test: README, "Start the app".
package host

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import backend.BackendServer
import com.evsatro.activity.StartActivity
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        BackendServer.start()
        val presses = ArrayDeque(System.getProperty("press", "").split(',').filter { it.isNotBlank() })
        var activity: Activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        var shown = ""
        var changed = System.currentTimeMillis()
        while (System.currentTimeMillis() - changed < 3000) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
            val next = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
            if (next != null && next.component == null) println("[host] ${next.action} ${next.data ?: ""}")
            else if (next != null) {
                val screen = Class.forName(next.component!!.className).asSubclass(Activity::class.java)
                activity = Robolectric.buildActivity(screen, next).setup().get()
                continue
            }
            val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
            val screen = "[screen] ${activity.javaClass.simpleName}: ${texts(activity.window.decorView)}" +
                (dialog?.let { "\n[dialog] ${texts(it.window!!.decorView)}" } ?: "")
            ShadowToast.getTextOfLatestToast()?.let {
                println("[toast] $it")
                ShadowToast.reset()
            }
            if (screen != shown) {
                println(screen)
                shown = screen
                changed = System.currentTimeMillis()
            }
            val label = presses.firstOrNull() ?: continue
            val root = dialog?.window?.decorView ?: activity.window.decorView
            if (label == ">") pager(root)?.let {
                println("[user swipes] page ${it.currentItem + 2}")
                presses.removeFirst()
                it.currentItem = it.currentItem + 1
                changed = System.currentTimeMillis()
            }
            val byId = { id: String -> root.findViewById<View>(activity.resources.getIdentifier(id, "id", activity.packageName))?.takeIf { it.isShown } }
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
                changed = System.currentTimeMillis()
            }
            find(root, label)?.let {
                println("[user taps] $label")
                presses.removeFirst()
                var v: View = it
                while (!v.isClickable && v.parent is View) v = v.parent as View
                v.performClick()
                changed = System.currentTimeMillis()
            }
        }
    }

    private fun texts(root: View): String = shownTextViews(root).map { it.text.toString().replace("\n", " ") }.filter { it.isNotBlank() }.joinToString(" | ")

    private fun find(root: View, label: String) = shownTextViews(root).firstOrNull { it.text.toString().lines().first() == label }

    private fun pager(v: View): ViewPager? = when {
        !v.isShown -> null
        v is ViewPager -> v
        v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { pager(v.getChildAt(it)) }
        else -> null
    }

    private fun shownTextViews(v: View): List<TextView> = when {
        !v.isShown -> emptyList()
        v is TextView -> listOf(v)
        v is ViewGroup -> (0 until v.childCount).flatMap { shownTextViews(v.getChildAt(it)) }
        else -> emptyList()
    }
}

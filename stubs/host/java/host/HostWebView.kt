// Host stand-in for the phone's WebView engine (Robolectric's WebView loads and draws nothing), for the start
// runner only (AppStart's @Config): the page is fetched over HTTP with the given headers, its <title>
// is the view's title, its text is printed as the runner prints a screen, and the page's clients hear of the
// load as from a WebView. Scripts are not run.
package host

import android.webkit.WebView
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowWebView
import java.net.URL

@Implements(WebView::class)
class HostWebView : ShadowWebView() {
    private var title: String? = null

    @Implementation
    override fun loadUrl(url: String, headers: MutableMap<String, String>?) {
        val html = runCatching {
            URL(url).openConnection().apply { headers?.forEach(::setRequestProperty) }.getInputStream().use { it.readBytes().toString(Charsets.UTF_8) }
        }.getOrDefault("")
        title = Regex("<title>(.*?)</title>").find(html)?.groupValues?.get(1) ?: url
        println("[web] $url: " + html.replace(Regex("<title>.*?</title>|<[^>]+>"), " ").replace(Regex("\\s+"), " ").trim())
        performSuccessfulPageLoadClientCallbacks()
        super.loadUrl(url, headers)
    }

    @Implementation
    override fun getTitle(): String? = title
}

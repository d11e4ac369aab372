package com.sytatra.duoyou.ui.act

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.SystemClock
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.blankj.utilcode.util.BarUtils
import com.sytatra.duoyou.R
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.entity.user.UserInfo
import com.sytatra.duoyou.ui.frag.WebViewFragment
import com.sytatra.duoyou.utils.EventBusUtils
import com.sytatra.duoyou.utils.PageJumpUtils
import com.sytatra.duoyou.utils.event.PageRefreshEvent
import com.sytatra.duoyou.utils.event.PlayAdEvent
import com.sytatra.duoyou.utils.http.HttpHeaderUtil
import com.sytatra.duoyou.utils.javascript.JavaScriptInterfaceImpl
import com.sytatra.duoyou.utils.zhiban.OpenFileWebChromeClient
import com.sytatra.duoyou.view.MyWebView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWebView
import java.io.File

/** The X5 view falls back to the system WebView here; Robolectric's shadow of it records what the page gets. */
fun Activity.systemWebView(): WebView = findViewById<MyWebView>(R.id.web_view).view as WebView

fun Activity.webShadow(): ShadowWebView = shadowOf(systemWebView())

/** Lets a page attach, lay out and run its delayed first load. */
fun settlePage() = TestApp.frames(1000)

/** Opens [url] as the app's router does, from [from], and waits out the page's 300 ms load delay. */
fun openWebPage(from: Activity, url: String): WebViewActivity {
    // Drops intents started earlier so the next one read is the jump below.
    shadowOf(from).clearNextStartedActivities()
    PageJumpUtils.jumpByUrl(from, url)
    // The page is built from the very intent the router started, so it gets the extras a real jump
    // carries.
    val page = Robolectric.buildActivity(WebViewActivity::class.java, shadowOf(from).nextStartedActivity).setup().get()
    settlePage()
    return page
}

@RunWith(RobolectricTestRunner::class)
class WebViewActivityTest {

    @Test
    fun pageLoadsWithTokenAndHeaderAndHandlesItsLinksTitleAndHistory() {
        val main = TestApp.startMain()
        val url = HttpUrlKt.getH5HttpUrl("withdraw") + "?showAppTitle=1&setMarginTop=1"
        val page = openWebPage(main, url)
        val web = page.webShadow()
        // The URL already has a query, so the token joins with "&":
        // "...withdraw?showAppTitle=1&setMarginTop=1&token=<accessToken>".
        assertEquals(url + "&token=" + UserInfo.getInstance().accessToken, web.lastLoadedUrl)
        assertEquals(HttpHeaderUtil.getHeaderInfoJsonStringBase64(), web.lastAdditionalHttpHeaders["headerInfo"])
        assertTrue(web.getJavascriptInterface("android") is JavaScriptInterfaceImpl)
        // showAppTitle=1 is what makes the title bar visible.
        assertEquals(View.VISIBLE, page.findViewById<View>(R.id.title_bar_layout).visibility)
        // setMarginTop=1 pushes the status bar view down by the status bar's height.
        val bar = page.findViewById<View>(R.id.view_web_status_bar).layoutParams as ViewGroup.MarginLayoutParams
        assertEquals(BarUtils.getStatusBarHeight(), bar.topMargin)

        web.webChromeClient.onReceivedTitle(page.systemWebView(), "提现")
        assertEquals("提现", page.findViewById<TextView>(R.id.title_tv).text.toString())

        // a link the page follows: other schemes go to the system, web links stay in the page
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(page.systemWebView(), "weixin://dl/business"))
        // The link the client declined to load is handed to the system as an activity whose data
        // is that link.
        assertEquals(Uri.parse("weixin://dl/business"), shadowOf(page).nextStartedActivity.data)
        // false lets the WebView load an https link itself, with no extra headers.
        assertFalse(web.webViewClient.shouldOverrideUrlLoading(page.systemWebView(), "https://example.org/a"))
        val link = object : WebResourceRequest {
            override fun getUrl() = Uri.parse("https://example.org/b")
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = true
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = mutableMapOf("Accept" to "text/html") // a copy each time, as the system's
        }
        // The request form returns true because the page loads the link itself, and the next lines
        // check it carries the header.
        assertTrue(web.webViewClient.shouldOverrideUrlLoading(page.systemWebView(), link))
        assertEquals("https://example.org/b", web.lastLoadedUrl)
        assertEquals(HttpHeaderUtil.getHeaderInfoJsonStringBase64(), web.lastAdditionalHttpHeaders["headerInfo"])
        // With two entries the first back goes back in the page; one entry is left, so the second
        // back finishes the activity.
        web.pushEntryToHistory(web.lastLoadedUrl)
        web.pushEntryToHistory("https://example.org/a")

        // Sends a full press, down then up, as the device does.
        fun back() = listOf(KeyEvent.ACTION_DOWN, KeyEvent.ACTION_UP).forEach { page.dispatchKeyEvent(KeyEvent(it, KeyEvent.KEYCODE_BACK)) }
        back()
        assertEquals(1, web.goBackInvocations)
        assertFalse(page.isFinishing)
        back()
        assertTrue(page.isFinishing)
    }

    @Test
    fun errorPageRefreshesAndEventsAndPickedFilesReachThePage() {
        val main = TestApp.startMain()
        val page = openWebPage(main, HttpUrlKt.getH5HttpUrl("activities"))
        val web = page.webShadow()
        val error = page.findViewById<View>(R.id.error_page_layout)

        // Only the error callback is fired; the page's own load state is left as it was.
        web.webViewClient.onReceivedError(page.systemWebView(), WebViewClient.ERROR_HOST_LOOKUP, "net::ERR_NAME_NOT_RESOLVED", web.lastLoadedUrl)
        assertEquals(View.VISIBLE, error.visibility)
        page.findViewById<View>(R.id.refresh_tv).performClick()
        assertEquals(View.GONE, error.visibility)
        // The refresh tap hides the error layout and reloads once.
        assertEquals(1, web.reloadInvocations)

        EventBusUtils.post(PageRefreshEvent())
        // A refresh event posted from anywhere reloads this page too, so the count goes from 1 to
        // 2.
        assertEquals(2, web.reloadInvocations)
        EventBusUtils.post(PlayAdEvent("t42"))
        // The ad event reaches the page as a javascript: URL calling its callback with the event's
        // id.
        assertEquals("javascript:PlayVideoCallback('t42')", web.lastLoadedUrl)

        val picked = mutableListOf<Array<Uri>?>()
        // null params: the chooser still starts for result with the picker request code.
        web.webChromeClient.onShowFileChooser(page.systemWebView(), ValueCallback { picked += it }, null)
        val chooser = shadowOf(page).nextStartedActivityForResult
        assertEquals(OpenFileWebChromeClient.REQUEST_FILE_PICKER, chooser.requestCode)
        val file = File(page.cacheDir, "avatar.png").apply { writeText("png") }
        shadowOf(page).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        // single() also checks the callback ran exactly once.
        assertEquals(listOf(Uri.fromFile(file)), picked.single()!!.toList())
    }

    @Test
    fun hostedWebFragmentLoadsItsPageWithTheBridgeAndReloads() {
        TestApp.startMain()
        val url = HttpUrlKt.HOST_H5 + "game"
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, WebViewFragment.newInstance(url)).commitNow()
        settlePage()
        val web = host.webShadow()
        // This URL has no query, so the token joins with "?".
        assertEquals(url + "?token=" + UserInfo.getInstance().accessToken, web.lastLoadedUrl)
        assertTrue(web.getJavascriptInterface("android") is JavaScriptInterfaceImpl)

        EventBusUtils.post(PageRefreshEvent())
        assertEquals(1, web.reloadInvocations)
        web.webViewClient.onReceivedError(host.systemWebView(), WebViewClient.ERROR_HOST_LOOKUP, "net::ERR", url)
        // The frame lets anything the error handler posts run before the check.
        TestApp.frames()
        val error = host.findViewById<View>(R.id.error_page_layout)
        assertEquals(View.VISIBLE, error.visibility)
        host.findViewById<View>(R.id.refresh_tv).performClick()
        assertEquals(View.GONE, error.visibility)
        assertEquals(2, web.reloadInvocations)

        // a pull on the page starts the refresh spinner (its end, which reloads, is an animation Robolectric does not run)
        web.webViewClient.onPageFinished(host.systemWebView(), url)
        TestApp.frames()
        val swipe = host.findViewById<SwipeRefreshLayout>(R.id.web_view_layout)
        assertFalse(swipe.isRefreshing)
        val t = SystemClock.uptimeMillis()
        // The move to 90 passes the touch slop and starts the drag; the move to 600 goes past the
        // trigger distance, so the release starts the refresh.
        for ((action, y) in listOf(MotionEvent.ACTION_DOWN to 50f, MotionEvent.ACTION_MOVE to 90f, MotionEvent.ACTION_MOVE to 600f, MotionEvent.ACTION_UP to 600f)) {
            // Every event shares the same down and event time, which is enough for the layout's
            // drag tracking.
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, action, 100f, y, 0))
        }
        assertTrue(swipe.isRefreshing)

        // the page answers after the fragment has left its activity
        val view = host.systemWebView()
        host.supportFragmentManager.run { beginTransaction().remove(fragments.single()).commitNow() }
        // These late callbacks must not throw once the fragment has no activity; running without
        // an exception is the whole check.
        web.webViewClient.onPageFinished(view, url)
        web.webViewClient.onReceivedError(view, WebViewClient.ERROR_HOST_LOOKUP, "net::ERR", url)
        TestApp.frames()
    }
}

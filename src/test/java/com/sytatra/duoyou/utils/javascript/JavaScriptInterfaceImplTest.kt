package com.sytatra.duoyou.utils.javascript

import android.app.Activity
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Looper
import android.widget.TextView
import com.anythink.core.api.ATAdDialog
import com.sytatra.duoyou.R
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.entity.user.UserInfo
import com.sytatra.duoyou.ui.act.OnceSpeedActivity
import com.sytatra.duoyou.ui.act.SplashActivity
import com.sytatra.duoyou.ui.act.WebViewActivity
import com.sytatra.duoyou.ui.act.openWebPage
import com.sytatra.duoyou.ui.act.webShadow
import com.sytatra.duoyou.utils.http.HttpHeaderUtil
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataUtil
import com.sytatra.duoyou.utils.topon.ATInteractionFullAdHelper
import com.sytatra.duoyou.view.dialog.LoadingDialog2
import com.umeng.socialize.UMShareAPI
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** A page's script calls the bridge on the web view's own thread, not the main one, which runs on meanwhile. */
fun <T> Activity.js(call: JavaScriptInterfaceImpl.() -> T): T {
    // The page reaches the bridge under the name "android".
    val bridge = webShadow().getJavascriptInterface("android") as JavaScriptInterfaceImpl
    var result: Any? = null
    val script = Thread { result = bridge.call() }.apply { start() }
    // The main looper is idled while the script thread runs, so work the bridge posts to the main
    // thread gets done; join(5) bounds each wait.
    while (script.isAlive) {
        shadowOf(Looper.getMainLooper()).idle()
        script.join(5)
    }
    // A frame lets views and dialogs posted by the call settle before the result is returned.
    TestApp.frames()
    @Suppress("UNCHECKED_CAST")
    return result as T
}

@RunWith(RobolectricTestRunner::class)
class JavaScriptInterfaceImplTest {

    /** The full-screen interstitial's 60 s limit is kept in a singleton: leave a fresh one. */
    @After
    fun dropInterstitialLimit() = ATInteractionFullAdHelper.getInstance().onDestroy()

    /**
     * Opens the activities page on the test backend's host over a freshly started main activity.
     */
    private fun open(): WebViewActivity = openWebPage(TestApp.startMain(), HttpUrlKt.getH5HttpUrl("activities"))

    private fun toast() = ShadowToast.getTextOfLatestToast()

    private fun Activity.started(): Intent = shadowOf(this).nextStartedActivity

    @Test
    fun pageCallsDoTheirJobs() {
        val page = open()
        val web = page.webShadow()
        assertEquals(UserInfo.getInstance().accessToken, page.js { getToken() })
        val header = HttpHeaderUtil.getHeaderInfoJsonStringBase64()
        // Both calls return the same Base64 header.
        assertEquals(listOf(header, header), page.js { listOf(getHeaderContent(), getHeaderJson2Base64()) })
        page.js { sdkInit() }
        // sdkInit sends the header JSON back into the page as a javascript: URL.
        assertEquals("javascript:sdkInit('${HttpHeaderUtil.getHeaderInfoJsonString()}')", web.lastLoadedUrl)
        page.js { showToast("任务完成") }
        assertEquals("任务完成", toast())
        page.js { copyText("DY2024") }
        val clip = (page.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!
        assertEquals("DY2024", clip.getItemAt(0).text.toString())
        page.js { clearCache() }
        assertTrue(web.wasClearCacheCalled())
        assertEquals("缓存清除成功", toast())
        page.js { refreshPage() }
        assertEquals(1, web.reloadInvocations)
        page.js { thinkingDataEvent("h5_click", "{\"button\":\"withdraw\"}") }
        val event = ThinkingDataUtil.getInstance().sdk.events.last()
        assertEquals("h5_click" to "withdraw", event.getString("#event_name") to event.getString("button"))
        page.js { banner_statistics(3, 1) }

        page.application.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 66).putExtra("temperature", 312))
        TestApp.frames()
        val battery = JSONObject(page.js { BatteryCheck() })
        // Level 66 reads "66%"; temperature arrives in tenths of a degree, so 312 reads "31.2 ℃".
        assertEquals("66%" to "31.2 ℃", battery.getString("batteryLevel") to battery.getString("temperature"))

        shadowOf(page).clearNextStartedActivities()
        page.js { openBrowser("https://example.org/help") }
        assertEquals(Uri.parse("https://example.org/help"), page.started().data)
        page.js { launchApp(page.packageName) }
        assertEquals(SplashActivity::class.java.name, page.started().component!!.className)
        page.js { launchApp("com.example.absent") }
        assertEquals("应用未安装", toast())
        page.js { OnceSpeed() }
        assertEquals(OnceSpeedActivity::class.java.name, page.started().component!!.className)
        // Clears the interstitial's 60 s limit so playInteractionAd shows one.
        ATInteractionFullAdHelper.getInstance().onDestroy()
        page.js { playInteractionAd() }
        assertTrue(ShadowDialog.getLatestDialog() is ATAdDialog)

        // pages the page opens, and closing them
        page.js { startWebViewPage(HttpUrlKt.getH5HttpUrl("draw")) }
        // Robolectric doesn't create started activities, so each page is built by hand from its
        // intent.
        val draw = Robolectric.buildActivity(WebViewActivity::class.java, page.started()).setup().get()
        assertEquals(HttpUrlKt.getH5HttpUrl("draw"), draw.intent.getStringExtra("url"))
        page.js { jumpByUrl("cdkz://charge_mini_game") }
        val game = Robolectric.buildActivity(WebViewActivity::class.java, page.started()).setup().get()
        assertEquals(HttpUrlKt.getH5HttpUrl("game"), game.intent.getStringExtra("url"))
        game.js { goback() }
        assertTrue(game.isFinishing)
        draw.js { GoBack() }
        assertTrue(draw.isFinishing)
        // GoBack also removes the page from the bridge's list of open pages.
        assertFalse(draw in JavaScriptInterfaceImpl.activityList)
        page.js { finishAllWebView() }
        assertTrue(page.isFinishing)
    }

    @Test
    fun pagesOfOtherHostsGetNoToken() {
        val other = openWebPage(TestApp.startMain(), "https://example.org/help")
        assertEquals("https://example.org/help", other.webShadow().lastLoadedUrl)
        // A page of another host gets a null token.
        assertNull(other.js { getToken() })
    }

    @Test
    fun playAdRunsARewardVideoToItsAwardAndBackToThePage() {
        val page = open()
        val web = page.webShadow()
        page.js { PlayAd(4, 7) }
        TestApp.idleUntil { web.lastLoadedUrl.startsWith("javascript:PlayVideoCallback") }
        // The callback carries 32 lowercase hex characters.
        assertTrue(web.lastLoadedUrl.matches(Regex("javascript:PlayVideoCallback\\('[0-9a-f]{32}'\\)")))

        // the battery check page's video: its award comes from api/box_award, then the page reloads
        page.js { PlayAd(1, 5) }
        TestApp.idleUntil { ShadowDialog.getLatestDialog()?.findViewById<TextView>(R.id.tv_award)?.text == "+300" }
        // The award is followed by one reload of the page.
        assertEquals(1, web.reloadInvocations)
    }

    @Test
    fun bindWxPayBindsWechatThroughTheBackendAndRefreshesThePage() {
        val page = open()
        val web = page.webShadow()
        page.js { BindWxPay() }
        assertEquals("没安装微信", toast())

        shadowOf(page.packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm" })
        // fail is static, so finally resets it even when an assertion throws.
        UMShareAPI.fail = true
        try {
            page.js { BindWxPay() }
            assertTrue(toast().startsWith("获取微信授权失败"))
            // On an auth failure the loading dialog is closed again.
            assertFalse(ShadowDialog.getLatestDialog().isShowing)
        } finally {
            UMShareAPI.fail = false
        }
        page.js { BindWxPay() }
        val loading = ShadowDialog.getLatestDialog()
        assertTrue(loading is LoadingDialog2)
        TestApp.idleUntil { toast() == "微信绑定成功" }
        assertFalse(loading.isShowing)
        assertEquals(1, web.reloadInvocations)
    }
}

package com.sytatra.duoyou.ui.frag

import android.Manifest
import android.content.pm.PackageManager
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.webkit.ValueCallback
import android.webkit.WebView
import com.anythink.core.api.ATAdDialog
import com.dorvanor.sdk.manager.BDManager
import com.dorvanor.sdk.visibility.WebTabView
import com.sytatra.duoyou.MainActivity
import com.sytatra.duoyou.R
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.net.HttpURLConnection
import java.net.URL

@RunWith(RobolectricTestRunner::class)
class FarmAndVideoTabTest {

    /**
     * noFill is static, so it is reset or later tests would get no ad.
     */
    @After
    fun fill() {
        BDManager.noFill = false
    }

    /**
     * Tabs are picked by their index in the bottom bar: 1 opens the farm tab, 2 the video tab.
     */
    private fun MainActivity.tab(i: Int) {
        findViewById<ViewGroup>(R.id.bottom_tab_layout).getChildAt(i).performClick()
    }

    private inline fun <reified F> MainActivity.frag() = supportFragmentManager.fragments.filterIsInstance<F>().single()

    @Test
    fun farmTabShowsItsPageAndPlaysThePagesRewardVideosThroughTheApp() {
        val main = TestApp.startMain()
        main.tab(1)
        // Runs the tab's fragment transaction now so frag() finds the fragment.
        main.supportFragmentManager.executePendingTransactions()
        val farm = main.frag<BianxianmaoFragment>().requireView()
        val loading = farm.findViewById<View>(R.id.iv_loading)
        assertEquals(View.VISIBLE, loading.visibility)
        TestApp.idleUntil { loading.visibility == View.GONE }
        val tab = farm.findViewById<ViewGroup>(R.id.frame_layout).getChildAt(0) as WebTabView
        val web = tab.findViewById<ViewGroup>(com.dorvanor.sdk.R.id.bxm_sdk_web_view).getChildAt(0) as WebView
        val page = shadowOf(web).lastLoadedUrl
        // The URL is the failure message, so a mismatch shows what was loaded.
        assertTrue(page, page.startsWith(HttpUrlKt.HOST + "farm?posid=800005003004&appkey=") && "&uid=" in page)
        // The loaded page must really answer, with HTTP 200.
        assertEquals(200, (URL(page).openConnection() as HttpURLConnection).responseCode)
        val client = shadowOf(web).webViewClient
        client.shouldOverrideUrlLoading(web, HttpUrlKt.HOST + "farm/shop")
        assertEquals(HttpUrlKt.HOST + "farm/shop", shadowOf(web).lastLoadedUrl)

        // the page asks for a reward video, then plays it: the app's TopOn video plays and the page hears of it
        client.shouldOverrideUrlLoading(web, "bxm://loadRewardVideo?ivideoposid=77")
        // Loading must finish before the show request below, or there is no video to play.
        TestApp.idleUntil { shadowOf(web).lastEvaluatedJavascript == "javascript:loadVideoBack(\"1\")" }
        client.shouldOverrideUrlLoading(web, "bxm://showRewardVideo")
        TestApp.idleUntil { shadowOf(web).lastEvaluatedJavascript == "javascript:onRewardBack()" }
        // Exactly one ad dialog: showing plays the video already loaded rather than a second one.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is ATAdDialog })

        // the page's file input, its rights refused, hears that nothing was picked
        val picked = mutableListOf<Array<Uri>?>()
        tab.onShowFileChooser(web, ValueCallback { picked += it }, null)
        tab.onRequestPermissionsResult(102, arrayOf(Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertEquals(listOf<Array<Uri>?>(null), picked)
    }

    @Test
    fun farmTabWithoutAnAdShowsTheMessage() {
        val main = TestApp.startMain()
        // Set after startMain so only the tab's own load sees no fill.
        BDManager.noFill = true
        main.tab(1)
        TestApp.idleUntil { ShadowToast.showedToast("no ad for 800005003004") }
        val farm = main.frag<BianxianmaoFragment>().requireView()
        assertEquals(View.GONE, farm.findViewById<View>(R.id.iv_loading).visibility)
        // Without an ad no web view is added at all.
        assertEquals(0, farm.findViewById<ViewGroup>(R.id.frame_layout).childCount)
    }

    @Test
    fun videoTabPlacesTheContentPageAndTracksStaysOver10s() {
        val main = TestApp.startMain()
        val events = ThinkingDataUtil.getInstance().sdk.events
        fun stays() = events.filter { it.getString("#event_name") == "little_video_time" }.map { it.getString("page_remain_time") }
        main.tab(2)
        TestApp.idleUntil { main.frag<KsVideoFragment>().childFragmentManager.findFragmentById(R.id.container)?.view != null }
        Thread.sleep(10_100) // the tab measures the stay in wall-clock time
        main.tab(3)
        TestApp.frames()
        main.tab(2)
        TestApp.frames()
        main.tab(0)
        TestApp.frames()
        // single(): the second visit is only a frame long, under 10 s, and adds no stay.
        assertTrue(stays().single().toInt() >= 10)
    }
}

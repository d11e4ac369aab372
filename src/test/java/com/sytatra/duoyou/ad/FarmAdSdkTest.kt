package com.sytatra.duoyou.ad

import android.app.Activity
import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.dorvanor.base.nativeexpress.IAidouAd
import com.dorvanor.base.nativeexpress.NativeExpressAdParam
import com.dorvanor.sdk.BDAdvanceBannerAd
import com.dorvanor.sdk.adslot.AdSlotInfo
import com.dorvanor.sdk.adview.BannerAdLoader
import com.dorvanor.sdk.banner.BannerAdView
import com.dorvanor.sdk.manager.BDManager
import com.dorvanor.sdk.report.AdStatsReporter
import com.dorvanor.sdk.splash.SkipView
import com.dorvanor.sdk.splash.callback.SkipListener
import com.iclicash.dhcw.aidousdk.AidounNativeExpressAd
import com.sytatra.duoyou.R
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FarmAdSdkTest {
    private lateinit var activity: Activity
    private lateinit var container: FrameLayout

    @Before
    fun setUp() {
        // These SDK switches are static and outlive a test, so each test starts with fill on and
        // no reports.
        BDManager.noFill = false
        AdStatsReporter.getInstance().reports.clear()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // The container starts GONE so the test can see the loader make it VISIBLE.
        container = FrameLayout(activity).apply { visibility = View.GONE }
        activity.setContentView(container)
    }

    /**
     * With 0 seconds this runs only what is already due; more seconds move the clock on.
     */
    private fun idle(seconds: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

    @Test
    fun bannerLandsInItsContainerAndReportsShownAndClicked() {
        val slot = AdSlotInfo().apply { appId = "app"; adPosition = "b1" }
        BannerAdLoader(activity, BDAdvanceBannerAd("b1"), slot, container).load()
        idle()
        assertEquals(View.VISIBLE, container.visibility)
        val banner = container.getChildAt(0) as BannerAdView
        banner.ivBanner.performClick()
        // This is the full report sequence for slot b1, in order, up to and including the click.
        assertEquals(listOf("3/8/b1/1100", "4/8/b1/1101", "5/8/b1/1103", "6/8/b1/1104"),
            AdStatsReporter.getInstance().reports)
        banner.ivClose.performClick()
        // The close button takes the banner out of the container.
        assertEquals(0, container.childCount)
    }

    @Test
    fun bannerWithoutFillIsReportedWithItsCodeAndShowsNothing() {
        BDManager.noFill = true
        BannerAdLoader(activity, BDAdvanceBannerAd("b2"), AdSlotInfo(), container).load()
        idle()
        // Without fill the second report is 1102 with code 204, and the container stays GONE.
        assertEquals(listOf("3/8/b2/1100", "4/8/b2/1102/204"), AdStatsReporter.getInstance().reports)
        assertEquals(View.GONE, container.visibility)
    }

    @Test
    fun skipControllerReportsItsEndAfterTheCountdown() {
        var model: IAidouAd.IAidouAdModel? = null
        AidounNativeExpressAd().loadNativeExpressAd(activity, NativeExpressAdParam(), object : IAidouAd.AidouADLoadListener {
            override fun onADLoaded(m: IAidouAd.IAidouAdModel) { model = m }
            override fun onAdFailed(code: Int, msg: String) {}
        })
        idle()
        // SkipController is package-private in the SDK
        val cls = Class.forName("com.dorvanor.sdk.adview.SkipController")
        val ctrl = cls.getDeclaredConstructor(Context::class.java, IAidouAd.IAidouAdModel::class.java, ViewGroup::class.java)
            .apply { isAccessible = true }.newInstance(activity, model, container)
        val events = mutableListOf<String>()
        cls.getDeclaredMethod("setListener", SkipListener::class.java).apply { isAccessible = true }
            .invoke(ctrl, object : SkipListener {
                override fun onAdShow() { events += "show" }
                override fun onAdClick() { events += "click" }
                override fun onAdSkip() { events += "skip" }
                override fun onTimeOver() { events += "over" }
            })
        val skip = cls.getDeclaredMethod("getView").apply { isAccessible = true }.invoke(ctrl) as SkipView
        container.addView(skip)
        idle()
        // show fires once the view is attached and the looper runs.
        assertEquals(listOf("show"), events)
        idle(4)
        // After 4 s the countdown shows 1 s left and has not ended.
        assertEquals("1s跳过", skip.textView.text.toString())
        assertEquals(listOf("show"), events)
        idle(1)
        assertEquals("跳过", skip.textView.text.toString())
        // At 5 s the text drops the number and over fires once.
        assertEquals(listOf("show", "over"), events)
        idle(3)
        // Further time adds no second over.
        assertEquals(listOf("show", "over"), events)
    }

    @Test
    fun appStartPostsTheDaemonsForegroundNotification() {
        val app = RuntimeEnvironment.getApplication()
        // single() requires exactly one notification, posted by the app's start.
        val n = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications.single()
        assertEquals("duoyou", n.channelId)
        assertEquals(app.getString(R.string.text_notification_content), n.extras.getString(Notification.EXTRA_TEXT))
    }
}

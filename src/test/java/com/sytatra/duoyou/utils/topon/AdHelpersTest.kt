package com.sytatra.duoyou.utils.topon

import android.app.Activity
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.anythink.banner.api.ATBannerView
import com.anythink.core.api.ATSDK
import com.sytatra.duoyou.R
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.view.dialog.showLowAwardDialog
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

/**
 * Each test builds its own plain Activity after TestApp.reset(), so no dialog or view carries over
 * from another test.
 */
@RunWith(RobolectricTestRunner::class)
class AdHelpersTest {
    private lateinit var activity: Activity

    @Before
    fun start() {
        TestApp.reset()
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @Test
    fun bannerFillsTheAwardDialogsContainerAndItsCloseTakesItAway() {
        activity.showLowAwardDialog(1, "100")
        val box = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.rl_ad_contain)
        // The stub banner fills on a later main-looper turn, so the container stays empty until
        // the looper has run.
        TestApp.idleUntil { box.childCount > 0 }
        val banner = box.getChildAt(0) as ATBannerView
        // Child 1 because the stub banner adds its placeholder first and the close view second;
        // tapping it fires onBannerClose.
        banner.getChildAt(1).performClick() // its ×
        assertEquals(0, box.childCount)
    }

    @Test
    fun nativeAdIsRenderedOnceThroughNativeDemoRenderAndItsCloseTakesItAway() {
        ATNativeAdHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null) // no ad kept from another test
        val gone = FrameLayout(activity)
        ATSDK.noFill = true
        // The finally puts noFill back even if the load throws; the flag is static, so otherwise
        // every later load in this JVM would fail.
        try {
            ATNativeAdHelper.getInstance().loadNativeAd(activity, gone)
            TestApp.frames(160)
        } finally {
            ATSDK.noFill = false
        }
        ATNativeAdHelper.getInstance().preloadNativeAd()
        TestApp.frames(160)
        assertEquals(0, gone.childCount) // a later preload does not fill the screen whose load failed

        val box = FrameLayout(activity).also { activity.setContentView(it) }
        ATNativeAdHelper.getInstance().loadNativeAd(activity, box)
        TestApp.frames(160)
        // Exactly one child: the native ad is added once, not again for each later load or render.
        assertEquals(1, box.childCount)
        val ad = box.getChildAt(0) as ViewGroup
        assertEquals("Native ad", ad.findViewById<TextView>(R.id.tv_title).text)
        ad.getChildAt(1).performClick() // its ×
        assertEquals(0, box.childCount)
    }
}

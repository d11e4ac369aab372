package com.sytatra.duoyou.utils.topon

import android.app.Activity
import android.os.Looper
import com.anythink.core.api.ATSDK
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class FullInterstitialLimitTest {

    /**
     * noFill is static and the helper is a singleton, so both must be reset or the next test
     * starts with a blocked or failing helper.
     */
    @After
    fun reset() {
        ATSDK.noFill = false
        ATInteractionFullAdHelper.getInstance().onDestroy()
    }

    @Test
    fun atMostOneFullInterstitialIn60sAndAFailedLoadDoesNotCount() {
        val sdk = ThinkingDataUtil.getInstance().sdk
        // Routes tracking into the in-memory stub so the failed load's event can be read back from
        // sdk.events.
        ThinkingDataEvent.initEventSdk(sdk)
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val helper = ATInteractionFullAdHelper.getInstance()
        // Stub loads post their result to the main looper, so each load idles it before the check.
        fun load() = helper.loadInteractionAd(activity).also { shadowOf(Looper.getMainLooper()).idle() }

        ATSDK.noFill = true
        load()
        assertEquals(0, ShadowDialog.getShownDialogs().size)
        assertEquals("full_interaction_ad", sdk.events.last().getString("ad_type"))

        ATSDK.noFill = false
        load()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
        ShadowDialog.getLatestDialog().dismiss()
        // A load straight after the dismiss falls inside the 60 s window, so no second dialog
        // appears.
        load()
        assertEquals(1, ShadowDialog.getShownDialogs().size)
    }
}

package com.sytatra.duoyou.utils.topon

import android.app.Activity
import android.os.Looper
import com.anythink.core.api.ATAdDialog
import com.anythink.core.api.ATSDK
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.config.REWARD_VIDEO_TYPE_H5_DRAW_H5_GET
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
class RewardVideoOnceTest {

    /**
     * noFill is static; left on, it would make every later test's ads fail.
     */
    @After
    fun reset() {
        ATSDK.noFill = false
    }

    @Test
    fun noSecondRewardVideoWhileOneIsRequestedAndAFailureFreesTheNext() {
        ThinkingDataEvent.initEventSdk(ThinkingDataUtil.getInstance().sdk)
        TestApp.useBackend()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun play() = ATAdHelper.loadRewardVideoAd(activity, REWARD_VIDEO_TYPE_H5_DRAW_H5_GET, mutableMapOf())
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        ATSDK.noFill = true
        play()
        // Idling delivers the failure, which must free the way for the next request.
        idle()
        ATSDK.noFill = false
        // Both calls come before any idling, so the second arrives while the first is still
        // requested.
        play()
        play()
        idle()
        // Only ad dialogs are counted, so any other dialog the flow opens does not change the
        // result.
        assertEquals(1, ShadowDialog.getShownDialogs().count { it is ATAdDialog })
    }
}

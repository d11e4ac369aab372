package com.sytatra.duoyou.utils

import android.app.Activity
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.config.AD_TYPE
import com.sytatra.duoyou.config.APP_SHAME
import com.sytatra.duoyou.config.APP_THIRD_SDK
import com.sytatra.duoyou.config.DY_AD_DETAIL
import com.sytatra.duoyou.config.DY_AD_LIST
import com.sytatra.duoyou.config.DY_AD_MINE
import com.sytatra.duoyou.ui.act.WebViewActivity
import com.sytatra.duoyou.utils.event.TabSelectedEvent
import com.sytatra.duoyou.view.dialog.UserSignDialog
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class PageJumpUtilsTest {

    /**
     * Collects the tab index of each TabSelectedEvent posted while it is registered.
     */
    class TabEvents {
        val tabs = mutableListOf<Int>()

        @Subscribe
        fun on(event: TabSelectedEvent) {
            tabs += event.tabIndex
        }
    }

    @Test
    fun webLinkOpensWebPageAndAppLinkSwitchesMainTab() {
        TestApp.useBackend()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val page = HttpUrlKt.getH5HttpUrl("withdraw")

        PageJumpUtils.jumpByUrl(activity, page)
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, started.component!!.className)
        assertEquals(page, started.getStringExtra("url"))

        val events = TabEvents()
        EventBusUtils.register(events)
        // finally takes the subscriber off the bus even if a jump throws, so later tests don't
        // feed it.
        try {
            PageJumpUtils.jumpByUrl(activity, "cdkz://change_main_tab?tabIndex=4")
            PageJumpUtils.jumpByUrl(activity, "cdkz://main_tab_charge")
            PageJumpUtils.jumpByUrl(activity, "market://details?id=x")
        } finally {
            EventBusUtils.unRegister(events)
        }
        // the list is charge, farm, video, mine: the farm tab (4) is position 1, charge (1) position 0
        assertEquals(listOf(1, 0), events.tabs)
        // The market link starts nothing.
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun appLinksOpenSignInActivitiesAndGameAndUnroutedTypesDoNothing() {
        val main = TestApp.startMain()
        shadowOf(main).clearNextStartedActivities()
        PageJumpUtils.jumpByUrl(main, "cdkz://activity")
        assertEquals(HttpUrlKt.getH5HttpUrl("activities"), shadowOf(main).nextStartedActivity.getStringExtra("url"))
        PageJumpUtils.jumpByUrl(main, "cdkz://charge_mini_game")
        assertEquals(HttpUrlKt.getH5HttpUrl("game"), shadowOf(main).nextStartedActivity.getStringExtra("url"))
        // These link types have no route and must start nothing.
        for (type in listOf(APP_THIRD_SDK, DY_AD_LIST, DY_AD_DETAIL, DY_AD_MINE, AD_TYPE)) {
            PageJumpUtils.jumpByUrl(main, APP_SHAME + type)
        }
        assertNull(shadowOf(main).nextStartedActivity)

        fun signDialogs() = ShadowDialog.getShownDialogs().count { it is UserSignDialog }
        // startMain may already have shown sign dialogs, so only the increase is checked.
        val before = signDialogs()
        PageJumpUtils.jumpByUrl(main, "cdkz://charge_user_sign")
        TestApp.idleUntil { signDialogs() == before + 1 }
    }
}

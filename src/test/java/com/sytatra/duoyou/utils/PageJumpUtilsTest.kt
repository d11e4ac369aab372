package com.sytatra.duoyou.utils

import android.app.Activity
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.ui.act.WebViewActivity
import com.sytatra.duoyou.utils.event.TabSelectedEvent
import org.greenrobot.eventbus.Subscribe
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PageJumpUtilsTest {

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
        try {
            PageJumpUtils.jumpByUrl(activity, "cdkz://change_main_tab?tabIndex=4")
            PageJumpUtils.jumpByUrl(activity, "cdkz://main_tab_charge")
            PageJumpUtils.jumpByUrl(activity, "market://details?id=x")
        } finally {
            EventBusUtils.unRegister(events)
        }
        // the list is charge, farm, video, mine: the farm tab (4) is position 1, charge (1) position 0
        assertEquals(listOf(1, 0), events.tabs)
        assertNull(shadowOf(activity).nextStartedActivity)
    }
}

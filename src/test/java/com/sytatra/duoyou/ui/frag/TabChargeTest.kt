package com.sytatra.duoyou.ui.frag

import android.app.Dialog
import android.content.Intent
import android.os.BatteryManager
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.test.platform.app.InstrumentationRegistry
import com.anythink.core.api.ATAdDialog
import com.anythink.rewardvideo.api.ATRewardVideoAd
import com.sytatra.duoyou.MainActivity
import com.sytatra.duoyou.R
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.config.AWARD_GET_SCENE_CHARGE_AWARD
import com.sytatra.duoyou.config.AWARD_GET_SCENE_FLOAT_AND_BOX
import com.sytatra.duoyou.config.AWARD_GET_SCENE_MINE_BATTERY_BOX
import com.sytatra.duoyou.config.AWARD_GET_SCENE_SIGN
import com.sytatra.duoyou.config.REWARD_VIDEO_TYPE_H5_GAME_FLOAT_COIN
import com.sytatra.duoyou.config.REWARD_VIDEO_TYPE_H5_PLAY_AD
import com.sytatra.duoyou.entity.user.UserInfo
import com.sytatra.duoyou.utils.EventBusUtils
import com.sytatra.duoyou.utils.event.PageRefreshEvent
import com.sytatra.duoyou.utils.http.okhttp.MyGsonCallback
import com.sytatra.duoyou.utils.http.okhttp.OkRequest
import com.sytatra.duoyou.utils.topon.ATInteractionFullAdHelper
import com.sytatra.duoyou.utils.topon.AdControllerHelper
import com.sytatra.duoyou.view.FloatCoinView
import com.sytatra.duoyou.view.dialog.UserSignDialog
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class TabChargeTest {
    private lateinit var main: MainActivity
    private lateinit var frag: TabChargeFragment

    // the stand-in server's test hooks live in the plain class loader (see TestApp.useBackend)
    private val server = ClassLoader.getSystemClassLoader().loadClass("server.BackendServer")

    @Suppress("UNCHECKED_CAST")
    private val adTypes get() = server.getField("AD_TYPES").get(null) as MutableList<String>

    /**
     * Adds s seconds to the server's clock offset; the offset adds up across calls.
     */
    private fun skew(s: Int) = server.getField("skew").run { setInt(null, getInt(null) + s) }

    private fun start() {
        main = TestApp.startMain()
        frag = main.supportFragmentManager.fragments.first { it is TabChargeFragment } as TabChargeFragment
        // Waits for the first api/index answer before anything reads the screen.
        TestApp.idleUntil { frag.mChargeEntity != null }
        TestApp.frames()
        // Ad types played before the test are dropped so lists compare only this test's plays.
        adTypes.clear()
        ATInteractionFullAdHelper.getInstance().onDestroy() // its 60 s gap would count from an earlier test's clock
    }

    @After
    fun forgetInterstitial() = ATInteractionFullAdHelper.getInstance().onDestroy()

    private fun restart() {
        // Ends the old screen the way the system would, so its timers and receivers stop before a
        // fresh start loads from the server.
        InstrumentationRegistry.getInstrumentation().run {
            callActivityOnPause(main)
            callActivityOnStop(main)
            callActivityOnDestroy(main)
        }
        start()
    }

    /** Lets [s] seconds pass in small steps: each earning tick waits for the layout pass the one before asked for. */
    private fun pass(s: Int) = TestApp.frames(s * 1000L)

    private fun text(id: Int) = frag.requireView().findViewById<TextView>(id).text.toString()

    private fun click(id: Int) {
        frag.requireView().findViewById<View>(id).performClick()
        TestApp.frames()
    }

    private fun dialog(id: Int) = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View>(id) != null }

    private fun Dialog.click(id: Int) = findViewById<View>(id).performClick().also { TestApp.frames() }

    private fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    /** Runs [action] and waits for the api/index answer it brings. */
    private fun reloaded(action: () -> Unit) {
        val old = frag.mChargeEntity
        action()
        // Compared by identity, so any new answer counts even if its content is equal.
        TestApp.idleUntil { frag.mChargeEntity !== old }
        TestApp.frames()
    }

    private fun refresh() = reloaded { EventBusUtils.post(PageRefreshEvent()) }

    /** A request as a page or another screen of the app would make it, waited for. */
    private fun post(path: String, vararg params: Pair<String, String>) {
        var done = false
        OkRequest.post(mutableMapOf(*params), path, object : MyGsonCallback() {
            override fun onSuccessNoCode(json: String) {}
            // Only the finish ends the wait; the answer body is not read.
            override fun onTaskFinish() {
                done = true
            }
        })
        TestApp.idleUntil { done }
    }

    /**
     * Robolectric hands back the latest intent first, so the list is reversed into start order.
     * Reading also empties the record, which is why tests call started() once to discard earlier
     * starts.
     */
    private fun started() = generateSequence { shadowOf(main).nextStartedActivity }
            .map { it.component!!.shortClassName.substringAfterLast('.') + " " + (it.getStringExtra("url") ?: "") }.toList().reversed()

    @Test
    fun homeDataFillsCoinsBoxFloatCoinsChargeStateAndTasksAndAPageRefreshReloadsIt() {
        start()
        assertEquals("0", text(R.id.tv_user_coin))
        assertEquals("500金币", text(R.id.tv_box_award))
        for (id in listOf(R.id.flt_view_one, R.id.flt_view_two, R.id.flt_view_three, R.id.flt_view_four)) {
            val coin = frag.requireView().findViewById<FloatCoinView>(id)
            assertEquals(View.VISIBLE, coin.visibility)
            assertEquals("200金币", coin.tvAward!!.text.toString())
        }
        assertEquals("模拟充电", text(R.id.iv_charge_btn_right))
        val rows = frag.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("每日签到", "电池检测", "一键加速", "充电小游戏", "天天看手相"),
                (0 until rows.childCount).map { rows.getChildAt(it).findViewById<TextView>(R.id.tv_task_title).text.toString() })

        server.getMethod("setGold", String::class.java, Int::class.javaPrimitiveType)
                .invoke(null, UserInfo.getInstance().accessToken, 1_234_567)
        // 1,234,567 shows as "123万": units of ten thousand, cut to 123.
        refresh()
        assertEquals("123万", text(R.id.tv_user_coin))
        assertEquals("123万", text(R.id.tv_current_coin))
    }

    private fun battery(level: Int, status: Int) = RuntimeEnvironment.getApplication().sendStickyBroadcast(
            Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level).putExtra("status", status))

    @Test
    fun batteryBroadcastsShowLevelColourAndRealCharging() {
        battery(25, BatteryManager.BATTERY_STATUS_CHARGING) // before the tab opens: replayed from the receiver
        start()
        val bar = frag.requireView().findViewById<ImageView>(R.id.iv_battery_power_bottom)
        val top = frag.requireView().findViewById<ImageView>(R.id.iv_battery_power_top)
        assertEquals("25%", text(R.id.tv_current_battery))
        assertEquals("H,71:25", (bar.layoutParams as ConstraintLayout.LayoutParams).dimensionRatio)
        assertEquals(R.drawable.charge_icon_battery_yellow_top, shadowOf(top.drawable).createdFromResId)
        assertEquals("收益加速", text(R.id.iv_charge_btn_right))

        battery(5, BatteryManager.BATTERY_STATUS_DISCHARGING)
        TestApp.frames()
        assertEquals("5%", text(R.id.tv_current_battery))
        assertEquals(R.drawable.charge_icon_battery_gray_top, shadowOf(top.drawable).createdFromResId)
        // 5% draws the lowest level's colour and the gray top.
        assertEquals(R.color.charge_color_status_10, shadowOf(bar.drawable).createdFromResId)
        assertEquals("模拟充电", text(R.id.iv_charge_btn_right))

        battery(100, BatteryManager.BATTERY_STATUS_FULL)
        TestApp.frames()
        assertEquals(R.drawable.charge_icon_battery_green_top, shadowOf(top.drawable).createdFromResId)
        assertEquals("收益加速", text(R.id.iv_charge_btn_right))
    }

    @Test
    fun chargeButtonSimulatesSpeedsUpEarnsToTheLimitAndClaimsAndTheDayComesBackAfterARestart() {
        start()
        post("api/power_award", "gold" to "0", "type" to "2") // one simulated charge claimed earlier today
        click(R.id.iv_dialog_sure)
        // The first tap plays a video recorded as ad type "10" and starts the simulated charge.
        TestApp.idleUntil { adTypes == listOf("10") }
        assertEquals("收益加速", text(R.id.iv_charge_btn_right))
        TestApp.frames(200)
        click(R.id.iv_dialog_sure)
        // The second tap plays type "4" and starts the speed-up.
        TestApp.idleUntil { adTypes == listOf("10", "4") }
        assertEquals("加速中", text(R.id.iv_charge_btn_right))
        pass(30)
        val earned = text(R.id.tv_total_award).removePrefix("收益").substringBefore('/').toInt()
        // More than 60 in 30 s means over 2 a second while sped up.
        assertTrue("earned $earned " + text(R.id.iv_charge_btn_right), earned > 60)

        restart()
        assertEquals("加速中", text(R.id.iv_charge_btn_right))
        // Earnings are kept by the server, so a restart shows at least as much.
        assertTrue(text(R.id.tv_total_award).removePrefix("收益").substringBefore('/').toInt() >= earned)
        pass(100)
        assertEquals("领取奖励", text(R.id.iv_charge_btn_right))
        // Earning stops at the limit of 300, and the button turns to the claim label.
        assertEquals("收益300/300", text(R.id.tv_total_award))

        click(R.id.iv_dialog_sure)
        TestApp.idleUntil { dialog(R.id.tv_total_coin) != null && text(R.id.tv_user_coin) == "300" }
        assertEquals("+300", dialog(R.id.tv_total_coin)!!.text(R.id.tv_award))
        // Claiming plays type "2", and the user's coins go from 0 to 300.
        assertEquals(listOf("2"), adTypes)
        assertEquals("模拟充电", text(R.id.iv_charge_btn_right))

        restart() // the claimed award is not offered again
        assertEquals("模拟充电", text(R.id.iv_charge_btn_right))
        // With the two claims above these make ten for the day, so the next tap only shows the
        // used-up toast.
        repeat(8) { post("api/power_award", "gold" to "0", "type" to "2") }
        refresh()
        click(R.id.iv_dialog_sure)
        TestApp.frames()
        assertEquals("今日模拟充电次数已用尽", ShadowToast.getTextOfLatestToast())
        assertEquals("模拟充电", text(R.id.iv_charge_btn_right))
    }

    @Test
    fun onlineBoxCountsDownAfterAClaimIsClaimableWhenReadyAndRestsWhenTheDaysTurnsAreUsed() {
        start()
        click(R.id.iv_box)
        val box = dialog(R.id.tv_dialog_cancel)!!
        assertEquals("500", box.text(R.id.tv_award))
        box.click(R.id.tv_dialog_cancel)
        // A direct claim, without a video, starts the box's 10 minute countdown.
        TestApp.idleUntil { text(R.id.tv_box_award).matches(Regex("10:00|09:5.")) }
        restart() // the old screen's countdown must not outlive it
        assertTrue(text(R.id.tv_box_award).matches(Regex("10:00|09:5.")))
        val shown = ShadowDialog.getShownDialogs().size
        click(R.id.iv_box)
        // A tap while counting down opens no dialog.
        assertEquals(shown, ShadowDialog.getShownDialogs().size)

        // 600,000 ms is the full 10 minutes, after which the box is ready.
        TestApp.frames(600_000)
        assertEquals("500金币", text(R.id.tv_box_award))
        click(R.id.iv_box)
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)

        repeat(7) {
            // Each claim needs the server clock 600 s further on so its own 10 minute wait has
            // passed; seven of them use up the day.
            skew(600)
            post("api/box_naward", "id" to "1", "type" to "1")
        }
        refresh()
        assertEquals("明日再来", text(R.id.tv_box_award))
        click(R.id.iv_box)
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun floatCoinsClaimWithAnAdOrDirectlyAndDoubleAndARefusedClaimGrantsNothing() {
        start()
        val one = frag.requireView().findViewById<FloatCoinView>(R.id.flt_view_one)
        one.performClick()
        TestApp.frames()
        dialog(R.id.tv_dialog_cancel)!!.click(R.id.iv_dialog_sure) // watch the video
        TestApp.idleUntil { dialog(R.id.tv_total_coin) != null && text(R.id.tv_user_coin) == "200" }
        TestApp.frames()
        assertEquals("+200", dialog(R.id.tv_total_coin)!!.text(R.id.tv_award))
        // An ad claim starts the coin's 5 minute countdown.
        assertTrue(one.tvAward!!.text.matches(Regex("05:00|04:5.")))
        dialog(R.id.tv_total_coin)!!.click(R.id.tv_dialog_cancel)

        frag.requireView().findViewById<View>(R.id.flt_view_two).performClick()
        TestApp.frames()
        dialog(R.id.tv_dialog_cancel)!!.click(R.id.tv_dialog_cancel) // direct claim, then the double offer
        TestApp.idleUntil { dialog(R.id.tv_dialog_cancel)?.text(R.id.tv_award) == "+50" }
        // The direct claim is followed by an interstitial, which adds no ad type.
        assertTrue(ShadowDialog.getShownDialogs().any { it is ATAdDialog && it.isShowing }) // the interstitial
        dialog(R.id.tv_dialog_cancel)!!.click(R.id.iv_dialog_sure)
        // 200 + 50 direct + 50 doubled = 300.
        TestApp.idleUntil { text(R.id.tv_user_coin) == "300" && dialog(R.id.tv_total_coin) != null }
        assertEquals("+50", dialog(R.id.tv_total_coin)!!.text(R.id.tv_award))
        // The doubling plays ad type "11"; the interstitial is not in the list.
        assertEquals(listOf("1", "11"), adTypes)

        TestApp.frames(300_000) // the app's countdown ends, the server's has not
        assertEquals("200金币", one.tvAward!!.text.toString())
        one.performClick()
        TestApp.frames()
        val shown = ShadowDialog.getShownDialogs().size
        dialog(R.id.tv_dialog_cancel)!!.click(R.id.tv_dialog_cancel)
        TestApp.idleUntil { ShadowToast.getTextOfLatestToast() == "时间还没到哦，请再等一会" }
        refresh()
        assertEquals("300", text(R.id.tv_user_coin))
        // No award dialog appeared after the refused claim.
        assertTrue(ShadowDialog.getShownDialogs().drop(shown).none { it.findViewById<View>(R.id.tv_award) != null })
    }

    @Test
    fun withdrawButtonsAndActivitiesEntryOpenTheirPages() {
        start()
        started()
        click(R.id.tv_withdraw)
        click(R.id.stv_withdraw_top)
        click(R.id.iv_h5_active)
        val web = "WebViewActivity " + HttpUrlKt.HOST_H5
        // Both withdraw buttons open the same withdraw page.
        assertEquals(listOf(web + "withdraw", web + "withdraw", web + "activities"), started())
    }

    @Test
    fun taskRowsOpenTheirPagesAndDialogsAndASignCountdownReloadsTheList() {
        start()
        started()
        val rows = frag.requireView().findViewById<RecyclerView>(R.id.recycler_view)
        fun row(type: String) {
            val i = frag.mChargeEntity!!.task_list.indexOfFirst { it.type == type }
            rows.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<View>(R.id.tv_go_to).performClick()
            TestApp.frames()
        }
        val web = "WebViewActivity " + HttpUrlKt.HOST_H5
        row("check_power")
        row("small_game")
        row("life_tell")
        // The battery check row opens two screens: its web page and then the check animation.
        assertEquals(listOf(web + "batterytest", "BatterCheckAnimationActivity ", web + "game", web + "draw"), started())
        row("speed_up")
        TestApp.idleUntil { started() == listOf("OnceSpeedActivity ") }
        // Three such awards on record change where the speed-up row leads: the web page instead of
        // the native screen.
        repeat(3) { post("api/box_award", "type" to "4", "h5_type" to "2", "id" to "2", "coin_id" to "2") }
        row("speed_up")
        TestApp.idleUntil { started() == listOf(web + "batteryTest/speedreceive") }
        row("sign")
        TestApp.idleUntil { ShadowDialog.getShownDialogs().any { it is UserSignDialog && it.isShowing } }

        post("api/sign_send")
        refresh() // the sign row now waits 30 s for the next turn
        val entity = frag.mChargeEntity!!
        // With cd = 30 this runs 29,000 ms, stopping a second short of the reload.
        TestApp.frames(entity.task_list.first { it.type == "sign" }.cd * 1000L - 1000)
        Thread.sleep(300)
        TestApp.frames()
        assertTrue(entity === frag.mChargeEntity)
        // 1,500 ms more crosses the 30 s mark, so the list reloads.
        reloaded { TestApp.frames(1_500) }
    }

    @Test
    fun everyRewardTypeReachesItsAwardAfterASignedCallbackAndAnEarlyCloseGrantsNothing() {
        start()
        // Each play: scene, its params, the ad type it records and the gold it adds; in all 200 +
        // 120 + 11,000 + 300 + 100 + 5,000 = 16,720.
        val plays = listOf(
                Triple(AWARD_GET_SCENE_FLOAT_AND_BOX, mapOf("id" to "2", "type" to "2", "scene" to "首页"), "1") to 200,
                Triple(AWARD_GET_SCENE_CHARGE_AWARD, mapOf("gold" to "120", "type" to "2"), "2") to 120,
                Triple(AWARD_GET_SCENE_SIGN, mapOf("scene_type" to "首页", "daily_check_day" to "1"), "3") to 11000,
                Triple(REWARD_VIDEO_TYPE_H5_PLAY_AD, mapOf("type" to "3", "h5_type" to "1", "id" to "1", "coin_id" to "1"), "8") to 300,
                Triple(REWARD_VIDEO_TYPE_H5_GAME_FLOAT_COIN, mapOf("type" to "4", "h5_type" to "3", "id" to "1", "coin_id" to "1"), "5") to 100,
                Triple(AWARD_GET_SCENE_MINE_BATTERY_BOX, mapOf("id" to "1"), "6") to 5000)
        var gold = 0
        for ((play, award) in plays) {
            AdControllerHelper.getInstance().loadRewardVideoAd(main, play.first, play.second.toMutableMap())
            gold += award
            // Waits for both the ad type and the running gold total, so plays cannot overlap.
            TestApp.idleUntil { adTypes.lastOrNull() == play.third && frag.mChargeEntity!!.gold == gold }
        }
        assertEquals(plays.map { it.first.third }, adTypes)

        // closedEarly is static, so it is reset in finally even when a step fails.
        ATRewardVideoAd.closedEarly = true
        try {
            AdControllerHelper.getInstance().loadRewardVideoAd(main, AWARD_GET_SCENE_FLOAT_AND_BOX, mutableMapOf("id" to "3", "type" to "2"))
            TestApp.frames(500)
            Thread.sleep(300)
            refresh()
        } finally {
            ATRewardVideoAd.closedEarly = false
        }
        assertEquals(gold, frag.mChargeEntity!!.gold)
        // The early close records no ad type and grants no gold.
        assertEquals(plays.size, adTypes.size)
    }
}

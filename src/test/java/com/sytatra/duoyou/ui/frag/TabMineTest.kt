package com.sytatra.duoyou.ui.frag

import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.sytatra.duoyou.R
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.api.H5_CHARGE_GAME_FLOAT_COIN
import com.sytatra.duoyou.entity.MineTask
import com.sytatra.duoyou.entity.user.UserInfo
import com.anythink.core.api.ATAdDialog
import com.sytatra.duoyou.ui.act.SettingActivity
import com.sytatra.duoyou.ui.adapter.MineTabOptionAdapter
import com.sytatra.duoyou.utils.topon.ATInteractionFullAdHelper
import com.sytatra.duoyou.utils.http.okhttp.MyGsonCallback
import com.sytatra.duoyou.utils.http.okhttp.OkRequest
import com.sytatra.duoyou.view.dialog.Screens.await
import com.sytatra.duoyou.view.dialog.Screens.openMine
import com.sytatra.duoyou.view.dialog.Screens.tap
import com.sytatra.duoyou.view.dialog.Screens.text
import com.sytatra.duoyou.view.dialog.UserSignDialog
import com.tencent.bugly.beta.Beta
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/**
 * Robolectric tests of the mine tab: the account header, the battery boxes, the task list and the
 * settings screen, all run against the test backend that TestApp starts.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w360dp-h800dp") // a phone's screen: Robolectric's default leaves the task list no height
class TabMineTest {

    /** The interstitials' 60 s limit outlives a test. */
    @Before
    @After
    fun freshInterstitials() = ATInteractionFullAdHelper.getInstance().onDestroy()

    /**
     * Reads a TextView under this view as a plain String, so assertions compare strings rather
     * than CharSequences.
     */
    private fun View.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun mineTabShowsTheAccountRefreshesAndOpensWithdraw() {
        val main = TestApp.startMain()
        val mine = openMine(main)
        val uid = UserInfo.getInstance().uid
        // The coin label is "coins≈yuan" at 10000 coins to the yuan: 20000 shows as 2.00, 5900 as
        // 0.59.
        assertEquals("0≈0.00", mine.text(R.id.tv_user_coin))
        assertEquals("ID:$uid", mine.text(R.id.tv_user_id))
        assertEquals("用户$uid", mine.text(R.id.tv_user_nickname))
        assertEquals("电池30", mine.text(R.id.tv_battery_step_one))
        TestApp.idleUntil { mine.findViewById<ImageView>(R.id.iv_user_portrait).drawable != null } // Glide's placeholder load

        await().tap(R.id.iv_dialog_sure) // the new-user packet, still open over the tab, posts PageRefreshEvent
        TestApp.idleUntil { mine.text(R.id.tv_user_coin) == "20000≈2.00" }

        mine.findViewById<View>(R.id.tv_withdraw).tap()
        assertTrue(shadowOf(main).nextStartedActivity.getStringExtra("url")!!.endsWith("#/withdraw"))

        val avatar = mine.findViewById<View>(R.id.iv_user_portrait)
        // Nine taps on the avatar show no channel toast; the tenth does.
        repeat(9) { avatar.tap() }
        assertFalse(ShadowToast.getTextOfLatestToast().orEmpty().startsWith("channel = "))
        avatar.tap()
        assertTrue(ShadowToast.getTextOfLatestToast().matches(Regex("channel = .* ver = \\d+ (测试|正式)")))
    }

    @Test
    fun reachedBatteryBoxesOpenTheirDialogs() {
        val main = TestApp.startMain()
        await().dismiss()
        var done = 0
        repeat(9) { OkRequest.post(mutableMapOf(), H5_CHARGE_GAME_FLOAT_COIN, object : MyGsonCallback() {
            override fun onSuccessNoCode(json: String) { done++ }
        }) }
        // done is only counted in the callback, so it reaches 9 only once every answer is back,
        // which gives 10 power per call.
        TestApp.idleUntil { done == 9 } // 90 of 200 power: boxes 1 (15 %) and 2 (45 %) reached
        val mine = openMine(main)
        val (one, two, three) = listOf(R.id.iv_box_one, R.id.iv_box_two, R.id.iv_box_three).map { mine.findViewById<View>(it) }
        // The bar holds a percent: 90 of 200 is 45.
        assertEquals(45, mine.findViewById<ProgressBar>(R.id.progress_bar).progress)
        assertTrue(one.isEnabled && two.isEnabled)
        assertFalse(three.isEnabled)

        one.tap()
        val box = await(R.id.tv_most_award_tip)
        assertEquals("最高可领0.5元红包", box.text(R.id.tv_most_award_tip))
        box.tap(R.id.iv_dialog_sure) // reward video, then api/mycenter_boxaward
        val high = await(R.id.tv_total_coin)
        assertEquals("+5000", high.text(R.id.tv_award))
        assertEquals("我的金币：5900≈0.59元", high.text(R.id.tv_total_coin))
        high.tap(R.id.tv_dialog_cancel)
        // A claimed box turns disabled once the tab refreshes.
        TestApp.idleUntil { !one.isEnabled }

        // Dialogs shown earlier stay in the shown list, so only the increase is checked.
        fun ads() = ShadowDialog.getShownDialogs().count { it is ATAdDialog }
        val shownAds = ads()
        two.tap()
        await(R.id.tv_most_award_tip).tap(R.id.tv_dialog_cancel) // direct: api/mycenter_boxnaward
        val low = await(R.id.tv_award)
        // Only the direct claim shows an interstitial; the rewarded claim above does not.
        assertEquals(shownAds + 1, ads()) // the interstitial
        assertEquals("+2000", low.text(R.id.tv_award))
        low.tap(R.id.iv_dialog_sure) // double: reward video, then api/award_double
        val doubled = await(R.id.tv_total_coin)
        assertEquals("+2000", doubled.text(R.id.tv_award))
        // The low box adds 2000 and the double adds 2000 more: 5900 + 4000 = 9900.
        assertEquals("我的金币：9900≈0.99元", doubled.text(R.id.tv_total_coin))
        TestApp.idleUntil { !two.isEnabled }
    }

    @Test
    fun mineTasksRunTheirJobsAndCountDown() {
        val main = TestApp.startMain()
        await().dismiss()
        val mine = openMine(main)
        val rows = mine.findViewById<RecyclerView>(R.id.recycler_view)
        // Reads by child index, not adapter position, which works while all three rows are on
        // screen.
        fun row(i: Int) = rows.getChildAt(i).findViewById<TextView>(R.id.tv_task_go)
        assertEquals(listOf("领取", "可领取", "领金币红包"), (0..2).map { row(it).text.toString() })

        row(2).tap()
        assertTrue(shadowOf(main).nextStartedActivity.getStringExtra("url")!!.endsWith("#/game"))

        row(0).tap() // the home tab's online box
        val box = await(R.id.tv_dialog_cancel)
        box.tap(R.id.tv_dialog_cancel)
        TestApp.idleUntil { row(0).text.startsWith("00:") }
        val left = row(0).text.toString()
        TestApp.frames(2000)
        // Both texts start with "00:", so as strings a smaller remaining time sorts lower while
        // their digit counts match.
        assertTrue(row(0).text.toString() < left)

        row(1).tap()
        assertTrue(await(R.id.tv_sign_times_tip) is UserSignDialog)
    }

    @Test
    fun aTaskRowScrolledAwayLeavesItsCountdownBehind() {
        val main = TestApp.startMain()
        // Row 0 is the only online_award task and the only one with a nonzero second field, so
        // only it shows a countdown.
        val tasks = MutableList(20) { MineTask(60, if (it == 0) 600 else 0, 0, it, "任务$it", 1, it, if (it == 0) "online_award" else "game", "10") }
        val rows = RecyclerView(main).apply {
            layoutManager = LinearLayoutManager(main)
            adapter = MineTabOptionAdapter().apply { setDatas(tasks) }
            // With no view cache, a row scrolled away goes straight to the pool and is rebound at
            // another position.
            setItemViewCacheSize(0)
        }
        // The list is never attached to a window, so it is measured and laid out by hand at 360 ×
        // 300 px.
        fun layout() = rows.run { measure(exactly(360), exactly(300)); layout(0, 0, 360, 300) }
        layout()
        assertTrue(rows.getChildAt(0).text(R.id.tv_task_go).startsWith("00:"))
        for (row in listOf(10, 19)) { // a layout binds again the rows that an earlier one let go
            rows.scrollToPosition(row)
            layout()
        }
        TestApp.frames(2000)
        // Two seconds on, no row shows a countdown: row 0's timer did not follow its recycled view
        // to a game row.
        assertEquals(List(rows.childCount) { "领金币红包" }, List(rows.childCount) { rows.getChildAt(it).text(R.id.tv_task_go) })
    }

    private fun exactly(px: Int) = View.MeasureSpec.makeMeasureSpec(px, View.MeasureSpec.EXACTLY)

    @Test
    fun settingsListOpensTheAgreementsAndChecksForUpdates() {
        val main = TestApp.startMain()
        openMine(main).findViewById<View>(R.id.iv_setting).tap()
        val settings = Robolectric.buildActivity(SettingActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        TestApp.frames()
        val rows = settings.findViewById<RecyclerView>(R.id.recycler_view)
        assertEquals(listOf("用户协议", "隐私政策", "检查更新"), (0..2).map { rows.getChildAt(it).text(R.id.tv_title) })
        // The last settings row has no divider under it.
        assertEquals(View.GONE, rows.getChildAt(2).findViewById<View>(R.id.view_line).visibility)

        rows.getChildAt(0).tap()
        assertTrue(shadowOf(settings).nextStartedActivity.getStringExtra("url")!!.endsWith("#/protocol"))
        rows.getChildAt(1).tap()
        assertTrue(shadowOf(settings).nextStartedActivity.getStringExtra("url")!!.endsWith("#/protocol/privacy"))
        // a manual check: the SDK says it is checking (a silent one says nothing); its answer needs
        // its own server, which can't be reached here
        rows.getChildAt(2).performClick()
        TestApp.idleUntil { ShadowToast.showedToast(Beta.strToastCheckingUpgrade) }
    }
}

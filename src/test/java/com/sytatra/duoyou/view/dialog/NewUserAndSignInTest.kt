package com.sytatra.duoyou.view.dialog

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytatra.duoyou.MainActivity
import com.sytatra.duoyou.R
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.entity.user.UserInfo
import com.sytatra.duoyou.utils.SPManager
import com.sytatra.duoyou.view.dialog.Screens.await
import com.sytatra.duoyou.view.dialog.Screens.tap
import com.sytatra.duoyou.view.dialog.Screens.text
import com.sytatra.duoyou.view.dialog.Screens.top
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class NewUserAndSignInTest {

    /**
     * Waits for the home task list to bind, then returns the go button of its first row.
     */
    private fun homeSignTask(main: MainActivity): View {
        val tasks = main.findViewById<RecyclerView>(R.id.recycler_view)
        TestApp.idleUntil { tasks.childCount > 0 }
        return tasks.getChildAt(0).findViewById(R.id.tv_go_to) // the server lists "sign" first
    }

    @Test
    fun newUserClaimsThePacketThenSignsIn() {
        val main = TestApp.startMain()
        // A new user's first dialog is the packet, so any showing dialog will do here.
        val packet = await()
        val tip = main.findViewById<View>(R.id.sll_new_user_award_tip)
        assertEquals(View.VISIBLE, tip.visibility)
        packet.tap(R.id.iv_dialog_sure)
        val open = await(R.id.tv_award_money)
        assertEquals("20000", open.text(R.id.tv_award))
        assertEquals("≈2元红包", open.text(R.id.tv_award_money))
        // Claiming the packet hides the home tip and clears the new-user flag.
        assertEquals(View.GONE, tip.visibility)
        assertFalse(UserInfo.getInstance().isNewUser)

        open.tap(R.id.iv_dialog_sure)
        val sign = await(R.id.tv_sign_times_tip) as UserSignDialog
        // Gives the sign grid time to lay out before its children are read.
        TestApp.frames(100)
        val grid = sign.findViewById<RecyclerView>(R.id.recycler_view)
        // Seven days; the seventh shows a gift text instead of coins.
        assertEquals(7, grid.adapter!!.itemCount)
        val today = grid.getChildAt(0)
        assertEquals(View.VISIBLE, today.findViewById<View>(R.id.iv_stroke).visibility)
        assertEquals("10000", today.findViewById<TextView>(R.id.tv_sign_item_award).text)
        assertEquals("惊喜大礼包", grid.getChildAt(6).findViewById<TextView>(R.id.tv_sign_item_award).text)
        assertEquals("今日剩余签到次数：5", sign.text(R.id.tv_sign_times_tip))
        // The close countdown starts at 3 and has reached 2 after 1100; at 3100 in all the close
        // icon shows, the same 3100 the other tests wait before closing.
        assertEquals("3", sign.text(R.id.tv_dialog_close))
        TestApp.frames(1100)
        assertEquals("2", sign.text(R.id.tv_dialog_close))
        TestApp.frames(2000)
        assertEquals(View.VISIBLE, sign.findViewById<View>(R.id.iv_dialog_close).visibility)

        sign.tap(R.id.iv_dialog_sure)
        val award = await(R.id.tv_sign_days)
        assertEquals("连续签到第1天", award.text(R.id.tv_sign_days))
        assertEquals("+11000金币", award.text(R.id.tv_sign_award))
        // Five signs were left before this one, so four remain.
        assertEquals("今天还可以领取签到奖励4次", award.text(R.id.tv_sign_award_extra_tip))
        award.tap(R.id.iv_dialog_close)

        homeSignTask(main).tap() // the next turn waits 30 s
        val next = await(R.id.tv_sign_times_tip)
        // Each opening builds a new sign dialog.
        assertTrue(next !== sign)
        assertEquals("今日剩余签到次数：4", next.text(R.id.tv_sign_times_tip))
        // The remaining wait shows as mm:ss, somewhere in 00:20 to 00:39 after the time already
        // spent.
        assertTrue(next.text(R.id.tv_sign_award_extra_tip).matches(Regex("00:[23]\\d")))
        assertFalse(next.findViewById<View>(R.id.iv_dialog_sure).isEnabled)
        // 31_000 runs just past the 30 s wait, after which the button turns back on.
        TestApp.frames(31_000)
        assertEquals("立即签到", next.text(R.id.tv_sign_award_extra_tip))
        assertTrue(next.findViewById<View>(R.id.iv_dialog_sure).isEnabled)
    }

    @Test
    fun newUserWhoClosesThePacketGetsTheBigRedPacketOnce() {
        val main = TestApp.startMain()
        await().tap(R.id.iv_dialog_close)
        val sign = await(R.id.tv_sign_times_tip)
        TestApp.frames(3100)
        sign.tap(R.id.iv_dialog_close)
        val big = await(R.id.tv_award)
        assertEquals("188.00", big.text(R.id.tv_award))
        big.tap(R.id.iv_dialog_sure)
        assertFalse(big.isShowing)
        assertTrue(shadowOf(main).nextStartedActivity.getStringExtra("url")!!.endsWith("#/activities"))

        val shown = ShadowDialog.getShownDialogs().size
        // A second call shows no further dialog: the big packet appears once.
        showUserBigRedPackage(main)
        TestApp.frames(500)
        assertEquals(shown, ShadowDialog.getShownDialogs().size)
    }

    @Test
    fun aPacketShownBeforeWaitsBehindTheTip() {
        // Marks the packet as already shown before start-up, so the packet waits behind the home
        // tip.
        SPManager.putValue(SPManager.SHOW_NEW_USER_AWARD_DIALOG, true)
        val main = TestApp.startMain()
        val sign = await(R.id.tv_sign_times_tip)
        val tip = main.findViewById<View>(R.id.sll_new_user_award_tip)
        assertEquals(View.VISIBLE, tip.visibility)
        sign.dismiss()
        main.findViewById<View>(R.id.tv_go_get_new_award).tap()
        val packet = await(R.id.iv_dialog_sure)
        assertTrue(packet !== sign)
        packet.tap(R.id.iv_dialog_close) // not the first showing: closing opens no sign-in
        TestApp.frames(500)
        // No dialog is left showing.
        assertFalse(top().isShowing)
    }

    @Test
    fun aPacketTakenGoesStraightToSignIn() {
        // Taking the packet before start-up sends the app straight to sign-in with the tip hidden.
        UserInfo.getInstance().getUserPacket()
        val main = TestApp.startMain()
        val sign = await(R.id.tv_sign_times_tip)
        assertTrue(sign is UserSignDialog)
        assertEquals(View.GONE, main.findViewById<View>(R.id.sll_new_user_award_tip).visibility)
        sign.dismiss()
        homeSignTask(main).tap()
        assertTrue(await(R.id.tv_sign_times_tip) !== sign)
    }
}

package com.sytatra.duoyou.utils

import android.app.Activity
import android.graphics.Typeface
import android.graphics.drawable.ColorDrawable
import android.text.Spanned
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.view.View
import android.view.WindowManager
import android.view.WindowManagerGlobal
import android.widget.FrameLayout
import android.widget.TextView
import com.blankj.utilcode.util.SizeUtils
import com.sytatra.duoyou.R
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.ui.act.WebViewActivity
import com.sytatra.duoyou.utils.stringspan.StringSpanUtils
import com.sytatra.duoyou.utils.viewutils.hideDrawable
import com.sytatra.duoyou.utils.viewutils.showDrawable
import com.sytatra.duoyou.view.floatwindow.FloatWindow
import com.sytatra.duoyou.view.floatwindow.floatW.VideoFloatingManager
import com.sytatra.duoyou.view.popup.AwardPopWindow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

@RunWith(RobolectricTestRunner::class)
class LibraryEntriesTest {
    private lateinit var controller: ActivityController<Activity>
    private lateinit var activity: Activity

    @Before
    fun start() {
        TestApp.reset()
        // Each test gets a fresh, fully set-up activity after the app state is reset.
        controller = Robolectric.buildActivity(Activity::class.java).setup()
        activity = controller.get()
    }

    @Test
    fun floatingWindowOutlivesTheActivityOnTheDesktopUntilHiddenOrDestroyed() {
        val manager = VideoFloatingManager.getInstance()
        manager.initFloatingBall(activity)
        manager.showFloatingBall()
        val view = FloatWindow.get("videoFloatingManager").view
        assertNotNull(view.parent)
        // The floating window is 70 dp high, in pixels.
        assertEquals(SizeUtils.dp2px(70f), (view.layoutParams as WindowManager.LayoutParams).height)
        manager.hideFloatingBall()
        assertNull(view.parent)
        manager.showFloatingBall()
        // the activity goes and the system closes its windows: the desktop window stays
        activity.finish()
        controller.pause().stop().destroy()
        WindowManagerGlobal.getInstance().closeAll(activity.activityToken, null, null)
        TestApp.frames()
        assertNotNull(view.parent)
        manager.destroy()
        assertNull(view.parent)
        assertNull(FloatWindow.get("videoFloatingManager"))
        // destroy drops the singleton, so the next getInstance builds a new manager.
        assertNotSame(manager, VideoFloatingManager.getInstance())
    }

    @Test
    fun awardPopupRisesAndClosesItselfAndACoinRisesAway() {
        val root = FrameLayout(activity)
        val anchor = TextView(activity)
        val coin = View(activity).apply { tag = "coin" }
        root.addView(anchor)
        root.addView(coin)
        activity.setContentView(root)
        TestApp.frames()
        AwardPopWindow.showPop(activity, anchor)
        // The coin rises for 1000 ms; the 1600 ms of frames below cover it and the popup's own
        // life.
        MyAnimationUtil.startAnimation(coin, 1000)
        val pop = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        assertTrue(pop.isShowing)
        assertEquals("+金币", pop.contentView.findViewById<TextView>(R.id.award_tv).text.toString())
        TestApp.frames(1600)
        // The popup's label ends 20 dp above where it started.
        assertEquals(-SizeUtils.dp2px(20f).toFloat(), pop.contentView.findViewById<View>(R.id.award_tv).translationY)
        assertFalse(pop.isShowing)
        assertNull(coin.parent)
        // When the coin's animation ends, the coin is taken out of its parent and its tag is
        // cleared.
        assertNull(coin.tag)
    }

    @Test
    fun textSpansAndDrawablesLandWhereAsked() {
        val tv = TextView(activity)
        // Lists each span of the given type with its start index.
        fun <T> spans(type: Class<T>) = (tv.text as Spanned).let { s -> s.getSpans(0, s.length, type).map { s.getSpanStart(it) to it } }
        StringSpanUtils.spanColorOperate(tv, "小米已卸载", R.color.charge_task_title_light, 0, 2)
        assertEquals(activity.getColor(R.color.charge_task_title_light), spans(ForegroundColorSpan::class.java).single().second.foregroundColor)
        StringSpanUtils.spanBoldOperate(tv, "85%", 0, 2)
        assertEquals(Typeface.BOLD, spans(StyleSpan::class.java).single().second.style)
        StringSpanUtils.ImageSpan(tv, "直接领取 imageHolder100", ColorDrawable())
        // "直接领取 " is four characters and a space, so the image replaces "imageHolder100" starting
        // at index 5.
        assertEquals(5, spans(ImageSpan::class.java).single().first)

        StringSpanUtils.spanProtocol(tv, "请您阅读并同意我们的《用户协议》与《隐私政策》")
        val links = spans(ClickableSpan::class.java)
        // The ten characters before 《用户协议》 put it at 10; six for it and one for 与 put 《隐私政策》 at
        // 17.
        assertEquals(listOf(10, 17), links.map { it.first })
        links[1].second.onClick(tv)
        val page = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page.component!!.className)
        assertTrue(page.getStringExtra("url")!!.endsWith("protocol/privacy"))

        tv.showDrawable(R.drawable.charge_icon_coin_small, 14f)
        // The compound drawable is sized to 14 dp, in pixels.
        assertEquals(SizeUtils.dp2px(14f), tv.compoundDrawables[0].bounds.width())
        tv.hideDrawable()
        assertNull(tv.compoundDrawables[0])
    }
}

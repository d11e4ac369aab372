package com.sytatra.duoyou.ui

import android.content.Intent
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.anythink.core.api.ATSDK
import com.sytatra.duoyou.MainActivity
import com.sytatra.duoyou.R
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.entity.user.UserInfo
import com.sytatra.duoyou.ui.act.InterAdActivity
import com.sytatra.duoyou.ui.act.SplashActivity
import com.sytatra.duoyou.ui.act.WebViewActivity
import com.sytatra.duoyou.ui.frag.BianxianmaoFragment
import com.sytatra.duoyou.ui.frag.TabChargeFragment
import com.sytatra.duoyou.ui.frag.TabMineFragment
import com.sytatra.duoyou.utils.EventBusUtils
import com.sytatra.duoyou.utils.SPManager
import com.sytatra.duoyou.utils.ThirdSdkInit
import com.sytatra.duoyou.utils.event.TabSelectedEvent
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataUtil
import com.sytatra.duoyou.utils.topon.ATSplashAdHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.InetAddress
import java.net.ServerSocket

@RunWith(RobolectricTestRunner::class)
class LaunchTest {

    @Before
    fun setUp() {
        TestApp.reset()
        TestApp.useBackend()
    }

    @After
    fun tearDown() {
        // noFill is static, so it is reset to let later tests get ads.
        ATSDK.noFill = false
    }

    private fun launch(): SplashActivity {
        // The launcher's intent, as when started from the home screen.
        val intent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        return Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
    }

    private fun click(root: View, id: Int) {
        root.findViewById<View>(id).performClick()
        // 300 ms lets the work posted by the click run, since time moves only by frames.
        TestApp.frames(300)
    }

    /**
     * The latest dialog is looked up on each call, because a click may have opened a new one.
     */
    private fun consent() = ShadowDialog.getLatestDialog().findViewById<View>(android.R.id.content)

    @Test
    fun firstRunAgreeStartsTheSdksAndOpensTheMainScreen() {
        val splash = launch()
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        click(consent(), R.id.tv_agree)

        // Agreeing closes the dialog, stores consent, starts MainActivity and finishes the splash.
        assertFalse(dialog.isShowing)
        assertTrue(SPManager.getValue(SPManager.USER_PROTOCOL_AGREE, false))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
        TestApp.frames(1000)
        // 1000 ms lets the SDKs start; the last tracked event is then the consent.
        val agreed = ThinkingDataUtil.getInstance().sdk.events.last()
        assertEquals("user_protocol_authorization", agreed.getString("#event_name"))
    }

    @Test
    fun disagreeAskesAgainAndASecondDisagreeClosesTheApp() {
        val splash = launch()
        click(consent(), R.id.tv_disagree)
        // The first disagree opens a second dialog whose button now says it quits.
        val again = consent()
        assertEquals("不同意并退出", again.findViewById<TextView>(R.id.tv_disagree).text.toString())
        click(again, R.id.tv_disagree)

        assertTrue(splash.isFinishing)
        // Nothing is started and no consent is stored.
        assertNull(shadowOf(splash).nextStartedActivity)
        assertFalse(SPManager.getValue(SPManager.USER_PROTOCOL_AGREE, false))
    }

    @Test
    fun consentLinksOpenTheAgreementAndThePrivacyPage() {
        launch()
        val content = consent().findViewById<TextView>(R.id.tv_content)
        val text = content.text as Spanned
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // Spans are sorted by start, so the agreement link comes before the privacy link.
        val opened = text.getSpans(0, text.length, ClickableSpan::class.java).sortedBy { text.getSpanStart(it) }.map {
            it.onClick(content)
            // Each link starts WebViewActivity with its page in the url extra.
            val started = app.nextStartedActivity
            assertEquals(WebViewActivity::class.java.name, started.component!!.className)
            started.getStringExtra("url")
        }
        assertEquals(listOf(HttpUrlKt.getH5HttpUrl("protocol"), HttpUrlKt.getH5HttpUrl("protocol/privacy")), opened)
    }

    @Test
    fun storedConsentSkipsTheDialogAndALoggedInUserGetsTheSplashAdFirst() {
        SPManager.putValue(SPManager.USER_PROTOCOL_AGREE, true)
        UserInfo.getInstance().updateUserInfo("{\"access_token\":\"t\",\"uid\":1}")
        val splash = launch()
        // With consent stored, no dialog opens.
        assertNull(ShadowDialog.getLatestDialog())
        // The splash ad sits in its container, and MainActivity waits until it is done.
        assertEquals(1, splash.findViewById<FrameLayout>(R.id.splash_container).childCount)
        assertNull(shadowOf(splash).nextStartedActivity)
        // After 3100 ms of showing the ad, the splash moves on to MainActivity.
        TestApp.frames(3100)
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)

        // With no fill, the splash moves on after a single frame.
        ATSDK.noFill = true
        val withoutAd = launch()
        TestApp.frames()
        assertEquals(MainActivity::class.java.name, shadowOf(withoutAd).nextStartedActivity.component!!.className)
    }

    @Test
    fun loginShowsTheLoadingThenTheFirstTabAndAFailureShowsTheErrorPageUntilRefresh() {
        SPManager.putValue(SPManager.USER_PROTOCOL_AGREE, true)
        ThirdSdkInit.initSdk()
        val backend = HttpUrlKt.HOST
        // a host that takes the connection and never answers, until it goes away
        val silent = ServerSocket(0, 1, InetAddress.getLoopbackAddress())
        HttpUrlKt.HOST = "http://127.0.0.1:${silent.localPort}/"
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val loading = main.findViewById<View>(R.id.iv_loading)
        val error = main.findViewById<View>(R.id.error_page_layout)
        TestApp.frames()
        // The loading image shows while the login is pending.
        assertEquals(View.VISIBLE, loading.visibility)
        // Closing the socket ends the hanging request with a failure, which brings up the error
        // page.
        silent.close()
        TestApp.idleUntil { error.visibility == View.VISIBLE }
        assertEquals(View.GONE, loading.visibility)
        assertFalse(UserInfo.getInstance().isLogin)

        HttpUrlKt.HOST = backend
        click(main.window.decorView, R.id.refresh_tv)
        TestApp.idleUntil { UserInfo.getInstance().isLogin && shown(main) != null }
        assertEquals(View.GONE, error.visibility)
        // The first tab is TabChargeFragment.
        assertTrue(shown(main) is TabChargeFragment)

        // a stored login skips the request: the tab is there without waiting for the network
        TestApp.forgetUser()
        // This is the closed silent port, so any request would fail. The tab can show only because
        // no request is made.
        HttpUrlKt.HOST = "http://127.0.0.1:${silent.localPort}/"
        val again = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        TestApp.frames()
        assertEquals(View.GONE, again.findViewById<View>(R.id.iv_loading).visibility)
        assertTrue(shown(again) is TabChargeFragment)
        // both starts set the user's properties: the id stays the uid
        assertEquals(UserInfo.getInstance().uid.toString(), ThinkingDataUtil.getInstance().sdk.userProperties.get("user_id").toString())
    }

    @Test
    fun bottomTabsAndTabEventsSwitchTabsAndBackGoesHomeOrBackInTheFarmPage() {
        val main = TestApp.startMain()
        val tabs = main.findViewById<ViewGroup>(R.id.bottom_tab_layout)
        // Child 3 is the mine tab.
        tabs.getChildAt(3).performClick()
        TestApp.frames(300)
        assertTrue(shown(main) is TabMineFragment)
        val sel = ContextCompat.getColor(main, R.color.homeBottomTabColorSel)
        val nor = ContextCompat.getColor(main, R.color.homeBottomTabColorNor)
        // Only the selected tab's name takes the selected colour.
        assertEquals(listOf(nor, nor, nor, sel), (0 until 4).map { tabs.getChildAt(it).findViewById<TextView>(R.id.tab_name_tv).currentTextColor })
        assertEquals(R.drawable.charge_icon_tab_mine_sel, shadowOf(tabs.getChildAt(3).findViewById<android.widget.ImageView>(R.id.tab_icon_iv).drawable).createdFromResId)

        // A TabSelectedEvent switches tabs just as a tap does.
        EventBusUtils.post(TabSelectedEvent(0))
        TestApp.frames(300)
        assertTrue(shown(main) is TabChargeFragment)
        main.onBackPressed()
        // Back on the first tab sends the user to the home screen instead of closing the app.
        assertTrue(shadowOf(main).nextStartedActivity.hasCategory(Intent.CATEGORY_HOME))

        tabs.getChildAt(1).performClick()
        TestApp.frames(1500)
        val farm = shown(main) as BianxianmaoFragment
        val web = farm.requireView().findViewById<FrameLayout>(com.dorvanor.sdk.R.id.bxm_sdk_web_view).getChildAt(0) as WebView
        val page = shadowOf(web).lastLoadedUrl
        // Two history entries give back a page to return to inside the web view.
        shadowOf(web).pushEntryToHistory(page)
        shadowOf(web).pushEntryToHistory(page + "&shop=1")
        main.onBackPressed()
        // Back in the farm page goes back in the web view, so no home intent is started.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals(page, web.originalUrl)
    }

    private fun shown(main: MainActivity) =
        main.supportFragmentManager.fragments.firstOrNull { it.id == R.id.container_layout && it.isVisible }

    @Test
    fun comingBackToTheForegroundShowsAFreshSplashAdThatSkipOrDismissalCloses() {
        // Clears the splash ad helper singleton so no ad is left over from an earlier test.
        ATSplashAdHelper::class.java.getDeclaredField("helper").apply { isAccessible = true }.set(null, null)
        SPManager.putValue(SPManager.USER_PROTOCOL_AGREE, true)
        ThirdSdkInit.initSdk()
        UserInfo.getInstance().updateUserInfo("{\"access_token\":\"t\",\"uid\":1}")
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = controller.get()
        fun backAndForth() {
            controller.pause().stop()
            controller.restart().resume()
            TestApp.frames()
        }
        // the first return finds no ad yet and loads one for the next
        backAndForth()
        assertNull(shadowOf(main).nextStartedActivity)
        backAndForth()
        val warm = shadowOf(main).nextStartedActivity
        assertEquals(InterAdActivity::class.java.name, warm.component!!.className)

        val dismissed = Robolectric.buildActivity(InterAdActivity::class.java, warm).setup().get()
        assertEquals(1, dismissed.findViewById<FrameLayout>(R.id.splash_container).childCount)
        // An ad that is not skipped finishes the activity within 3100 ms.
        TestApp.frames(3100)
        assertTrue(dismissed.isFinishing)
        val skipped = Robolectric.buildActivity(InterAdActivity::class.java, warm).setup().get()
        // Tapping the countdown skips at once.
        click(skipped.window.decorView, R.id.stv_down_time)
        assertTrue(skipped.isFinishing)
    }
}

package com.sytatra.duoyou.ui.act

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.BatteryManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.sytatra.duoyou.MainActivity
import com.sytatra.duoyou.R
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.app.DyApplication
import com.sytatra.duoyou.config.CHARGE_STATUS_SIMULATE
import com.sytatra.duoyou.utils.EventBusUtils
import com.sytatra.duoyou.utils.PageJumpUtils
import com.sytatra.duoyou.utils.PhoneAppsUtils
import com.sytatra.duoyou.utils.event.ChargeDialogOperateEvent
import com.sytatra.duoyou.utils.javascript.js
import com.sytatra.duoyou.utils.topon.ATInteractionFullAdHelper
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

private const val GAME = "com.example.game"

/** A phone where a game is installed before the app starts (the app scans the installed apps at start). */
class PhoneWithGame : DyApplication() {
    /**
     * The package is installed before super.onCreate so the start-up scan finds it.
     */
    override fun onCreate() {
        val info = ApplicationInfo().apply { packageName = GAME; nonLocalizedLabel = "消消乐" }
        shadowOf(packageManager).installPackage(PackageInfo().apply { packageName = GAME; applicationInfo = info })
        super.onCreate()
    }
}

@RunWith(RobolectricTestRunner::class)
class StandaloneScreensTest {

    /** The full-screen interstitial's 60 s limit is kept in a singleton: leave a fresh one. */
    @After
    fun dropInterstitialLimit() = ATInteractionFullAdHelper.getInstance().onDestroy()

    /**
     * Collects the charge statuses posted on EventBus.
     */
    class ChargeEvents {
        val events = mutableListOf<Int>()

        @Subscribe
        fun on(event: ChargeDialogOperateEvent) {
            events += event.mChargeStatus
        }
    }

    @Test
    fun batteryTestPageShowsTheCheckAnimationFor2500ms() {
        val main = TestApp.startMain()
        shadowOf(main).clearNextStartedActivities()
        PageJumpUtils.jumpByUrl(main, HttpUrlKt.getH5HttpUrl("batterytest"))
        // nextStartedActivity takes the latest intent first, so the animation comes out before the
        // page it covers.
        val (over, under) = List(2) { shadowOf(main).nextStartedActivity }
        assertEquals(WebViewActivity::class.java.name, under.component!!.className)
        assertEquals(BatterCheckAnimationActivity::class.java.name, over.component!!.className)
        val check = Robolectric.buildActivity(BatterCheckAnimationActivity::class.java, over).setup().get()
        // Back does not close the page while the check runs.
        check.onBackPressed()
        // The page finishes between 2400 and 2700 ms.
        TestApp.frames(2400)
        assertFalse(check.isFinishing)
        TestApp.frames(300)
        assertTrue(check.isFinishing)
        assertEquals(R.anim.charge_anim_top_out, shadowOf(check).pendingTransitionExitAnimationResourceId)
    }

    @Test
    fun onceSpeedListsTheScannedAppsAndOpensTheSpeedUpPage() {
        val page = openWebPage(TestApp.startMain(), HttpUrlKt.getH5HttpUrl("activities"))
        page.js { OnceSpeed() }
        val speed = Robolectric.buildActivity(OnceSpeedActivity::class.java, shadowOf(page).nextStartedActivity).setup().get()
        settlePage()
        val list = speed.findViewById<RecyclerView>(R.id.recycler_view)
        // The only app found is this app itself, whose label heads the list.
        assertEquals("扫描出1个", speed.findViewById<TextView>(R.id.tv_scan_software_count).text.toString())
        val label = speed.applicationInfo.loadLabel(speed.packageManager).toString()
        assertEquals(label, list.getChildAt(0).findViewById<TextView>(R.id.tv_task_title).text.toString())

        speed.findViewById<View>(R.id.tv_once_speed).performClick()
        // The button opens the speed-up page and closes this one.
        assertEquals(HttpUrlKt.getH5HttpUrl("batteryTest/speedreceive"), shadowOf(speed).nextStartedActivity.getStringExtra("url"))
        assertTrue(speed.isFinishing)
    }

    @Test
    fun batteryFallingBelow30UnpluggedPromptsOnceAndStartsSimulatedCharging() {
        val main = TestApp.startMain()
        shadowOf(main).clearNextStartedActivities()
        fun battery(level: Int, plugged: Int) = main.sendBroadcast(Intent(Intent.ACTION_BATTERY_CHANGED)
            .putExtra(BatteryManager.EXTRA_LEVEL, level).putExtra(BatteryManager.EXTRA_PLUGGED, plugged))
        // Going from 45 to 28 while unplugged crosses 30, which prompts.
        battery(45, 0)
        battery(28, 0)
        TestApp.frames()
        val prompt = shadowOf(main).nextStartedActivity
        shadowOf(main).clearNextStartedActivities()
        // Further drops and plugging in prompt no more, so the prompt comes once.
        battery(27, 0)
        battery(20, BatteryManager.BATTERY_PLUGGED_AC)
        TestApp.frames()
        assertNull(shadowOf(main).nextStartedActivity)
        val dialog = Robolectric.buildActivity(RechargeDialogActivity::class.java, prompt).setup().get()
        // The prompt shows the level that crossed the line, 28.
        assertEquals("您的当前电量为28%", dialog.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        assertEquals(View.VISIBLE, dialog.findViewById<View>(R.id.layout_ac_contain).visibility)

        val charge = ChargeEvents().also { EventBusUtils.register(it) }
        shadowOf(main).clearNextStartedActivities()
        dialog.findViewById<View>(R.id.tv_dialog_affirm).performClick()
        // Affirm returns to MainActivity and posts one SIMULATE status.
        assertEquals(MainActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        assertEquals(listOf(CHARGE_STATUS_SIMULATE), charge.events)
    }

    @Config(application = PhoneWithGame::class)
    @Test
    fun removedAppDialogLeadsToMainOutsideTheAppAndToSpeedUpInside() {
        TestApp.reset()
        TestApp.useBackend()
        val app = RuntimeEnvironment.getApplication()
        // Waits until the scan lists the game, so its label is known when it goes.
        TestApp.idleUntil { PhoneAppsUtils.getAppsInfo()?.any { it.packageName == GAME } == true }
        shadowOf(app.packageManager).deletePackage(GAME)
        // The game is removed after the scan, and the dialog names it by the label found then.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", GAME, null)))
        TestApp.frames()
        val intent = shadowOf(app).nextStartedActivity
        shadowOf(app).clearNextStartedActivities()

        val outside = Robolectric.buildActivity(RechargeDialogActivity::class.java, intent).setup().get()
        assertEquals("消消乐已卸载", outside.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
        // With MainActivity not running, the AC part is hidden and affirm leads to MainActivity.
        assertEquals(View.GONE, outside.findViewById<View>(R.id.layout_ac_contain).visibility)
        outside.findViewById<View>(R.id.tv_dialog_affirm).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)

        val main = TestApp.startMain()
        val inside = Robolectric.buildActivity(RechargeDialogActivity::class.java, intent).setup().get()
        assertEquals(View.VISIBLE, inside.findViewById<View>(R.id.layout_ac_contain).visibility)
        shadowOf(app).clearNextStartedActivities()
        // With MainActivity running, affirm opens the speed-up page.
        inside.findViewById<View>(R.id.tv_dialog_affirm).performClick()
        TestApp.idleUntil { inside.isFinishing }
        assertEquals(OnceSpeedActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        // Drops the interstitial's 60 s limit so closing can show one more dialog.
        ATInteractionFullAdHelper.getInstance().onDestroy()
        val shown = ShadowDialog.getShownDialogs().size
        Robolectric.buildActivity(RechargeDialogActivity::class.java, intent).setup().get().findViewById<View>(R.id.iv_close).performClick()
        TestApp.frames()
        assertEquals(shown + 1, ShadowDialog.getShownDialogs().size)

        // an app installed after the start is known when it goes
        shadowOf(app).clearNextStartedActivities()
        val later = "com.example.later"
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = later; applicationInfo = ApplicationInfo().apply { packageName = later; nonLocalizedLabel = "连连看" } })
        // The add broadcast makes the new app known, so its removal can be named.
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", later, null)))
        TestApp.frames()
        shadowOf(app.packageManager).deletePackage(later)
        app.sendBroadcast(Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", later, null)))
        TestApp.frames()
        val removed = Robolectric.buildActivity(RechargeDialogActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        assertEquals("连连看已卸载", removed.findViewById<TextView>(R.id.tv_dialog_title).text.toString())
    }
}

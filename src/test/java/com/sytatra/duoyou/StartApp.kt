package com.sytatra.duoyou

import android.app.Activity
import android.app.Dialog
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.sytatra.duoyou.api.HttpUrlKt
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File

/**
 * The start command (README): the app on Robolectric as on a phone, pointed at the backend stand-in.
 * It launches the manifest's launcher activity with the launcher's intent, taps through what opens as a
 * user would (agree to the consent dialog), and writes a screenshot of each screen to target/screens/.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp")
class StartApp {
    /**
     * Numbers the screenshots in the order they are taken.
     */
    private var shot = 0

    @Test
    fun start() {
        TestApp.reset()
        TestApp.useBackend()
        println("backend stand-in: ${HttpUrlKt.HOST}")
        val app = RuntimeEnvironment.getApplication()
        // The launch intent comes from the manifest, so the run starts where a phone would.
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        @Suppress("UNCHECKED_CAST")
        val launcher = Class.forName(launch.component!!.className) as Class<Activity>
        var activity: Activity = Robolectric.buildActivity(launcher, launch).setup().get()
        // reset pauses frame drawing, so time moves only through frames.
        TestApp.frames(500)
        report(activity)
        val consent = ShadowDialog.getLatestDialog()
        report(consent, "consent dialog")
        // Agreeing only records a start request; Robolectric does not launch it, so the next
        // activity is built below from the recorded intent.
        consent.findViewById<View>(R.id.tv_agree).performClick()
        TestApp.frames(500)
        val next = shadowOf(activity).nextStartedActivity
        @Suppress("UNCHECKED_CAST")
        activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        // Waits for MainActivity's first fragment. Any other activity passes at once.
        TestApp.idleUntil { (activity as? MainActivity)?.supportFragmentManager?.fragments?.isNotEmpty() ?: true }
        TestApp.frames(2000)
        report(activity)
        // Only a dialog that is still showing and is not the consent dialog gets a screenshot.
        ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it !== consent }?.let { report(it, "dialog") }
    }

    private fun report(activity: Activity) {
        val tab = (activity as? MainActivity)?.supportFragmentManager?.fragments
            ?.firstOrNull { it.isVisible && it.id == R.id.container_layout }
        println("opened: ${activity.javaClass.simpleName}" + (tab?.let { " with tab ${it.javaClass.simpleName}" } ?: ""))
        save(activity.window.decorView, activity.javaClass.simpleName)
    }

    private fun report(dialog: Dialog, what: String) {
        println("opened: $what")
        save(dialog.window!!.decorView, what.replace(' ', '-'))
    }

    private fun save(view: View, name: String) {
        // Sizes are at least 1 because createBitmap rejects zero, as for a view not yet laid out.
        val bitmap = Bitmap.createBitmap(view.width.coerceAtLeast(1), view.height.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        view.draw(Canvas(bitmap))
        // For example, shot 2 named consent-dialog becomes target/screens/02-consent-dialog.png.
        val file = File("target/screens/%02d-%s.png".format(++shot, name))
        file.parentFile.mkdirs()
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("  screenshot: $file")
    }
}

package com.sytatra.duoyou.view.dialog

import android.app.Dialog
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.sytatra.duoyou.MainActivity
import com.sytatra.duoyou.R
import com.sytatra.duoyou.TestApp
import org.robolectric.shadows.ShadowDialog

/** Steps through the app's dialogs and tabs as a user does. */
object Screens {
    fun top(): Dialog = ShadowDialog.getLatestDialog()

    /** Waits for the latest showing dialog whose content holds [id] (by default: any dialog). */
    fun await(id: Int = android.R.id.content): Dialog {
        // The newest match wins, and dismissed dialogs are skipped; the default id is in every
        // dialog's content.
        fun find() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && it.findViewById<View?>(id) != null }
        TestApp.idleUntil { find() != null }
        return find()!!
    }

    fun Dialog.text(id: Int) = findViewById<TextView>(id).text.toString()

    fun Dialog.tap(id: Int) = findViewById<View>(id).tap()

    fun View.tap() {
        performClick()
        // Runs the work the click posted before the caller checks the screen.
        TestApp.frames()
    }

    /** Taps the last bottom tab ("我的") and waits for api/mycenter to fill it. */
    fun openMine(main: MainActivity): View {
        val tabs = main.findViewById<LinearLayout>(R.id.bottom_tab_layout)
        tabs.getChildAt(tabs.childCount - 1).tap()
        // The tab just opened is taken to be the last fragment added.
        val view = main.supportFragmentManager.fragments.last().requireView()
        TestApp.idleUntil { "≈" in view.findViewById<TextView>(R.id.tv_user_coin).text }
        TestApp.frames(100)
        return view
    }
}

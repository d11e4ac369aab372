package com.sytatra.duoyou.utils

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.sytatra.duoyou.R
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.broadcast_service.NotificationReceiver
import com.sytatra.duoyou.ui.act.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UIUtilsTest {

    @Test
    fun notificationsArePostedAndATapOpensTheApp() {
        TestApp.reset()
        val app = RuntimeEnvironment.getApplication()
        val manager = shadowOf(app.getSystemService(NotificationManager::class.java))

        // ID_TWO's reminder is posted as an ongoing notification.
        UIUtils.notification(app, true, UIUtils.ID_TWO, true)
        val reminder = manager.getNotification(UIUtils.ID_TWO)
        assertEquals("douyou", reminder.channelId)
        assertTrue(reminder.flags and Notification.FLAG_ONGOING_EVENT != 0)
        val content = reminder.contentView.apply(app, FrameLayout(app))
        assertEquals("还有1000万金币收益未领取", content.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(View.VISIBLE, content.findViewById<View>(R.id.tv_get).visibility)
        // A tap and the full-screen launch use the same PendingIntent.
        assertEquals(reminder.contentIntent, reminder.fullScreenIntent)

        val first = UIUtils.curentId
        UIUtils.sendNotification("充电提醒,电量已充满")
        UIUtils.sendNotification("充电提醒,请拔掉充电器")
        shadowOf(app).clearNextStartedActivities()
        reminder.contentIntent.send()
        TestApp.frames()
        assertEquals(SplashActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
        // After two sends, nothing is left under first, and the second sits under first + 1.
        assertNull(manager.getNotification(first))
        val latest = manager.getNotification(first + 1)
        // "充电提醒,请拔掉充电器" is split at the comma: the title gets the id appended and the text keeps
        // the rest.
        assertEquals("充电提醒 ${first + 1}", latest.extras.getCharSequence(Notification.EXTRA_TITLE).toString())
        assertEquals("请拔掉充电器", latest.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        assertEquals("duoyou", latest.channelId)

        // posted and withdrawn at once: only its full-screen broadcast, with the event and level, stays
        UIUtils.xioamiNotification(app, false, 7, true, 30)
        assertNull(manager.getNotification(UIUtils.ID_THREE))
        // FLAG_NO_CREATE only returns a PendingIntent that already exists, so this finds the one
        // the call left behind.
        val tap = PendingIntent.getBroadcast(app, 0, Intent(app, NotificationReceiver::class.java), PendingIntent.FLAG_NO_CREATE)
        val sent = shadowOf(tap).savedIntent
        assertEquals(7 to 30, sent.getIntExtra("eventId", 0) to sent.getIntExtra("level", 0))
    }
}

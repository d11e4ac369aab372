package com.sytatra.duoyou.ui.frag

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.anythink.core.api.ATAdDialog
import com.anythink.nativead.api.ATNativeAdView
import com.dueeeke.videoplayer.player.VideoView
import com.sytatra.duoyou.R
import com.sytatra.duoyou.TestApp
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.entity.user.UserInfo
import com.sytatra.duoyou.utils.ThirdSdkInit
import com.sytatra.duoyou.utils.topon.ATDrawAdHelper
import com.sytatra.duoyou.utils.topon.ATInteractionScreenAdHelper
import com.sytatra.duoyou.utils.video_render.TikTokAdapter
import com.sytatra.duoyou.utils.video_render.api.GsonUtil
import com.sytatra.duoyou.utils.video_render.bean.TiktokBean
import com.sytatra.duoyou.utils.video_render.bean.YTVideoBean
import com.sytatra.duoyou.utils.video_render.helper.LittleVideoDataHelper
import com.sytatra.duoyou.utils.video_render.cache.PreloadManager
import org.greenrobot.eventbus.EventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class VideoFeedTest {

    /** Frame by frame: a pending layout pass holds the player's ticks back until a frame is drawn. */
    private fun play(ms: Int) = TestApp.frames(ms / 16 * 16L)

    @Test
    fun feedPlaysItsRowsLikesOnDoubleTapAndShowsItsAds() {
        TestApp.reset()
        TestApp.useBackend()
        ThirdSdkInit.initSdk()
        // The half-screen interstitial's 60 s limit is kept across tests; it is cleared so the
        // first clip end can show one.
        ATInteractionScreenAdHelper.getInstance().onDestroy()
        // A fresh token on each run, from nanoTime, gives a new session for this user.
        UserInfo.getInstance().updateUserInfo("{\"access_token\":\"feed-${System.nanoTime()}\",\"uid\":7,\"is_new\":0}")
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        ATDrawAdHelper.getInstance().loadAd(host) // the host keeps a draw ad ready
        val feed = TiktokFragment.newInstance()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, feed).commitNow()
        val list = feed.requireView().findViewById<RecyclerView>(R.id.video_recycler)
        TestApp.idleUntil { list.childCount > 0 }
        play(100)
        fun row() = list.getChildAt(0).tag as TikTokAdapter.VideoHolder
        val first = row()
        assertEquals("视频1", first.tvTitle.text)
        assertEquals(View.VISIBLE, first.ivFollow.visibility)
        val player = first.mPlayerContainer.getChildAt(0) as VideoView<*>
        assertTrue(player.isPlaying)

        // Two down/up pairs make a double tap.
        repeat(2) {
            for (a in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP)) {
                first.mTikTokView.dispatchTouchEvent(MotionEvent.obtain(0, 0, a, 10f, 10f, 0))
            }
        }
        play(320)
        assertEquals(3, first.loveLayout.childCount)

        // near the end of a clip the half-screen interstitial shows; the next end, 15 s on, is inside its 60 s
        fun ads() = ShadowDialog.getShownDialogs().count { it is ATAdDialog }
        play(VideoView.CLIP_MS)
        assertEquals(1, ads())
        ShadowDialog.getLatestDialog().dismiss()
        play(VideoView.CLIP_MS)
        assertEquals(1, ads())

        // the fourth row is a draw ad: the player stops; the next row's clip is fetched ahead
        list.smoothScrollToPosition(3)
        play(2000)
        // After the scroll, the first child on screen is the draw ad row.
        val ad = list.getChildAt(0) as ATNativeAdView
        assertEquals("Native ad", ad.findViewById<TextView>(R.id.tv_title).text)
        assertFalse(player.isPlaying)
        assertNull(player.parent)
        val next = HttpUrlKt.HOST + "static/v5.mp4"
        // Once the preload cache holds the clip, its play URL points to a local file.
        TestApp.idleUntil { PreloadManager.getInstance(host).getPlayUrl(next).startsWith("file:") }

        // the last row plays and asks for the next page
        list.smoothScrollToPosition(4)
        // Position 4 is the last of the first five rows; a count of 10 means a second page was
        // appended.
        TestApp.idleUntil { list.adapter!!.itemCount == 10 }
        assertEquals("视频5", row().tvTitle.text)
        // The same player instance is moved into the new row's container.
        assertTrue(player.isPlaying && player.parent === row().mPlayerContainer)

        // the screen goes: its rows stop listening for likes
        val love = row().loveLayout
        host.supportFragmentManager.beginTransaction().remove(feed).commitNow()
        assertFalse(EventBus.getDefault().isRegistered(love))
    }

    @Test
    fun anAdFlagWithoutItsAdAndAnAnswerAfterTheFeedWasDestroyedAreBorne() {
        // small_ad is set with no ad data; the entry must still come through as one video.
        val json = """{"data":[{"type":1,"videoid":"v1","url":"http://127.0.0.1/v1.mp4","title":"视频1","small_ad":1}]}"""
        assertEquals("v1", TiktokBean.videoDataTran(GsonUtil.jsonToBean(json, YTVideoBean::class.java).data).single().videoId)

        TestApp.reset()
        TestApp.useBackend()
        val helper = LittleVideoDataHelper.getInstance()
        helper.loadLittleVideoData(true, false)
        // Destroyed before the answer arrives; the test passes if the answer is taken without
        // error and loading ends.
        helper.onDestroy()
        // isLoading is private, so it is read by reflection.
        val loading = LittleVideoDataHelper::class.java.getDeclaredField("isLoading").apply { isAccessible = true }
        TestApp.idleUntil { !loading.getBoolean(helper) }
    }
}

/*
 * Embeds a KsAdSDK content page in this fragment. The page fills R.id.container and mirrors its
 * page and video state in four status TextViews. initView hides the test layout, wires the pause
 * and resume buttons to the SDK player, and binds the TextViews. It then loads the content page,
 * refreshes it, registers its listeners and attaches its fragment through the child fragment
 * manager. Separately, onTabSelect and onTabUnSelect time how long the tab stays selected and
 * report stays longer than ten seconds to ThinkingDataEvent.
 */
package com.sytatra.duoyou.ui.frag

import android.util.Log
import android.view.View
import android.widget.TextView
import com.sytatra.duoyou.R
import com.sytatra.duoyou.base.BaseFragment
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent
import com.kwad.sdk.api.KsAdSDK
import com.kwad.sdk.api.KsContentPage
import com.kwad.sdk.api.KsScene

class KsVideoFragment : BaseFragment() {
    private var mKsContentPage: KsContentPage? = null
    private var mItemType: TextView? = null
    private var mItemPosition: TextView? = null
    private var mItemPageStatus: TextView? = null
    private var mItemVideoStatus: TextView? = null
    /**
     * True only between onTabSelect and the next onTabUnSelect, so an unselect without a matching
     * select reports nothing.
     */
    private var isSelector = false
    /**
     * Wall-clock milliseconds taken at tab selection, used as the start of the dwell time measured
     * on unselect.
     */
    private var videoPageTime = 0L

    companion object {
        fun newInstance(): KsVideoFragment {
            return KsVideoFragment()
        }
    }

    override fun initView() {
        //内容联盟-视频调试
        findViewById<View>(R.id.ksad_test_content_layout).visibility = View.GONE
        findViewById<View>(R.id.test_pause_video)
            .setOnClickListener {
                KsAdSDK.pauseCurrentPlayer()
            }
        findViewById<View>(R.id.test_resume_video)
            .setOnClickListener {
                KsAdSDK.resumeCurrentPlayer()
            }


        mItemType = findViewById(R.id.item_type)
        mItemPosition = findViewById(R.id.item_position)
        mItemPageStatus = findViewById(R.id.item_page_status)
        mItemVideoStatus = findViewById(R.id.item_video_status)

        // Runs after the status TextViews are bound, because the listeners it registers write to
        // them.
        initContentPage()
    }

    private fun initContentPage() {
        val scene = KsScene.Builder(6393000019L).build()
        mKsContentPage = KsAdSDK.getLoadManager().loadContentPage(scene)
        mKsContentPage?.tryToRefresh()
        // Must follow the assignment above: initListener dereferences mKsContentPage with !! and
        // would throw if it were still null.
        initListener()
        showContentPage()
    }

    private fun showContentPage() {
        val transaction = childFragmentManager.beginTransaction()
        transaction.replace(R.id.container, mKsContentPage!!.fragment)
        // Commits even after the host's state is saved, which avoids an IllegalStateException but
        // means this replace can be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    override fun initListener() {
        //监听（可选）
        mKsContentPage!!.setPageListener(object : KsContentPage.PageListener {
            /** 页面展示  */
            override fun onPageEnter(item: KsContentPage.ContentItem) {
                // Each page callback rewrites the position, type and page-status lines for the
                // item it receives.
                setFloatingPageStatus(item, "Enter")
            }

            /** 视频页面获取焦点  */
            override fun onPageResume(item: KsContentPage.ContentItem) {
                setFloatingPageStatus(item, "Resume")
            }

            /** 视频页面失去焦点  */
            override fun onPagePause(item: KsContentPage.ContentItem) {
                setFloatingPageStatus(item, "Pause")
            }

            /** 页面离开  */
            override fun onPageLeave(item: KsContentPage.ContentItem) {
                setFloatingPageStatus(item, "Leave")
            }
        })


        //视频播放监听（可选）
        mKsContentPage!!.setVideoListener(object : KsContentPage.VideoListener {
            /** 视频开始播放  */
            override fun onVideoPlayStart(item: KsContentPage.ContentItem) {
                Log.d("ContentPage", "视频PlayStart: $item")
                // Each video callback logs the item but shows only the status word, not the item
                // details.
                setFloatingVideoStatus("PlayStart")
            }

            /** 视频暂停  */
            override fun onVideoPlayPaused(item: KsContentPage.ContentItem) {
                Log.d("ContentPage", "视频PlayPaused: $item")
                setFloatingVideoStatus("PlayPaused")
            }

            /** 视频继续播放  */
            override fun onVideoPlayResume(item: KsContentPage.ContentItem) {
                Log.d("ContentPage", "视频PlayResume: $item")
                setFloatingVideoStatus("PlayResume")
            }

            /** 视频播放完成  */
            override fun onVideoPlayCompleted(item: KsContentPage.ContentItem) {
                Log.d("ContentPage", "视频PlayCompleted: $item")
                setFloatingVideoStatus("PlayCompleted")
            }

            /** 视频播放出错  */
            override fun onVideoPlayError(item: KsContentPage.ContentItem, what: Int, extra: Int) {
                Log.d("ContentPage", "视频PlayError: $item")
                setFloatingVideoStatus("PlayError")
            }
        })

        //分享监听（可选）
        mKsContentPage!!.setShareListener(object : KsContentPage.KsShareListener {
            override fun onClickShareButton(shareInfo: String?) {}
        })
    }

    private fun setFloatingPageStatus(item: KsContentPage.ContentItem, pageStatus: String) {
        mItemPosition!!.text = "item position: " + item.position
        var itemType = "unknown"
        // Maps materialType to a label. For example, 2 gives "item type: ad", and any value other
        // than 1 to 3 keeps "unknown".
        when (item.materialType) {
            1 -> itemType = "content"
            2 -> itemType = "ad"
            3 -> itemType = "third ad"
        }
        mItemType!!.text = "item type: $itemType"
        mItemPageStatus!!.text = "item page: $pageStatus"
    }

    /**
     * 设置视频状态
     *
     * @param videoStatus
     */
    private fun setFloatingVideoStatus(videoStatus: String) {
        mItemVideoStatus!!.text = "item videoStatus: $videoStatus"
    }

    override fun onTabSelect(position: Int) {
        isSelector = true
        videoPageTime = System.currentTimeMillis()
    }

    override fun onTabUnSelect(position: Int) {
        if (isSelector) {
            val remainTime = System.currentTimeMillis() - videoPageTime
            // Only stays over 10 s are sent, in whole seconds truncated. For example, 25,400 ms
            // reports "25", and 9,999 ms sends nothing.
            if (remainTime > 10000) {
                ThinkingDataEvent.eventValueTrack(
                    "little_video_time",
                    "page_remain_time",
                    (remainTime / 1000).toString()
                )
            }
        }
        // Reset so that a repeated unselect cannot report the same stay twice.
        isSelector = false
    }

    override fun getLayoutId(): Int = R.layout.charge_frg_tab_ks_video
}

/*
 * Shows a vertical, page-at-a-time feed of short videos and ads, playing the current page with a
 * single player that moves from item to item. LittleVideoDataHelper loads pages of TiktokBean into
 * mVideoList and reports back through onSuccess and onTaskFinish; the adapter renders that same
 * list. When a page is selected, startPlay detaches the player from the previous item, attaches it
 * to the new item and starts it. The next item is preloaded, and reaching the bottom requests more
 * data. Play-state callbacks from the item view can trigger an interstitial ad, and follow events
 * update author state across the list.
 */
package com.sytatra.duoyou.ui.frag;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.NativeAd;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.sytatra.duoyou.R;
import com.sytatra.duoyou.utils.EventBusUtils;
import com.sytatra.duoyou.utils.topon.ATDrawAdHelper;
import com.sytatra.duoyou.utils.topon.VideoShowInteractionHelper;
import com.sytatra.duoyou.utils.video_render.TikTokAdapter;
import com.sytatra.duoyou.utils.video_render.bean.LikeViewEvent;
import com.sytatra.duoyou.utils.video_render.bean.TiktokBean;
import com.sytatra.duoyou.utils.video_render.cache.PreloadManager;
import com.sytatra.duoyou.utils.video_render.helper.LittleVideoDataHelper;
import com.sytatra.duoyou.utils.video_render.helper.LittleVideoHelper;
import com.sytatra.duoyou.utils.video_render.listener.OnViewPagerListener;
import com.sytatra.duoyou.utils.video_render.util.TikUtils;
import com.sytatra.duoyou.utils.video_render.video_view.TikTokController;
import com.sytatra.duoyou.utils.video_render.video_view.TikTokView;
import com.sytatra.duoyou.utils.video_render.video_view.ViewPagerLayoutManager;
import com.dueeeke.videoplayer.player.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频播放界面
 */
public class TiktokFragment extends TiktokBaseFragment implements TikTokView.PlayStateListener,
        LittleVideoHelper.OnVideoOperateListener, LittleVideoDataHelper.VideoDataCallback {
    private RecyclerView mRecyclerView;
    /**
     * The adapter holds this same list, so every change to it must be followed by an adapter
     * notify call.
     */
    private final List<TiktokBean> mVideoList = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    private TikTokAdapter mTikTokAdapter;
    //当前播放位置
    private int mCurPos;
    //当前播放条目的ViewHolder
    private TikTokAdapter.VideoHolder mViewHolder;
    private TikTokController mController;

    public static TiktokFragment newInstance() {
        Bundle args = new Bundle();
        TiktokFragment fragment = new TiktokFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void initView() {
        // Both registrations are undone in onDestroyView, except the EventBus one, which happens
        // here only.
        EventBusUtils.register(this);
        LittleVideoHelper.getInstance().registerShareCallback(this);

        mController = new TikTokController(getActivity());
        // One player is reused for every item and is re-parented into whichever item is current.
        mVideoView = new VideoView<>(getActivity());
        mVideoView.setVideoController(mController);
        mVideoView.setLooping(true);
        mVideoView.setScreenScaleType(5);
        swipeRefreshLayout = findViewById(R.id.swipe_refresh_layout);
        initRecyclerView();
        // The data callback is keyed by this class's name, and onDestroyView removes it with the
        // same key.
        LittleVideoDataHelper.getInstance().setCallback(this.getClass().getName(), this);
    }


    @Override
    public int getLayoutId() {
        return R.layout.charge_frg_tab_video;
    }

    @Override
    public void initData() {
        refresh();
    }

    private void initRecyclerView() {
        mRecyclerView = findViewById(R.id.video_recycler);
        mTikTokAdapter = new TikTokAdapter(mVideoList);
        // Ad items are bound through ATDrawAdHelper, which fills the given native ad view.
        mTikTokAdapter.setOnNativeListCallback(new TikTokAdapter.OnNativeListCallback() {

            @Override
            public ATNativeAdView onBindAdView(NativeAd ad, ATNativeAdView convertView, ATNativeAdRenderer<? extends CustomNativeAd> renderer) {
                return ATDrawAdHelper.getInstance().fetchAd(getActivity(), ad, convertView, renderer);
            }

            @Override
            public void onClickLoadMore() {
            }
        });
        // Vertical paging layout whose listener drives playback through onInitComplete and
        // onPageSelected.
        ViewPagerLayoutManager layoutManager = new ViewPagerLayoutManager(getActivity(), OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setAdapter(mTikTokAdapter);

        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {

            @Override
            public void onInitComplete() {
                //初始化完成，自动播放第一条
                startPlay(mCurPos);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {
                // On the last page, more data is appended, since the argument false means a
                // non-refresh load.
                if (isBottom) {
                    loadLittleVideoData(false);
                } else {
                    // Preloads only the next item; media ads (type 3) have no video URL to fetch.
                    int nextPosition = position + 1;
                    TiktokBean tiktokBean = mVideoList.get(nextPosition);
                    if (tiktokBean.type != 3) {
                        // 广告时不需要去预加载
                        PreloadManager.getInstance(getActivity()).addPreloadTask(mVideoList.get(nextPosition).videoDownloadUrl, nextPosition);
                    }
                }
                // Selecting the already-playing page does nothing.
                if (mCurPos == position) return;
                startPlay(position);
            }

        });
    }

    //开始播放
    private void startPlay(int position) {
        // Skips a repeat of the current position, but position 0 always passes so the first play
        // from onInitComplete, and the first play after a refresh resets mCurPos to 0, both go
        // ahead.
        if (position == mCurPos && mCurPos != 0) {
            return;
        }
        //之前播放的
        if (mViewHolder != null && mViewHolder.mTikTokView != null) {
            // Unhooks the previous item's view from the controller before the player moves.
            mController.removeControlComponent(mViewHolder.mTikTokView);
        }
        // Releasing and removing the player from its old parent is needed before it can be added
        // to the new item's container.
        mVideoView.release();
        TikUtils.removeViewFormParent(mVideoView);

        mCurPos = position;
        // Takes the holder from the tag of the first attached child, relying on the paging layout
        // showing only the selected page.
        mViewHolder = (TikTokAdapter.VideoHolder) mRecyclerView.getChildAt(0).getTag();
        boolean isAd = false;
        TiktokBean tiktokBean = mVideoList.get(position);
        EventBusUtils.post(new LikeViewEvent(tiktokBean.videoId));
        // Looping is reset on each switch because a type 2 item turns it off.
        mVideoView.setLooping(true);
        // Type 2 plays once without looping, type 3 returns before attaching the player, and type
        // 1 and any other type loop.
        switch (tiktokBean.type) {
            case 2:// 站内广告
                mVideoView.setLooping(false);
                break;
            case 3:// 媒体广告
                isAd = true;
                break;
            case 1:
            default:
                break;
        }
        if (isAd) {
            return;
        }

        mViewHolder.mTikTokView.setPlayStateListener(this);
        mViewHolder.mTikTokView.setVisibility(View.VISIBLE);

        // 去代理获取可播放的网址
        mVideoView.setUrl(PreloadManager.getInstance(getActivity()).getPlayUrl(tiktokBean.videoDownloadUrl));
        mController.addControlComponent(mViewHolder.mTikTokView, true);
        //把PlayerView添加到ItemView中
        mViewHolder.mPlayerContainer.addView(mVideoView, 0);
        mVideoView.start();
    }

    private void loadLittleVideoData(boolean isRefresh) {
        // isRefresh true makes onSuccess replace the list; false appends to it.
        LittleVideoDataHelper.getInstance().loadLittleVideoData(isRefresh, false);
    }

    @Override
    public void initListener() {
        swipeRefreshLayout.setOnRefreshListener(() -> {
            loadLittleVideoData(true);
        });
    }

    @Override
    public void onDestroyView() {
        // Releases the player before the base class does, then stops preloads and drops both
        // helper callbacks.
        if (mVideoView != null) {
            mVideoView.release();
        }
        PreloadManager.getInstance(getActivity()).removeAllPreloadTask();
        LittleVideoDataHelper.getInstance().removeCallback(this.getClass().getName());
        LittleVideoHelper.getInstance().unRegisterCallback();
        super.onDestroyView();
    }

    @Override
    public void onTabUnSelect(int position) {
        // The item view is told to pause before the base class pauses the player.
        if (mViewHolder != null && mViewHolder.mTikTokView != null) {
            mViewHolder.mTikTokView.setPause();
        }
        super.onTabUnSelect(position);
    }

    @Override
    public void onPlayStateChanged(int playState) {
        // Play-state events can arrive before any item has played, so there may be no holder yet.
        if (null == mViewHolder) {
            return;
        }
        TiktokBean tiktokBean = mViewHolder.tiktokBean;
        if (null == tiktokBean) {
            return;
        }
        switch (playState) {
            // The completed state comes near the end of each playthrough, which TikTokView reports
            // for looping items too.
            case VideoView.STATE_PLAYBACK_COMPLETED:// 播放完成
                // The interstitial ad is shown only for normal videos (type 1), not for ad items.
                if (tiktokBean.type == 1) {
                    // 视频播放完成就展示插屏广告
                    VideoShowInteractionHelper.getInstance().showInteractionAd();
                }
                break;
            case VideoView.STATE_PLAYING:// 播放中
                if (tiktokBean.type == 1) {
                }
                break;
        }
    }

    // #####################################Fragment Logic######################################################
    @Override
    public void refresh() {
        // Shows the spinner; onTaskFinish hides it when the load ends.
        swipeRefreshLayout.setRefreshing(true);
        loadLittleVideoData(true);
    }

    // #####################################Video Helper######################################################
    @Override
    public void onSuccess(boolean isRefresh, List<TiktokBean> data) {
        // A null result is ignored, so the list and position stay unchanged.
        if (null == data) return;
        if (isRefresh) {
            // Resetting mCurPos to 0 lets the startPlay guard accept position 0 again.
            mCurPos = 0;
            mVideoList.clear();
            mVideoList.addAll(data);
            mTikTokAdapter.notifyDataSetChanged();
            mRecyclerView.scrollToPosition(0);
        } else {
            mVideoList.addAll(data);
            // For example, with 10 items and 5 new ones, the list grows to 15 and the insert
            // covers positions 10 to 14.
            mTikTokAdapter.notifyItemRangeInserted(mVideoList.size() - data.size(), data.size());
        }
    }


    @Override
    public void onTaskFinish() {
        // The load may finish after the view is gone, so the layout is null-checked.
        if (swipeRefreshLayout != null) {
            swipeRefreshLayout.setRefreshing(false);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventBus(LikeViewEvent event) {
    }

    @Override
    public void videoLike(TiktokBean bean) {
    }

    @Override
    public void videoComment(TiktokBean bean, boolean comment) {
    }

    @Override
    public void videoShare(TiktokBean bean) {
    }


    @Override
    public void onPlayRecordUpload() {
    }

    @Override
    public void onFollowUser(boolean isFocus, String uId) {
        int size = mVideoList.size();
        // Other type 1 items by the same author are updated and notified only when their follow
        // state actually differs, which avoids needless rebinds.
        for (int i = 0; i < size; i++) {
            TiktokBean itemBean = mVideoList.get(i);
            if (itemBean.type == 1 && mCurPos != i && uId.equals(String.valueOf(itemBean.authorId))) {
                if ((itemBean.isFocus == 1) != isFocus) {
                    itemBean.isFocus = isFocus ? 1 : 0;
                    mTikTokAdapter.notifyItemChanged(i);
                }
            }
        }

        // 当前播放条目直接同步关注状态
        if (uId.equals(String.valueOf(mViewHolder.tiktokBean.authorId))) {
            mViewHolder.tiktokBean.isFocus = isFocus ? 1 : 0;
            mViewHolder.ivFollow.setVisibility(isFocus ? View.GONE : View.VISIBLE);
        }
    }

    @Override
    public void onDoubleClick() {
    }
}

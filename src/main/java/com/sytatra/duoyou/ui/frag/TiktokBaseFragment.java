/*
 * Keeps one shared video player's play and pause state in step with both tab selection and the
 * fragment lifecycle. Subclasses create mVideoView; every handler null-checks it before use.
 * Playback resumes only while the tab is selected, and the player is released when the view is
 * destroyed.
 */
package com.sytatra.duoyou.ui.frag;

import com.sytatra.duoyou.base.BaseFragment;
import com.sytatra.duoyou.utils.topon.ATDrawAdHelper;
import com.dueeeke.videoplayer.exo.ExoMediaPlayer;
import com.dueeeke.videoplayer.player.VideoView;

public abstract class TiktokBaseFragment extends BaseFragment {

    // 当前Fragment被展示
    protected boolean isTabSelect = false;
    /**
     * Created by the subclass, so it stays null until the subclass builds it.
     */
    protected VideoView<ExoMediaPlayer> mVideoView;


    @Override
    public void onTabSelect(int position) {
        super.onTabSelect(position);
        isTabSelect = true;
        if (mVideoView != null) {
            mVideoView.resume();
        }
    }

    @Override
    public void onTabUnSelect(int position) {
        super.onTabUnSelect(position);
        isTabSelect = false;
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A resumed fragment restarts playback only if its tab is showing, so a hidden tab stays
        // silent.
        if (mVideoView != null && isTabSelect) {
            mVideoView.resume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mVideoView != null) {
            mVideoView.pause();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears the draw-ad show listener before the view goes away.
        ATDrawAdHelper.getInstance().setAdShowListener(null);
        if (mVideoView != null) {
            mVideoView.release();
        }
    }

}

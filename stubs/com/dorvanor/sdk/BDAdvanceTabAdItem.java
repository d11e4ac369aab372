package com.dorvanor.sdk;

import android.app.Activity;
import android.view.View;

import com.dorvanor.sdk.visibility.WebTabView;

/**
 * Stand-in for the BXM SDK's tab ad item: its view is the project's WebTabView showing the farm
 * page (WebTabManager.buildUrl puts it on this machine's host). The page's reward videos
 * (BDAdvanceRewardAd) are the app's: asked for through the listener's onClick (1 load, 2 play), and
 * the app's reports (the BDAdvanceBaseAppNative calls) go back to the page's reward listener.
 */
public class BDAdvanceTabAdItem extends BDAdvanceBaseAppNative implements WebTabView.WebViewListener {
    private final TabView view;
    private TabAdListener listener;
    private boolean shown;
    private static BDAdvanceTabAdItem rendered;
    private final Activity activity;
    private BDAdvanceRewardListener rewardListener;

    public BDAdvanceTabAdItem(Activity activity, String posId) {
        this.activity = activity;
        view = new TabView(activity, "farm?posid=" + posId, posId, this);
    }

    public void setAdListener(TabAdListener l) { listener = l; }

    public View getView() { return view; }

    public void render() {
        rendered = this;
        view.loadContent();
    }

    /** A reward video the page in the activity asks for, when an item shown there has a listener. */
    static boolean play(Activity activity, int status, String posId, BDAdvanceRewardListener l) {
        BDAdvanceTabAdItem item = rendered;
        if (item == null || item.activity != activity || item.listener == null) return false;
        item.rewardListener = l;
        item.listener.onClick(status, posId);
        return true;
    }

    @Override
    public void onADLoad() { if (rewardListener != null) rewardListener.onAdLoad(); }

    @Override
    public void onError(int code) { if (rewardListener != null) rewardListener.onAdFailed(); }

    @Override
    public void onVideoComplete() { if (rewardListener != null) rewardListener.onPlayCompleted(); }

    @Override
    public void onReward() { if (rewardListener != null) rewardListener.onReward(); }

    @Override
    public void onADClose() { if (rewardListener != null) rewardListener.onAdClose(); }

    @Override
    public void onADClick() { if (rewardListener != null) rewardListener.onAdClicked(); }

    public boolean canBack() { return view.canGoBack(); }

    public void goBack() { view.goBack(); }

    public void destroy() {
        if (rendered == this) rendered = null;
        view.close();
    }

    @Override
    public void onPageLoaded() {
        if (!shown && listener != null) listener.onAdShow();
        shown = true;
    }

    @Override
    public void onPageError() {
        if (listener != null) listener.onAdFailed();
    }

    @Override
    public void onUrlChanged(String url) {
    }

    public interface TabAdListener {
        void onAdShow();

        void onClick(int status, String adId);

        void onAdFailed();
    }

    /** The concrete WebTabView: one tab, nothing else plays media. */
    static class TabView extends WebTabView {
        TabView(Activity activity, String url, String cacheKey, WebViewListener l) {
            super(activity, url, cacheKey, l);
        }

        @Override
        protected void onPermissionDenied() {
        }

        @Override
        protected void stopOtherMedia() {
        }
    }
}

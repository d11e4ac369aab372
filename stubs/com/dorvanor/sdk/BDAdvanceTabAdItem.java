package com.dorvanor.sdk;

import android.app.Activity;
import android.view.View;

import com.dorvanor.sdk.visibility.WebTabView;

/**
 * Stand-in for the BXM SDK's tab ad item: its view is the project's WebTabView showing the farm
 * page (WebTabManager.buildUrl puts it on this machine's host).
 */
public class BDAdvanceTabAdItem extends BDAdvanceBaseAppNative implements WebTabView.WebViewListener {
    private final TabView view;
    private TabAdListener listener;
    private boolean shown;

    public BDAdvanceTabAdItem(Activity activity, String posId) {
        view = new TabView(activity, "farm?posid=" + posId, posId, this);
    }

    public void setAdListener(TabAdListener l) { listener = l; }

    public View getView() { return view; }

    public void render() { view.loadContent(); }

    public boolean canBack() { return view.canGoBack(); }

    public void goBack() { view.goBack(); }

    public void destroy() { view.close(); }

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

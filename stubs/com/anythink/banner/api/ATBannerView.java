// Stand-in for TopOn's ATBannerView: every load fills (unless ATSDK.noFill) with a placeholder;
// the banner reports its show once attached, and its close when the placeholder's "×" is tapped.
package com.anythink.banner.api;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;

public class ATBannerView extends FrameLayout {
    private String placementId;
    private ATBannerListener listener;
    private boolean loading;
    private ATAdInfo info;
    private boolean shown;

    public ATBannerView(Context context) {
        super(context);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public void setBannerAdListener(ATBannerListener listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, info != null);
    }

    public void loadAd() {
        loading = true;
        ATSDK.post(() -> {
            loading = false;
            if (ATSDK.noFill) {
                listener.onBannerFailed(ATSDK.noFillError());
                return;
            }
            ATAdInfo ad = new ATAdInfo(placementId);
            removeAllViews();
            addView(ATSDK.placeholder(getContext(), "Banner ad"), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            TextView close = new TextView(getContext());
            close.setText("×");
            close.setOnClickListener(v -> listener.onBannerClose(ad));
            addView(close, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
            info = ad;
            shown = false;
            listener.onBannerLoaded();
            reportShow();
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        reportShow();
    }

    private void reportShow() {
        ATAdInfo ad = info;
        if (ad == null || shown || !isAttachedToWindow()) return;
        shown = true;
        ATSDK.post(() -> listener.onBannerShow(ad));
    }

    public void destroy() {
        removeAllViews();
        info = null;
    }
}

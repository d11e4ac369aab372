// Stand-in for TopOn's NativeAd: renders its material through the app's renderer; prepare() makes
// the click views report clicks, adds a "×" that reports the close button, and reports the impression.
package com.anythink.nativead.api;

import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import java.util.Collections;
import java.util.List;

public class NativeAd {
    private final CustomNativeAd material;
    private final ATAdInfo info;
    private ATNativeEventListener eventListener;
    private ATNativeDislikeListener dislikeListener;

    NativeAd(String placementId, CustomNativeAd material) {
        this.material = material;
        this.info = new ATAdInfo(placementId);
    }

    public void setNativeEventListener(ATNativeEventListener listener) {
        eventListener = listener;
    }

    public void setDislikeCallbackListener(ATNativeDislikeListener listener) {
        dislikeListener = listener;
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(ATNativeAdView view, ATNativeAdRenderer<? extends CustomNativeAd> renderer) {
        ATNativeAdRenderer<CustomNativeAd> r = (ATNativeAdRenderer<CustomNativeAd>) renderer;
        View content = r.createView(view.getContext());
        r.renderAdView(content, material);
        view.removeAllViews();
        view.addView(content, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
    }

    public void prepare(ATNativeAdView view) {
        prepare(view, Collections.singletonList(view), null);
    }

    public void prepare(ATNativeAdView view, List<View> clickViews, FrameLayout.LayoutParams closeParams) {
        for (View v : clickViews) {
            v.setOnClickListener(c -> {
                if (eventListener != null) eventListener.onAdClicked(view, info);
            });
        }
        TextView close = new TextView(view.getContext());
        close.setText("×");
        close.setOnClickListener(c -> {
            if (dislikeListener != null) dislikeListener.onAdCloseButtonClick(view, info);
        });
        view.addView(close, closeParams != null ? closeParams : new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
        ATSDK.post(() -> {
            if (eventListener != null) eventListener.onAdImpressed(view, info);
        });
    }

    public void destory() {
        eventListener = null;
        dislikeListener = null;
    }
}

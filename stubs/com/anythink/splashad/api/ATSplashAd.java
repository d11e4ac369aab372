// Stand-in for TopOn's ATSplashAd: every load fills (unless ATSDK.noFill); a shown splash stays
// SHOW_MS, then reports its dismissal. A tap reports a click and, when the local extra
// "ad_click_confirm_status" is true, asks for a download confirmation.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.network.gdt.GDTDownloadFirmInfo;
import com.qq.e.comm.compliance.DownloadConfirmCallBack;

import java.util.Map;

public class ATSplashAd {
    public static final long SHOW_MS = 3000;
    private final String placementId;
    private final ATSplashExListenerWithConfirmInfo listener;
    private Map<String, Object> localExtra;
    private boolean ready;

    /**
     * This stub ignores defaultAdSource and fetchTimeout; TopOn uses fetchTimeout as the load
     * timeout in milliseconds.
     */
    public ATSplashAd(Context context, String placementId, Object defaultAdSource,
                      ATSplashExListenerWithConfirmInfo listener, int fetchTimeout) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void setLocalExtra(Map<String, Object> localExtra) {
        this.localExtra = localExtra;
    }

    public static void checkSplashDefaultConfigList(Context context, String placementId, Map<String, Object> localExtra) {
    }

    public boolean isAdReady() {
        return ready;
    }

    public void loadAd() {
        ATSDK.post(() -> {
            if (ATSDK.noFill) {
                listener.onNoAdError(ATSDK.noFillError());
            } else {
                ready = true;
                listener.onAdLoaded();
            }
        });
    }

    public void show(Activity activity, ViewGroup container) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        View ad = ATSDK.placeholder(activity, "Splash ad");
        ad.setOnClickListener(v -> {
            listener.onAdClick(info);
            if (localExtra != null && Boolean.TRUE.equals(localExtra.get("ad_click_confirm_status"))) {
                listener.onDownloadConfirm(activity, info, new GDTDownloadFirmInfo("about:blank", new DownloadConfirmCallBack() {
                    @Override
                    public void onConfirm() {
                        Log.i("ATSplashAd", "download confirmed");
                    }

                    @Override
                    public void onCancel() {
                        Log.i("ATSplashAd", "download cancelled");
                    }
                }));
            }
        });
        container.removeAllViews();
        container.addView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        ATSDK.post(() -> listener.onAdShow(info));
        ATSDK.postDelayed(() -> {
            container.removeView(ad);
            listener.onAdDismiss(info);
        }, SHOW_MS);
    }
}

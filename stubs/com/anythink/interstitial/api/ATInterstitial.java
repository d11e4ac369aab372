// Stand-in for TopOn's ATInterstitial: every load fills (unless ATSDK.noFill); a shown ad is a
// full-screen placeholder that reports its close when the user closes it.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdDialog;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;

public class ATInterstitial {
    private final String placementId;
    private ATInterstitialListener listener;
    private boolean loading;
    private boolean ready;

    public ATInterstitial(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, ready);
    }

    public boolean isAdReady() {
        return ready;
    }

    public void load() {
        loading = true;
        ATSDK.post(() -> {
            loading = false;
            if (ATSDK.noFill) {
                listener.onInterstitialAdLoadFail(ATSDK.noFillError());
            } else {
                ready = true;
                listener.onInterstitialAdLoaded();
            }
        });
    }

    public void show(Activity activity) {
        if (!ready) return;
        ready = false;
        ATAdInfo info = new ATAdInfo(placementId);
        ATAdDialog dialog = new ATAdDialog(activity, "Interstitial ad");
        dialog.setOnDismissListener(d -> listener.onInterstitialAdClose(info));
        dialog.getWindow().getDecorView().setOnClickListener(v -> dialog.dismiss());
        dialog.show();
        ATSDK.post(() -> listener.onInterstitialAdShow(info));
    }
}

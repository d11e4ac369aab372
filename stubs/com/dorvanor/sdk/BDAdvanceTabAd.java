package com.dorvanor.sdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.dorvanor.sdk.manager.BDManager;

/** Stand-in for the BXM SDK's tab ad: loads one farm-page item for its position. */
public class BDAdvanceTabAd {
    private final Activity activity;
    private final String posId;
    private BDAdvanceTabListener listener;

    public BDAdvanceTabAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setBdAdvanceListener(BDAdvanceTabListener l) { listener = l; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (BDManager.noFill) listener.onAdFailed("no ad for " + posId);
            else listener.onAdLoad(new BDAdvanceTabAdItem(activity, posId));
        });
    }
}

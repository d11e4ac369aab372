package com.dorvanor.sdk;

import android.app.Activity;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvanor.sdk.manager.BDManager;

/** Stand-in for the BXM SDK's float icon ad: a placeholder icon put into the given group. */
public class BDAdvanceFloatIconAd extends BDAdvanceBaseAppNative {
    private final Activity activity;
    private final ViewGroup group;
    private BDAdvanceFloatIconListener listener;
    private BDAppNativeOnClickListener clickListener;

    public BDAdvanceFloatIconAd(Activity activity, ViewGroup group, String posId) {
        this.activity = activity;
        this.group = group;
    }

    public void setBdAdvanceFloatIconListener(BDAdvanceFloatIconListener l) { listener = l; }

    public void setBdAppNativeOnClickListener(BDAppNativeOnClickListener l) { clickListener = l; }

    public void loadAd() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener == null) return;
            if (BDManager.noFill) { listener.onAdFailed(); return; }
            ImageView icon = new ImageView(activity);
            icon.setBackgroundColor(Color.rgb(255, 160, 0));
            icon.setOnClickListener(v -> listener.onAdClicked());
            group.addView(icon, new ViewGroup.LayoutParams(120, 120));
            listener.onAdShow();
        });
    }
}

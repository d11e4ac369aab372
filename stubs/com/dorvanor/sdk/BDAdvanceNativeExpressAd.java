package com.dorvanor.sdk;

import android.app.Activity;
import android.view.View;

import com.dorvanor.sdk.adslot.AdSlotInfo;
import com.dorvanor.sdk.adview.ExpressAdLoader;
import com.dorvanor.sdk.manager.BDManager;

import java.util.List;

/** Stand-in for the BXM SDK's native express ad: loads through the project's ExpressAdLoader. */
public class BDAdvanceNativeExpressAd {
    public final String posId;
    private final Activity activity;
    private BDAdvanceNativeExpressListener listener;

    public BDAdvanceNativeExpressAd(Activity activity, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setAdCount(int count) {
    }

    public void setExpressViewAcceptedSize(int w, int h) {
    }

    public void setCsjImageAcceptedSize(int w, int h) {
    }

    public void setAdScene(int scene) {
    }

    public void registerBxmAdvanceExpressListener(BDAdvanceNativeExpressListener l) { listener = l; }

    public void loadAD() {
        AdSlotInfo slot = new AdSlotInfo();
        slot.appId = BDManager.getStance().appKey;
        slot.adPosition = posId;
        new ExpressAdLoader(activity, this, slot).load();
    }

    public void notifyAdLoaded(List<BDAdvanceNativeExpressAdItem> items) { if (listener != null) listener.onLoadExpressList(items); }

    public void notifyRenderSuccess(View view, float w, float h) { if (listener != null) listener.onAdRenderSuccess(view, w, h); }

    public void notifyAdShow() { if (listener != null) listener.onAdShow(); }

    public void notifyAdClick() { if (listener != null) listener.onAdClicked(); }

    public void notifyAdClose(View view) { if (listener != null) listener.onAdClose(view); }

    public void notifyAdFailed() { if (listener != null) listener.onAdFailed(); }
}

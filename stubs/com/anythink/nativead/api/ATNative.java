// Stand-in for TopOn's ATNative loader: every request fills (unless ATSDK.noFill); getNativeAd
// hands out the loaded ad once.
package com.anythink.nativead.api;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATSDK;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;

import android.content.Context;

import java.util.Map;

public class ATNative {
    private final String placementId;
    private final ATNativeNetworkListener listener;
    private boolean loading;
    private NativeAd ad;

    public ATNative(Context context, String placementId, ATNativeNetworkListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    /**
     * This stub drops the extras; TopOn hands them to networks on the request.
     */
    public void setLocalExtra(Map<String, Object> localExtra) {
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(loading, ad != null);
    }

    public void makeAdRequest() {
        loading = true;
        ATSDK.post(() -> {
            loading = false;
            if (ATSDK.noFill) {
                if (listener != null) listener.onNativeAdLoadFail(ATSDK.noFillError());
                return;
            }
            ad = new NativeAd(placementId, new CustomNativeAd("Native ad", "Placement " + placementId));
            if (listener != null) listener.onNativeAdLoaded();
        });
    }

    public NativeAd getNativeAd() {
        NativeAd a = ad;
        ad = null;
        return a;
    }
}

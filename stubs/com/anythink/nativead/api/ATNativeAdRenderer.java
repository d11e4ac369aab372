// Stand-in for TopOn's native ad renderer: the app builds the ad's view and fills it with the ad's material.
package com.anythink.nativead.api;

import android.content.Context;
import android.view.View;

import com.anythink.nativead.unitgroup.api.CustomNativeAd;

public interface ATNativeAdRenderer<T extends CustomNativeAd> {
    View createView(Context context);

    void renderAdView(View view, T ad);
}

package com.iclicash.dhcw.aidousdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.dorvanor.base.nativeexpress.IAidouAd;
import com.dorvanor.base.nativeexpress.NativeExpressAdParam;
import com.dorvanor.sdk.manager.BDManager;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for the Aidou ad SDK class that BannerAdLoader and ExpressAdLoader load by name: one ad
 * per request; its click views report clicks, and the container reports its exposure once, when
 * it is first attached to a window. BDManager.noFill makes requests fail.
 */
public class AidounNativeExpressAd implements IAidouAd {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    @Override
    public void loadNativeExpressAd(Context context, NativeExpressAdParam param, AidouADLoadListener listener) {
        MAIN.post(() -> {
            if (BDManager.noFill) listener.onAdFailed(204, "no ad for " + param.getAdPosition());
            else listener.onADLoaded(new Model(param.getAdPosition()));
        });
    }

    static class Model implements IAidouAdModel {
        private final String position;

        Model(String position) { this.position = position; }

        @Override
        public List<String> getImageUrls() { return Collections.singletonList("placeholder://aidou/" + position); }

        @Override
        public String getTitle() { return "Ad " + position; }

        @Override
        public void bindEvent(ViewGroup container, List<View> clickViews, AidouADEventListener listener) {
            for (View v : clickViews) v.setOnClickListener(x -> listener.onAdClick());
            if (container.isAttachedToWindow()) {
                MAIN.post(listener::onADExposed);
                return;
            }
            container.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    v.removeOnAttachStateChangeListener(this);
                    MAIN.post(listener::onADExposed);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
        }
    }
}

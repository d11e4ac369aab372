package com.dorvanor.base.nativeexpress;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/** Stand-in for the Aidou native express ad interface that the BXM SDK loads by name. */
public interface IAidouAd {
    void loadNativeExpressAd(Context context, NativeExpressAdParam param, AidouADLoadListener listener);

    interface AidouADLoadListener {
        void onADLoaded(IAidouAdModel model);

        void onAdFailed(int errorCode, String msg);
    }

    interface IAidouAdModel {
        List<String> getImageUrls();

        String getTitle();

        void bindEvent(ViewGroup container, List<View> clickViews, AidouADEventListener listener);
    }

    interface AidouADEventListener {
        void onAdClick();

        void onADExposed();

        void onDownloadProgress(int progress);

        void onDownloadFinish();
    }
}

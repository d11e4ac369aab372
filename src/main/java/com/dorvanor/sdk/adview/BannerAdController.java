/*
 * Builds a banner view for one loaded ad model and turns the model's events and its image load
 * into BannerAdListener callbacks. The constructor creates the view and binds the close button and
 * click and exposure tracking at once. The caller then sets a listener and calls loadFirstImage,
 * and the listener gets onAdReady with the banner view only after the first image has loaded.
 * Every dispatch checks for a null listener, so callbacks that fire before setListener are
 * dropped.
 */
package com.dorvanor.sdk.adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvanor.base.nativeexpress.IAidouAd;
import com.dorvanor.sdk.ad.ImageLoader;
import com.dorvanor.sdk.ad.callback.ImageLoadCallback;
import com.dorvanor.sdk.banner.BannerAdView;
import com.dorvanor.sdk.banner.callback.BannerAdListener;
import com.dorvanor.sdk.errorlog.ErrorLogger;
import com.wgs.sdk.AdConfig;

import java.util.ArrayList;

class BannerAdController {
    BannerAdView bannerView;
    Context context;
    ViewGroup container;
    /**
     * Model supplied by the loader; initView calls bindEvent on it from the constructor, so the
     * model must be non-null there even though loadFirstImage checks for null.
     */
    private IAidouAd.IAidouAdModel adModel;
    private BannerAdListener listener;

    public BannerAdController(Context context, IAidouAd.IAidouAdModel adModel, ViewGroup container) {
        this.context = context;
        this.adModel = adModel;
        this.container = container;
        initView();
    }

    public void setListener(BannerAdListener listener) {
        this.listener = listener;
    }

    private void initView() {
        AdConfig adConfig = new AdConfig.AdConfigBuilder().build();
        bannerView = new BannerAdView(context, adConfig);


        // Closing notifies the listener first and then detaches the banner from whatever parent
        // holds it.
        bannerView.getIvClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });


        // Only the banner image is registered as a clickable view, while the whole banner view is
        // passed as the container.
        bindEvent(bannerView, bannerView.getIvBanner());
    }



    private void bindEvent(ViewGroup container, View clickView) {
        ArrayList<View> views = new ArrayList<>();
        views.add(clickView);
        // Only clicks and exposure reach the listener, as onAdClick and onAdShow; download
        // progress and finish events are ignored.
        adModel.bindEvent(container, views, new IAidouAd.AidouADEventListener() {
            @Override
            public void onAdClick() {
                if (listener != null)
                    listener.onAdClick();
            }

            @Override
            public void onADExposed() {
                if (listener != null)
                    listener.onAdShow();
            }

            @Override
            public void onDownloadProgress(int progress) {

            }

            @Override
            public void onDownloadFinish() {

            }
        });
    }


    public View getView() {
        return bannerView;
    }


    private void close() {
        if (listener != null) {
            listener.onAdClose();
        }

        // A failed removal, including a parent that cannot be cast, is logged instead of leaving
        // the click handler as an exception.
        try {
            ViewGroup parent = (ViewGroup) bannerView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                parent.removeView(bannerView);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }


    /**
     * Reports onAdFailed when there is no model or no image URL.
     */
    public void loadFirstImage() {
        if (adModel == null || adModel.getImageUrls() == null || adModel.getImageUrls().size() <= 0) {
            if (listener != null) listener.onAdFailed();
            return;
        }
        // Only the first URL in the model's list is loaded, into the banner image view; any
        // further URLs are ignored.
        loadImage(adModel.getImageUrls().get(0), bannerView.getIvBanner());
    }




    public void loadImage(String imageUrl, final ImageView imageView) {
        // The callback is registered on the ImageLoader singleton before load starts the request
        // for this URL.
        ImageLoader.getInstance().setCallback(new ImageLoadCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {
                    try {
                        // An exception thrown by the listener's onAdReady is logged and turned
                        // into onAdFailed, so a failure while placing the view still reaches the
                        // listener as a failed ad.
                        listener.onAdReady(bannerView);
                    } catch (Exception e) {
                        ErrorLogger.log(e);
                        listener.onAdFailed();
                    }
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onAdFailed();
                }
            }
        }).load(context, imageUrl, imageView);
    }


}

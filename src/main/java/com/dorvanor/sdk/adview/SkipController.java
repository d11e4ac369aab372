/*
 * Drives a skip view for one ad model: it shows the model's first image, tracks clicks and
 * exposure, and counts down on the main thread once the ad is exposed. Exposure posts the first
 * tick, and each tick lowers the count, updates the skip text and posts the next until zero calls
 * onTimeOver. Tapping the skip text reports onAdSkip and stops the ticks. The image loads only
 * when loadImage is called, and its result goes to the listener passed in, not to the
 * SkipListener.
 */
package com.dorvanor.sdk.adview;

import android.content.Context;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dorvanor.base.nativeexpress.IAidouAd;
import com.dorvanor.sdk.ad.ImageLoader;
import com.dorvanor.sdk.ad.callback.ImageLoadCallback;
import com.dorvanor.sdk.errorlog.ErrorLogger;
import com.dorvanor.sdk.handler.TimerHandler;
import com.dorvanor.sdk.splash.SkipView;
import com.dorvanor.sdk.splash.callback.SkipListener;
import com.dorvanor.sdk.visibility.ImageLoadStatusListener;

import java.util.ArrayList;

class SkipController implements TimerHandler.TimerCallback {

    Context context;
    ViewGroup container;
    private IAidouAd.IAidouAdModel adModel;
    private SkipView skipView;
    private SkipListener listener;
    /**
     * Seconds left; it starts at 5 and only handleMessage lowers it.
     */
    private int countdown = 5;
    /**
     * The handler runs on the main looper, so ticks and the text updates they make happen on the
     * UI thread; this controller receives them as the TimerCallback.
     */
    private TimerHandler handler = new TimerHandler(Looper.getMainLooper(), this);

    public SkipController(Context context, IAidouAd.IAidouAdModel adModel, ViewGroup container) {
        this.context = context;
        this.adModel = adModel;
        this.container = container;
        initView();
    }

    private void initView() {
        skipView = new SkipView(context);

        skipView.getTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onSkipClick();
            }
        });


        // Shows the starting count before any tick arrives.
        updateCountdownText(countdown);

        bindEvent(skipView, skipView.getImageView());
    }


    /**
     * Binds click and exposure events; the countdown starts once the ad is exposed.
     *
     * @param container
     * @param clickView
     */
    private void bindEvent(ViewGroup container, View clickView) {
        ArrayList<View> views = new ArrayList<>();
        views.add(clickView);
        adModel.bindEvent(container, views, new IAidouAd.AidouADEventListener() {
            @Override
            public void onAdClick() {
                if (listener != null)
                    listener.onAdClick();
            }

            @Override
            public void onADExposed() {
                // The first tick is posted one second after exposure; from 5 the ticks lower the
                // count to 4, 3, 2, 1 and 0, so onTimeOver fires about five seconds after
                // exposure.
                handler.sendEmptyMessageDelayed(1, 1000);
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

    private void finishCountdown() {
        if (listener != null) {
            listener.onTimeOver();
        }

        // Clearing the handler drops any message still pending once the count has finished.
        handler.removeCallbacksAndMessages(null);
    }

    private void onSkipClick() {
        if (listener != null) {
            listener.onAdSkip();
        }

        // Skipping cancels all pending ticks, so onTimeOver does not follow, and the text switches
        // to its form without a number; the count field keeps its value.
        resetCountdown();
    }

    public View getView() {
        return skipView;
    }

    public void setListener(SkipListener listener) {
        this.listener = listener;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message code 1 is a tick; other codes are ignored.
        if (msg.what == 1) {
            countdown--;
            updateCountdownText(countdown);
            if (countdown == 0) {
                finishCountdown();
            } else if (countdown > 0) {
                handler.sendEmptyMessageDelayed(1, 1000);
            }
        }
    }

    private void updateCountdownText(int countdown) {
        if (skipView == null) {
            return;
        }
        TextView tv = skipView.getTextView();
        if (tv != null) {
            // A positive count is shown before the fixed label text; zero or below shows the label
            // alone.
            if (countdown > 0) {
                tv.setText(countdown + "s\u8df3\u8fc7");
            } else {
                tv.setText("\u8df3\u8fc7");
            }
        }
    }

    private void resetCountdown() {
        handler.removeCallbacksAndMessages(null);
        updateCountdownText(0);
    }

    public void loadImage(final ImageLoadStatusListener listener) {
        // Without a model or image URL it returns at once, and the given listener hears nothing.
        if (adModel == null || adModel.getImageUrls() == null || adModel.getImageUrls().size() <= 0) {
            return;
        }
        // The callback is set on the ImageLoader singleton before the first URL is loaded into the
        // skip view's image; the method parameter, not the SkipListener field, gets the result.
        ImageLoader.getInstance().setCallback(new ImageLoadCallback() {
            @Override
            public void onSuccess() {
                try {
                    // An exception from onLoaded is logged and reported to the same listener as
                    // onFailed.
                    listener.onLoaded();
                } catch (Exception e) {
                    ErrorLogger.log(e);
                    listener.onFailed();
                }
            }

            @Override
            public void onFailure() {
                listener.onFailed();
            }
        }).load(context, adModel.getImageUrls().get(0), skipView.getImageView());
    }


}

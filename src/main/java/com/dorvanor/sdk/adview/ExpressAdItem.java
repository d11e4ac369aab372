/*
 * Wraps one loaded ad model as an express ad item whose view shows the model's first image and
 * title, with the video part hidden. The constructor builds the view, wires the close button and
 * registers click and exposure tracking on the model. render then fills in the data and starts the
 * image load, whose result arrives as onRenderSuccess or onRenderFail on the ExpressAdListener.
 * Closing notifies the listener and then detaches the view from its parent.
 */
package com.dorvanor.sdk.adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dorvanor.base.nativeexpress.IAidouAd;
import com.dorvanor.sdk.BDAdvanceNativeExpressAdItem;
import com.dorvanor.sdk.BaseAdItem;
import com.dorvanor.sdk.ad.ImageLoader;
import com.dorvanor.sdk.ad.callback.ImageLoadCallback;
import com.dorvanor.sdk.errorlog.ErrorLogger;
import com.dorvanor.sdk.express.ExpressVideoView;
import com.dorvanor.sdk.express.callback.ExpressAdListener;
import com.wgs.sdk.AdConfig;

import java.util.ArrayList;

public class ExpressAdItem extends BaseAdItem {
    protected Context context;
    protected IAidouAd.IAidouAdModel adModel;
    protected ExpressAdListener listener;
    private ExpressVideoView videoView;

    public ExpressAdItem(Context context, IAidouAd.IAidouAdModel adModel) {
        this.context = context;
        this.adModel = adModel;
        initView();
    }

    private void initView() {
        AdConfig adConfig = new AdConfig.AdConfigBuilder().build();
        // The view is created with the value 1 as its third argument; its video part is hidden
        // just below because only an image is shown.
        videoView = new ExpressVideoView(context, adConfig, 1);

        videoView.getIvExpressClose().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onCloseClick();
            }
        });


        videoView.getVideoView().setVisibility(View.GONE);

        // Only the ad image is registered as the click target; the whole view is passed as the
        // container.
        bindEvent(videoView, videoView.getIvExpressAd());
    }

    private void bindEvent(ViewGroup container, View clickView) {
        ArrayList<View> views = new ArrayList<>();
        views.add(clickView);
        // Clicks and exposure are forwarded to the listener when one is set; download progress and
        // finish are ignored.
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

    public void setListener(ExpressAdListener listener) {
        this.listener = listener;
    }

    @Override
    public void setBDAdvanceNativeExpressListener(BDAdvanceNativeExpressAdItem.ExpressAdInteractionListener expressAdInteractionListener) {

    }

    @Override
    public void render() {
        // Rendering is just the data binding; its outcome is reported through the listener once
        // the image load ends.
        bindData();
    }

    @Override
    public void destroy() {

    }

    @Override
    public String getSdkTag() {
        return "ad_channel";
    }

    @Override
    public int getAdType() {
        return -1;
    }

    @Override
    public View getView() {
        // Returns the same view built in the constructor, so render changes a view that callers
        // may already hold.
        return videoView;
    }

    protected void onCloseClick() {
        if (listener != null) {
            // The listener receives whatever getExpressAdView returns before that view is removed
            // from its parent.
            listener.onAdClose(getExpressAdView());
        }

        // Removal errors, including a parent that cannot be cast, are logged rather than thrown
        // out of the click handler.
        try {
            View expressAdView = getExpressAdView();
            ViewGroup parent = (ViewGroup) expressAdView.getParent();
            if (parent != null && parent instanceof ViewGroup) {
                parent.removeView(expressAdView);
            }
        } catch (Exception e) {
            ErrorLogger.log(e);
        }
    }

    private void bindData() {
        videoView.getVideoView().setVisibility(View.GONE);
        // Without a model or image URL the method returns before any load, so neither
        // onRenderSuccess nor onRenderFail fires.
        if (adModel == null || adModel.getImageUrls() == null || adModel.getImageUrls().size() <= 0) {
            return;
        }
        // The title field is hidden and the model's title goes into the subtitle field instead.
        videoView.getTvExpressTitle().setVisibility(View.GONE);
        videoView.getTvExpressSubTitle().setText(adModel.getTitle());
        loadImage(videoView.getIvExpressAd(), adModel.getImageUrls().get(0));
    }

    private void loadImage(final ImageView imageView, String imageUrl) {
        // The callback is set on the ImageLoader singleton before load begins; both outcomes pass
        // the whole item view, not just the image view.
        ImageLoader.getInstance().setCallback(new ImageLoadCallback() {
            @Override
            public void onSuccess() {
                if (listener != null) {

                    listener.onRenderSuccess(videoView);
                }
            }

            @Override
            public void onFailure() {
                if (listener != null) {
                    listener.onRenderFail(videoView);
                }
            }
        }).load(context, imageUrl, imageView);
    }
}

/*
 * Loads one banner ad through an ad implementation found by class name at run time and wires the
 * result into a BannerAdController. load reports the request, creates the class reflectively and
 * passes this object as the load listener; the implementation then calls onADLoaded or onAdFailed.
 * On success a controller is built, and its events become stats reports and notifications on the
 * owning BDAdvanceBannerAd. The banner is placed into the container only once its first image has
 * loaded.
 */
package com.dorvanor.sdk.adview;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.dorvanor.base.nativeexpress.IAidouAd;
import com.dorvanor.base.nativeexpress.NativeExpressAdParam;
import com.dorvanor.sdk.BDAdvanceBannerAd;
import com.dorvanor.sdk.adslot.AdSlotInfo;
import com.dorvanor.sdk.banner.callback.BannerAdListener;
import com.dorvanor.sdk.errorlog.ErrorLogger;
import com.dorvanor.sdk.report.AdLogger;
import com.dorvanor.sdk.report.AdStatsReporter;

public class BannerAdLoader implements IAidouAd.AidouADLoadListener {
    Context context;
    /**
     * Fully qualified name of the ad implementation; getClassName returns it and subclasses may
     * override that.
     */
    private final String className = "com.iclicash.dhcw.aidousdk.AidounNativeExpressAd";
    private final BDAdvanceBannerAd bannerAd;
    private final AdSlotInfo slotInfo;
    ViewGroup container;
    public BannerAdLoader(Context context, BDAdvanceBannerAd bannerAd, AdSlotInfo slotInfo, ViewGroup container) {
        this.context = context;
        this.bannerAd = bannerAd;
        this.slotInfo = slotInfo;
        this.container = container;
    }

    public void load() {
        AdStatsReporter.getInstance().report(context, 3, 8, bannerAd.posId, 1100);
        try {
            // Any exception here, such as a missing class or a failed instantiation, is logged and
            // ends in onAdFailed with code 101, so the caller gets a failure notice rather than an
            // exception.
            Class clazz = Class.forName(getClassName());
            IAidouAd nativeExpressAd = (IAidouAd) clazz.newInstance();
            nativeExpressAd.loadNativeExpressAd(context, buildParam(), this);
        } catch (Exception e) {
            ErrorLogger.log(e);
            onAdFailed(101,"aidou banner class not found");
        }
    }
    public NativeExpressAdParam buildParam() {
        NativeExpressAdParam model = new NativeExpressAdParam();
        // Only the app id and ad position from the slot info are passed to the implementation.
        model.setAppId(slotInfo.appId);
        model.setAdPosition(slotInfo.adPosition);
        return model;
    }

    @Override
    public void onAdFailed(int errorCode, String msg) {
        AdLogger.log("errorCode = " + errorCode + "\r\nerrorMsg = " + msg);
        // Codes map to report values: 0 reports 1107, 10001 reports 1108, and any other code, say
        // 5, reports 1102 with the 5 attached. In every case bannerAd is then notified of the
        // failure.
        if (errorCode != 0) {
            if (errorCode == 10001) {
                AdStatsReporter.getInstance().report(context, 4, 8,
                        bannerAd.posId, 1108);
            } else {
                AdStatsReporter.getInstance().report(context, 4, 8,
                        bannerAd.posId, 1102, errorCode);
            }
        } else {
            AdStatsReporter.getInstance().report(context, 4, 8, bannerAd.posId, 1107);
        }
        bannerAd.notifyAdFailed();
    }

    @Override
    public void onADLoaded(final IAidouAd.IAidouAdModel adModel) {
        AdStatsReporter.getInstance().report(context, 4, 8, bannerAd.posId, 1101);
        BannerAdController controller = new BannerAdController(context, adModel, container);
        // The listener has to be set before loadFirstImage, or the ready or failed result of the
        // image load would find no listener.
        controller.setListener(new BannerAdListener() {
            @Override
            public void onAdShow() {
                AdStatsReporter.getInstance().report(context, 5, 8,
                        bannerAd.posId, 1103);
                bannerAd.notifyAdShow();
            }

            @Override
            public void onAdClick() {
                AdStatsReporter.getInstance().report(context, 6, 8,
                        bannerAd.posId, 1104);
                bannerAd.notifyAdClick();
            }

            @Override
            public void onAdClose() {
                bannerAd.onADClose();
            }

            @Override
            public void onAdFailed() {
                bannerAd.notifyAdFailed();
            }

            @Override
            public void onAdReady(View preivewView) {
                // Old children are removed so the container holds only this banner, and it is made
                // visible before the view is added.
                container.setVisibility(View.VISIBLE);
                container.removeAllViews();
                container.addView(preivewView);
            }
        });
        controller.loadFirstImage();
    }

    /**
     * A subclass can return another class name to load a different implementation through the same
     * reflective path.
     */
    protected String getClassName() {
        return className;
    }


}

/*
 * Loads one native express ad through a class found by name at run time and hands it back to
 * BDAdvanceNativeExpressAd as a single-item list. load reports the request and starts the
 * reflective implementation with this object as its load listener; the implementation later calls
 * onADLoaded or onAdFailed. On success an ExpressAdItem is created, and its listener turns clicks,
 * exposure, close and render results into stats reports and notifications on the owning ad. The
 * item is delivered through notifyAdLoaded before it is rendered.
 */
package com.dorvanor.sdk.adview;

import android.content.Context;
import android.view.View;

import com.dorvanor.base.nativeexpress.IAidouAd;
import com.dorvanor.base.nativeexpress.NativeExpressAdParam;
import com.dorvanor.sdk.BDAdvanceNativeExpressAd;
import com.dorvanor.sdk.BDAdvanceNativeExpressAdItem;
import com.dorvanor.sdk.adslot.AdSlotInfo;
import com.dorvanor.sdk.errorlog.ErrorLogger;
import com.dorvanor.sdk.express.callback.ExpressAdListener;
import com.dorvanor.sdk.report.AdLogger;
import com.dorvanor.sdk.report.AdStatsReporter;

import java.util.ArrayList;
import java.util.List;

public class ExpressAdLoader implements IAidouAd.AidouADLoadListener {
    Context context;
    private final String className = "com.iclicash.dhcw.aidousdk.AidounNativeExpressAd";
    private final BDAdvanceNativeExpressAd ad;
    private final AdSlotInfo slotInfo;
    public ExpressAdLoader(Context context, BDAdvanceNativeExpressAd ad, AdSlotInfo slotInfo) {
        this.context = context;
        this.ad = ad;
        this.slotInfo = slotInfo;
    }

    public void load() {
        // The report is sent before the class lookup, so a request is recorded even when loading
        // fails at once.
        AdStatsReporter.getInstance().report(context, 3, 8, ad.posId, 1100);
        try {
            Class clazz = Class.forName(getClassName());
            IAidouAd nativeExpressAd = (IAidouAd) clazz.newInstance();
            // A missing or non-instantiable class is logged and ends in onAdFailed with code 101.
            nativeExpressAd.loadNativeExpressAd(context, buildParam(), this);
        } catch (Exception e) {
            ErrorLogger.log(e);
            onAdFailed(101,"aidou native express class not found");
        }
    }
    public NativeExpressAdParam buildParam() {
        NativeExpressAdParam model = new NativeExpressAdParam();
        model.setAppId(slotInfo.appId);
        model.setAdPosition(slotInfo.adPosition);
        return model;
    }

    @Override
    public void onAdFailed(int errorCode, String msg) {
        AdLogger.log("errorCode = " + errorCode + "\r\nerrorMsg = " + msg);
        if (errorCode != 0) {
            // 0 reports 1107, 10001 reports 1108, and any other code, such as 7, reports 1102
            // carrying the 7; the ad is notified of the failure after each.
            if (errorCode == 10001) {
                AdStatsReporter.getInstance().report(context, 4, 8,
                        ad.posId, 1108);
            } else {
                AdStatsReporter.getInstance().report(context, 4, 8,
                        ad.posId, 1102, errorCode);
            }
        } else {
            AdStatsReporter.getInstance().report(context, 4, 8, ad.posId, 1107);
        }
        ad.notifyAdFailed();
    }

    @Override
    public void onADLoaded(IAidouAd.IAidouAdModel adModel) {
        AdStatsReporter.getInstance().report(context, 4, 8, ad.posId, 1101);
        // The item's view and event binding exist as soon as it is constructed, but its image load
        // waits until render is called on the delivered item.
        ExpressAdItem item = new ExpressAdItem(context,adModel);
        item.setListener(new ExpressAdListener() {
            @Override
            public void onAdClick() {
                AdStatsReporter.getInstance().report(context, 6, 8,
                        ad.posId, 1104);
                ad.notifyAdClick();
            }

            @Override
            public void onAdShow() {
                AdStatsReporter.getInstance().report(context, 5, 8,
                        ad.posId, 1103);
                ad.notifyAdShow();
            }

            @Override
            public void onAdClose(View expressView) {

                ad.notifyAdClose(expressView);
            }

            @Override
            public void onRenderFail(View expressView) {
                // A failed image load reaches the ad as a load failure, with no stats report sent.
                ad.notifyAdFailed();
            }

            @Override
            public void onRenderSuccess(View videoView) {

                // Both float arguments are passed as 0.
                ad.notifyRenderSuccess(videoView, 0.0F, 0.0F);
            }
        });

        // The ad receives the item only inside a list of one.
        List<BDAdvanceNativeExpressAdItem> items = new ArrayList<>();
        items.add(item);
        ad.notifyAdLoaded(items);
    }

    protected String getClassName() {
        return className;
    }


}

/*
 * Wraps an ad SDK driven through BDManager. init configures and starts it, loadAd shows a floating
 * icon ad, and loadTabAd and showTabAdItem put a tab ad into a caller's container. At most one tab
 * item is kept in mTabAdItem: showTabAdItem replaces it, canBack routes back presses into it and
 * onDestroy releases it. Clicks on either ad kind with status 1 or 2 are handed to ATVideoAdHelper
 * to preload or play a reward video.
 */
package com.sytatra.duoyou.utils.third_ad.bianxianmao;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;

import com.sytatra.duoyou.R;
import com.sytatra.duoyou.app.DyApplication;
import com.sytatra.duoyou.entity.user.UserInfo;
import com.sytatra.duoyou.utils.AppInfoUtils;
import com.sytatra.duoyou.utils.ToastHelper;
import com.sytatra.duoyou.utils.topon.ATVideoAdHelper;
import com.dorvanor.sdk.BDAdvanceFloatIconAd;
import com.dorvanor.sdk.BDAdvanceFloatIconListener;
import com.dorvanor.sdk.BDAdvanceTabAd;
import com.dorvanor.sdk.BDAdvanceTabAdItem;
import com.dorvanor.sdk.BDAdvanceTabListener;
import com.dorvanor.sdk.BDAppNativeOnClickListener;
import com.dorvanor.sdk.manager.BDAdvanceConfig;
import com.dorvanor.sdk.manager.BDManager;

public class BianxianMaoUtil {

    /**
     * The tab item currently shown, or null. showTabAdItem, canBack and onDestroy all share it.
     */
    private static BDAdvanceTabAdItem mTabAdItem;


    /**
     * The config is set before BDManager init so the SDK starts with the app name and debug flag.
     * The closing onDestroy drops any tab item left from before.
     */
    public static void init(Application application) {
        BDAdvanceConfig.getInstance().setAppName(application.getResources().getString(R.string.app_name)).setDebug(AppInfoUtils.isDebug()).enableAudit(false);
        BDManager.getStance().init(application, "YOUR_BXM_APP_KEY");
        onDestroy();
    }


    public static void loadAd(Activity activity, ViewGroup viewGroup) {
        BDAdvanceFloatIconAd bdAdvanceFloatIconAd=new BDAdvanceFloatIconAd(activity, viewGroup, "");
        bdAdvanceFloatIconAd.setBdAdvanceFloatIconListener(new BDAdvanceFloatIconListener() {
            @Override
            public void onActivityClosed() {

                ToastHelper.showShort("活动页关闭 ");
            }

            @Override
            public void onAdShow() {


                ToastHelper.showShort("广告展示 ");


            }

            @Override
            public void onAdFailed() {


                ToastHelper.showShort("广告加载失败 ");


            }

            @Override
            public void onAdClicked() {


                ToastHelper.showShort("广告点击 ");

            }
        });

        bdAdvanceFloatIconAd.setBdAppNativeOnClickListener(new BDAppNativeOnClickListener() {
            @Override
            public void onClick(int clickStatus, String adId) {
                // Status 1 only preloads the reward video, and status 2 loads and plays it. Any
                // other status does nothing.
                if(clickStatus==1){
                    ATVideoAdHelper.preloadRewardVideoAd(activity,bdAdvanceFloatIconAd);
                }else if (clickStatus==2){
                    ATVideoAdHelper.loadRewardVideoAd(activity,bdAdvanceFloatIconAd);
                }
            }

            @Override
            public void onActivityClosed() {
                ToastHelper.showShort("float onActivityClosed ");
            }
        });

        bdAdvanceFloatIconAd.loadAd();

    }

    public static void bindUserId(){
        // Binds the current UserInfo uid, turned into a string, under the same app key that init
        // uses.
        BDManager.getStance().bindUserData(DyApplication.getContext(),"YOUR_BXM_APP_KEY","" + UserInfo.getInstance().getUid());
    }

    public static void loadTabAd(Activity activity, ViewGroup viewGroup, View loadingView){
        // The loading view stays visible until onAdLoad or onAdFailed hides it, so every load ends
        // with it gone.
        loadingView.setVisibility(View.VISIBLE);
        BDAdvanceTabAd tabAd = new BDAdvanceTabAd(activity,"800005003004");
        tabAd.setBdAdvanceListener(new BDAdvanceTabListener() {
            @Override
            public void onAdLoad(BDAdvanceTabAdItem tabAdItem) {
                // The item is shown before the loading view is hidden.
                showTabAdItem(activity,viewGroup,tabAdItem);
                loadingView.setVisibility(View.GONE);
            }


            @Override
            public void onAdFailed(String msg) {
                ToastHelper.showShort(msg);
                loadingView.setVisibility(View.GONE);
            }
        });

        tabAd.loadAd();
    }

    public static void showTabAdItem(Activity activity, ViewGroup viewGroup, BDAdvanceTabAdItem tabAdItem){
        // A null item leaves both the container and the stored item untouched.
        if (tabAdItem==null){
            return;
        }

        tabAdItem.setAdListener(new BDAdvanceTabAdItem.TabAdListener() {
            @Override
            public void onAdShow() {

            }

            @Override
            public void onClick(int clickStatus, String adId) {
                if (clickStatus==1){
                    ATVideoAdHelper.preloadRewardVideoAd(activity,tabAdItem);
                }else if (clickStatus==2){
                    ATVideoAdHelper.loadRewardVideoAd(activity,tabAdItem);
                }
            }

            @Override
            public void onAdFailed() {
                // On failure the container is emptied so no ad view is left in it.
                viewGroup.removeAllViews();
            }
        });

        // Replaces the stored item, destroying the previous one.
        if (mTabAdItem != tabAdItem) onDestroy();
        // Passing the same item again keeps it alive rather than destroying it.
        mTabAdItem = tabAdItem;

        viewGroup.setVisibility(View.VISIBLE);
        // The container is cleared first so only this item's view is shown. render is called after
        // the view is attached.
        viewGroup.removeAllViews();
        viewGroup.addView(tabAdItem.getView());
        tabAdItem.render();


    }

    /**
     * Returns true only when the stored item could go back and has just done so. Returns false
     * when no item is stored, leaving the back press to the caller.
     */
    public static boolean canBack(){
        if (mTabAdItem != null) {
            boolean canGoBack = mTabAdItem.canBack();
            if (canGoBack) {
                mTabAdItem.goBack();
            }
            return canGoBack;
        }else{
            return false;
        }
    }

    /**
     * Destroys and clears the stored item. With none stored it does nothing, so repeated calls
     * change nothing.
     */
    public static void onDestroy(){
        if (mTabAdItem != null) {
            mTabAdItem.destroy();
            mTabAdItem = null;
        }
    }

}

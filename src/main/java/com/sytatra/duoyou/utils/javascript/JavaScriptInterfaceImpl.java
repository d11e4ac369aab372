/*
 * Lets JavaScript in a Tencent X5 WebView page open pages, close them, read request headers, the
 * user token and battery data, show toasts, play ads and record analytics events. Bridge methods
 * are not called on the UI thread, so most of them post their work through activity.runOnUiThread.
 * Each instance adds its activity to the static activityList, which back, GoBack and
 * finishActivity remove from and finishAllWebView and finishWebActivityToMain walk to close every
 * tracked page. Methods that return a value answer the script synchronously.
 */
package com.sytatra.duoyou.utils.javascript;

import android.app.Activity;
import android.util.ArrayMap;
import android.webkit.JavascriptInterface;

import com.sytatra.duoyou.app.DyApplication;
import com.sytatra.duoyou.base.BaseCompatActivity;
import com.sytatra.duoyou.config.ChargeConfigKt;
import com.sytatra.duoyou.entity.user.UserInfo;
import com.sytatra.duoyou.ui.act.OnceSpeedActivity;
import com.sytatra.duoyou.ui.act.WebViewActivity;
import com.sytatra.duoyou.ui.frag.TabChargeFragment;
import com.sytatra.duoyou.utils.CommonUtils;
import com.sytatra.duoyou.utils.EventBusUtils;
import com.sytatra.duoyou.utils.LogUtil;
import com.sytatra.duoyou.utils.PageJumpUtils;
import com.sytatra.duoyou.utils.ToastHelper;
import com.sytatra.duoyou.utils.event.PageRefreshEvent;
import com.sytatra.duoyou.utils.http.HttpHeaderUtil;
import com.sytatra.duoyou.utils.http.HttpUrl;
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent;
import com.sytatra.duoyou.utils.topon.AdControllerHelper;
import com.sytatra.duoyou.utils.umeng.UMHelper;
import com.sytatra.duoyou.utils.umeng.UmengEvent;
import com.tencent.smtt.sdk.WebView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.FutureTask;

/**
 * H5与js交互的兼容性代码
 */
public class JavaScriptInterfaceImpl {

    private final WebView webView;
    private final Activity activity;
    /**
     * Shared by every instance, in creation order; building two bridges for one activity adds it
     * twice.
     */
    public static List<Activity> activityList = new ArrayList<>();
    public JavaScriptInterfaceImpl(final Activity activity, WebView webView) {
        this.activity = activity;
        this.webView = webView;
        // Registering here is what lets finishAllWebView and finishWebActivityToMain close this
        // page later.
        activityList.add(activity);
    }

    @JavascriptInterface
    public void startWebViewPage(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebViewActivity.launch(activity, url);
            }
        });
    }

    @JavascriptInterface
    public void back() {
        // Finishes and deregisters on the UI thread; GoBack does the same.
        activity.runOnUiThread(() -> {
            activity.finish();
            activityList.remove(activity);
        });
    }

    @JavascriptInterface
    public void startDownload(String fileUrl){

    }
    /**
     * 关闭页面
     */
    @JavascriptInterface
    public void GoBack(){
        activity.runOnUiThread(() -> {
            activity.finish();
            activityList.remove(activity);

        });
    }


    public void startActivity(){

    }

    /**
     * 获取用户token,进行H5的登录
     */
    @JavascriptInterface
    public String getToken() {
        // Only the app's own pages get it; the web view is read on its own thread.
        FutureTask<String> pageUrl = new FutureTask<>(webView::getUrl);
        // The FutureTask runs on the UI thread, and get() blocks the bridge thread until getUrl
        // has returned.
        activity.runOnUiThread(pageUrl);
        try {
            // A page for which isAppPage is false receives null.
            return HttpUrl.isAppPage(pageUrl.get()) ? UserInfo.getInstance().getAccessToken() : null;
        } catch (Exception e) {
            // An interrupt or a failure inside getUrl also gives null, so the script never sees an
            // exception.
            return null;
        }
    }

    @JavascriptInterface
    public void goback() {
        // Unlike back, this finishes on the calling thread and leaves the activity in
        // activityList.
        activity.finish();
    }

    /**
     * Only deregisters; the activity itself is not finished.
     */
    public void finishActivity() {
        activityList.remove(activity);
    }

    @JavascriptInterface
    public void sdkInit() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    String headerInfoJsonString = HttpHeaderUtil.getHeaderInfoJsonString();
                    // Calls the page's own sdkInit function with the header JSON as a
                    // single-quoted string argument.
                    webView.loadUrl(String.format("javascript:sdkInit('%s')", headerInfoJsonString));
                } catch (Exception e) {
                    // A failure while building the headers is only printed, so the page never gets
                    // its sdkInit callback.
                    e.printStackTrace();
                }
            }
        });

    }

    @JavascriptInterface
    public void checkUpdate() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });

    }


    @JavascriptInterface
    public void openBrowser(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.openBrowser(activity, url);
            }
        });

    }

    @JavascriptInterface
    public String getHeaderJson2Base64() {
        // Returns the same Base64 header string as getHeaderContent.
        return HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @JavascriptInterface
    public String getHeaderContent() {
        return HttpHeaderUtil.getHeaderInfoJsonStringBase64();
    }

    @JavascriptInterface
    public void openQQGroup() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * banner的埋点逻辑
     * 埋点：任务Banner点击
     *
     * @param bannerId Banner ID
     * @param position Banner 位置
     */
    @JavascriptInterface
    public void banner_statistics(int bannerId, int position) {
        // Both values are logged, but only bannerId is sent to Umeng.
        LogUtil.i("banner_statistics---", bannerId + "  " + position);
        UmengEvent.onTaskBannerCLick(bannerId);
    }

    /**
     * 通过url进行页面的跳转
     * @param url 地址
     */
    @JavascriptInterface
    public void jumpByUrl(final String url) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                PageJumpUtils.jumpByUrl(activity, url);
            }
        });
    }


    @JavascriptInterface
    public void logoutDialog(String message) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * 进行微信的绑定
     */
    @JavascriptInterface
    public void BindWxPay() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                 UMHelper.INSTANCE.getUserInfoWithWechat(activity);
            }
        });
    }

    @JavascriptInterface
    public void bindAlipay() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
            }
        });
    }

    /**
     * Toast展示文字
     */
    @JavascriptInterface
    public void showToast(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastHelper.showShort(text);
            }
        });

    }



    @JavascriptInterface
    public void receiveAward() {

    }

    @JavascriptInterface
    public void clearCache() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The toast is shown even when there is no web view to clear.
                if (webView != null) {
                    webView.clearCache(true);
                }
                ToastHelper.showShort("缓存清除成功");
            }
        });

    }

    @JavascriptInterface
    public void launchApp(final String packageName) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.startApp(packageName);
            }
        });

    }

    /**
     * 关闭所有已打开的webView页面
     */
    @JavascriptInterface
    public void finishAllWebView() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Finishes every registered activity. Entries leave the list only through back,
                // GoBack, finishActivity or finishWebActivityToMain.
                for (int i = 0; i < activityList.size(); i++) {
                    activityList.get(i).finish();
                }
            }
        });

    }

    public static void finishWebActivityToMain() {
        // Being static, it has no activity of its own, so it posts through
        // DyApplication.currentActivity. It finishes the newest activities first, then empties the
        // list.
        DyApplication.currentActivity.runOnUiThread(() -> {
            if (activityList != null && activityList.size() > 0) {
                for (int i = activityList.size() - 1; i >= 0; i--) {
                    activityList.get(i).finish();
                }
                activityList.clear();
            }
        });

    }


    /**
     * 复制文字
     * @param text 文字
     */
    @JavascriptInterface
    public void copyText(final String text) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                CommonUtils.copyText(activity, text);
            }
        });

    }

    /**
     * 获取充电的相关信息
     * @return String返回的充电信息
     */
    @JavascriptInterface
    public String BatteryCheck() {
        // Runs on the bridge thread and returns the battery JSON directly to the script.
        return TabChargeFragment.Companion.getBatteryStatusJson();
    }

    /**
     * 第一次赚钱秒到账
     */
    @JavascriptInterface
    public void OnceSpeed() {
        // Starts the activity without this page's activity reference and without switching to the
        // UI thread.
        BaseCompatActivity.launcherActivity(OnceSpeedActivity.class);
    }

    /**
     * 播放互动弹窗广告
     */
    @JavascriptInterface
    public void playInteractionAd() {
        // The interaction ad is loaded with this page's activity as its host.
        activity.runOnUiThread(() -> AdControllerHelper.getInstance().loadInteractionAd(activity));
    }

    @JavascriptInterface
    public void refreshPage() {
        // The event is posted straight from the bridge thread.
        EventBusUtils.post(new PageRefreshEvent());
    }

    /**
     * 播放激励视频
     */
    @JavascriptInterface
    public void PlayAd(int type, int id) {
        activity.runOnUiThread(() -> {
            Map<String, String> map = new ArrayMap<>();
            // Example: type 1 puts "3" in map type. Any other value, such as 3 or 4, puts "4".
            if (type == 1) {
                map.put("type", "3");
            } else {
                map.put("type", "4");
            }
            // h5_type keeps the caller's raw type. The same id is stored under both id and
            // coin_id, so id 7 gives id "7" and coin_id "7".
            map.put("h5_type", type + "");
            map.put("id", id + "");
            map.put("coin_id", id + "");

            // Example: type 3 selects the game float-coin reward and type 4 the draw reward. Any
            // other type, including 1, falls back to REWARD_VIDEO_TYPE_H5_PLAY_AD.
            int rewardType = type == 3 ? ChargeConfigKt.REWARD_VIDEO_TYPE_H5_GAME_FLOAT_COIN
                    : (type == 4 ? ChargeConfigKt.REWARD_VIDEO_TYPE_H5_DRAW_H5_GET : ChargeConfigKt.REWARD_VIDEO_TYPE_H5_PLAY_AD);
            AdControllerHelper.getInstance().loadRewardVideoAd(activity, rewardType, map);
        });

    }


    /**
     * 进行数据埋点
     * @param eventName 事件的名称
     * @param json json数据
     */
    @JavascriptInterface
    public void thinkingDataEvent(String eventName, String json) {
       // The JSON is logged and then handed over unparsed, as a string, to
       // ThinkingDataEvent.eventJsonTrack.
       activity.runOnUiThread(() -> {
           LogUtil.i("eventJsonTrack", "  json = " + json);
           ThinkingDataEvent.eventJsonTrack(eventName, json);
       });
    }

}

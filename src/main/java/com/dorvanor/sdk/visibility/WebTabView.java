package com.dorvanor.sdk.visibility;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.dorvanor.sdk.BDAdvanceH5RenderAd;
import com.dorvanor.sdk.BDAdvanceNativeExpressAd;
import com.dorvanor.sdk.BDAdvanceNativeExpressAdItem;
import com.dorvanor.sdk.BDAdvanceNativeExpressListener;
import com.dorvanor.sdk.BDAdvanceRewardAd;
import com.dorvanor.sdk.BDAdvanceRewardListener;
import com.dorvanor.sdk.util.Logger;
import com.dorvanor.sdk.model.AppLinkInfo;
import com.dorvanor.sdk.util.AdLog;
import com.dorvanor.sdk.util.DensityUtil2;
import com.dorvanor.sdk.util.ErrorLogger;
import com.dorvanor.sdk.util.UrlParamUtil;
import com.dorvanor.sdk.web.WebTab;
import com.dorvanor.sdk.web.WebTabManager;
import com.wgs.sdk.activity.WebActivity;

import java.io.File;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Abstract so subclasses decide how other instances stop playing media and what follows a denied
 * permission. As the tab's listener it receives every navigation, page, download and file-chooser
 * event for the WebView it holds.
 */
public abstract class WebTabView extends BaseAdView implements WebTab.WebTabListener {

    /**
     * Copied from the tab once in the constructor, so a given instance takes the same branch in
     * loadContent and in close for its whole life.
     */
    private final boolean keepAlive;
    public Activity activity;
    /**
     * 初始URL
     */
    private String initialUrl;
    /**
     * Last URL passed to dispatchPageUrl, either from the cached tab at construction or from
     * history updates.
     */
    String pageUrl;
    /**
     * The cached tab for cacheKey, or a new tab when none is cached; a close without keepAlive
     * sets it to null.
     */
    WebTab cachedTab;
    /**
     * 缓存的key，用于获取当前页面
     */
    private String cacheKey;
    private WebView webView;
    /**
     * H5扩展广告sdk
     */
    BDAdvanceH5RenderAd h5Render;
    /**
     * Holds the express ad view; it becomes visible only through showExtAd and is emptied and
     * hidden by hideExtAd.
     */
    private final FrameLayout extAdContainer;
    private final FrameLayout webContainer;
    /**
     * 标记是否点击了扩展广告
     */
    private boolean extAdClicked = false;
    /**
     * 标记是否打开了新页面
     */
    private boolean newPageOpened = false;
    /**
     * Request code compared in onRequestPermissionsResult to route a storage grant to
     * onStoragePermissionGranted.
     */
    private int storagePermissionCode = 100;
    /**
     * Used both as the permission request code for the file chooser and as the request code of the
     * chooser activity, so onActivityResult matches the picker result by this same value.
     */
    private int cameraPermissionCode = 102;
    /**
     * 视频广告是否准备就绪
     */
    private boolean rewardReady;
    /**
     * 奖励视屏广告方法
     */
    private BDAdvanceRewardAd rewardAd;
    private WebViewListener webViewListener;
    private JsCallback jsCallback;
    private RewardAdListener rewardListener;
    /**
     * Set by the reward event and read when the ad closes to pick which page callback runs;
     * resetRewardState clears it.
     */
    private boolean rewarded;
    private boolean playCompleted;
    /**
     * The page's pending file-input callback; onFileChosen answers it once and then sets it to
     * null.
     */
    private ValueCallback<Uri[]> filePathCallback;
    /**
     * File the camera is asked to write to; it is returned to the page when the chooser reports
     * success with no result intent.
     */
    private Uri captureUri;

    public WebTabView(Activity activity, String url, String cacheKey, WebViewListener l) {
        super(activity);
        this.activity = activity;
        // The initial URL is rewritten by the tab manager before use, and the raw url argument is
        // not kept.
        this.initialUrl = WebTabManager.getInstance().buildUrl(activity, url);
        this.cacheKey = cacheKey;
        this.webViewListener = l;
        // Inflates with this view as root, so both containers are found inside this view.
        View view = LayoutInflater.from(activity).inflate(com.dorvanor.sdk.R.layout.wgs_layout_sdk_web_tab_view, this);
        this.extAdContainer = view.findViewById(com.dorvanor.sdk.R.id.bxm_sdk_ext_ad_container);
        this.webContainer = view.findViewById(com.dorvanor.sdk.R.id.bxm_sdk_web_view);

        this.cachedTab = WebTabManager.getInstance().getCachedTab(activity, cacheKey);
        // With no cached tab a new one is made, and keepAlive then comes from that new tab.
        if (this.cachedTab == null) this.cachedTab = new WebTab(activity);
        this.cachedTab.setListener(this);
        this.webView = cachedTab.getWebView();
        this.keepAlive = cachedTab.isKeepAlive();
        // For a reused tab, clearing history stops back navigation from reaching pages of an
        // earlier session, and the tab's last page URL is reported to the listener at once.
        if (cachedTab.isKeepAlive()) {
            this.webView.clearHistory();
            if (!TextUtils.isEmpty(cachedTab.getPageUrl())) {
                this.dispatchPageUrl(cachedTab.getPageUrl());
            }
        }
    }


    /**
     * 设置广告监听方法
     */
    public void setOnRewardAdListener(RewardAdListener l) {
        this.rewardListener = l;
    }

    /**
     * 设置webview监听
     */
    public void setOnWebViewListener(WebViewListener l) {
        this.webViewListener = l;
    }

    public void setOnClickResultCallback(JsCallback l) {
        this.jsCallback = l;
    }


    /**
     * 调用方载入页面
     */
    public void loadContent() {
        // Both branches load initialUrl. A kept-alive tab also runs the page's init function,
        // guarded by the && so nothing happens if the page does not define it, and replays the
        // isLoadJsSuc and showTitle events from the tab's stored state to the host.
        if (keepAlive) {
            this.webView.loadUrl(this.initialUrl);
            runJs("javascript:window.initVActConfig&&window.initVActConfig()");
            if (this.jsCallback != null) {
                if (cachedTab.isJsLoaded()) {
                    this.jsCallback.onJsEvent("isLoadJsSuc", null);
                }
                this.jsCallback.onJsEvent("showTitle", cachedTab.getTitleType());
            }
        } else {
            this.webView.loadUrl(this.initialUrl);
        }
        // Empties the container before adding, so the WebView is its only child even when
        // loadContent runs more than once.
        this.webContainer.removeAllViews();
        this.webContainer.addView(webView);
    }

    /**
     * 页面URL变化
     */
    private void dispatchPageUrl(String url) {
        this.pageUrl = url;
        if (this.webViewListener != null)
            this.webViewListener.onUrlChanged(url);
    }

    @Override
    public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        ErrorLogger.debug("---webview onDownloadStart---" + url);

        // Each download the page starts is handed straight to startDownload with the activity.
        startDownload(activity, url);
    }

    @Override
    public boolean shouldOverrideUrl(WebView view, String url) {
        // Every path returns true, so the WebView never loads a URL by itself. The H5 render ad
        // gets the first chance, then payment app schemes, then the bxm authorities in turn, and
        // only then plain links and other schemes.
        if (handleH5Url(url)) return true;
        Uri uri = Uri.parse(url);
        //处理微信支付
        if (url.startsWith("weixin://wap/pay?")) {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(activity, "未检测到微信客户端，请安装后重试。", Toast.LENGTH_LONG).show();
            }
            return true;
        }
        //处理支付宝支付
        if (url.startsWith("alipays:") || url.startsWith("alipay")) {
            try {
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
            } catch (Exception e) {
                Toast.makeText(activity, "未检测到支付宝客户端，请安装后重试。", Toast.LENGTH_LONG).show();
            }
            return true;
        }
        String scheme = uri.getScheme();
        //激励视频广告
        if ("bxm".equals(scheme) && "loadRewardVideo".equals(uri.getAuthority())) {
            loadRewardVideo(url);
            return true;
        }
        if ("bxm".equals(scheme) && "showRewardVideo".equals(uri.getAuthority())) {
            showRewardVideo();
            return true;
        }

        //扩展广告
        if ("bxm".equals(scheme) && "loadExtAd".equals(uri.getAuthority())) {
            loadExtAd(url);
            return true;
        }
        if ("bxm".equals(scheme) && "showExtAd".equals(uri.getAuthority())) {
            showExtAd(url);
            return true;
        }
        if ("bxm".equals(scheme) && "closeExtAd".equals(uri.getAuthority())) {
            hideExtAd();
            return true;
        }
        //新打开一个应用内页面
        if ("bxm".equals(scheme) && "openNewPage".equals(uri.getAuthority())) {
            openNewPage(url);
            return true;
        }
        if ("bxm".equals(scheme) && "callAppAction".equals(uri.getAuthority())) {
            callAppAction(url);
            return true;
        }
        if ("bxm".equals(scheme) && "showTitle".equals(uri.getAuthority())) {
            showTitle(url);
            return true;
        }
        // closeActivity, showCloseBtn and isLoadJsSuc only pass the event name to the host, with
        // null data; without a jsCallback they are consumed silently.
        if ("bxm".equals(scheme) && "closeActivity".equals(uri.getAuthority())) {
            if (jsCallback != null) {
                jsCallback.onJsEvent("closeActivity", null);
            }
            return true;
        }
        if ("bxm".equals(scheme) && "showCloseBtn".equals(uri.getAuthority())) {
            if (jsCallback != null) {
                jsCallback.onJsEvent("showCloseBtn", null);
            }
            return true;
        }
        if ("bxm".equals(scheme) && "isLoadJsSuc".equals(uri.getAuthority())) {
            if (jsCallback != null) {
                jsCallback.onJsEvent("isLoadJsSuc", null);
            }
            return true;
        }

        //为微信支付页面设置 Referer
        String referer = "";
        if (url.startsWith("https://wx.tenpay.com")) {
            try {
                String redirectUrl = uri.getQueryParameter("redirect_url");
                if (!TextUtils.isEmpty(redirectUrl)) {
                    Uri redirectUri = Uri.parse(redirectUrl);
                    referer = redirectUri.getScheme() + "://" + redirectUri.getHost() + redirectUri.getPath();
                }
            } catch (Exception e) {
            }
        }
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("Referer", referer);
        //其它协议
        if ("http".equals(scheme) || "https".equals(scheme)) {
            if (view != null) view.loadUrl(url, extraHeaders);
        } else {
            try {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setComponent(null);
                intent.setSelector(null);
                intent.setData(Uri.parse(url));
                activity.startActivity(intent);
            } catch (Exception ignored) {
            }
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Logger.logErrorMessage("onPageStarted");
    }

    /**
     * webView请求网络错误时，反向监听
     */
    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // Any resource error the WebView reports calls onPageError, not only one for the main
        // page.
        if (this.webViewListener != null)
            this.webViewListener.onPageError();
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        Logger.logErrorMessage("onPageFinished");
        if (this.webViewListener != null)
            this.webViewListener.onPageLoaded();
    }

    @Override
    public void onUrlHistoryUpdated(WebView view, String url) {
        this.dispatchPageUrl(url);
    }

    @Override
    public void onShowFileChooser(WebView webView, ValueCallback<Uri[]> valueCallback, WebChromeClient.FileChooserParams fileChooserParams) {
        // The callback is stored before the permission check, so either the permission result path
        // or the chooser result can answer it later. When permissions are missing, the chooser
        // opens only after they are granted.
        this.filePathCallback = valueCallback;
        if (requestCameraPermission()) openImageChooser();
    }

    /**
     * 交给H5扩展广告处理URL
     */
    private boolean handleH5Url(String url) {
        // Created on first use and bound to the current WebView; the return value says whether it
        // consumed the URL.
        if (h5Render == null) {
            h5Render = new BDAdvanceH5RenderAd(activity, webView);
        }
        return h5Render.onUrlLoading(url);
    }

    /*************************************** 视频实现 **********************/
    /**
     * 请求视频广告
     */
    private void loadRewardVideo(String uri) {
        // Needs an ivideoposid parameter, otherwise the page gets loadVideoBack("-1") at once.
        // Other media is stopped and readiness cleared before a new ad is built; its activity id
        // comes from the initial URL, not from this bxm URL.
        String adsId = UrlParamUtil.getParam(uri, "ivideoposid");
        if (TextUtils.isEmpty(adsId)) {
            runJs("javascript:loadVideoBack(\"-1\")");
            return;
        }
        stopOtherMedia();
        rewardReady = false;
        try {
            rewardAd = new BDAdvanceRewardAd(activity, adsId);
            rewardAd.setActivityId(UrlParamUtil.getParam(initialUrl, "activityid"));
            rewardAd.setBdAdvanceRewardListener(new BDAdvanceRewardListener() {
                @Override
                public void onAdLoad() {
                    AdLog.debug("Load RewardVideo Success");
                    // A fresh load clears the reward and completion flags, so a close of this ad
                    // is judged only by its own reward event.
                    rewardReady = true;
                    rewarded = false;
                    playCompleted = false;
                    runJs("javascript:loadVideoBack(\"1\")");
                    if (rewardListener != null) rewardListener.onAdLoad2();
                }

                @Override
                public void onPlayCompleted() {
                    AdLog.debug("RewardVideo onPlayCompleted");
                    playCompleted = true;
                    runJs("javascript:onRewardBackPlayCompleted()");
                    if (rewardListener != null) rewardListener.onPlayCompleted2();
                }

                @Override
                public void onAdClose() {
                    AdLog.debug("RewardVideo onAdClose---onRewardBack：" + rewarded);
                    // A close after the reward event calls onRewardBack, and a close without it
                    // calls onRewardBackClose. The state is then reset, so another show needs a
                    // new load.
                    if (rewarded) {
                        runJs("javascript:onRewardBack()");
                    } else {
                        runJs("javascript:onRewardBackClose()");
                    }
                    resetRewardState();
                    if (rewardListener != null) rewardListener.onAdClose2();
                }

                @Override
                public void onReward() {
                    AdLog.debug("RewardVideo onReward");
                    rewarded = true;
                    runJs("javascript:onRewardBackReward()");
                    if (rewardListener != null) rewardListener.onReward2();
                }

                @Override
                public void onAdShow() {
                    if (rewardListener != null) rewardListener.onAdShow2();
                }

                @Override
                public void onAdFailed() {
                    AdLog.debug("Load RewardVideo Fail");
                    runJs("javascript:loadVideoBack(\"-1\")");
                    resetRewardState();
                    if (rewardListener != null) rewardListener.onAdFailed2();
                }

                @Override
                public void onAdClicked() {
                    if (rewardListener != null) rewardListener.onAdClicked2();
                }
            });
            rewardAd.loadAD();
        } catch (Exception e) {
            ErrorLogger.error(e);
            runJs("javascript:loadVideoBack(\"-1\")");
            resetRewardState();
        }
    }

    /**
     * 重置视频播放状态
     */
    private void resetRewardState() {
        rewardReady = false;
        rewarded = false;
        playCompleted = false;
    }

    /**
     * 显示视频广告
     */
    private void showRewardVideo() {
        // Shows only a loaded ad that is not yet shown; readiness is cleared right after, so a
        // second showRewardVideo does nothing until the next load succeeds.
        if (rewardAd != null && rewardReady) {
            stopOtherMedia();
            rewardAd.showAd();
            rewardReady = false;
        }
    }

    /**
     * 执行JS
     */
    public void runJs(String js) {
        // Does nothing once close has destroyed a non-kept WebView. Below KitKat the javascript:
        // URL is loaded and no value comes back, so onJsResult gets null. Otherwise
        // evaluateJavascript passes the script's result string to onJsResult asynchronously.
        if (this.webView != null) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
                this.webView.loadUrl(js);
                if (this.jsCallback != null) {
                    this.jsCallback.onJsResult(null);
                }
            } else {
                this.webView.evaluateJavascript(js, new ValueCallback<String>() {
                    @Override
                    public void onReceiveValue(String value) {
                        onResult(value);
                    }

                    public void onResult(String value) {
                        if (jsCallback != null) {
                            jsCallback.onJsResult(value);
                        }
                    }
                });
            }
        }
    }
    /*************************************** 视频实现 **********************/

    /************************* 扩展广告 ****************************/
    /**
     * 隐藏扩展广告位
     */
    private void hideExtAd() {
        extAdContainer.removeAllViews();
        extAdContainer.setVisibility(View.GONE);
    }

    /**
     * 显示扩展广告位（调用本页面的js）
     */
    private void showExtAd(String uri) {
        // Positions in dp from the x and y parameters. A missing or bad y gives 0, and a negative
        // y becomes 371. A missing or bad x gives 0, which centers the ad horizontally instead of
        // setting a left margin. Example: x absent, y=-1 gives top margin dpToPx(371), centered.
        String xStr = UrlParamUtil.getParam(uri, "x");
        String yStr = UrlParamUtil.getParam(uri, "y");
        int y = 0;
        try {
            y = Integer.parseInt(yStr);
        } catch (Exception e) {
        }
        if (y < 0) y = 371;
        int xDp = 0;
        try {
            xDp = Integer.parseInt(xStr);
        } catch (Exception e) {
        }

        int x = DensityUtil2.dpToPx(activity, xDp);
        y = DensityUtil2.dpToPx(activity, y);

        try {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) extAdContainer.getLayoutParams();
            if (params == null) params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.topMargin = y;
            if (x > 0) {
                params.leftMargin = x;
            } else {
                params.gravity = Gravity.CENTER_HORIZONTAL;
            }
            extAdContainer.setLayoutParams(params);
            extAdContainer.setVisibility(View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * 请求扩展广告
     */
    private void loadExtAd(String uri) {
        // A missing or non-positive w becomes 278, and a missing h becomes w*9/16 in integer math.
        // Example: 278 gives 156, and w=320 gives 180. The container is sized in pixels from these
        // dp values. An empty adspotId reports state 2 only after the sizes are computed.
        String adsId = UrlParamUtil.getParam(uri, "adspotId");
        String wStr = UrlParamUtil.getParam(uri, "w");
        String hStr = UrlParamUtil.getParam(uri, "h");
        int w = 0;
        int h = 0;
        try {
            w = Integer.parseInt(wStr);
        } catch (Exception e) {
        }
        try {
            h = Integer.parseInt(hStr);
        } catch (Exception e) {
        }
        if (w <= 0) w = 278;
        if (h <= 0) h = w * 9 / 16;
        ErrorLogger.debug("---w:" + w + ",h:" + h);
        if (TextUtils.isEmpty(adsId)) {
            notifyExtAdState(2);
            return;
        }

        try {
            FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) extAdContainer.getLayoutParams();
            if (params == null) params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
            params.width = DensityUtil2.dpToPx(activity, w);
            params.height = DensityUtil2.dpToPx(activity, h);
            extAdContainer.setLayoutParams(params);
        } catch (Exception e) {
        }

        // Asks for one ad at w by h, with the image size 40 and 20 smaller; for 278 by 156 that is
        // 238 by 136. 909 is passed through as given.
        final BDAdvanceNativeExpressAd nativeExpress = new BDAdvanceNativeExpressAd(activity, adsId);
        nativeExpress.setAdCount(1);
        nativeExpress.setExpressViewAcceptedSize(w, h);
        nativeExpress.setCsjImageAcceptedSize(w - 40, h - 20);
        nativeExpress.setAdScene(909);
        nativeExpress.registerBxmAdvanceExpressListener(new BDAdvanceNativeExpressListener() {
            @Override
            public void onLoadExpressList(List<BDAdvanceNativeExpressAdItem> items) {
                // A null or empty list reports a failed request. Otherwise state 1 is sent and
                // only the first item is rendered. On render success it replaces the container's
                // content, but the container stays hidden until the page calls showExtAd.
                if (null == items || items.isEmpty()) {
                    notifyExtAdState(2);
                    return;
                }

                notifyExtAdState(1);

                items.get(0).render();
            }

            @Override
            public void onAdClose(View view) {
                notifyExtAdState(-1);
            }

            @Override
            public void onAdRenderFailed(View view) {
                notifyExtAdState(4);
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
                notifyExtAdState(3);
                extAdContainer.removeAllViews();
                extAdContainer.addView(view);
            }

            @Override
            public void onAdShow() {
                notifyExtAdState(5);
            }

            @Override
            public void onAdFailed() {
                notifyExtAdState(2);
            }

            @Override
            public void onAdClicked() {
                notifyExtAdState(6);
                // The flag lets onResume report state 7 when the user returns after a click.
                extAdClicked = true;
            }

        });
        nativeExpress.loadAD();
    }

    /**
     * 通知JS，扩展广告状态
     *
     * @param state 1请求成功,2请求失败;3加载成功,4加载失败,5曝光,6点击
     */
    private void notifyExtAdState(int state) {
        // Besides the states listed, close sends -1 and the return after a click sends 7; the
        // number goes to the page as a quoted string.
        runJs("javascript:onExtAdBack(\"" + state + "\")");
    }

    /**
     * 打开一个新窗口
     */
    private void openNewPage(String uri) {
        // Returns silently without a toUrl parameter. The value is URL-decoded with the platform
        // default charset before use. The flag set here makes the next onResume call
        // onNewPageBack. The intent also carries the caller's activity class name and task id.
        String toUrl = UrlParamUtil.getParam(uri, "toUrl");
        if (TextUtils.isEmpty(toUrl)) return;
        toUrl = URLDecoder.decode(toUrl);
        ErrorLogger.debug(toUrl);

        this.newPageOpened = true;
        stopOtherMedia();
        Intent it = new Intent(activity, WebActivity.class);
        it.putExtra("url", toUrl);
        it.putExtra("activityName", activity.getComponentName().getClassName());
        it.putExtra("taskId", activity.getTaskId());
        activity.startActivity(it);
    }

    /**
     * 通知JS，打开了新页面
     */
    private void notifyNewPageBack() {
        runJs("javascript:onNewPageBack()");
    }

    private void callAppAction(String uri) {
        if (TextUtils.isEmpty(uri)) return;
        ErrorLogger.debug("---callAppAction---" + uri);
        // The ad_param_json parameter is URL-decoded, then parsed. Absent keys give empty strings
        // or 0 through the opt getters. Tracker lists are filled only when a tracker object is
        // present, and malformed JSON is dropped without any callback.
        String json = URLDecoder.decode(UrlParamUtil.getParam(uri, "ad_param_json"));
        ErrorLogger.debug("---callAppAction---decode---" + json);
        try {
            JSONObject jsonObject = new JSONObject(json);
            AppLinkInfo appLink = new AppLinkInfo();
            appLink.setAwardLink(jsonObject.optString("awardlink"));
            appLink.setDeeplinkUrl(jsonObject.optString("deeplinkUrl"));
            appLink.setPageType(jsonObject.optInt("pageType"));
            appLink.setPackageName(jsonObject.optString("packageName"));
            JSONObject tracker = jsonObject.optJSONObject("tracker");
            if (tracker != null) {
                appLink.setDpStartTrackers(getTrackUrls(tracker, "dpStart"));
                appLink.setDpSuccessTrackers(getTrackUrls(tracker, "dpSuccess"));
                appLink.setDpFailTrackers(getTrackUrls(tracker, "dpFail"));
                appLink.setDownloadStartTrackers(getTrackUrls(tracker, "dwStart"));
                appLink.setDownloadDoneTrackers(getTrackUrls(tracker, "dwDone"));
                appLink.setInstallStartTrackers(getTrackUrls(tracker, "instStart"));
                appLink.setInstallDoneTrackers(getTrackUrls(tracker, "instDone"));
            }
            handleAppAction(activity, appLink);
        } catch (JSONException je) {
        }
    }

    private void showTitle(String uri) {
        // Only a non-empty type reaches the host, passed as the showTitle event data.
        String type = UrlParamUtil.getParam(uri, "type");
        if (TextUtils.isEmpty(type)) return;
        if (this.jsCallback != null) {
            this.jsCallback.onJsEvent("showTitle", type);
        }
    }

    /**
     * 通知JS，callAppAction的执行状态
     */
    private void notifyAppActionBack(int state) {
        // Sends the state to the page's callAppActionBack as a quoted string.
        runJs("javascript:callAppActionBack(\"" + state + "\")");
    }
    /************************* 扩展广告 ****************************/

    /**
     * 是否能后退
     */
    public boolean canGoBack() {
        return this.webView != null && this.webView.canGoBack();
    }

    /**
     * 后退
     */
    public void goBack() {
        if (this.webView != null && this.webView.canGoBack())
            this.webView.goBack();
    }

    /**
     * 关闭实例，释放相关资源
     */
    public void close() {
        // The page is told first, while the WebView still exists. A kept-alive tab is detached and
        // saved under initialUrl and cacheKey, so a later constructor with the same key can reuse
        // it. Otherwise the WebView is blanked, its history cleared, then destroyed and set to
        // null, after which runJs, canGoBack and goBack do nothing.
        runJs("javascript:onWebViewClose()");
        if (keepAlive) {
            if (null != this.webContainer) {
                this.webContainer.removeAllViews();
                if (this.cachedTab != null) {
                    this.cachedTab.onClose();
                    this.cachedTab.saveToCache(initialUrl, cacheKey);
                }
            }
        } else {
            if (this.webView != null) {
                this.webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
                this.webView.clearHistory();
                this.webView.destroy();
                webView = null;
            }
            if (this.cachedTab != null) this.cachedTab = null;
        }
    }

    public void onResume() {
        ErrorLogger.debug("---onResume---1");
        // A return from a new page takes precedence: if both flags are set, only onNewPageBack
        // runs, and the ad-click flag waits for the next resume.
        if (newPageOpened) {
            ErrorLogger.debug("---onResume---3");
            this.newPageOpened = false;
            notifyNewPageBack();
        } else if (extAdClicked) {
            ErrorLogger.debug("---onResume---2");
            this.extAdClicked = false;
            notifyExtAdState(7);
        }
    }

    @Override
    public boolean requestStoragePermission() {
        // Below Android M permissions are granted at install, so the check passes. Otherwise only
        // the missing storage permissions are requested, and false means the caller must wait for
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> permissionCodeList = new ArrayList<>();
        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionCodeList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            permissionCodeList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        int size = permissionCodeList.size();
        if (size == 0) {
            return true;
        }
        Toast.makeText(activity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
        String[] permissionCodes = new String[size];
        permissionCodeList.toArray(permissionCodes);
        requestPermissions(permissionCodes, storagePermissionCode);
        return false;
    }

    /**
     * Same as the storage check with the camera added, using the chooser's request code so a grant
     * leads to openImageChooser.
     */
    private boolean requestCameraPermission() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return true;
        }
        List<String> permissionCodeList = new ArrayList<>();
        if (activity.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionCodeList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (activity.checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionCodeList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (activity.checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            permissionCodeList.add(Manifest.permission.CAMERA);
        }
        int size = permissionCodeList.size();
        if (size == 0) {
            return true;
        }
        Toast.makeText(activity, "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。", Toast.LENGTH_LONG).show();
        String[] permissionCodes = new String[size];
        permissionCodeList.toArray(permissionCodes);
        requestPermissions(permissionCodes, cameraPermissionCode);
        return false;
    }

    /**
     * 是否获得所有权限
     */
    private boolean allGranted(int[] grantResults) {
        // Only an explicit denial fails, so an empty result array counts as all granted.
        for (int grant : grantResults) {
            if (grant == PackageManager.PERMISSION_DENIED) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other outcome, including an unrecognised request code, shows the toast, opens this
        // app's settings screen, cancels a pending file input and calls onPermissionDenied.
        if (requestCode == storagePermissionCode && allGranted(grantResults)) {
            onStoragePermissionGranted();
        } else if (requestCode == cameraPermissionCode && allGranted(grantResults)) {
            openImageChooser();
        } else {
            Toast.makeText(activity.getApplicationContext(), "应用缺少必要的权限！请点击\"权限\"，打开所需要的权限。",
                    Toast.LENGTH_LONG).show();
            Intent intent = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
            intent.setData(Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            if (filePathCallback != null) onFileChosen(Activity.RESULT_CANCELED, null);
            onPermissionDenied();
        }
    }

    private void openImageChooser() {
        try {
            // The camera target is a timestamped JPEG in the public pictures directory. The hh
            // pattern is a 12-hour clock, so a morning and an evening capture at the same clock
            // time get the same name.
            String path = Environment.getExternalStorageDirectory() + File.separator + Environment.DIRECTORY_PICTURES + File.separator;
            String fileName = "IMG_" + DateFormat.format("yyyyMMdd_hhmmss", Calendar.getInstance(Locale.CHINA)) + ".jpg";
            File file = new File(path + fileName);
            captureUri = Uri.fromFile(file);

            Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, captureUri);

            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);

            // The gallery pick is the main choice, and the camera capture is offered as an extra
            // initial option in the same chooser.
            Intent chooserIntent = Intent.createChooser(pickIntent, "Image Chooser");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});
            startActivityForResult(chooserIntent, cameraPermissionCode);
        } catch (Exception e) {
            // The page's file input waits for an answer: it gets none picked.
            if (filePathCallback != null) onFileChosen(Activity.RESULT_CANCELED, null);
        }
    }

    /**
     * On success, a result intent with data gives a one-element array, and an intent without data
     * gives null. A null intent, as a camera capture to EXTRA_OUTPUT may return, gives captureUri.
     * Any other result code gives null. Callers must check filePathCallback first, since it is
     * cleared here.
     */
    private void onFileChosen(int resultCode, Intent intent) {
        if (Activity.RESULT_OK == resultCode) {
            if (intent != null) {
                Uri contentUri = intent.getData();
                if (contentUri != null) {
                    Uri[] selectedUriList = {contentUri};
                    for (int i = 0; i < selectedUriList.length; ++i) {
                        ErrorLogger.debug("系统返回URI：" + selectedUriList[i].toString());
                    }
                    filePathCallback.onReceiveValue(selectedUriList);
                } else {
                    filePathCallback.onReceiveValue(null);
                }
            } else {
                ErrorLogger.debug("自定义结果：" + captureUri.toString());
                filePathCallback.onReceiveValue(new Uri[]{captureUri});
            }
        } else {
            filePathCallback.onReceiveValue(null);
        }
        filePathCallback = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Only the chooser's request code with a pending callback is handled; other results are
        // ignored.
        if (requestCode == cameraPermissionCode && null != filePathCallback) {
            onFileChosen(resultCode, intent);
        }
    }

    /**
     * Called after the settings screen is opened and any pending file input is cancelled.
     */
    protected abstract void onPermissionDenied();

    /**
     * 本实例开始播放音视频时，要求其它实例停止播放
     */
    protected abstract void stopOtherMedia();

    /**
     * 广告监听
     */
    public static interface RewardAdListener {
        /**
         * Each method follows the same-named rewarded ad event, called after the page's javascript
         * callback where one exists; show and click have none.
         */
        void onAdLoad2();

        void onPlayCompleted2();

        void onAdClose2();

        void onReward2();

        void onAdShow2();

        void onAdFailed2();

        void onAdClicked2();
    }

    /**
     * WebView监听方法
     */
    public static interface WebViewListener {
        /**
         * Called from onReceivedError, from dispatchPageUrl, and from onPageFinished respectively.
         */
        void onPageError();

        void onUrlChanged(String url);

        void onPageLoaded();
    }

    /**
     * 设置js回调方法
     */
    public static interface JsCallback {
        /**
         * onJsResult gets one call per completed runJs, with null below KitKat. onJsEvent carries
         * isLoadJsSuc, showTitle with the title type, closeActivity and showCloseBtn.
         */
        void onJsResult(String result);

        void onJsEvent(String event, Object data);
    }
}

package com.sytatra.duoyou.ui.act;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.StringUtils;
import com.sytatra.duoyou.R;
import com.sytatra.duoyou.api.HttpUrlKt;
import com.sytatra.duoyou.base.BaseCompatActivity;
import com.blankj.utilcode.util.BarUtils;
import com.sytatra.duoyou.utils.EventBusUtils;
import com.sytatra.duoyou.utils.WebViewUtils;
import com.sytatra.duoyou.utils.event.PageRefreshEvent;
import com.sytatra.duoyou.utils.event.PlayAdEvent;
import com.sytatra.duoyou.utils.http.HttpHeaderUtil;
import com.sytatra.duoyou.utils.http.HttpUrl;
import com.sytatra.duoyou.utils.javascript.JavaScriptInterfaceImpl;
import com.sytatra.duoyou.utils.zhiban.MediaUtility;
import com.sytatra.duoyou.utils.zhiban.OpenFileWebChromeClient;
import com.sytatra.duoyou.view.MyWebView;
import com.sytatra.duoyou.view.VerticalSwipeRefreshLayout;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONException;
import org.json.JSONObject;

public class WebViewActivity extends BaseCompatActivity {
    /**
     * JavaScriptInterfaceImpl is exposed to pages under this name, so page scripts reach it as
     * window.android.
     */
    public static final String WEB_VIEW_JAVA_IMP_TAG = "android";

    private int isRefresh;
    private int isCount;

    private JavaScriptInterfaceImpl javaScriptInterface;

    private MyWebView webView;
    private VerticalSwipeRefreshLayout verticalSwipeRefreshLayout;
    private String url; // 链接地址

    private boolean showTitle;

    public OpenFileWebChromeClient mOpenFileWebChromeClient = new OpenFileWebChromeClient(this);

    @Override
    public int getLayoutId() {
        return R.layout.charge_act_web_view;
    }

    @Override
    public void initView() {
        EventBusUtils.register(this);
        verticalSwipeRefreshLayout = findViewById(R.id.web_view_layout);
        // The spinner shows until onPageFinished or onReceivedError stops it.
        verticalSwipeRefreshLayout.setRefreshing(true);
        webView = findViewById(R.id.web_view);
        showTitle = true;
        WebViewUtils.initWebViewSettings(getActivity(), webView);
        WebViewUtils.setAndroidNativeLightStatusBar(this, true);
        javaScriptInterface = new JavaScriptInterfaceImpl(getActivity(), webView);
        webView.addJavascriptInterface(javaScriptInterface, WEB_VIEW_JAVA_IMP_TAG);
        verticalSwipeRefreshLayout.setNestedScrollingEnabled(false);
    }

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        titleTv.setText(title);
    }

    @Override
    public void initData() {
        url = getIntent().getStringExtra("url");
        // A missing or empty url closes the screen before anything is loaded.
        if (StringUtils.isEmpty(url)) {
            finish();
            return;
        }
        // '#' is removed only for parsing, so query parameters after a fragment marker are still
        // read. For example, "a/#/p?showAppTitle=1" parses as "a//p?showAppTitle=1". The loaded
        // url keeps the '#'.
        Uri uri = Uri.parse(url.replace("#", ""));
        String showAppTitle = uri.getQueryParameter("showAppTitle");
        String setMarginTop = uri.getQueryParameter("setMarginTop");
        // "1" shows the native title bar over a transparent status bar. Any other non-empty value
        // only sets a light status bar, and an absent value leaves the setting from initView.
        if (!StringUtils.isEmpty(showAppTitle)) {   // 是否需要显示标题栏
            if ("1".equals(showAppTitle)) {
                BarUtils.transparentStatusBar(getActivity());
                findViewById(R.id.title_bar_layout).setVisibility(View.VISIBLE);
            } else {
                WebViewUtils.setAndroidNativeLightStatusBar(getActivity(), true);
            }
        }
        if (!StringUtils.isEmpty(setMarginTop)) {    // 是否需要设置状态栏
            if ("1".equals(setMarginTop)) {
                BarUtils.addMarginTopEqualStatusBarHeight(findViewById(R.id.view_web_status_bar));
            }
        }

        // The first load sends the base64 headerInfo header. Later http(s) navigations get it in
        // shouldOverrideUrlLoading.
        final Map headMap = new HashMap();
        String headerInfoJsonStringBase64 = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
        headMap.put("headerInfo", headerInfoJsonStringBase64);

        // The query checks above ran on the url as passed in, before getUrlWithParams changes it.
        url = HttpUrl.getUrlWithParams(url);
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                webView.loadUrl(url, headMap);
            }
        }, 300);
    }

    public void onReceivedTitle(String title) {
        if (titleTv != null) {
            titleTv.setText(title);
        }
    }

    @Override
    public void initListener() {
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 非 http/https/ftp 链接交给系统处理
                if (!url.startsWith("http://") && !url.startsWith("https://") && !url.startsWith("ftp://")) {
                    // If no app handles the scheme, startActivity throws and the WebView's default
                    // handling is used instead.
                    try {
                        Intent webPage = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        startActivity(webPage);
                        return true;
                    } catch (Exception e) {
                        e.printStackTrace();
                        return super.shouldOverrideUrlLoading(view, url);
                    }
                } else {
                    return super.shouldOverrideUrlLoading(webView, url);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                Map<String, String> requestHeaders = request.getRequestHeaders();
                String url = request.getUrl().toString();
                // Only http and https links are reloaded with the header. Other schemes, and
                // requests without a header map, use default handling.
                if (requestHeaders != null && (url.startsWith("http://") || url.startsWith("https://"))) {
                    String headerInfoJsonStringBase64 = HttpHeaderUtil.getHeaderInfoJsonStringBase64();
                    requestHeaders.put("headerInfo", headerInfoJsonStringBase64);
                    // The request's own map is a copy: the page gets the header only through a load of ours.
                    webView.loadUrl(url, requestHeaders);
                    return true;
                }
                return super.shouldOverrideUrlLoading(webView, request);
            }


            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                // Any certificate error cancels the load, so such pages are never shown.
                handler.cancel();

            }

            @Override
            public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
                super.onPageStarted(webView, url, bitmap);
            }

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                // Pull-to-refresh stays off after each load until refresh() turns it on again.
                verticalSwipeRefreshLayout.setRefreshing(false);
                verticalSwipeRefreshLayout.setEnabled(false);
            }


            @Override
            public void onReceivedError(WebView webView, int errorCode, String description, String url) {
                super.onReceivedError(webView, errorCode, description, url);
                verticalSwipeRefreshLayout.setRefreshing(false);
                verticalSwipeRefreshLayout.setEnabled(false);
                // Errors on urls containing "download" keep the current page instead of showing
                // the error page.
                if(!url.contains("download")) {
                    showErrorPage();
                }
            }

        });

        webView.setViewGroup(verticalSwipeRefreshLayout);
        // 解决嵌套滑动问题
        verticalSwipeRefreshLayout.setOnChildScrollUpCallback(new SwipeRefreshLayout.OnChildScrollUpCallback() {
            @Override
            public boolean canChildScrollUp(SwipeRefreshLayout parent, View child) {
                // A pull starts a refresh only when the page is scrolled to the top.
                return webView.getScrollY() > 0;
            }
        });
        verticalSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                webView.reload();
            }
        });

    }

    @Override
    public void refresh() {  // 刷新
        verticalSwipeRefreshLayout.setEnabled(true);
        verticalSwipeRefreshLayout.setRefreshing(true);
        webView.reload();
        hideErrorPage();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key walks the page history first and closes the screen only when there is none.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();//返回上一页面
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public static void launch(Context ctx, String url) {
        launch(ctx, url, true);
    }

    public static void launch(Context context, String url, boolean showTitle) {
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("showTitle", showTitle);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
        // Only an exact match with the batterytest url also starts the check animation.
        if (url.equals(HttpUrlKt.Companion.getH5HttpUrl("batterytest"))) {
            launcherActivity(BatterCheckAnimationActivity.class);
        }
    }

    public static void launchPrivateProtocol(Context context) {
        // String.format fills in 1 and the app name. If the url has no matching placeholders, the
        // arguments are ignored.
        launch(context, String.format(HttpUrlKt.Companion.getH5HttpUrl("protocol/privacy"), 1, context.getResources().getString(R.string.app_name)));
    }

    public static void launchUserServiceProtocol(Context context) {
        launch(context, String.format(HttpUrlKt.Companion.getH5HttpUrl("protocol"), 2, context.getResources().getString(R.string.app_name)));
    }

    @Override
    protected void onDestroy() {

        try {
            // A throw in any step skips the rest of this block, but super.onDestroy always runs.
            javaScriptInterface.finishActivity();
            webView.removeAllViews();
            ((ViewGroup) webView.getParent()).removeAllViews();
            webView.destroy();

            EventBusUtils.unRegister(this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        super.onDestroy();

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PageRefreshEvent event) {
        webView.reload();
    }

    // 广告任务播放完成回调
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PlayAdEvent event) {
        // Hands the finished ad's trans id to the page's PlayVideoCallback.
        webView.loadUrl("javascript:PlayVideoCallback('" + event.getTrans_id() + "')");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each pending callback gets a value, null on cancel, and both are cleared afterwards so
        // the next file pick starts fresh.
        if (requestCode == OpenFileWebChromeClient.REQUEST_FILE_PICKER) {
            if (mOpenFileWebChromeClient.mFilePathCallback != null) {
                Uri uri = null;
                if (data != null && resultCode == RESULT_OK) {
                    uri = data.getData();
                }
                if (uri != null) {
                    String imageFile = MediaUtility.getPath(getApplicationContext(), uri);
                    Uri uri2 = Uri.fromFile(new File(imageFile));
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(uri2);
                } else {
                    mOpenFileWebChromeClient.mFilePathCallback.onReceiveValue(null);
                }
            }

            if (mOpenFileWebChromeClient.mFilePathCallbacks != null) {
                Uri uri = null;
                if (data != null && resultCode == RESULT_OK) {
                    uri = data.getData();
                }
                if (uri != null) {
                    String imageFile = MediaUtility.getPath(getApplicationContext(), uri);
                    Uri uri2 = Uri.fromFile(new File(imageFile));
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(new Uri[]{uri2});
                } else {
                    mOpenFileWebChromeClient.mFilePathCallbacks.onReceiveValue(null);
                }
            }
            mOpenFileWebChromeClient.mFilePathCallback = null;
            mOpenFileWebChromeClient.mFilePathCallbacks = null;
        }
    }

    @Override
    public JSONObject getTrackProperties() {
        try {
            JSONObject properties = new JSONObject();
            properties.put("#title", getIntent().getStringExtra("title"));
            String url = getIntent().getStringExtra("url");
            if (url == null) {
                url = "";
            }
            properties.put("#webUrl", url.split("\\?")[0]);
            return properties;
        } catch (JSONException e) {
            // If building the JSON fails, no properties are sent.
            return null;
        }
    }
}

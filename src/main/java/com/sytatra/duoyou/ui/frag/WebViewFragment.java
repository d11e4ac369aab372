/*
 * Hosts a web page in a Tencent X5 WebView inside a pull-to-refresh layout, with a JavaScript
 * bridge and a native alert dialog. The URL comes from the fragment arguments, gets parameters
 * added by HttpUrl, and is first loaded shortly after initData. A pull, a refresh() call, a
 * PageRefreshEvent and a UserInfo event all reload the page. Client callbacks hide the spinner and
 * loading view when the page finishes, passes 90% progress or fails, and they show or hide an
 * error page.
 */
package com.sytatra.duoyou.ui.frag;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.sytatra.duoyou.R;
import com.sytatra.duoyou.base.BaseFragment;
import com.sytatra.duoyou.entity.user.UserInfo;
import com.sytatra.duoyou.utils.EventBusUtils;
import com.sytatra.duoyou.utils.LogUtil;
import com.sytatra.duoyou.utils.WebViewUtils;
import com.sytatra.duoyou.utils.event.PageRefreshEvent;
import com.sytatra.duoyou.utils.http.HttpUrl;
import com.sytatra.duoyou.utils.javascript.JavaScriptInterfaceImpl;
import com.sytatra.duoyou.view.LoadingView;
import com.sytatra.duoyou.view.MyWebView;
import com.sytatra.duoyou.view.VerticalSwipeRefreshLayout;
import com.tencent.smtt.export.external.interfaces.JsResult;
import com.tencent.smtt.export.external.interfaces.SslError;
import com.tencent.smtt.export.external.interfaces.SslErrorHandler;
import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;


import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WebViewFragment extends BaseFragment {
    private VerticalSwipeRefreshLayout verticalSwipeRefreshLayout;

    private MyWebView webView;
    private LoadingView loadingView;
    /**
     * Holds the last URL built by loadFirstUrl or set through setUrl.
     */
    private String url = "";
    /**
     * Stored by setTab only and never read here.
     */
    private int tab;

    public static WebViewFragment newInstance(String url) {
        Bundle bundle = new Bundle();
        WebViewFragment fragment = new WebViewFragment();
        // The "url" argument is read by loadFirstUrl and can be replaced by setUrl.
        bundle.putString("url", url);
        fragment.setArguments(bundle);
        return fragment;
    }


    @Override
    public void initView() {
        // Unregistered in onDestroy, not in onDestroyView.
        EventBusUtils.register(this);

        verticalSwipeRefreshLayout = findViewById(R.id.web_view_layout);
        webView = findViewById(R.id.web_view);
        loadingView = findViewById(R.id.loading_view);
        verticalSwipeRefreshLayout.setNestedScrollingEnabled(false);
        WebViewUtils.initWebViewSettings(getActivity(), webView);
        // Exposes the bridge object to page scripts under the name "android".
        webView.addJavascriptInterface(new JavaScriptInterfaceImpl(getActivity(), webView), "android");
    }

    @Override
    public void initData() {
        // The first load waits 300 ms after the view is posted.
        webView.postDelayed(new Runnable() {
            @Override
            public void run() {
                loadFirstUrl();
            }
        }, 300);
    }

    @Override
    public void initListener() {
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView webView, int newProgress) {
                //进度超过90%时隐藏加载视图
                if (newProgress > 90) {
                    if (verticalSwipeRefreshLayout != null) {
                        verticalSwipeRefreshLayout.setRefreshing(false);
                    }
                    loadingView.setVisibility(View.GONE);
                }
            }

            @Override
            public void onReceivedTitle(WebView webView, String title) {
            }

            @Override
            public boolean onJsAlert(com.tencent.smtt.sdk.WebView webView, String url, String message, JsResult jsResult) {
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setMessage(message);
                builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
                    public void onCancel(DialogInterface dialog) {
                        jsResult.cancel();
                    }
                });
                builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int btn) {
                        jsResult.confirm();
                    }
                });
                builder.show();
                return true;
            }
        });

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, String url) {
                return super.shouldOverrideUrlLoading(webView, url);
            }


            @Override
            public boolean shouldOverrideUrlLoading(com.tencent.smtt.sdk.WebView webView, WebResourceRequest webResourceRequest) {
                return super.shouldOverrideUrlLoading(webView, webResourceRequest);
            }

            @Override
            public void onReceivedSslError(com.tencent.smtt.sdk.WebView webView, SslErrorHandler sslErrorHandler, SslError sslError) {
                // Any SSL error cancels the load, and the page is not shown.
                sslErrorHandler.cancel();
            }

            @Override
            public void onPageFinished(com.tencent.smtt.sdk.WebView webView, String url) {
                // A page may finish after the fragment has left its activity.
                if (getActivity() == null) return;
                // Hides the spinner and loading view on the UI thread.
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (verticalSwipeRefreshLayout != null) {
                            verticalSwipeRefreshLayout.setRefreshing(false);
                        }
                        loadingView.setVisibility(View.GONE);
                    }
                });
            }

            @Override
            public void onReceivedError(com.tencent.smtt.sdk.WebView webView, int errorCode, String description, String failingUrl) {
                // Same guard as onPageFinished; after hiding the spinner and loading view, the
                // error page is shown.
                if (getActivity() == null) return;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (verticalSwipeRefreshLayout != null) {
                            verticalSwipeRefreshLayout.setRefreshing(false);
                        }
                        loadingView.setVisibility(View.GONE);
                        showErrorPage();
                    }
                });
            }

            @Override
            public void onPageStarted(com.tencent.smtt.sdk.WebView webView, String url, Bitmap bitmap) {
                // Each new page start clears any earlier error page.
                hideErrorPage();
            }
        });
        verticalSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                reload();
            }
        });
    }

    @Override
    public void refresh() {
        // Does nothing before the layout exists; otherwise it shows the spinner and reloads.
        if (verticalSwipeRefreshLayout != null) {
            verticalSwipeRefreshLayout.setRefreshing(true);
            reload();
        }
    }

    private void loadFirstUrl() {
        // Always rebuilds from the argument, so every call adds fresh parameters to the stored
        // URL.
        url = getArguments().getString("url");
        url = HttpUrl.getUrlWithParams(url);
        webView.loadUrl(url);
        LogUtil.i("webView_refresh---", url);
    }

    private void reload() {
        String oldUrl = webView.getUrl();
        LogUtil.i("webView_refresh---", oldUrl);
        // A current URL containing "token" is reloaded as it is. Otherwise, as when nothing has
        // loaded yet and the URL is empty, the page is rebuilt through loadFirstUrl.
        if (!TextUtils.isEmpty(oldUrl) && oldUrl.contains("token")) {
            webView.reload();
        } else {
            loadFirstUrl();
        }
    }

    /**
     * Only stores the URL; it takes effect on the next loadFirstUrl, such as a reload whose
     * current URL lacks "token".
     */
    public void setUrl(String url) {
        this.url = url;
        getArguments().putString("url", url);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(PageRefreshEvent event) {
        reload();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void uploadInfo(UserInfo info) {
        // Reloads the current page directly, skipping the token check that reload() makes.
        webView.reload();
    }


    public void setTab(int tab) {
        this.tab = tab;
    }

    @Override
    public int getLayoutId() {
        return R.layout.charge_frg_web_view;
    }

    @Override
    public boolean isRepeatInit() {
        // The value true is returned to BaseFragment through isRepeatInit.
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBusUtils.unRegister(this);
    }
}

package com.sytatra.duoyou.utils.http.okhttp;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.sytatra.duoyou.entity.user.UserInfo;
import com.sytatra.duoyou.utils.http.HttpHeaderUtil;
import com.sytatra.duoyou.utils.http.HttpUrl;

import java.io.IOException;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 表单 POST,带登录 token 和设备信息头 headerInfo;回调在主线程
 */
public class OkRequest {

    /**
     * One shared client, so connections and threads are reused. Both timeouts are 15 seconds.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS).readTimeout(15, TimeUnit.SECONDS).build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Full URLs of once-requests still in flight. It is a concurrent set because network threads
     * remove entries.
     */
    private static final Set<String> PENDING = ConcurrentHashMap.newKeySet();

    public static void post(Map<String, String> params, String url, OkHttpCallback callback) {
        post(params, url, false, callback);
    }

    /**
     * @param once true: 同一接口上次请求还没返回时不再请求(点击后打开页面的接口,防止连点打开两次)
     */
    public static void post(Map<String, String> params, String url, boolean once, OkHttpCallback callback) {
        final String fullUrl = HttpUrl.getUrlWithHost(url);
        // add returns false when the URL is already pending. The repeat call is then dropped and
        // its callback never runs.
        if (once && !PENDING.add(fullUrl)) {
            return;
        }
        FormBody.Builder form = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                // Null keys or values are skipped because FormBody.Builder.add does not accept
                // null.
                if (e.getKey() != null && e.getValue() != null) {
                    form.add(e.getKey(), e.getValue());
                }
            }
        }
        // Added after the caller's params, so a caller's own token param is sent as a second
        // field.
        String token = UserInfo.getInstance().getAccessToken();
        if (!TextUtils.isEmpty(token)) {
            form.add("token", token);
        }
        Request request = new Request.Builder().url(fullUrl)
                .header("headerInfo", HttpHeaderUtil.getHeaderInfoJsonStringBase64())
                .post(form.build()).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliver(null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Network failure, a non-2xx status and a body read error all reach the callback
                // as a null body.
                String body = null;
                // try-with-resources closes the response even when reading the body fails.
                try (Response r = response) {
                    if (r.isSuccessful()) {
                        body = r.body().string();
                    }
                } catch (IOException ignored) {
                }
                deliver(body);
            }

            private void deliver(String body) {
                // Removed on the network thread before posting, so a once-request can be sent
                // again while the earlier callback is still queued.
                PENDING.remove(fullUrl);
                MAIN.post(() -> {
                    // A null body means failure. For a body, onSuccess is left to call
                    // onTaskFinish itself.
                    if (body == null) {
                        callback.onFailureNoCode();
                        callback.onTaskFinish();
                    } else {
                        callback.onSuccess(body);
                    }
                });
            }
        });
    }
}

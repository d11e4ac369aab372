package com.sytatra.duoyou.utils.http.okhttp;

import android.text.TextUtils;

import com.sytatra.duoyou.utils.ToastHelper;
import com.sytatra.duoyou.utils.http.JSONUtils;

import org.json.JSONObject;

/**
 * 校验 status_code,成功时只把 data 交给 onSuccessNoCode
 */
public abstract class MyGsonCallback extends OkHttpCallback {

    private final boolean showToast;
    private String message;

    public MyGsonCallback() {
        this(true);
    }

    /**
     * @param showToast 失败时是否提示 message(登录失败显示自己的错误页,传 false)
     */
    public MyGsonCallback(boolean showToast) {
        this.showToast = showToast;
    }

    @Override
    public void onSuccess(String t) {
        JSONObject jsonObject = JSONUtils.formatJSONObject(t);
        if (JSONUtils.isResponseOK(t)) {
            // optString gives an empty string when data is missing, and gives an object or array
            // as its JSON text.
            onSuccessNoCode(jsonObject.optString("data"));
        } else {
            // Kept in a field because onFailureNoCode takes no arguments. An empty message falls
            // back to the generic toast.
            message = jsonObject.optString("message");
            onFailureNoCode();
        }
        // OkRequest calls only onSuccess when there is a body, so onTaskFinish must be called here
        // on both paths.
        onTaskFinish();
    }

    /**
     * @param json data 部分
     */
    public abstract void onSuccessNoCode(String json);

    @Override
    public void onFailureNoCode() {
        if (showToast) {
            ToastHelper.showShort(TextUtils.isEmpty(message) ? "网络异常" : message);
        }
    }
}

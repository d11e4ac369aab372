package com.sytatra.duoyou.utils.http.okhttp;

import com.sytatra.duoyou.utils.http.JSONUtils;

/**
 * 整个响应体交给 onSuccessNoCode,不看 status_code
 */
public abstract class MyOkHttpCallback extends OkHttpCallback {

    @Override
    public void onSuccess(String body) {
        // An unparsable body becomes an empty object, so with isVerify it fails too.
        if (isVerify() && !JSONUtils.formatJSONObject(body).has("status_code")) {
            onFailureNoCode();
        } else {
            onSuccessNoCode(body);
        }
        // OkRequest does not call onTaskFinish after onSuccess, so it is called here on both
        // paths.
        onTaskFinish();
    }

    public abstract void onSuccessNoCode(String body);

    /**
     * true: 只接受带 status_code 的 JSON 响应,其它按失败处理
     */
    public boolean isVerify() {
        return false;
    }
}

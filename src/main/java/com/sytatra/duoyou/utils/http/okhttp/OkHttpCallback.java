package com.sytatra.duoyou.utils.http.okhttp;

/**
 * OkRequest 的回调,都在主线程
 */
public abstract class OkHttpCallback {

    /**
     * 收到响应体
     */
    public abstract void onSuccess(String body);

    /**
     * 请求失败或接口拒绝
     */
    public void onFailureNoCode() {
    }

    /**
     * 成功或失败之后
     */
    public void onTaskFinish() {
    }
}

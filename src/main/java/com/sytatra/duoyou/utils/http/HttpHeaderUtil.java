package com.sytatra.duoyou.utils.http;

import android.app.Application;
import android.os.Build;
import android.util.Base64;

import com.sytatra.duoyou.utils.AppInfoUtils;
import com.sytatra.duoyou.utils.DeviceIdUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.nio.charset.StandardCharsets;

/**
 * 设备信息,接口请求头和网页 headerInfo 用
 */
public class HttpHeaderUtil {

    /**
     * A JSONException stops filling, so the result keeps only the fields put before it. The result
     * is never null.
     */
    public static String getHeaderInfoJsonString() {
        Application app = AppInfoUtils.getApplication();
        JSONObject json = new JSONObject();
        try {
            json.put("devicekey", DeviceIdUtils.getDeviceId(app));
            json.put("androidid", DeviceIdUtils.getAndroidId(app));
            json.put("channel", AppInfoUtils.getChannel());
            json.put("version", AppInfoUtils.getVerName());
            json.put("version_code", AppInfoUtils.getVerCodeStr());
            json.put("brand", Build.BRAND);
            json.put("model", Build.MODEL);
            json.put("os_version", Build.VERSION.RELEASE);
        } catch (JSONException ignored) {
        }
        return json.toString();
    }

    /**
     * NO_WRAP keeps the Base64 on one line, because a line break is not allowed inside an HTTP
     * header value.
     */
    public static String getHeaderInfoJsonStringBase64() {
        return Base64.encodeToString(getHeaderInfoJsonString().getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }
}

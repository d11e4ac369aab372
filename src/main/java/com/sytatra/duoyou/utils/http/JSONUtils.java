package com.sytatra.duoyou.utils.http;

import org.json.JSONObject;

/**
 * 响应格式 {"status_code":200,"message":..,"data":..}
 */
public class JSONUtils {

    /**
     * 解析失败时返回空对象,不返回 null
     */
    public static JSONObject formatJSONObject(String json) {
        try {
            return new JSONObject(json);
        } catch (Exception e) {
            return new JSONObject();
        }
    }

    /**
     * Returns an empty object when the body cannot be parsed, or when data is missing or is not an
     * object.
     */
    public static JSONObject formatJSONObjectWithData(String json) {
        JSONObject data = formatJSONObject(json).optJSONObject("data");
        return data == null ? new JSONObject() : data;
    }

    /**
     * A missing status_code reads as 0, so it counts as failure.
     */
    public static boolean isResponseOK(String json) {
        return formatJSONObject(json).optInt("status_code") == 200;
    }
}

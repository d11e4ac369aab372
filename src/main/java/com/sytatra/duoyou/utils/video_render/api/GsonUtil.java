package com.sytatra.duoyou.utils.video_render.api;

import com.google.gson.Gson;

public class GsonUtil {

    private static final Gson GSON = new Gson();

    /**
     * JSON 不对时返回 null
     */
    public static <T> T jsonToBean(String json, Class<T> cls) {
        // Also returns null for null or empty json, because Gson returns null there instead of
        // throwing.
        try {
            return GSON.fromJson(json, cls);
        } catch (Exception e) {
            return null;
        }
    }
}

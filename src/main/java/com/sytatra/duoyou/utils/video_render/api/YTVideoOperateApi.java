/*
 * Posts follow and like actions to the video service as form key/value pairs through
 * OkRequest.post. When no user is logged in, each method returns before building a request, so the
 * callback is never called and callers cannot count on it firing.
 */
package com.sytatra.duoyou.utils.video_render.api;

import com.sytatra.duoyou.entity.user.UserInfo;
import com.sytatra.duoyou.utils.http.okhttp.OkHttpCallback;
import com.sytatra.duoyou.utils.http.okhttp.OkRequest;

import java.util.HashMap;
import java.util.Map;

public class YTVideoOperateApi {

    public static void userFollow(int type, String focusId, OkHttpCallback okHttpCallback) {
        if (!UserInfo.getInstance().isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The int type is sent as its decimal text, so 1 becomes "1".
        params.put("type", type + "");
        params.put("focus_id", focusId);
        OkRequest.post(params, "https://api.videoapp.example/info/like", okHttpCallback);
    }

    public static void videoLike(int type, String videoId, OkHttpCallback okHttpCallback) {
        if (!UserInfo.getInstance().isLogin()) {
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("type", type + "");
        params.put("video_id", videoId);
        OkRequest.post(params, "https://api.videoapp.example/comment/video_like", okHttpCallback);
    }
}

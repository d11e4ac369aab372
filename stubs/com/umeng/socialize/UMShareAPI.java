// Stand-in for Umeng share's UMShareAPI: a plain WeChat sign-in that completes the authorisation
// with this install's account map (ids kept in its own preferences). It fails while WeChat is not
// configured (PlatformConfig.setWeixin) or while the test switch `fail` is set.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    public static boolean fail;
    private static UMShareAPI instance;
    private final Context context;

    private UMShareAPI(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) instance = new UMShareAPI(context);
        return instance;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        Handler main = new Handler(Looper.getMainLooper());
        main.post(() -> listener.onStart(platform));
        main.post(() -> {
            if (fail || PlatformConfig.weixinAppId == null) {
                listener.onError(platform, 2, new IllegalStateException(fail ? "authorisation refused" : "WeChat not configured"));
            } else {
                listener.onComplete(platform, 2, account());
            }
        });
    }

    /**
     * Empty here; Umeng's UMShareAPI needs this call to pass WeChat's result back to the waiting
     * listener.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private Map<String, String> account() {
        SharedPreferences sp = context.getSharedPreferences("umeng_share_stand_in", Context.MODE_PRIVATE);
        String id = sp.getString("openid", null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            sp.edit().putString("openid", id).apply();
        }
        Map<String, String> m = new HashMap<>();
        m.put("uid", id);
        m.put("openid", id);
        m.put("unionid", "u" + id);
        m.put("name", "wx_" + id.substring(0, 6));
        m.put("screen_name", "wx_" + id.substring(0, 6));
        m.put("iconurl", "");
        m.put("profile_image_url", "");
        m.put("gender", "");
        m.put("access_token", UUID.randomUUID().toString());
        return m;
    }
}

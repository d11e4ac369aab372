/*
 * Runs WeChat authorization through the Umeng share SDK and turns the returned profile map into a
 * UMUserInfo. getWecahtAuth first checks that WeChat is installed, shows a loading dialog and
 * calls getUserInfoWithWechat. That method wraps the caller's listener so error and cancel show a
 * toast before each callback is forwarded. The hosting activity has to pass its results to
 * onActivityResult so the SDK can report the outcome of the WeChat round trip. The loading dialog
 * is hidden on error or cancel, while a successful result goes to loginWechat.
 */
package com.sytatra.duoyou.utils.umeng;

import android.app.Activity;
import android.content.Intent;

import com.sytatra.duoyou.utils.CommonUtils;
import com.sytatra.duoyou.utils.ToastHelper;
import com.sytatra.duoyou.view.dialog.LoadingUtils;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Iterator;
import java.util.Map;

/**
 * 友盟登陆授权辅助类
 *
 */
public class UMLoginHelper {
    public static final String AGREE_USER_PRO = "agree_user_pro";
    private static UMLoginHelper instance;

    private UMLoginHelper() {
    }

    /**
     * The helper holds no per-user state, so sharing one instance only saves repeated allocation.
     */
    public static UMLoginHelper getInstance() {
        if (instance == null) {
            instance = new UMLoginHelper();
        }
        return instance;
    }

    /**
     * 微信授权
     * @param activity
     * @param authListener
     */
    public void getUserInfoWithWechat(Activity activity, UMAuthListener authListener) {
        // The wrapper accepts a null authListener: every callback checks for null before
        // forwarding, so the toasts still appear with no listener.
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, new UMAuthListener() {

            @Override
            public void onStart(SHARE_MEDIA share_media) {
                if (authListener != null) {
                    authListener.onStart(share_media);
                }
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                StringBuilder sb = new StringBuilder();
                Iterator<String> it = data.keySet().iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    sb.append(key).append(" : ").append(data.get(key)).append("\n");
                }

                if (authListener != null) {
                    authListener.onComplete(platform, action, data);
                }
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                // The toast is shown before forwarding, so a caller that also toasts on error, as
                // getWecahtAuth does, shows two messages in a row.
                ToastHelper.showShort("获取微信授权失败" + t.getLocalizedMessage());
                if (authListener != null) {
                    authListener.onError(platform, action, t);
                }
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                ToastHelper.showShort("您取消了微信授权");
                if (authListener != null) {
                    authListener.onCancel(platform, action);
                }
            }
        });
    }

    /**
     * Hands the activity result to the Umeng SDK for the given activity so a pending authorization
     * can complete and reach the listeners above.
     */
    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        UMShareAPI.get(activity).onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Copies the SDK's key names onto UMUserInfo fields, for example "screen_name" to nickname and
     * "profile_image_url" to avatar; a key missing from the map leaves that field null, and a null
     * map gives null.
     */
    public UMUserInfo getUMUserInfoWithMap(Map<String, String> info) {
        if (info == null) return null;
        UMUserInfo umUserInfo = new UMUserInfo();
        umUserInfo.setName(info.get("name"));
        umUserInfo.setNickname(info.get("screen_name"));
        umUserInfo.setUnionid(info.get("unionid"));
        umUserInfo.setCity(info.get("city"));
        umUserInfo.setGender(info.get("gender"));
        umUserInfo.setProvince(info.get("province"));
        umUserInfo.setOpenid(info.get("openid"));
        umUserInfo.setAvatar(info.get("profile_image_url"));
        umUserInfo.setCountry(info.get("country"));
        umUserInfo.setIconurl(info.get("iconurl"));
        umUserInfo.setUid(info.get("uid"));
        umUserInfo.setLanguage(info.get("language"));
        return umUserInfo;
    }

    public static void getWecahtAuth(Activity activity) {
        // Checks by package name before anything else, so no loading dialog is left showing when
        // WeChat is absent.
        boolean appInstalled = CommonUtils.isAppInstalled("com.tencent.mm");
        if (!appInstalled) {
            ToastHelper.showShort("没安装微信");
            return;
        }
        LoadingUtils.showLoading(activity);
        getInstance().getUserInfoWithWechat(activity, new UMAuthListener() {
            @Override
            public void onStart(SHARE_MEDIA share_media) {
            }

            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                //登陆
               loginWechat(data,activity);
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                ToastHelper.showShort(t.getMessage());
                LoadingUtils.hideLoading();
            }

            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
                // Hides the dialog before the toast so the message isn't covered.
                LoadingUtils.hideLoading();
                ToastHelper.showShort("授权取消");
            }
        });
    }

    private static void loginWechat(Map<String, String> data, Activity activity) {
    }
    
}

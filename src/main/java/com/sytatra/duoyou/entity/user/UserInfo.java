package com.sytatra.duoyou.entity.user;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.sytatra.duoyou.utils.EventBusUtils;
import com.sytatra.duoyou.utils.SPManager;

/**
 * 登录用户,保存在 SPManager 里,重启后仍是登录状态
 */
public class UserInfo {

    private static final String SP_USER_INFO = "user_info";
    private static final String SP_USER_PACKET = "user_get_packet";

    private static UserInfo instance;

    private String access_token;
    private int uid;
    private String nickname;
    private String headerpic;
    private int is_new;

    public static synchronized UserInfo getInstance() {
        if (instance == null) {
            instance = parse(SPManager.getValue(SP_USER_INFO, ""));
            if (instance == null) {
                instance = new UserInfo();
            }
        }
        return instance;
    }

    private static UserInfo parse(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new Gson().fromJson(json, UserInfo.class);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }

    /**
     * 登录接口返回的 data
     */
    public void updateUserInfo(String json) {
        UserInfo info = parse(json);
        if (info != null) {
            updateUserInfo(info);
        }
    }

    public void updateUserInfo(UserInfo info) {
        access_token = info.access_token;
        uid = info.uid;
        nickname = info.nickname;
        headerpic = info.headerpic;
        is_new = info.is_new;
        SPManager.putValue(SP_USER_INFO, new Gson().toJson(this));
        EventBusUtils.post(this);
    }

    public boolean isLogin() {
        return !TextUtils.isEmpty(access_token);
    }

    public String getAccessToken() {
        return access_token;
    }

    public int getUid() {
        return uid;
    }

    public void setUid(int uid) {
        this.uid = uid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getHeaderpic() {
        return headerpic;
    }

    public void setHeaderpic(String headerpic) {
        this.headerpic = headerpic;
    }

    public boolean isNewUser() {
        return is_new == 1;
    }

    public void setIs_new(int is_new) {
        this.is_new = is_new;
    }

    /**
     * 新人红包是否已领取
     */
    public boolean isGetUserPacket() {
        return SPManager.getValue(SP_USER_PACKET, false);
    }

    /**
     * 标记新人红包已领取
     */
    public void getUserPacket() {
        SPManager.putValue(SP_USER_PACKET, true);
    }
}

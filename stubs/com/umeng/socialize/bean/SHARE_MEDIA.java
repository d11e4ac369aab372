// Stand-in for Umeng share's platform enum (only the platform the app signs in with).
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN
}

package com.sytatra.duoyou.utils.http;

import android.net.Uri;
import android.text.TextUtils;

import com.sytatra.duoyou.api.HttpUrlKt;
import com.sytatra.duoyou.entity.user.UserInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * Description:Url
 *
 */

public class HttpUrl {

    public static final String HOST = "http://api.example/";//www/api地址

    public static final String YT_VIDEO_LIKE_VIDEO = HOST + "comment/video_like";//点赞

    public static final String YT_VIDEO_FOLLOW_AUTHOR = HOST + "info/like";//关注


    /**
     * 获取H5完整的Url
     */
    public  static String getUrlWithHostH5(String url) {
        return  HttpUrlKt.Companion.getHOST_H5() + url;
    }


    /**
     * 拼接完整的Api的Url
     *
     * @param surl 原始URL
     * @return 完整URL
     */
    public static String getUrlWithHost(String surl) {////获取url路径
        // Absolute http or https URLs pass through unchanged; anything else, including null or
        // empty, gets the API host prefixed.
        if ((!TextUtils.isEmpty(surl))&&(surl.startsWith("http://")||surl.startsWith("https://"))){
            return surl;
        }else {
           return getUrlWithHost(HttpUrlKt.Companion.getHOST(),surl);
        }
    }

    /**
     * 拼接完整的Api的Url
     *
     * @param host API主域名
     * @param api  接口路径
     * @return 完整URL
     */
    public static String getUrlWithHost(String host, String api) {////获取url路径
        StringBuilder request = new StringBuilder();
        // A null host or api is appended as the text "null".
        request.append(host);//初始化
        request.append(api);
        return request.toString();
    }

    public static String getUrlWithMap(String url, Map<String, String> requestMap) {//在url中附加参数
        StringBuilder request = new StringBuilder(url);
        //是否URL已经带?
        if (!url.contains("?")) {
            // A separator is always added first, so existing query strings get "&" and bare URLs
            // get "?".
            request.append("?");
        } else {
            if (!url.endsWith("&")) {
                request.append("&");
            }
        }
        if (requestMap != null && !requestMap.isEmpty()) {
            for (String key : requestMap.keySet()) {
                String valuse = requestMap.get(key);
                // Entries with an empty key or a null value are skipped, while an empty value
                // still yields "key=".
                if (!TextUtils.isEmpty(key) && valuse != null) {
                    request.append(Uri.encode(key, "UTF-8"));
                    request.append("=");
                    request.append(Uri.encode(valuse, "UTF-8"));
                    request.append("&");
                }
            }
        }
        //如果最后一个是&, 则删除
        if (request.charAt(request.length() - 1) == '&') {
            request.deleteCharAt(request.length() - 1);
        }
        //如果最后一个是?, 则删除
        if (request.charAt(request.length() - 1) == '?') {
            request.deleteCharAt(request.length() - 1);
        }

        return request.toString();
    }

    /**
     * 在Url中附加token
     *
     * @param url url
     * @return String
     */
    public static String getUrlWithParams(String url) {
        Map<String, String> requestMap = new HashMap<>();
        // A null token is dropped by getUrlWithMap, so the url comes back without a token
        // parameter; pages of other hosts get none either.
        if (isAppPage(url)) {
            requestMap.put("token", UserInfo.getInstance().getAccessToken());
        }
        return getUrlWithMap(url, requestMap);
    }

    /**
     * Whether the url is one of the app's own pages, which alone may see the user's token.
     */
    public static boolean isAppPage(String url) {
        return url != null && url.startsWith(HttpUrlKt.Companion.getHOST());
    }

}

package com.dorvanor.sdk.util;

/** Stand-in for the BXM SDK's URL helper: the raw (still encoded) value of a query parameter, or "". */
public class UrlParamUtil {
    public static String getParam(String url, String key) {
        int q = url == null ? -1 : url.indexOf('?');
        if (q < 0) return "";
        for (String kv : url.substring(q + 1).split("[&#]")) {
            int e = kv.indexOf('=');
            if (e > 0 && kv.substring(0, e).equals(key)) return kv.substring(e + 1);
        }
        return "";
    }
}

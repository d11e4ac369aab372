package com.dorvanor.sdk.web;

import android.content.Context;
import android.net.Uri;

import com.dorvanor.sdk.manager.BDManager;
import com.sytatra.duoyou.api.HttpUrlKt;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the BXM SDK's web tab manager. Page paths are resolved against the app's own host
 * setting (HttpUrlKt.HOST), so the farm page comes from this machine's server; the app key and
 * bound user ride along as query parameters.
 */
public class WebTabManager {
    private static final WebTabManager INSTANCE = new WebTabManager();
    final Map<String, WebTab> cache = new HashMap<>();

    public static WebTabManager getInstance() { return INSTANCE; }

    public String buildUrl(Context context, String url) {
        if (!url.startsWith("http")) url = HttpUrlKt.Companion.getHOST() + url;
        Uri.Builder b = Uri.parse(url).buildUpon();
        BDManager m = BDManager.getStance();
        if (m.appKey != null) b.appendQueryParameter("appkey", m.appKey);
        if (m.userId != null) b.appendQueryParameter("uid", m.userId);
        return b.build().toString();
    }

    public WebTab getCachedTab(Context context, String cacheKey) { return cache.remove(cacheKey); }
}

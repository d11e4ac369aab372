package com.dorvanor.sdk.manager;

import android.content.Context;

/** Stand-in for the BXM SDK's manager: keeps the app key and the bound user for the farm page URL. */
public class BDManager {
    /** Tests set this to make every BXM / Aidou stand-in request end in "no fill". */
    public static boolean noFill;
    private static final BDManager INSTANCE = new BDManager();
    public String appKey;
    public String userId;

    public static BDManager getStance() { return INSTANCE; }

    public void init(Context context, String appKey) { this.appKey = appKey; }

    public void bindUserData(Context context, String appKey, String userId) {
        this.appKey = appKey;
        this.userId = userId;
    }
}

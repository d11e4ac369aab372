package com.dorvanor.sdk.util;

import android.util.Log;

/** Stand-in for the BXM SDK's ad log. */
public class AdLog {
    public static void debug(String msg) { Log.d("BXM", msg); }
}

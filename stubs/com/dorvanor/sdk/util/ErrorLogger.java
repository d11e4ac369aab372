package com.dorvanor.sdk.util;

import android.util.Log;

/** Stand-in for the BXM SDK's util error logger. */
public class ErrorLogger {
    public static void debug(String msg) { Log.d("BXM", msg); }

    public static void error(Exception e) { Log.e("BXM", "error", e); }
}

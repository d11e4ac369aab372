package com.dorvanor.sdk.errorlog;

import android.util.Log;

/** Stand-in for the BXM SDK's error log. */
public class ErrorLogger {
    public static void log(Exception e) { Log.e("BXM", "error", e); }
}

package com.dorvanor.sdk.report;

import android.util.Log;

/** Stand-in for the BXM SDK's report logger. */
public class AdLogger {
    public static void log(String msg) { Log.d("BXM", msg); }
}

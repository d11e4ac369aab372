package com.dorvanor.sdk.util;

import android.util.Log;

/** Stand-in for the BXM SDK's logger. */
public class Logger {
    public static void logErrorMessage(String msg) { Log.e("BXM", msg); }
}

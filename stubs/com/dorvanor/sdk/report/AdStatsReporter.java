package com.dorvanor.sdk.report;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/** Stand-in for the BXM SDK's stats reporter: keeps the reports ("type/adType/posId/codes") and logs them. */
public class AdStatsReporter {
    private static final AdStatsReporter INSTANCE = new AdStatsReporter();
    public final List<String> reports = new ArrayList<>();

    public static AdStatsReporter getInstance() { return INSTANCE; }

    public void report(Context context, int type, int adType, String posId, int... codes) {
        StringBuilder sb = new StringBuilder(type + "/" + adType + "/" + posId);
        for (int c : codes) sb.append('/').append(c);
        reports.add(sb.toString());
        Log.d("BXM", "report " + sb);
    }
}

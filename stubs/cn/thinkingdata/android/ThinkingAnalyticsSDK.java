// Stand-in for ThinkingData's ThinkingAnalyticsSDK: keeps the events and user properties the app
// tracks (in memory, readable by tests) and logs each; nothing is sent.
package cn.thinkingdata.android;

import android.content.Context;
import android.util.Log;
import android.view.View;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class ThinkingAnalyticsSDK {
    private static final String TAG = "ThinkingData";
    private static final Map<String, ThinkingAnalyticsSDK> INSTANCES = new HashMap<>();

    /** Each tracked event: its properties plus "#event_name" and, once logged in, "#account_id". */
    public final List<JSONObject> events = new ArrayList<>();
    public final JSONObject userProperties = new JSONObject();
    public final Map<View, String> viewIds = new WeakHashMap<>();
    private String accountId;

    public static synchronized ThinkingAnalyticsSDK sharedInstance(Context context, String appId) {
        ThinkingAnalyticsSDK sdk = INSTANCES.get(appId);
        if (sdk == null) INSTANCES.put(appId, sdk = new ThinkingAnalyticsSDK());
        return sdk;
    }

    public void login(String accountId) {
        this.accountId = accountId;
        Log.i(TAG, "login " + accountId);
    }

    public void logout() {
        accountId = null;
        Log.i(TAG, "logout");
    }

    public void track(String eventName, JSONObject properties) {
        try {
            JSONObject e = properties == null ? new JSONObject() : new JSONObject(properties.toString());
            e.put("#event_name", eventName);
            if (accountId != null) e.put("#account_id", accountId);
            events.add(e);
            Log.i(TAG, "track " + e);
        } catch (JSONException ex) {
            Log.w(TAG, "track " + eventName, ex);
        }
    }

    public void user_set(JSONObject properties) {
        try {
            for (Iterator<String> it = properties.keys(); it.hasNext(); ) {
                String k = it.next();
                userProperties.put(k, properties.get(k));
            }
        } catch (JSONException ex) {
            Log.w(TAG, "user_set", ex);
        }
        Log.i(TAG, "user_set " + properties);
    }

    public void setViewID(View view, String viewId) {
        viewIds.put(view, viewId);
    }
}

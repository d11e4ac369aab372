package com.dorvanor.sdk.visibility;

import android.app.Activity;
import android.app.DownloadManager;
import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.widget.FrameLayout;

import com.dorvanor.sdk.model.AppLinkInfo;
import com.dorvanor.sdk.util.ErrorLogger;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the BXM SDK's base of its web views: downloads, app links, and permission requests
 * whose results come back to the view (activity results already do, through View).
 */
public abstract class BaseAdView extends FrameLayout {
    private String pendingDownload;

    public BaseAdView(Context context) { super(context); }

    public abstract boolean requestStoragePermission();

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }

    protected void requestPermissions(String[] permissions, int requestCode) {
        PermissionFragment f = new PermissionFragment();
        f.view = this;
        ((Activity) getContext()).getFragmentManager().beginTransaction().add(f, null).commitNowAllowingStateLoss();
        f.requestPermissions(permissions, requestCode);
    }

    protected void startDownload(Activity activity, String url) {
        pendingDownload = url;
        if (requestStoragePermission()) onStoragePermissionGranted();
    }

    protected void onStoragePermissionGranted() {
        if (pendingDownload == null) return;
        Uri uri = Uri.parse(pendingDownload);
        pendingDownload = null;
        DownloadManager dm = (DownloadManager) getContext().getSystemService(Context.DOWNLOAD_SERVICE);
        dm.enqueue(new DownloadManager.Request(uri)
                .setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED)
                .setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, uri.getLastPathSegment()));
    }

    protected List<String> getTrackUrls(JSONObject tracker, String key) {
        List<String> urls = new ArrayList<>();
        JSONArray array = tracker.optJSONArray(key);
        for (int i = 0; array != null && i < array.length(); i++) urls.add(array.optString(i));
        return urls;
    }

    protected void handleAppAction(Activity activity, AppLinkInfo info) {
        if (TextUtils.isEmpty(info.deeplinkUrl)) return;
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.deeplinkUrl)));
        } catch (Exception e) {
            ErrorLogger.error(e);
        }
    }

    /** Receives the permission result for the view and leaves again. */
    public static class PermissionFragment extends Fragment {
        BaseAdView view;

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (view != null) view.onRequestPermissionsResult(requestCode, permissions, grantResults);
            getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        }
    }
}

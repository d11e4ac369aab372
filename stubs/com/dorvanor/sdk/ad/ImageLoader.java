package com.dorvanor.sdk.ad;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import com.dorvanor.sdk.ad.callback.ImageLoadCallback;

/** Stand-in for the BXM SDK's image loader: the stand-in network's creatives are placeholder fills. */
public class ImageLoader {
    private static final ImageLoader INSTANCE = new ImageLoader();
    private ImageLoadCallback callback;

    public static ImageLoader getInstance() { return INSTANCE; }

    public ImageLoader setCallback(ImageLoadCallback callback) {
        this.callback = callback;
        return this;
    }

    public void load(Context context, String url, ImageView view) {
        final ImageLoadCallback cb = callback;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(url)) {
                if (cb != null) cb.onFailure();
                return;
            }
            view.setImageDrawable(new ColorDrawable(Color.rgb(120, 200, 90)));
            if (cb != null) cb.onSuccess();
        });
    }
}

package com.dorvanor.sdk.banner;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wgs.sdk.AdConfig;

/** Stand-in for the BXM SDK's banner view: an image with a close button in its corner. */
public class BannerAdView extends FrameLayout {
    private final ImageView ivBanner;
    private final ImageView ivClose;

    public BannerAdView(Context context, AdConfig config) {
        super(context);
        ivBanner = new ImageView(context);
        ivBanner.setScaleType(ImageView.ScaleType.FIT_XY);
        addView(ivBanner, new LayoutParams(LayoutParams.MATCH_PARENT, 300));
        ivClose = new ImageView(context);
        ivClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(ivClose, new LayoutParams(60, 60, Gravity.END | Gravity.TOP));
    }

    public ImageView getIvBanner() { return ivBanner; }

    public ImageView getIvClose() { return ivClose; }
}

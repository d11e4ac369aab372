package com.dorvanor.sdk.express;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wgs.sdk.AdConfig;

/** Stand-in for the BXM SDK's express view: title, subtitle, image, a video slot and a close button. */
public class ExpressVideoView extends FrameLayout {
    private final TextView tvTitle;
    private final TextView tvSubTitle;
    private final ImageView ivAd;
    private final FrameLayout videoView;
    private final ImageView ivClose;

    public ExpressVideoView(Context context, AdConfig config, int style) {
        super(context);
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        tvTitle = new TextView(context);
        tvSubTitle = new TextView(context);
        ivAd = new ImageView(context);
        ivAd.setScaleType(ImageView.ScaleType.FIT_XY);
        videoView = new FrameLayout(context);
        column.addView(tvTitle);
        column.addView(tvSubTitle);
        column.addView(ivAd, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 300));
        column.addView(videoView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 300));
        addView(column);
        ivClose = new ImageView(context);
        ivClose.setImageResource(android.R.drawable.ic_menu_close_clear_cancel);
        addView(ivClose, new LayoutParams(60, 60, Gravity.END | Gravity.TOP));
    }

    public TextView getTvExpressTitle() { return tvTitle; }

    public TextView getTvExpressSubTitle() { return tvSubTitle; }

    public ImageView getIvExpressAd() { return ivAd; }

    public FrameLayout getVideoView() { return videoView; }

    public ImageView getIvExpressClose() { return ivClose; }
}

package com.dorvanor.sdk.splash;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

/** Stand-in for the BXM SDK's splash view: the creative with a skip label in its corner. */
public class SkipView extends FrameLayout {
    private final ImageView imageView;
    private final TextView textView;

    public SkipView(Context context) {
        super(context);
        imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(imageView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        textView = new TextView(context);
        addView(textView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.TOP));
    }

    public ImageView getImageView() { return imageView; }

    public TextView getTextView() { return textView; }
}

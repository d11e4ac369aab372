/*
 * Declares fields for an empty-state view, its icon, its text and a context, with no methods.
 */
package com.sytatra.duoyou.view.recyclerview;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class EmptyViewHelper {
    private ImageView mEmptyIcon;
    private TextView mTextView;
    private Context mContext;
    private View emptyView;
}

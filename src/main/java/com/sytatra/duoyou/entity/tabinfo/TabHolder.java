package com.sytatra.duoyou.entity.tabinfo;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the views of one tab; callers set and read the fields directly.
 */
public class TabHolder {
   public View view;
   public ImageView tabIconIv;
   public TextView tabNameTv, tabSignAwardTv, tabRedTv;
   public ImageView redIcon;
}

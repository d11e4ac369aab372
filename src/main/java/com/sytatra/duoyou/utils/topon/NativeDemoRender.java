package com.sytatra.duoyou.utils.topon;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.anythink.nativead.api.ATNativeAdRenderer;
import com.anythink.nativead.unitgroup.api.CustomNativeAd;
import com.sytatra.duoyou.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 原生广告的默认渲染：标题和描述，两者都可点击
 */
public class NativeDemoRender implements ATNativeAdRenderer<CustomNativeAd> {

    private final Context mContext;
    private final List<View> mClickViews = new ArrayList<>();

    public NativeDemoRender(Context context) {
        mContext = context;
    }

    @Override
    public View createView(Context context) {
        // Inflates with the context given to the constructor, not the argument. There is no
        // parent, so the view is returned detached.
        return LayoutInflater.from(mContext).inflate(R.layout.charge_lay_native_ad_render, null);
    }

    @Override
    public void renderAdView(View view, CustomNativeAd ad) {
        TextView title = view.findViewById(R.id.tv_title);
        TextView desc = view.findViewById(R.id.tv_content);
        title.setText(ad.getTitle());
        desc.setText(ad.getDescriptionText());
        // Cleared first, so rendering another ad does not keep the previous ad's views. The list
        // holds the last rendered ad's views only.
        mClickViews.clear();
        mClickViews.add(title);
        mClickViews.add(desc);
    }

    /**
     * Returns the live list, which the next renderAdView rewrites.
     */
    public List<View> getClickView() {
        return mClickViews;
    }
}

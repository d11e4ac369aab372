package com.sytatra.duoyou.utils.item_decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 条目四周留出间距,前 headerCount 个条目不留
 */
public class SpacesItemDecorationA extends RecyclerView.ItemDecoration {

    private final int hSpace;
    private final int vSpace;
    private final int headerCount;

    public SpacesItemDecorationA(int hSpace, int vSpace, int headerCount) {
        this.hSpace = hSpace;
        this.vSpace = vSpace;
        this.headerCount = headerCount;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        // With a positive headerCount, NO_POSITION (-1) is below it too, so a view without a
        // position gets no offset.
        if (parent.getChildAdapterPosition(view) < headerCount) {
            return;
        }
        // Half on each side, so two neighbours add up to a full gap. For example, hSpace 20 gives
        // 10 per side and 20 between items, but only 10 at the outer edges.
        outRect.set(hSpace / 2, vSpace / 2, hSpace / 2, vSpace / 2);
    }
}

/*
 * Draws an image span's drawable vertically centred on the middle of the text's ascent-to-descent
 * box rather than on the baseline. Only drawing changes; sizing stays ImageSpan's.
 */
package com.sytatra.duoyou.utils.stringspan;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

import androidx.annotation.NonNull;

public class CenterAlignImageSpan extends ImageSpan {
    /**
     * Constructs an {@link ImageSpan} from a {@link Drawable}.
     */
    public CenterAlignImageSpan(@NonNull Drawable b) {
        super(b);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start, int end,
                     float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable drawable = getDrawable();
        // Example: a baseline y of 100, ascent -30 and descent 8 give a text middle of (108 + 70)
        // / 2 = 89. A drawable whose bounds bottom is 20 then gets transY 89 - 10 = 79. Bounds
        // must already be set, with top 0.
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();
        // 图片垂直居中于文字
        int transY =  (y + fm.descent + y + fm.ascent) / 2 -
                drawable.getBounds().bottom / 2 ;
        canvas.save();
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}

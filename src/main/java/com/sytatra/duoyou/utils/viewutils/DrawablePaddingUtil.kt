/*
 * Extensions that set or clear a TextView's left compound drawable, with a size given in dp. A
 * null TextView makes each of them do nothing.
 */
package com.sytatra.duoyou.utils.viewutils

import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import com.blankj.utilcode.util.SizeUtils

/**
 * JvmOverloads also gives Java callers an overload without size. The size in dp is turned into
 * pixels for square bounds, which setCompoundDrawables needs. For example, 16 dp becomes 48 px at
 * 3x density.
 */
@JvmOverloads
fun TextView?.showDrawable(@DrawableRes drawableId: Int, size: Float = 16f) {
    this?.run {
        val drawable = ContextCompat.getDrawable(this.context, drawableId)
        if (drawable != null) {
            drawable.setBounds(0, 0, SizeUtils.dp2px(size), SizeUtils.dp2px(size))
        }
        setCompoundDrawables(drawable, null, null, null)
    }
}

/**
 * Same as showDrawable with its default size of 16 dp.
 */
fun TextView?.showDrawableForDirection(@DrawableRes drawableId: Int) {
    this?.run {
        val drawable = ContextCompat.getDrawable(this.context, drawableId)
        if (drawable != null) {
            drawable.setBounds(0, 0, SizeUtils.dp2px(16f), SizeUtils.dp2px(16f))
        }
        setCompoundDrawables(drawable, null, null, null)
    }
}

fun TextView?.hideDrawable() {
    this?.run {
        setCompoundDrawables(null, null, null, null)
    }
}

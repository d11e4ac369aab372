package com.sytatra.duoyou.utils.glide

import android.app.Activity
import android.content.Context
import android.widget.ImageView
import androidx.annotation.DrawableRes
import com.bumptech.glide.Glide

object GlideUtils {
    /**
     * model 可以是网址、资源 id 或 Drawable;页面已关闭时不加载
     */
    @JvmStatic
    fun loadImage(context: Context?, model: Any?, imageView: ImageView) {
        // Glide.with throws for a destroyed Activity, so a null context or a finishing or
        // destroyed page skips the load.
        if (!canLoad(context)) return
        Glide.with(context!!).load(model).into(imageView)
    }

    @JvmStatic
    fun loadAsGifImage(context: Context?, @DrawableRes resId: Int, imageView: ImageView) {
        if (!canLoad(context)) return
        Glide.with(context!!).asGif().load(resId).into(imageView)
    }

    private fun canLoad(context: Context?): Boolean {
        return context != null && !(context is Activity && (context.isFinishing || context.isDestroyed))
    }
}

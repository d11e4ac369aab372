/*
 * Static helpers that wrap a string in a SpannableString and set it on a TextView. They can colour
 * or bold one range, or bold a heading and turn the two bracketed protocol titles into coloured
 * links that open WebViewActivity pages. They can also replace a text placeholder with a centred
 * CenterAlignImageSpan. zoomDrawable rescales a drawable to exact pixel sizes for use as span
 * images. Colours come from the application context, while zoomDrawable reads display metrics from
 * DyApplication.currentActivity.
 */
package com.sytatra.duoyou.utils.stringspan;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.sytatra.duoyou.R;
import com.sytatra.duoyou.app.DyApplication;
import com.sytatra.duoyou.ui.act.WebViewActivity;
import com.makeramen.roundedimageview.RoundedDrawable;

public class StringSpanUtils {




    /***
     * 变色
     * @param textView 需要变色字符串
     * @param content 变色字符串内容
     * @param color 变色后的颜色
     * @param startInt 开始位置
     * @param endInt 结束位置
     */
    public static void spanColorOperate(TextView textView, String content, int color, int startInt, int endInt){
        // color is a colour resource id, not an ARGB value. The whole text of the view is
        // replaced, and startInt/endInt must lie within content or setSpan throws
        // IndexOutOfBoundsException.
        SpannableString spanString = new SpannableString(content);
        ForegroundColorSpan span = new ForegroundColorSpan(DyApplication.getContext().getResources().getColor(color));
        spanString.setSpan(span, startInt, endInt, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(spanString);
    }


    /***
     * 加粗
     */
    public static void spanBoldOperate(TextView textView, String content, int startInt, int endInt){
        // Same contract as spanColorOperate: the view's text is replaced, and the range must fit
        // inside content.
        SpannableString msp=new SpannableString(content);
        StyleSpan styleSpan2 =new StyleSpan(Typeface.BOLD);
        msp.setSpan(styleSpan2,  startInt, endInt, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(msp);
    }



    public static void spanProtocol(TextView textView, String content) {
        // Both titles must be present, because a missing one makes indexOf return -1 and the later
        // setSpan calls reject a negative start.
        int startIndex1 = content.indexOf("《用户协议》");
        int startIndex2 = content.indexOf("《隐私政策》");
        SpannableString spannableString = new SpannableString(content);
        // Bolds the first 9 characters, so content must be at least 9 characters long.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, 9, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        //一个Span对象只能在一个位置使用
        ForegroundColorSpan foregroundColorSpan1 = new ForegroundColorSpan(ContextCompat.getColor(DyApplication.getApp(),R.color.charge_task_title_light));
        ForegroundColorSpan foregroundColorSpan2 = new ForegroundColorSpan(ContextCompat.getColor(DyApplication.getApp(),R.color.charge_task_title_light));
        // Each span covers 6 characters, which is the length of 《用户协议》 or 《隐私政策》 including the
        // brackets.
        spannableString.setSpan(foregroundColorSpan1, startIndex1, startIndex1 + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        spannableString.setSpan(foregroundColorSpan2, startIndex2, startIndex2 + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        // linkType 1 opens the user service protocol; any other value opens the privacy policy.
        ClickableSpan clickableSpan1 = getClickableSpan(DyApplication.getContext(), 1);   //这里调用ClickableSpan
        ClickableSpan clickableSpan2 = getClickableSpan(DyApplication.getContext(), 2); //返回ClickableSpan
        // 设置部分文字点击事件
        spannableString.setSpan(clickableSpan1, startIndex1, startIndex1 + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);       //设置部分文字点击事件
        spannableString.setSpan(clickableSpan2, startIndex2, startIndex2 + 6, Spannable.SPAN_INCLUSIVE_INCLUSIVE);       //设置部分文字点击事件
        // The spans are built even when textView is null; in that case they are simply discarded.
        if (null != textView) {
            textView.setHighlightColor(DyApplication.getApp().getResources().getColor(android.R.color.transparent));         //设置高亮背景
            // Without LinkMovementMethod, the ClickableSpans never receive touch events.
            textView.setMovementMethod(LinkMovementMethod.getInstance());        //开始响应点击事件
            textView.setText(spannableString);      //设置内容
            textView.setText(spannableString);     //设置span文字
        }
    }



    /**
     * The returned span captures context and linkType, so each call yields an independent span
     * that can be set at only one position.
     */
    private static ClickableSpan getClickableSpan(Context context, int linkType) {
        ClickableSpan clickableSpan = new ClickableSpan() {
            //重写父类点击事件
            @Override
            public void onClick(@NonNull View widget) {
                if (linkType == 1) {
                    WebViewActivity.launchUserServiceProtocol(context);
                } else {
                    WebViewActivity.launchPrivateProtocol(context);
                }
            }

            //重写父类方法
            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                // Not calling super skips ClickableSpan's link colour as well as its underline, so
                // the colour set by the ForegroundColorSpan stays visible.
                ds.setUnderlineText(false); //去除超链接的下划线
            }
        };

        return clickableSpan;
    }


    /**
     * 将content中的"imageHolder"替换为居中对齐的图片
     */
    public static void ImageSpan(TextView textView, String content, Drawable imageDr) {
        SpannableString spannableString = new SpannableString(content);
        CenterAlignImageSpan imageSpan = new CenterAlignImageSpan(imageDr);
        // Only the first "imageHolder" is replaced, and the span covers its 11 characters. If
        // there is no placeholder, the TextView is left untouched.
        int index = content.indexOf("imageHolder");
        if (index != -1) {
            spannableString.setSpan(imageSpan, index, index + "imageHolder".length(), Spanned.SPAN_INCLUSIVE_INCLUSIVE);
            textView.setText(spannableString);
        }
    }


    /**
     * 缩放Drawable为指定大小
     */
    public static Drawable zoomDrawable(Drawable drawable, int newWidth, int newHeight) {

        // 获得Drawable的宽和高
        int width = drawable.getIntrinsicWidth();
        // Scale factors are the new size divided by the intrinsic size: a 40x20 drawable zoomed to
        // 80x30 is scaled by 2 horizontally and 1.5 vertically.
        int height = drawable.getIntrinsicHeight();
        // 获取图片并使用Bitmap.createBitmap 方法进行缩放，生成新的图片
        Bitmap oldbmp = RoundedDrawable.drawableToBitmap(drawable);
        // 创建操作图片是用的matrix对象
        Matrix matrix = new Matrix();
        // 缩放图片动作
        matrix.postScale(((float) newWidth) / width, ((float) newHeight)
                / height);
        // Copies the full intrinsic area through the matrix with filtering, so the result is
        // newWidth by newHeight pixels (80x30 in the example above).
        Bitmap bitmap = Bitmap.createBitmap(oldbmp, 0, 0, width, height,
                matrix, true);
        //获取新的Drawable对象
        DisplayMetrics dm = new DisplayMetrics();
        // Requires DyApplication.currentActivity to be set. Its display metrics give the new
        // Resources the screen density, so the BitmapDrawable reports sizes scaled for that
        // screen.
        DyApplication.currentActivity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        Resources resources = new android.content.res.Resources(DyApplication.currentActivity.getAssets(), dm, null);
        BitmapDrawable newbmp = new BitmapDrawable(resources,bitmap);
        return newbmp;
    }
}

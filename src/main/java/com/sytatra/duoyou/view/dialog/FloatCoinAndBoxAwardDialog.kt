/*
 * Activity extensions for claim dialogs with three exits. Direct claim calls noAdAward and then
 * loads an interstitial ad. Watching an ad calls loadRewardVideoAd with the same params. Closing
 * only dismisses. Each exit logs a ThinkingData event. The first dialog covers homepage coins and
 * boxes, showing a high and a normal amount and choosing its event name from params["type"]. The
 * second covers the battery box and logs params["id"] as its level. Both do nothing if the
 * activity is finishing, cannot be cancelled, and load a banner ad.
 */
package com.sytatra.duoyou.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.sytatra.duoyou.R
import com.sytatra.duoyou.api.noAdAward
import com.sytatra.duoyou.config.AWARD_GET_TYPE_BOX
import com.sytatra.duoyou.utils.stringspan.StringSpanUtils
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent
import com.sytatra.duoyou.utils.topon.AdControllerHelper
import com.sytatra.duoyou.utils.viewutils.showDrawable

/**
 * describe：首页金币低额高额领取
 */

fun Activity.showBoxAndCoinAwardDialog(awardType: Int, highAward: String, normalAward: String, params: MutableMap<String, String>) {
    // Returns early so no dialog is attached to an activity that is going away.
    if (this.isFinishing) return
    Dialog(this, R.style.DuoDialogStyle).run {
        setCancelable(false)
        val view = LayoutInflater.from(this@showBoxAndCoinAwardDialog)
                .inflate(R.layout.charge_dia_float_coin_and_box_layout, null).apply {
                    val tvAward: TextView = findViewById(R.id.tv_award)
                    tvAward.showDrawable(R.drawable.charge_icon_coin_small, 14f)
                    // The headline shows highAward; the direct-claim button shows normalAward.
                    tvAward.text = highAward
                    val ivLeft: ImageView = findViewById(R.id.iv_dialog_sure)
                    val tvRight: TextView = findViewById(R.id.tv_dialog_cancel)
                    val close: ImageView = findViewById(R.id.iv_dialog_close)

                    // The event name depends on params["type"] compared with AWARD_GET_TYPE_BOX as
                    // a string; a missing or different type falls back to "homepage_coin".
                    val tag = when(params["type"]){
                        // 宝箱
                        AWARD_GET_TYPE_BOX.toString() -> "homepage_box_and_online_award"
                        // 金币
                        else -> "homepage_coin"
                    }

                    // Direct claim: the award request, the interstitial and the dismiss all happen
                    // before the event is logged with normalAward.
                    tvRight.setOnClickListener {
                        // 直接领取
                        noAdAward(this@showBoxAndCoinAwardDialog, awardType, params)
                        AdControllerHelper.getInstance().loadInteractionAd(this@showBoxAndCoinAwardDialog)
                        dismiss()
                        ThinkingDataEvent.eventValueTrack(tag,
                                "collect_type","直接领取",
                                "scene_type",params["scene"],
                                "coin_num",normalAward)
                    }

                    // Closing logs the event and dismisses without any award call.
                    close.setOnClickListener {
                        // 关闭
                        ThinkingDataEvent.eventValueTrack(tag,
                                "scene_type",params["scene"],
                                "collect_type","关闭")
                        dismiss()
                    }

                    // Watching the ad hands the same params to loadRewardVideoAd, and the event
                    // logs highAward.
                    ivLeft.setOnClickListener {
                        // 观看广告
                        AdControllerHelper.getInstance().loadRewardVideoAd(this@showBoxAndCoinAwardDialog, awardType, params)
                        dismiss()
                        ThinkingDataEvent.eventValueTrack(tag,
                                "collect_type","双倍领取",
                                "scene_type",params["scene"],
                                "coin_num",highAward)
                    }

                    // The button text carries a placeholder token before normalAward and is passed
                    // to StringSpanUtils.ImageSpan together with the coin drawable.
                    StringSpanUtils.ImageSpan(tvRight, "直接领取 imageHolder$normalAward", this@showBoxAndCoinAwardDialog.resources.getDrawable(R.drawable.charge_icon_coin_small).apply {
                        val textSize = tvRight.textSize.toInt()
                        // The icon is a square as wide as the text size in pixels, so a 42 px text
                        // size gives a 42×42 icon.
                        setBounds(0, 0, textSize, textSize)
                    })
                }
        setContentView(view)
        BaseDialogUtil.setFullScreenDialog(this@showBoxAndCoinAwardDialog, this,false)
        AdControllerHelper.getInstance().loadBannerAd(this@showBoxAndCoinAwardDialog, view.findViewById<ViewGroup>(R.id.rl_ad_contain))
    }
}

/**
 * 电池宝箱奖励
 */
fun Activity.showBatteryBoxAwardDialog(awardType: Int,highAward: String,params: MutableMap<String,String>) {
    if (this.isFinishing) return
    Dialog(this, R.style.DuoDialogStyle).run {
        setCancelable(false)
        val view = LayoutInflater.from(this@showBatteryBoxAwardDialog)
                .inflate(R.layout.charge_dia_battery_box_award_layout, null).apply {
                    val tvAward: TextView = findViewById(R.id.tv_most_award_tip)
                    // The tip is formatted from a string resource, with highAward as its argument.
                    tvAward.text = this@showBatteryBoxAwardDialog.getString(R.string.text_battery_most_award, highAward)
                    val ivLeft: ImageView = findViewById(R.id.iv_dialog_sure)
                    val tvRight: TextView = findViewById(R.id.tv_dialog_cancel)
                    val close: ImageView = findViewById(R.id.iv_dialog_close)

                    tvRight.setOnClickListener {
                        // 直接领取
                        ThinkingDataEvent.eventValueTrack("my_batterybox",
                                "batterybox_level",params["id"],
                                "collect_type","直接领取")
                        noAdAward(this@showBatteryBoxAwardDialog, awardType, params)
                        AdControllerHelper.getInstance().loadInteractionAd(this@showBatteryBoxAwardDialog)
                        dismiss()
                    }

                    close.setOnClickListener {
                        // 关闭
                        ThinkingDataEvent.eventValueTrack("my_batterybox",
                                "batterybox_level",params["id"],
                                "collect_type","关闭")
                        dismiss()
                    }

                    // Logs a "大额领取" event before requesting the reward video, then dismisses.
                    ivLeft.setOnClickListener {
                        // 看广告领取
                        ThinkingDataEvent.eventValueTrack("my_batterybox",
                                "batterybox_level",params["id"],
                                "collect_type","大额领取")
                        AdControllerHelper.getInstance().loadRewardVideoAd(this@showBatteryBoxAwardDialog, awardType, params)
                        dismiss()
                    }
                }
        setContentView(view)
        BaseDialogUtil.setFullScreenDialog(this@showBatteryBoxAwardDialog, this,false)
        AdControllerHelper.getInstance().loadBannerAd(this@showBatteryBoxAwardDialog, view.findViewById<ViewGroup>(R.id.rl_ad_contain))
    }
}

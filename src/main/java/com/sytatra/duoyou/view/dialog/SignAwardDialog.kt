/*
 * Builds and shows a sign-in reward dialog for an activity from a SignAwardEntity. One companion
 * entry point inflates the layout and fills in the streak day, an extra tip line, and the award
 * icon and text. It then wires the close button, sets the content view, applies the full-screen
 * setup and loads a banner ad into the layout's ad container. Because the dialog is not
 * cancelable, the close icon is its only dismiss path.
 */
package com.sytatra.duoyou.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.blankj.utilcode.util.StringUtils
import com.sytatra.duoyou.R
import com.sytatra.duoyou.entity.SignAwardEntity
import com.sytatra.duoyou.utils.stringspan.StringSpanUtils
import com.sytatra.duoyou.utils.topon.AdControllerHelper

class SignAwardDialog {
    companion object {

        fun showAwardDialog(activity: Activity, signAward: SignAwardEntity) {
            // Nothing is built or shown for an activity that is already finishing.
            if (activity.isFinishing) return
            val signAwardDialog = Dialog(activity, R.style.DuoDialogStyle)
            signAwardDialog.setCancelable(false)
            val dialogView = LayoutInflater.from(activity).inflate(R.layout.charge_dia_sign_award_layout, null)
            val tvSignDays = dialogView.findViewById<TextView>(R.id.tv_sign_days)
            val tvSignAwardExtraTip = dialogView.findViewById<TextView>(R.id.tv_sign_award_extra_tip)
            val ivAwardIcon = dialogView.findViewById<ImageView>(R.id.iv_award_icon)
            val tvSignAward = dialogView.findViewById<TextView>(R.id.tv_sign_award)
            val ivDialogClose = dialogView.findViewById<ImageView>(R.id.iv_dialog_close)
            val awardDetail = signAward.award_detail
            tvSignDays.text = String.format("连续签到第%d天", awardDetail.sign_day)
            // When claims remain, the tip shows the count left; for example, turn_num 3 and turn 1
            // gives 2. Otherwise the tip shows the next day's reward.
            if (awardDetail.turn_num != awardDetail.turn) {
                tvSignAwardExtraTip.text = String.format("今天还可以领取签到奖励%d次", awardDetail.turn_num - awardDetail.turn)
            } else {

                val nextDay = signAward.next_day
                if (nextDay.type == 2 && !StringUtils.isEmpty(nextDay.num)) {
                    // The next-day amount is parsed as Double and truncated, so "50.0" becomes 50.
                    // A non-numeric num throws here.
                    val tomorrowSignGetPrizeTip = activity.getString(R.string.text_tomorrow_sign_get_coin, nextDay.num.toDouble().toInt())
                    // The colour span runs from character index 6 to the end of the formatted
                    // string.
                    StringSpanUtils.spanColorOperate(
                        tvSignAwardExtraTip,
                        tomorrowSignGetPrizeTip,
                        R.color.charge_task_title_light,
                        6,
                        tomorrowSignGetPrizeTip.length
                    )
                } else {
                    tvSignAwardExtraTip.visibility = View.GONE
                }
            }
            // If the type is not 1, 2 or 3, these keep 0 and an empty tip, unless day 7 sets the
            // icon below.
            var awardIcon = 0
            var awardTip = ""
            // 1: withdraw ticket, 2: gold coins, 3: red packet
            when (awardDetail.type) {
                1 -> {
                    awardIcon = R.drawable.charge_icon_sign_award_ticket
                    awardTip = activity.getString(R.string.text_get_withdraw_ticket)
                }
                2 -> {
                    awardIcon = R.drawable.charge_icon_sign_award_coin
                    // Each amount is truncated before adding, so num "10.5" and other_gold "5.9"
                    // give "+15".
                    awardTip =
                            String.format("+%d", awardDetail.num.toFloat().toInt() + awardDetail.other_gold.toFloat().toInt()) + activity.getString(R.string.text_coin_red_package)
                }
                3 -> {
                    awardIcon = R.drawable.charge_icon_sign_award_pack
                    // %f prints six decimal places, so 0.3 becomes "0.300000".
                    awardTip = String.format("获得%f元红包", awardDetail.num.toFloat())
                }
            }
            //如果是第七天签到奖励，图标设置为礼物图标
            if (awardDetail.sign_day == 7) {
                // On day 7 this overrides whatever icon the award type chose.
                awardIcon = R.drawable.charge_icon_sign_award_box
            }
            ivAwardIcon.setImageResource(awardIcon)
            tvSignAward.text = awardTip
            ivDialogClose.setOnClickListener { signAwardDialog.dismiss() }
            signAwardDialog.setContentView(dialogView)
            BaseDialogUtil.setFullScreenDialog(activity, signAwardDialog, false)
            AdControllerHelper.getInstance().loadBannerAd(activity, dialogView.findViewById(R.id.rl_ad_contain))
        }
    }
}

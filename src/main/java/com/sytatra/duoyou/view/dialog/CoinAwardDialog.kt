/*
 * Activity extensions that build dialogs which cannot be cancelled and show an award as "+amount".
 * The low-award dialog offers a reward video ad or a plain dismiss. The high-award dialog can show
 * the total coins together with that total divided by 10000, and its close button can chain into
 * showUserBigRedPackage. Both do nothing if the activity is finishing, and both load a banner ad
 * into rl_ad_contain.
 */
package com.sytatra.duoyou.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.sytatra.duoyou.R
import com.sytatra.duoyou.utils.topon.AdControllerHelper

/**
 * describe：低额继续领取
 */

fun Activity.showLowAwardDialog(awardType: Int, award: String) {
    // Returns early so no dialog is attached to an activity that is going away.
    if (this.isFinishing) return
    Dialog(this, R.style.DuoDialogStyle).run {
        // Back presses do not dismiss the dialog; only its buttons do.
        setCancelable(false)
        val view = LayoutInflater.from(this@showLowAwardDialog)
                .inflate(R.layout.charge_dia_get_award_low_layout, null).apply {
                    val tvAward: TextView = findViewById(R.id.tv_award)
                    val ivLeft: ImageView = findViewById(R.id.iv_dialog_sure)
                    val tvRight: TextView = findViewById(R.id.tv_dialog_cancel)
                    val close: ImageView = findViewById(R.id.iv_dialog_close)
                    tvAward.text = "+$award"

                    // The close button is hidden, so the low dialog closes only through tvRight or
                    // ivLeft.
                    close.visibility = View.GONE
                    tvRight.setOnClickListener {
                        dismiss()
                    }

                    close.setOnClickListener {
                        dismiss()
                    }

                    ivLeft.setOnClickListener {
                        // Passes an empty params map and dismisses right after the request,
                        // without waiting for the ad.
                        AdControllerHelper.getInstance().loadRewardVideoAd(this@showLowAwardDialog, awardType, mutableMapOf())
                        dismiss()
                    }
                }
        setContentView(view)
        BaseDialogUtil.setFullScreenDialog(this@showLowAwardDialog, this,false)
        AdControllerHelper.getInstance().loadBannerAd(this@showLowAwardDialog, view.findViewById<ViewGroup>(R.id.rl_ad_contain))
    }
}

/**
 * Same dialog with isSign false, so closing never opens the red package.
 */
fun Activity.showHighAwardDialog(award: String, totalCoin: Int) {
    showHighAwardDialog(award, false, totalCoin)
}

fun Activity.showHighAwardDialog(award: String, isSign: Boolean, totalCoin: Int) {
    if (this.isFinishing) return
    Dialog(this, R.style.DuoDialogStyle).run {
        setCancelable(false)
        val view = LayoutInflater.from(this@showHighAwardDialog)
                .inflate(R.layout.charge_dia_get_award_high_layout, null).apply {
                    val tvAward: TextView = findViewById(R.id.tv_award)
                    val tvLeft: TextView = findViewById(R.id.tv_dialog_cancel)
                    val close: ImageView = findViewById(R.id.iv_dialog_close)
                    tvAward.text = "+$award"

                    tvLeft.setOnClickListener {
                        dismiss()
                    }

                    close.setOnClickListener {
                        // Only the close button chains to the red package; tvLeft just dismisses.
                        if (isSign) {
                            showUserBigRedPackage(this@showHighAwardDialog)
                        }
                        dismiss()
                    }
                }
        setContentView(view)
        BaseDialogUtil.setFullScreenDialog(this@showHighAwardDialog, this,false)
        // When totalCoin is 0 or less, tv_total_coin keeps the visibility set in its layout.
        if (totalCoin > 0) {
            view.findViewById<TextView>(R.id.tv_total_coin).apply {
                visibility = View.VISIBLE
                totalCoin.toString().run coin@{
                    (totalCoin.toDouble() / 10000).toString().run {
                        text = this@showHighAwardDialog.getString(R.string.text_dialog_total_coin, this@coin, this)
                    }
                }
            }
        }

        AdControllerHelper.getInstance().loadBannerAd(this@showHighAwardDialog, view.findViewById<ViewGroup>(R.id.rl_ad_contain))
    }
}

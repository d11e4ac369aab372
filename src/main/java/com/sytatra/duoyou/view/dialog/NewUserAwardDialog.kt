/*
 * Builds the full-screen, non-cancelable dialogs of the new-user red packet flow: an invitation
 * dialog, a result dialog showing the granted award, and a one-time big red packet dialog.
 * Claiming in the invitation calls the award API. On success it marks the local user as no longer
 * new, posts refresh events and opens the result dialog. Both buttons of the result dialog fetch
 * the sign-in list and open UserSignDialog with it. The big red packet dialog depends on a stored
 * flag and on whether the user is new.
 */
package com.sytatra.duoyou.view.dialog

import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.blankj.utilcode.util.GsonUtils
import com.sytatra.duoyou.R
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.api.userGetBigRedPackageInfo
import com.sytatra.duoyou.api.userNewUserAwardGet
import com.sytatra.duoyou.api.userSignList
import com.sytatra.duoyou.entity.UserSignEntity
import com.sytatra.duoyou.entity.user.UserInfo
import com.sytatra.duoyou.utils.EventBusUtils
import com.sytatra.duoyou.utils.PageJumpUtils
import com.sytatra.duoyou.utils.SPManager
import com.sytatra.duoyou.utils.event.NewUserPacket
import com.sytatra.duoyou.utils.event.PageRefreshEvent
import com.sytatra.duoyou.utils.http.JSONUtils
import com.sytatra.duoyou.utils.http.okhttp.MyGsonCallback
import com.sytatra.duoyou.utils.http.okhttp.MyOkHttpCallback
import com.sytatra.duoyou.utils.thinkingdata.ThinkingDataEvent

/**
 * ************************************************
 * Describe ：新用户红包
 */
/**
 * 显示新人注册红包
 */
fun showUserRegisterAward(activity: Activity, isFirst: Boolean) {
    // Created before the nested helpers so that newUserRegisterAward can dismiss it from its
    // network callback.
    val dialog = Dialog(activity, R.style.DuoDialogStyle)

    // Fetches the sign-in list and opens UserSignDialog with the parsed entity, tagged with the
    // source text "启动app".
    fun userSignListInfo() {
        // 签到
        userSignList(object : MyGsonCallback() {
            override fun onSuccessNoCode(result: String) {
                //签到
                val signEntity = GsonUtils.fromJson(result, UserSignEntity::class.java)
                UserSignDialog(activity, signEntity, "启动app").show()
            }
        })
    }

    /**
     * 领取新人红包
     */
    fun newUserRegisterAward() {
        // The invitation stays open until this request reports success, and the claim button keeps
        // its listener, so it can be tapped again.
        userNewUserAwardGet(object : MyGsonCallback() {
            override fun onSuccessNoCode(result: String) {
                // The flag is cleared and saved locally before dismissing, so later reads of
                // UserInfo see the user as no longer new.
                UserInfo.getInstance().setIs_new(0)
                // 修改本地
                UserInfo.getInstance().updateUserInfo(UserInfo.getInstance())
                dialog.dismiss()
                //现在去弹框
                val award = JSONUtils.formatJSONObject(result).optInt("award")
                if (award != 0) {
                    // Only for a non-zero award, PageRefreshEvent is posted before the result
                    // dialog opens and NewUserPacket after it.
                    EventBusUtils.post(PageRefreshEvent())
                    showUserRegisterAwardOpen(activity, award)
                    EventBusUtils.post(NewUserPacket())
                }
            }
        })
    }

    // Being non-cancelable, the dialog ignores back presses and outside taps, so only the close
    // and claim buttons act.
    dialog.setCancelable(false)
    val dialogView = View.inflate(activity, R.layout.charge_dia_new_user_register_layout, null)
    val tvAward = dialogView.findViewById<TextView>(R.id.iv_dialog_sure)
    val ivClose = dialogView.findViewById<ImageView>(R.id.iv_dialog_close)
    ivClose.setOnClickListener {
        // The tracked event name depends on isFirst. The same flag decides below whether closing
        // leads on to the sign-in dialog.
        ThinkingDataEvent.eventValueTrack(if (isFirst) "new_redpacked" else "no_redpacked", "collect_type", "关闭")
        if (isFirst) {
            userSignListInfo()
        }
        dialog.dismiss()
    }
    tvAward.setOnClickListener {
        ThinkingDataEvent.eventValueTrack(if (isFirst) "new_redpacked" else "no_redpacked", "collect_type", "领取")
        // The dialog is not dismissed here. Dismissal happens only in the success callback.
        newUserRegisterAward()
    }

    dialog.setContentView(dialogView)
    BaseDialogUtil.setFullScreenDialog(activity, dialog, false)
}

/**
 * 显示新人红包领取结果
 */
fun showUserRegisterAwardOpen(activity: Activity, award: Int) {
    fun userSignListInfo() {
        // 签到
        userSignList(object : MyGsonCallback() {
            override fun onSuccessNoCode(result: String) {
                //签到
                val signEntity = GsonUtils.fromJson(result, UserSignEntity::class.java)
                UserSignDialog(activity, signEntity, "启动app").show()
            }
        })
    }

    val dialog = Dialog(activity, R.style.DuoDialogStyle)
    dialog.setCancelable(false)
    val dialogView = View.inflate(activity, R.layout.charge_dia_new_user_register_open_layout, null)
    val tvAward = dialogView.findViewById<TextView>(R.id.iv_dialog_sure)
    val tvAwardNum = dialogView.findViewById<TextView>(R.id.tv_award)
    tvAwardNum.includeFontPadding = false
    // The raw award is shown as is, for example 15000.
    tvAwardNum.text = award.toString()
    val tvAwardMoney = dialogView.findViewById<TextView>(R.id.tv_award_money)
    // Whole multiples of 10000 print as integers, and other values print with one decimal. For
    // example, 20000 gives ≈2元红包, 15000 gives ≈1.5元红包 and 12345 gives ≈1.2元红包.
    if (award % 10000 == 0) {
        val wan = award / 10000
        tvAwardMoney.text = String.format("≈%d元红包", wan)
    } else {
        val wan = award * 1.0f / 10000
        tvAwardMoney.text = String.format("≈%.1f元红包", wan)
    }

    val ivClose = dialogView.findViewById<ImageView>(R.id.iv_dialog_close)
    // Both buttons act the same way: they dismiss this dialog and then open the sign-in dialog
    // once the list arrives.
    ivClose.setOnClickListener {
        dialog.dismiss()
        userSignListInfo()
    }
    tvAward.setOnClickListener {
        dialog.dismiss()
        userSignListInfo()
    }

    dialog.setContentView(dialogView)
    BaseDialogUtil.setFullScreenDialog(activity, dialog, false)
}

/**
 * 显示大额红包
 */
fun showUserBigRedPackage(activity: Context) {
    // 判断是否已经显示过
    val isShowed = SPManager.getValue("show_big_award_dialog", false)
    // 判断是否新用户
    val isNewUser = UserInfo.getInstance().isNewUser
    // Proceeds only when the stored flag is unset and the user is new. Otherwise no request is
    // made.
    if (!isShowed && isNewUser) {
        /**
         * 显示大额红包
         */
        fun showBigRedPackageDialog(award: String) {
            val dialog = Dialog(activity, R.style.DuoDialogStyle)
            dialog.setCancelable(false)
            val dialogView = View.inflate(activity, R.layout.charge_dia_big_red_package_layout, null)
            val tvWithdraw = dialogView.findViewById<TextView>(R.id.iv_dialog_sure)
            val tvAward = dialogView.findViewById<TextView>(R.id.tv_award)
            // award arrives from the callback below already formatted with two decimals.
            tvAward.text = award
            val ivClose = dialogView.findViewById<ImageView>(R.id.iv_dialog_close)
            ivClose.setOnClickListener {
                dialog.dismiss()
                ThinkingDataEvent.eventValueTrack("188_redpacked", "collect_type", "关闭")
            }
            tvWithdraw.setOnClickListener {
                // Opens the H5 activities page before logging the tap and dismissing.
                PageJumpUtils.jumpByUrl(activity, HttpUrlKt.getH5HttpUrl("activities"))
                ThinkingDataEvent.eventValueTrack("188_redpacked", "collect_type", "立即提现")
                dialog.dismiss()
            }
            dialog.setContentView(dialogView)
            BaseDialogUtil.setFullScreenDialog(activity, dialog, false)
        }

        // 从未弹出过并且是新用户
        userGetBigRedPackageInfo(object : MyOkHttpCallback() {
            override fun onSuccessNoCode(result: String) {
                // The flag is stored on any success callback, before the response check. So a
                // response that is not OK also stops later attempts, and no dialog is shown for
                // it.
                SPManager.putValue("show_big_award_dialog", true)
                if (JSONUtils.isResponseOK(result)) {
                    val jsonObject = JSONUtils.formatJSONObjectWithData(result)
                    // money is formatted with two decimals, for example 188.0 becomes "188.00".
                    val money = jsonObject.optDouble("money")
                    showBigRedPackageDialog(String.format("%.2f", money))
                }
            }

            override fun isVerify(): Boolean {
                return true
            }
        })
    }
}

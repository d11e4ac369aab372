/*
 * Shows a non-cancelable full-screen consent dialog whose agree and disagree buttons each dismiss
 * it and report the choice to a ProtocolOperate. A protocolType of 1 shows the service protocol
 * text with spans applied by StringSpanUtils. Any other value shows a confirm-again text and
 * relabels the disagree button "不同意并退出".
 */
package com.sytatra.duoyou.view.dialog

import android.app.Activity
import android.app.Dialog
import android.view.View
import android.widget.TextView

import com.sytatra.duoyou.R
import com.sytatra.duoyou.utils.stringspan.StringSpanUtils

/**
 * ************************************************
 * Describe ：协议
 */
class ProtocolDialog {
    companion object {
        //协议对话框
        fun showUserProtocolDialog(activity: Activity, protocolType: Int, operate: ProtocolOperate) {
            // Returns before building anything for a finishing activity, so operate is not called
            // in that case.
            if (activity.isFinishing) return
            val dialog = Dialog(activity, R.style.DuoDialogStyle)
            dialog.setCancelable(false)
            val view = View.inflate(activity, R.layout.charge_dia_protocol_service, null)
            val tvContent = view.findViewById<TextView>(R.id.tv_content)
            val tvAgree = view.findViewById<TextView>(R.id.tv_agree)
            val tvDisAgree = view.findViewById<TextView>(R.id.tv_disagree)
            val appName = activity.getString(R.string.app_name)
            if (protocolType == 1) {
                // The app name fills three placeholders here and one in the confirm-again string.
                val protocolContent = activity.getString(R.string.text_service_protocol, appName, appName, appName)
                StringSpanUtils.spanProtocol(tvContent, protocolContent)
            } else {
                val protocolContent = activity.getString(R.string.text_service_sure_again, appName)
                tvContent.text = protocolContent
                tvDisAgree.text = "不同意并退出"
            }
            tvDisAgree.setOnClickListener {
                // Each button dismisses first, then passes false for disagree and true for agree.
                dialog.dismiss()
                operate.operateResult(false)
            }
            tvAgree.setOnClickListener {
                dialog.dismiss()
                operate.operateResult(true)
            }
            dialog.setContentView(view)

            BaseDialogUtil.setFullScreenDialog(activity, dialog, false)
        }
    }
}

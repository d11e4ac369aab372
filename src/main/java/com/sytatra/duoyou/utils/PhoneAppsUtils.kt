package com.sytatra.duoyou.utils

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.blankj.utilcode.util.AppUtils
import com.sytatra.duoyou.ui.act.RechargeDialogActivity

object PhoneAppsUtils {
    private var appsInfo: ArrayList<AppUtils.AppInfo>? = null
    private var currentSelectorInfo: AppUtils.AppInfo? = null

    /**
     * 已扫描到的应用,还没扫描完时为 null
     */
    fun getAppsInfo(): ArrayList<AppUtils.AppInfo>? = appsInfo

    /**
     * 刚被卸载的应用
     */
    fun getCurrentSelectorInfo(): AppUtils.AppInfo? = currentSelectorInfo

    /**
     * 后台扫描已安装的应用(之后安装的也记下),应用被卸载时用扫描结果弹出卸载提示(卸载后已查不到它的名称和图标)
     */
    fun init(context: Context) {
        Thread { appsInfo = ArrayList(AppUtils.getAppsInfo()) }.start()
        val filter = IntentFilter(Intent.ACTION_PACKAGE_REMOVED)
        filter.addAction(Intent.ACTION_PACKAGE_ADDED)
        filter.addDataScheme("package")
        context.registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                val packageName = intent.data?.schemeSpecificPart
                if (intent.action == Intent.ACTION_PACKAGE_ADDED) {
                    AppUtils.getAppInfo(packageName)?.let { appsInfo?.add(it) }
                    return
                }
                val info = appsInfo?.firstOrNull { it.packageName == packageName } ?: return
                appsInfo?.remove(info)
                currentSelectorInfo = info
                RechargeDialogActivity.launch(context, RechargeDialogActivity.DIALOG_TYPE_APP_REMOVE)
            }
        }, filter)
    }
}

package com.sytatra.duoyou.utils

import android.app.Activity
import android.content.Intent
import com.sytatra.duoyou.MainActivity
import com.sytatra.duoyou.app.DyApplication

object ActManagerUtil {
    /**
     * 应用是否在前台
     */
    fun isInApp(): Boolean = DyApplication.isForeground()

    fun gotoMainAct(activity: Activity) {
        activity.startActivity(Intent(activity, MainActivity::class.java))
    }
}

package com.sytatra.duoyou.utils.phone_utils

import android.content.Context

object BatteryInfo {
    /**
     * 电池容量,如 "4000 mAh";读不到时为 "未知"
     */
    @JvmStatic
    fun getBatteryCapacity(context: Context?): String {
        return try {
            // Reflection on a hidden framework class. Any failure, including a missing class or
            // method, returns 未知.
            val profile = Class.forName("com.android.internal.os.PowerProfile")
                .getConstructor(Context::class.java).newInstance(context)
            val capacity = profile.javaClass.getMethod("getBatteryCapacity").invoke(profile) as Double
            // The value is truncated, so 4000.7 gives "4000 mAh". Zero or negative counts as
            // unknown.
            if (capacity > 0) "${capacity.toInt()} mAh" else "未知"
        } catch (e: Exception) {
            "未知"
        }
    }
}

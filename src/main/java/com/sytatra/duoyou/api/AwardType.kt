package com.sytatra.duoyou.api

import androidx.annotation.IntDef

/**
 * 领取奖励的类型,见 receiveAward
 */
@IntDef(1, 2, 3, 4, 1002, 1003, 9999)
@Retention(AnnotationRetention.SOURCE)
annotation class AwardType

/*
 * Event that carries, as an Int, the type of charging treasure box to open.
 */
package com.sytatra.duoyou.utils.event

/**
 * 通知打开充电的宝箱类型
 */
class ChargeAwardTypeEvent(awardType: Int) {
    val mChargeType: Int = awardType
}

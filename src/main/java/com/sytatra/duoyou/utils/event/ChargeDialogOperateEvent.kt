/*
 * Event that carries an Int status describing the operation done in the charging dialog.
 */
package com.sytatra.duoyou.utils.event

/**
 * 通知充电弹窗的操作状态
 */
class ChargeDialogOperateEvent(charge: Int) {
    val mChargeStatus: Int = charge
}

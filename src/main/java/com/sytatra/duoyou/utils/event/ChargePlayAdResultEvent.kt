/*
 * Event that carries an Int charging status reported once an ad has played.
 */
package com.sytatra.duoyou.utils.event

class ChargePlayAdResultEvent(charge: Int) {
    val mChargeStatus: Int = charge
}

/*
 * Each charge-tab call builds an empty parameter map and posts it to its endpoint with the
 * caller's callback.
 */
package com.sytatra.duoyou.api

import com.sytatra.duoyou.utils.http.okhttp.OkHttpCallback
import com.sytatra.duoyou.utils.http.okhttp.OkRequest

fun chargeIndexInfo(callback: OkHttpCallback) {
    val map = mutableMapOf<String, String>()
    OkRequest.post(map, TAB_CHARGE_INDEX, callback)
}

fun userSignList(callback: OkHttpCallback) {
    val map = mutableMapOf<String, String>()
    // Calls the post overload with an extra true argument, which chargeIndexInfo leaves out.
    OkRequest.post(map, ACCOUNT_USER_SIGN_LIST, true, callback)
}

fun checkOnceSpeedAward(callback: OkHttpCallback) {
    val map = mutableMapOf<String, String>()
    OkRequest.post(map, ONCE_SPEED_AWARD_CHECK, true, callback)
}

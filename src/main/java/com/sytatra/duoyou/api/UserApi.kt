/*
 * Posts user and account requests through OkRequest.post, each handing on the caller's callback.
 * Every call except userBindWx sends an empty map that it builds on the spot.
 */
package com.sytatra.duoyou.api

import com.sytatra.duoyou.utils.http.okhttp.OkHttpCallback
import com.sytatra.duoyou.utils.http.okhttp.OkRequest

fun userLogin(callback: OkHttpCallback) {
    val map = mutableMapOf<String, String>()
    OkRequest.post(map, ACCOUNT_USER_LOGIN, callback)
}

fun userBindWx(params: Map<String, String>, callback: OkHttpCallback) {
    // Sends the caller's map unchanged, so the caller supplies every parameter for the bind_wx
    // endpoint.
    OkRequest.post(params, ACCOUNT_USER_BIND_WX, callback)
}

fun userNewUserAwardGet(callback: OkHttpCallback) {
    val map = mutableMapOf<String, String>()
    OkRequest.post(map, USER_NEW_USER_AWARD, callback)
}

fun userCheckNewUserAward(callback: OkHttpCallback) {
    val map = mutableMapOf<String, String>()
    OkRequest.post(map, USER_CHECK_NEW_USER_AWARD, callback)
}

fun userGetBigRedPackageInfo(callback: OkHttpCallback) {
    val map = mutableMapOf<String, String>()
    OkRequest.post(map, USER_BIG_RED_PACKAGE_INFO, callback)
}

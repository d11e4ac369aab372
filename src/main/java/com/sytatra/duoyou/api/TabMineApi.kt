/*
 * Posts mine-tab requests through OkRequest.post, passing the caller's callback along.
 */
package com.sytatra.duoyou.api

import com.sytatra.duoyou.utils.http.okhttp.OkHttpCallback
import com.sytatra.duoyou.utils.http.okhttp.OkRequest

fun tabMineIndexNet(callback: OkHttpCallback) {
    val map = mutableMapOf<String, String>()
    OkRequest.post(map, TAB_MINE_INDEX, callback)
}

fun tabMineBoxGetAwardNet(id: Int, callback: OkHttpCallback) {
    val map = mutableMapOf<String, String>()
    // The map holds only strings, so an id of 7 is sent as "7".
    map["id"] = id.toString()
    OkRequest.post(map, TAB_MINE_BOX_AWARD_GET, callback)
}

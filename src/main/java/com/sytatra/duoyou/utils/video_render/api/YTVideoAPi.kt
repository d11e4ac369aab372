/*
 * Posts the open_app value as a string form field to api/video_list, and the caller's callback
 * handles the response.
 */
package com.sytatra.duoyou.utils.video_render.api

import com.sytatra.duoyou.utils.http.okhttp.OkHttpCallback
import com.sytatra.duoyou.utils.http.okhttp.OkRequest

fun getVideoList(openApp: Int, okHttpCallback: OkHttpCallback) {
    val params = mutableMapOf<String, String>()
    params["open_app"] = openApp.toString()
    OkRequest.post(params, "api/video_list", okHttpCallback)
}

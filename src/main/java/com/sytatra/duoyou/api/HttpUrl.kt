/*
 * Holds the backend base address, picked at class load by the debug flag, and the H5 page prefix
 * built once from it.
 */
package com.sytatra.duoyou.api

import com.sytatra.duoyou.utils.AppInfoUtils

class HttpUrlKt {
    companion object {
        var HOST: String = if (AppInfoUtils.isDebug()) "http://test.backend.example/" else "https://backend.example/"
        var HOST_H5: String = "${HOST}recharge/#/"

        fun getH5HttpUrl(url: String): String {
            return "${HOST_H5}${url}"
        }
    }
}

package com.sytatra.duoyou.utils.umeng

/**
 * 友盟微信授权返回的用户信息
 */
class UMUserInfo {
    var name: String? = null
    var nickname: String? = null
    var unionid: String? = null
    var city: String? = null
    var gender: String? = null
    var province: String? = null
    var openid: String? = null
    var avatar: String? = null
    var country: String? = null
    var iconurl: String? = null
    var uid: String? = null
    var language: String? = null
}

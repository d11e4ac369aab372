/*
 * Holds compile-time string constants for the network layer: two base host URLs, a prefix for H5
 * pages, and relative paths for the account, tab, user, ad and award endpoints. Each endpoint path
 * has no leading slash, while both host values end in one.
 */
package com.sytatra.duoyou.api

const val isDebug = true

const val HOST_VAL = "https://api.sample-host.example/"
const val HOST_VAL_T = "https://test-api.sample-host.example/"

/**
 * The H5 prefix ends in "#/", so the page names below go after a hash route.
 */
const val HOST_H5_VAL = "recharge/#/"
const val LITTLE_VIDEO_LIST_URL = "api/video_list"

//account/
const val ACCOUNT_USER_BIND_WX = "api/bind_wx"
const val ACCOUNT_USER_LOGIN = "api/login"
const val ACCOUNT_USER_SIGN = "api/sign_send"
const val ACCOUNT_USER_SIGN_LIST = "api/sign_list"

//h5路径
const val H5_ACTIVITIES = "activities"
const val H5_BATTERY_TEST = "batterytest"
//宝箱浮窗
const val H5_CHARGE_GAME_FLOAT_COIN = "api/game_coin/receive"
const val H5_LIFE_DRAW = "draw"
const val H5_MINI_GAME = "game"
const val H5_PRIVACY = "protocol/privacy"
const val H5_PROTOCOL = "protocol"
/**
 * Spells its segment "batteryTest", while H5_BATTERY_TEST uses "batterytest", so the two values
 * differ in case.
 */
const val H5_SPEEDUP = "batteryTest/speedreceive"

const val H5_WITHDRAW = "withdraw"
const val TAB_CHARGE_BOX_FLOAT_AWARD = "api/box_award"//领取宝箱金币
const val TAB_CHARGE_BOX_FLOAT_NORMAL_AWARD = "api/box_naward"//领取宝箱普通奖励
const val TAB_CHARGE_CHARGE_AWARD_GET = "api/power_award"//领取电量奖励

// Charge Tab
const val TAB_CHARGE_INDEX = "api/index"

// Mine Tab
const val TAB_MINE_INDEX = "api/mycenter"

// Mine Tab
const val TAB_MINE_BOX_NORMAL_AWARD = "api/mycenter_boxnaward"//普通奖励
const val TAB_MINE_BOX_AWARD_GET = "api/mycenter_boxaward"//钥匙提现奖励

//user
const val USER_BIG_RED_PACKAGE_INFO = "api/mydraw"
const val USER_NEW_USER_AWARD = "api/new_award"
const val USER_CHECK_NEW_USER_AWARD = "api/new_can"

//发送看完广告成功
const val AD_STATIC = "api/ad_callback"

//over工具箱 checkOnceSpeedAward
const val ONCE_SPEED_AWARD_CHECK = "api/task_speedup"

const val PLAY_REWARD_AD_DOUBLE_AWARD ="api/award_double"

/*
 * String constants naming the jump types agreed for charge navigation: ad list, detail and mine
 * pages, main-tab switching, third-party SDKs, sign-in, activities, the mini-game page and a
 * scheme prefix.
 */
package com.sytatra.duoyou.config

/**
 * 用于充电跳转约定的类型
 */
// 广告相关
const val DY_AD_LIST = "dy_ad_list"
const val DY_AD_DETAIL = "dy_ad_detail"
const val DY_AD_MINE = "dy_ad_mine"
const val AD_TYPE = "ad_type"

//主页面跳转/切换某一个主页面Tab
const val CHANGE_MAIN_TAB = "change_main_tab"
const val APP_THIRD_SDK = "thirdsdk"

// 首页Tab的操作
const val MAIN_TAB_CHARGE = "main_tab_charge"//切换(用非主tab切换到主Tab)

// 日常任务-签到
const val USER_SIGN = "charge_user_sign" //跳转打开签到
const val APP_ACTIVITY = "activity" //跳转活动

const val APP_SHAME = "cdkz://"

const val CHARGE_MINI_GAME = "charge_mini_game" //返回充电迷你游戏页面

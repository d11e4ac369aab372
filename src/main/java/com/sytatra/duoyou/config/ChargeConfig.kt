package com.sytatra.duoyou.config

///充电状态
///标准充电 ；模拟充电 ；
const val CHARGE_STATUS_NOR = 1
/**
 * Status codes 1 to 5 are compared as plain ints, so each value must stay unique. Speed-up and
 * award-ready continue the sequence after standard and simulated charging.
 */
const val CHARGE_STATUS_SIMULATE = 2
const val CHARGE_STATUS_SPEED_UP = 3
const val CHARGE_STATUS_AWARD_READY = 4
///真实充电
const val CHARGE_STATUS_REAL_CHARGE = 5

/// 领取奖励是获取的场景
/// 首页弹框获取
const val AWARD_GET_SCENE_FLOAT_AND_BOX = 1
/// 我的-电池盒子领取: 点电池盒子
const val AWARD_GET_SCENE_MINE_BATTERY_BOX = 2
/// 充电奖励:结束充电后领取
const val AWARD_GET_SCENE_CHARGE_AWARD = 3
/// 签到后奖励
const val AWARD_GET_SCENE_SIGN = 4

/// 充电结束领取弹框领取类型
const val AWARD_GET_TYPE_BOX = 1
/// 模拟充电奖励框领取类型
const val AWARD_GET_TYPE_FLOAT = 2

/// 开启充电激励视频奖励的类型
const val REWARD_VIDEO_TYPE_CHARGE_CHANGE_STATUS = 1001
/// 播放激励视频的类型
const val REWARD_VIDEO_TYPE_H5_PLAY_AD = 1002
/// H5，游戏中播放激励视频,悬浮到指定数量金币
const val REWARD_VIDEO_TYPE_H5_GAME_FLOAT_COIN = 1003
/// H5，抽奖等H5触发主动领取奖励
const val REWARD_VIDEO_TYPE_H5_DRAW_H5_GET = 1004

/// 双倍奖励
const val REWARD_VIDEO_TYPE_DOUBLE_AWARD = 9999

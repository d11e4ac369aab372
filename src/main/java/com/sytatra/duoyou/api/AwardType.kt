package com.sytatra.duoyou.api

import androidx.annotation.IntDef
import com.sytatra.duoyou.config.AWARD_GET_SCENE_CHARGE_AWARD
import com.sytatra.duoyou.config.AWARD_GET_SCENE_FLOAT_AND_BOX
import com.sytatra.duoyou.config.AWARD_GET_SCENE_MINE_BATTERY_BOX
import com.sytatra.duoyou.config.AWARD_GET_SCENE_SIGN
import com.sytatra.duoyou.config.REWARD_VIDEO_TYPE_DOUBLE_AWARD
import com.sytatra.duoyou.config.REWARD_VIDEO_TYPE_H5_GAME_FLOAT_COIN
import com.sytatra.duoyou.config.REWARD_VIDEO_TYPE_H5_PLAY_AD

/**
 * 领取奖励的类型,见 receiveAward
 */
@IntDef(
    AWARD_GET_SCENE_FLOAT_AND_BOX, AWARD_GET_SCENE_MINE_BATTERY_BOX, AWARD_GET_SCENE_CHARGE_AWARD, AWARD_GET_SCENE_SIGN,
    REWARD_VIDEO_TYPE_H5_PLAY_AD, REWARD_VIDEO_TYPE_H5_GAME_FLOAT_COIN, REWARD_VIDEO_TYPE_DOUBLE_AWARD
)
@Retention(AnnotationRetention.SOURCE)
annotation class AwardType

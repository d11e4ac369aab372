package com.sytatra.duoyou.entity

/**
 * 充电状态数据实体
 */
data class ChargeStatusEntity (

    // 当前状态
    val status: Int,

    // 当前充电奖励
    val currentAward: Int,

    // 奖励上限
    val awardLimit: Int,

    // 单次充电奖励
    val singleAward: Int,

    val speedType: Int,

    val chargeMode: Int,

    // 当前奖励间隔
    val awardInterval: Long
)

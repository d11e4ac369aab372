/*
 * Immutable holder of ten integer power, gold, speed and time settings.
 */
package com.sytatra.duoyou.entity

/**
 * Generated equality and copy cover all ten fields.
 */
data class PowerAward(
    val fake_power: Int,
    val fake_power_limit: Int,
    val fake_power_video: Int,
    val gold_limit: Int,
    val real_power: Int,
    val real_power_limit: Int,
    val nomal_speed: Int,
    val nomal_time: Int,
    val up_speed: Int,
    val up_time: Int
)

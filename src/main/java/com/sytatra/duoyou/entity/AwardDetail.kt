/*
 * Read-only award detail record; num is a String, every other field an Int.
 */
package com.sytatra.duoyou.entity

data class AwardDetail(
    val award_low: Int,
    val cd: Int,
    val cycle: Int,
    val cycle_id: Int,
    val num: String,
    val other_gold: Int,
    val sign_day: Int,
    val turn: Int,
    val turn_num: Int,
    val type: Int
)

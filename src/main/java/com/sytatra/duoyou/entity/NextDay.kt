/*
 * Read-only value type like MyTurn, adding award_low and turn_num but without cd_remaind; num is a
 * String.
 */
package com.sytatra.duoyou.entity

data class NextDay(val award_low: Int,
                   val cd: Int,
                   val cycle_id: Int,
                   val num: String,
                   val other_gold: Int,
                   val turn: Int,
                   val turn_num: Int,
                   val type: Int)

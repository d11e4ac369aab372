/*
 * Immutable record of one turn's counters and gold amount.
 */
package com.sytatra.duoyou.entity

/**
 * num is text; every other field is an Int.
 */
data class Turn(
    val cd: Int,
    val cycle_id: Int,
    val num: String,
    val other_gold: Int,
    val turn: Int,
    val type: Int
)

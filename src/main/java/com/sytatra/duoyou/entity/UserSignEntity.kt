/*
 * Immutable snapshot of a user's sign-in state.
 */
package com.sytatra.duoyou.entity

/**
 * Holds a list of Config entries alongside one MyTurn.
 */
data class UserSignEntity(
    val config: List<Config>,
    val cycle: Int,
    val day_turn: Int,
    val last_time: Int,
    val my_turn: MyTurn,
    val turn_num: Int
)

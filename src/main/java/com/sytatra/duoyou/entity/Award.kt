/*
 * Holds one award record; every field is read-only except status, which can be changed in place.
 */
package com.sytatra.duoyou.entity

data class Award(
    val award_num: Int,
    val naward: Int,
    val cd: Int,
    val cd_remaind: Int,
    val created: Int,
    val id: Int,
    val last_time: Int,
    val name: String,
    var status: Int,
    val turn: Int,
    val turn_num: Int,
    val type: Int,
    val updated: Int
)

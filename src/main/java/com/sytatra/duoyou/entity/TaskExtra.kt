/*
 * Pairs an integer type with a num value.
 */
package com.sytatra.duoyou.entity

/**
 * num is kept as a String, not an Int.
 */
data class TaskExtra(
    val type:Int,
    val num:String
)

/*
 * Immutable description of a single task and its counters.
 */
package com.sytatra.duoyou.entity

/**
 * Only turn_info and text accept null; every other field is required.
 */
data class Task(
    val turn_info: TaskExtra?,
    val cd: Int,
    val text: String?,
    val day: Int,
    val finish: Int,
    val cycle: Int,
    val id: Int,
    val name: String,
    val num: Int,
    val sort: Int,
    val type: String,
    val award: Int
) {
}

/*
 * Bundles gold, Award and Task lists, an online Award and a PowerAward.
 */
package com.sytatra.duoyou.entity

data class ChargeEntityIndex(
    val award_list: List<Award>,
    val gold: Int,
    val online_award: Award,
    val power_award: PowerAward,
    val task_list: List<Task>
)

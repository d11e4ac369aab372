/*
 * Immutable result of a sign-in award.
 */
package com.sytatra.duoyou.entity

/**
 * Nests AwardDetail and NextDay values beside the gold amount.
 */
data class SignAwardEntity(
    val award_detail: AwardDetail,
    val award_double: Boolean,
    val award_gold: Int,
    val next_day: NextDay
)

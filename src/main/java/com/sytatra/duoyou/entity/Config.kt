/*
 * Immutable value type holding an id, a Turn list and two counts.
 */
package com.sytatra.duoyou.entity

data class Config(val cycle_day: Int,
                  val id: Int,
                  val turn: List<Turn>,
                  val turn_num: Int)

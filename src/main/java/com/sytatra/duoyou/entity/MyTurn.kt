/*
 * Read-only value type for one turn; num is a String, every other field an Int.
 */
package com.sytatra.duoyou.entity

data class MyTurn(val cd: Int,
                  val cd_remaind: Int,
                  val cycle_id: Int,
                  val num: String,
                  val other_gold: Int,
                  val turn: Int,
                  val type: Int)

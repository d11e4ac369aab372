/*
 * Value type for one task entry, with power held as a String.
 */
package com.sytatra.duoyou.entity

data class MineTask(val cd: Int,
                    var cd_remaind: Int,
                    val finish: Int,
                    val id: Int,
                    val name: String,
                    val num: Int,
                    val sort: Int,
                    val type: String,
                    val power: String)

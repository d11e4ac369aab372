/*
 * Value type bundling gold, money, a MemberInfo, box ids and MineTask entries.
 */
package com.sytatra.duoyou.entity

data class MineIndexEntity(val award_boxs_power: Int,
                           val finish_box_id: List<Int>,
                           val gold: Int,
                           val member_info: MemberInfo,
                           val money: Double,
                           var my_power: Int,
                           val task: List<MineTask>)

/*
 * Immutable value type holding a picture string, nickname and integer uid.
 */
package com.sytatra.duoyou.entity

data class MemberInfo(val headerpic: String,
                      val nickname: String,
                      val uid: Int)

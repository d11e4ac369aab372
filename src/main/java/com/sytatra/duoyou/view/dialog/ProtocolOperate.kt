/*
 * Receives the user's choice from ProtocolDialog: true for agree, false for disagree.
 */
package com.sytatra.duoyou.view.dialog

// 定义协议处理接口
interface ProtocolOperate {
    fun operateResult(result: Boolean)
}

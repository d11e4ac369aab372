/*
 * Callback for when the adapter's sign-task countdown runs out.
 */
package com.sytatra.duoyou.ui.adapter

interface DownTimeListener {
    fun onFinish()
}

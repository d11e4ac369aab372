package com.sytatra.duoyou

import com.sytatra.duoyou.entity.user.UserInfo

/**
 * Test helpers for state that outlives one test in Robolectric's shared class loader.
 */
object TestApp {
    /** Drops the in-memory user, as a new process would, so the next getInstance() reads storage. */
    fun forgetUser() {
        UserInfo::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }
}

package com.sytatra.duoyou

import android.os.Looper
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.entity.user.UserInfo
import org.robolectric.Shadows.shadowOf

/**
 * Test helpers for state that outlives one test in Robolectric's shared class loader.
 */
object TestApp {
    /** Drops the in-memory user, as a new process would, so the next getInstance() reads storage. */
    fun forgetUser() {
        UserInfo::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Points the app at the backend stand-in (server.BackendServer), started once per JVM on a free port.
     * It is loaded by the plain class loader, so every Robolectric sandbox shares the one server.
     */
    fun useBackend() {
        val host = System.getProperty("duoyou.backend") ?: run {
            val server = ClassLoader.getSystemClassLoader().loadClass("server.BackendServer")
            val port = server.getMethod("start", Int::class.javaPrimitiveType).invoke(null, 0) as Int
            "http://127.0.0.1:$port/".also { System.setProperty("duoyou.backend", it) }
        }
        HttpUrlKt.HOST = host
        HttpUrlKt.HOST_H5 = host + "recharge/#/"
    }

    /** Idles the main looper until [done] holds (OkHttp answers on its own threads), for at most 10 s. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            check(System.currentTimeMillis() < end) { "no answer from the backend" }
            Thread.sleep(10)
        }
    }
}

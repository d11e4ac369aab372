package com.sytatra.duoyou

import android.os.Looper
import android.os.Process
import com.sytatra.duoyou.api.HttpUrlKt
import com.sytatra.duoyou.entity.user.UserInfo
import com.sytatra.duoyou.utils.SPManager
import com.sytatra.duoyou.utils.ThirdSdkInit
import com.tencent.bugly.beta.Beta
import org.robolectric.Robolectric
import org.greenrobot.eventbus.EventBus
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

/**
 * Test helpers for state that outlives one test in Robolectric's shared class loader.
 */
object TestApp {
    /**
     * A fresh start: no user in memory, no subscribers left from an earlier test's screens, and
     * frames drawn only as the clock moves (the app's endless view animations would otherwise keep
     * idle() busy for ever), so tests move time with [frames] or [idleUntil].
     */
    fun reset() {
        forgetUser()
        // With the default instance cleared, the next EventBus.getDefault builds a new bus with no
        // subscribers.
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
        ShadowChoreographer.setPaused(true)
        // Bugly names the process from /proc/<pid>/cmdline, missing for Robolectric's pid, and then by the
        // pid; its upgrade module (Beta) starts only in the process named here (a phone: the package).
        Beta.initProcessName = Process.myPid().toString()
    }

    /** Drops the in-memory user, as a new process would, so the next getInstance() reads storage. */
    fun forgetUser() {
        UserInfo::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /**
     * Points the app at the backend stand-in (server.BackendServer), started once per JVM on a free port.
     * It is loaded by the plain class loader, so every Robolectric sandbox shares the one server.
     */
    fun useBackend() {
        // After the first call the property holds the address, so later tests and sandboxes reuse
        // the same server.
        val host = System.getProperty("duoyou.backend") ?: run {
            val server = ClassLoader.getSystemClassLoader().loadClass("server.BackendServer")
            // Port 0 asks for any free port; start returns the one bound.
            val port = server.getMethod("start", Int::class.javaPrimitiveType).invoke(null, 0) as Int
            "http://127.0.0.1:$port/".also { System.setProperty("duoyou.backend", it) }
        }
        HttpUrlKt.HOST = host
        HttpUrlKt.HOST_H5 = host + "recharge/#/"
    }

    /**
     * The main screen as a returning user with consent stored reaches it: the SDKs started (as
     * DyApplication does at start), MainActivity built, the login against the stand-in done and
     * the first tab shown.
     */
    fun startMain(): MainActivity {
        reset()
        useBackend()
        SPManager.putValue(SPManager.USER_PROTOCOL_AGREE, true)
        ThirdSdkInit.initSdk()
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idleUntil { UserInfo.getInstance().isLogin && main.supportFragmentManager.fragments.isNotEmpty() }
        frames(100)
        return main
    }

    /** Moves the main looper's clock on by [ms], a 16 ms frame at a time, running what falls due. */
    fun frames(ms: Long = 20) {
        var left = ms
        while (left > 0) {
            // For example, 40 ms runs frames of 16, 16 and then 8 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(16, left)))
            left -= 16
        }
    }

    /** Runs frames until [done] holds (OkHttp answers on its own threads), for at most 10 s. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (true) {
            frames()
            if (done()) return
            // This check comes after done(), so an answer that lands in the last frame still
            // counts.
            check(System.currentTimeMillis() < end) { "no answer from the backend" }
            // The sleep lets OkHttp's threads run before the next frame.
            Thread.sleep(10)
        }
    }
}

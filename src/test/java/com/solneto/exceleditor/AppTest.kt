package com.solneto.exceleditor

import android.content.Intent
import android.os.Looper
import android.widget.TextView
import com.solneto.xbqsdk.XbqSdk
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import stubs.VendorServer

/**
 * Runs each test in MyApp with the vendor server's stand-in on 127.0.0.1 and no user signed in.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    lateinit var server: VendorServer

    @Before
    fun startServer() {
        server = VendorServer()
        XbqSdk.host = server.url
        XbqSdk.loginVO = null
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until [done] holds: network and IO work end on other threads. */
    fun idleUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(5)
        }
    }

    /** utilcode's toasts carry their own view. */
    fun latestToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    fun nextStarted(): Intent? = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
}

/*
 * Base class for the Robolectric tests. Before each test it starts a fresh VendorServer, points
 * XbqSdk.host at it and signs out; after each test it stops the server. Its helpers launch
 * activities, pump the main looper until a condition holds, find pages and list rows, and read
 * toasts and started activities.
 */
package com.solneto.exceleditor

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.solneto.xbqsdk.XbqSdk
import com.xiaomengqi.excel.R
import org.greenrobot.eventbus.EventBus
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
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
    /**
     * The Robolectric application of the current test.
     */
    val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun startServer() {
        server = VendorServer()
        // Services read host when they are built, so this must run before any screen creates one.
        XbqSdk.host = server.url
        XbqSdk.loginVO = null
        // a new EventBus, so that the screens of earlier tests get no events
        EventBus::class.java.getDeclaredField("defaultInstance").apply { isAccessible = true }.set(null, null)
    }

    @After
    fun stopServer() {
        server.stop()
    }

    /** Runs the main looper until [done] holds: network and IO work end on other threads. */
    fun idleUntil(done: () -> Boolean) {
        // After ten seconds, check throws IllegalStateException with the message "timed out".
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            // The short sleep gives worker threads time to post their results back to the looper.
            Thread.sleep(5)
        }
    }

    inline fun <reified T : Activity> launch(intent: Intent? = null): T =
        Robolectric.buildActivity(T::class.java, intent).setup().get()

    /** The page of a ViewPager2 at [index], once its view is made. */
    fun FragmentActivity.page(index: Int): Fragment {
        // ViewPager2's fragment adapter tags each page with "f" plus its item id, which by default
        // is its position; for example, page 2 is "f2".
        idleUntil { supportFragmentManager.findFragmentByTag("f$index")?.view != null }
        return supportFragmentManager.findFragmentByTag("f$index")!!
    }

    /** A page of MainActivity, chosen through the bottom navigation. */
    fun tab(index: Int): Fragment {
        // Every call launches a new MainActivity, so fragments from separate calls are separate
        // objects.
        val main = launch<MainActivity>()
        val nav = main.findViewById<BottomNavigationView>(R.id.bottomNav)
        nav.selectedItemId = nav.menu.getItem(index).itemId
        return main.page(index)
    }

    fun RecyclerView.item(position: Int): View {
        // Waits until layout has produced a holder for that adapter position.
        idleUntil { findViewHolderForAdapterPosition(position) != null }
        return findViewHolderForAdapterPosition(position)!!.itemView
    }

    /**
     * Null when no toast was shown or its view has no default message text.
     */
    fun latestToast(): String? =
        ShadowToast.getLatestToast()?.view?.findViewById<TextView>(android.R.id.message)?.text?.toString()

    /**
     * Pops the next recorded start, so each started activity is seen only once; returns null when
     * none remain.
     */
    fun nextStarted(): Intent? = shadowOf(app).nextStartedActivity

    /**
     * The class name of the activity that nextStarted pops.
     */
    fun started(): String? = nextStarted()?.component?.className
}

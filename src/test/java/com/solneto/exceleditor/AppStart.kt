/*
 * Launches whatever activity the manifest marks as launcher, using the same Robolectric setup path
 * as the other tests. It then walks the window's view tree depth first and prints every visible,
 * non-blank text in tree order.
 */
package com.solneto.exceleditor

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/**
 * Starts the app in Robolectric as the README says: the manifest's launcher activity in MyApp, with
 * the vendor server's stand-in running, then prints the texts that the first screen shows.
 */
class AppStart : AppTest() {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val activity = Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<android.app.Activity>, launch)
            .setup().get()
        idleUntil { true }
        fun texts(view: View): List<String> = when {
            // A hidden view's whole subtree is skipped; isShown is true only if every ancestor is
            // visible too.
            !view.isShown -> emptyList()
            view is TextView -> listOf(view.text.toString())
            view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
            else -> emptyList()
        }
        texts(activity.window.decorView).filter { it.isNotBlank() }.forEach { println(it) }
    }
}

/*
 * Shared helpers: a sign-in gate, a click listener that drops rapid repeats, and a copier from
 * assets to a file.
 */
package unnamed

import android.app.Activity
import android.os.SystemClock
import android.view.View
import com.solneto.xbqsdk.XbqSdk

fun Activity.ensureLogin(block: () -> Unit) {
    if (XbqSdk.loginVO != null) block() else startActivity(XbqSdk.showLogin(this))
}

fun View.setSafeClickListener(listener: (View) -> Unit) {
    // Starting at -500 lets the first click through even right after boot. A later click is
    // dropped if it comes within 500 ms of the last accepted one.
    var lastClick = -500L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClick >= 500) {
            lastClick = now
            listener(it)
        }
    }
}

object AssetsUtil {
    fun write(assetPath: String, destPath: String) {
        // Overwrites destPath, and both streams close even when the copy fails.
        XbqSdk.getContext().assets.open(assetPath).use { input ->
            java.io.File(destPath).outputStream().use { input.copyTo(it) }
        }
    }
}

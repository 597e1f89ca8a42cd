/*
 * Holds the splash ad settings and bridges the SDK's splash callbacks to a suspended caller. The
 * listener resumes the waiting coroutine with false on error. On success it first puts the ad view
 * into the container, then resumes with true.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdNative
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

object AdConfig {
    var enabled = false
    var appId = ""
    var splashCodeId = ""
}

class SplashAdListener(private val continuation: CancellableContinuation<Boolean>, private val container: ViewGroup) :
    TTAdNative.SplashAdListener {
    override fun onError(code: Int, message: String) {
        // The isActive check prevents resuming twice or after cancellation, either of which would
        // throw.
        if (continuation.isActive) continuation.resume(false)
    }

    override fun onSplashAdLoad(adView: View) {
        container.removeAllViews()
        container.addView(adView)
        if (continuation.isActive) continuation.resume(true)
    }
}

package unnamed

import android.view.View
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.TTAdNative
import kotlin.coroutines.resume
import kotlinx.coroutines.CancellableContinuation

/**
 * 广告配置，默认关闭
 */
object AdConfig {
    var enabled = false
    var appId = ""
    var splashCodeId = ""
}

/**
 * 开屏广告渲染进 container 时返回 true，失败时返回 false
 */
class SplashAdListener(private val continuation: CancellableContinuation<Boolean>, private val container: ViewGroup) :
    TTAdNative.SplashAdListener {
    override fun onError(code: Int, message: String) {
        if (continuation.isActive) continuation.resume(false)
    }

    override fun onSplashAdLoad(adView: View) {
        container.removeAllViews()
        container.addView(adView)
        if (continuation.isActive) continuation.resume(true)
    }
}

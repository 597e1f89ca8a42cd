/*
 * Loads and shows a splash ad through TTAdSdk, gated by the adEnabled flag and the AdConfig
 * settings. showKpAd suspends on each attempt until the continuation handed to SplashAdListener is
 * resumed, and returns true on the first attempt that reports success.
 */
package com.solneto.xbqad

import android.app.Activity
import android.view.ViewGroup
import com.bytedance.sdk.openadsdk.AdSlot
import com.bytedance.sdk.openadsdk.TTAdLoadType
import com.bytedance.sdk.openadsdk.TTAdSdk
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import unnamed.AdConfig
import unnamed.SplashAdListener

object XbqAd {

    /**
     * JvmField exposes this as a plain static field to Java callers; it must be true before
     * showKpAd can request any ad.
     */
    @JvmField
    var adEnabled = false

    // Tries up to three times to load and show the splash ad
    suspend fun showKpAd(activity: Activity, container: ViewGroup): Boolean {
        for (time in 0..2) {
            val success = suspendCancellableCoroutine<Boolean> { continuation ->
                if (!adEnabled || !AdConfig.enabled || AdConfig.appId.isEmpty() || AdConfig.splashCodeId.isEmpty()) {
                    // When ads are off or an id is empty, every attempt resumes false at once, so
                    // the loop returns false without calling the SDK.
                    continuation.resume(false)
                    return@suspendCancellableCoroutine
                }
                // The requested image size is the container's current size, which is zero if the
                // container has not been laid out yet.
                val adSlot = AdSlot.Builder()
                    .setCodeId(AdConfig.splashCodeId)
                    .setImageAcceptedSize(container.width, container.height)
                    .setAdLoadType(TTAdLoadType.LOAD)
                    .setAdCount(1)
                    .build()
                TTAdSdk.getAdManager().createAdNative(activity).loadSplashAd(
                    adSlot,
                    SplashAdListener(continuation, container),
                    5000,
                )
            }
            if (success) {
                return true
            }
        }
        return false
    }
}

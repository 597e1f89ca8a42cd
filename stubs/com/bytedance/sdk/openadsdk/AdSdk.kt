/*
 * Stand-in for the ad SDK: only the members the app calls. It has no ad network, so every
 * splash load reports no fill.
 */
package com.bytedance.sdk.openadsdk

import android.content.Context
import android.view.View

class AdSlot(val codeId: String) {
    class Builder {
        private var codeId = ""

        fun setCodeId(codeId: String) = apply { this.codeId = codeId }

        /**
         * These setters ignore their arguments here, unlike the real AdSlot.Builder, which keeps
         * them in the built slot.
         */
        fun setImageAcceptedSize(width: Int, height: Int) = this

        fun setAdLoadType(type: TTAdLoadType) = this

        fun setAdCount(count: Int) = this

        fun build() = AdSlot(codeId)
    }
}

enum class TTAdLoadType { LOAD }

interface TTAdNative {
    fun loadSplashAd(slot: AdSlot, listener: SplashAdListener, timeout: Int)

    interface SplashAdListener {
        fun onError(code: Int, message: String)

        fun onSplashAdLoad(adView: View)
    }
}

object TTAdSdk {
    /** How many splash loads were asked for. */
    var splashRequests = 0

    fun getAdManager() = this

    fun createAdNative(context: Context): TTAdNative = object : TTAdNative {
        override fun loadSplashAd(slot: AdSlot, listener: TTAdNative.SplashAdListener, timeout: Int) {
            splashRequests++
            listener.onError(20001, "no fill")
        }
    }
}

/*
 * Checks that no ad ever shows. The banners on tabs 1 and 2 stay gone, and showKpAd returns false
 * whichever of the ad switches, app id and splash code id are set.
 */
package com.solneto.exceleditor

import android.view.View
import android.widget.FrameLayout
import com.bytedance.sdk.openadsdk.TTAdSdk
import com.solneto.xbqad.XbqAd
import com.xiaomengqi.excel.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.*
import org.junit.Test
import unnamed.AdConfig

class AdTest : AppTest() {
    @Test
    fun adsShowNothing() {
        for (index in 1..2) assertEquals(View.GONE, tab(index).requireView().findViewById<View>(R.id.bannerView).visibility)
        val main = launch<MainActivity>()
        val container = FrameLayout(main)
        val show = { runBlocking { XbqAd.showKpAd(main, container) } }
        assertFalse(show())
        XbqAd.adEnabled = true
        assertFalse(show())
        AdConfig.enabled = true
        AdConfig.appId = "app"
        assertFalse(show())
        // Without a splash code id, no splash request reaches the SDK.
        assertEquals(0, TTAdSdk.splashRequests)
        AdConfig.splashCodeId = "splash"
        assertFalse(show())
        // Once the code id is set, that one call makes three splash requests, yet still returns
        // false and adds no view.
        assertEquals(3 to 0, TTAdSdk.splashRequests to container.childCount)
    }
}

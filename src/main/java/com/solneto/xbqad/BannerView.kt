/*
 * Provides a banner container whose load call only hides it, so it never shows any content.
 */
package com.solneto.xbqad

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BannerView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun load(where: String, activity: Activity) {
        visibility = GONE
    }
}

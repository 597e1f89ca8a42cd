package com.solneto.xbqad

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

class BannerView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * 广告关闭，横幅保持隐藏
     */
    fun load(where: String, activity: Activity) {
        visibility = GONE
    }
}

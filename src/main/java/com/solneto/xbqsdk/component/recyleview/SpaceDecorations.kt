/*
 * Spaces RecyclerView items by giving each item half the gap on every padded side, so two
 * neighbours together show the full gap.
 */
package com.solneto.xbqsdk.component.recyleview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

class GridSpaceDecoration(private val spanCount: Int, private val spaceDp: Float) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        // Integer division drops an odd pixel; for example, a 15px gap gives 7px per side. Outer
        // edges get only the half gap.
        val half = SizeUtils.dp2px(spaceDp) / 2
        outRect.set(half, half, half, half)
    }
}

class LinearSpaceDecoration(private val spaceDp: Float, private val orientation: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val half = SizeUtils.dp2px(spaceDp) / 2
        // Vertical lists pad only top and bottom; any other orientation pads only left and right.
        if (orientation == RecyclerView.VERTICAL) outRect.set(0, half, 0, half) else outRect.set(half, 0, half, 0)
    }
}

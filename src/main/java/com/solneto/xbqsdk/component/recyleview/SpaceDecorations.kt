package com.solneto.xbqsdk.component.recyleview

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.blankj.utilcode.util.SizeUtils

/**
 * 网格中相邻条目之间留出 spaceDp 的间距
 */
class GridSpaceDecoration(private val spanCount: Int, private val spaceDp: Float) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        val space = SizeUtils.dp2px(spaceDp)
        val position = parent.getChildAdapterPosition(view)
        val column = position % spanCount
        outRect.left = column * space / spanCount
        outRect.right = space - (column + 1) * space / spanCount
        if (position >= spanCount) outRect.top = space
    }
}

/**
 * 列表中相邻条目之间留出 spaceDp 的间距，orientation 为 RecyclerView.VERTICAL 或 HORIZONTAL
 */
class LinearSpaceDecoration(private val spaceDp: Float, private val orientation: Int) : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (parent.getChildAdapterPosition(view) == 0) return
        if (orientation == RecyclerView.VERTICAL) outRect.top = SizeUtils.dp2px(spaceDp)
        else outRect.left = SizeUtils.dp2px(spaceDp)
    }
}

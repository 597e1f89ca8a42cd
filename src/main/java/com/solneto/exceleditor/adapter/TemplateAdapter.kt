/*
 * Shows template thumbnails from the templates folder in assets, where each item is an asset file
 * name. The file is decoded straight into the thumbnail, and the title is that name minus the
 * .xlsx.png ending, so "Budget.xlsx.png" reads "Budget".
 */
package com.solneto.exceleditor.adapter

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.xiaomengqi.excel.R

class TemplateAdapter : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_template) {
    override fun convert(holder: BaseViewHolder, item: String) {
        context.assets.open("templates/$item").use {
            holder.getView<ImageView>(R.id.ivThumbnail).setImageBitmap(BitmapFactory.decodeStream(it))
        }
        holder.setText(R.id.tvName, item.removeSuffix(".xlsx.png"))
    }
}

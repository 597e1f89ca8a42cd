/*
 * Lists CollectionVO items in the platform's one-line list row, showing only each collection's
 * name, while BaseQuickAdapter keeps the list and the view holders.
 */
package com.solneto.exceleditor.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneto.xbqsdk.net.officeeditor.vo.CollectionVO

class JinxuanCollectionsAdapter : BaseQuickAdapter<CollectionVO, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    override fun convert(holder: BaseViewHolder, item: CollectionVO) {
        holder.setText(android.R.id.text1, item.name)
    }
}

/*
 * Shared file list for the chooser tabs, with one name per row. A folder click goes to onFolder,
 * which does nothing by default. A file click opens ExcelActivity only after ensureFragmentVip
 * lets it through.
 */
package com.solneto.exceleditor.ui.filechooser

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.solneto.exceleditor.databinding.RecyclerViewBinding
import com.solneto.exceleditor.ui.excel.ExcelActivity
import com.solneto.exceleditor.utils.ensureFragmentVip
import java.io.File

class FileListAdapter(private val fragment: Fragment, private val onFolder: (File) -> Unit = {}) :
    BaseQuickAdapter<File, BaseViewHolder>(android.R.layout.simple_list_item_1) {
    init {
        setOnItemClickListener { _, _, position ->
            val file = getItem(position)
            if (file.isDirectory) onFolder(file) else fragment.ensureFragmentVip { ExcelActivity.start(file.absolutePath) }
        }
    }

    override fun convert(holder: BaseViewHolder, item: File) {
        holder.setText(android.R.id.text1, item.name)
    }

    // Call this once the fragment's binding exists; it sets both the layout manager and this
    // adapter.
    fun attach(binding: RecyclerViewBinding) {
        binding.recyclerView.layoutManager = LinearLayoutManager(fragment.context)
        binding.recyclerView.adapter = this
    }
}

/*
 * Lists the recorded documents newest first, as name over path. A tap opens the file in
 * ExcelActivity. A long press shows a bottom sheet whose delete entry asks for confirmation before
 * handing the sheet, the activity and the item to DeleteItemClickListener.
 */
package com.solneto.exceleditor.ui

import android.app.AlertDialog
import android.os.Bundle
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.solneto.exceleditor.BindingActivity
import com.solneto.exceleditor.databinding.RecyclerViewBinding
import com.solneto.exceleditor.db.AppDatabase
import com.solneto.exceleditor.db.entity.ExcelBean
import com.solneto.exceleditor.ui.excel.ExcelActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class MyDocumentActivity : BindingActivity<RecyclerViewBinding>() {
    private val documentAdapter = object : BaseQuickAdapter<ExcelBean, BaseViewHolder>(android.R.layout.simple_list_item_2) {
        override fun convert(holder: BaseViewHolder, item: ExcelBean) {
            holder.setText(android.R.id.text1, item.name)
            holder.setText(android.R.id.text2, item.path)
        }
    }

    /**
     * Holds the latest long-press sheet so that DeleteItemTask can close it after deleting.
     */
    var sheet: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initRecylerView()
    }

    override fun onResume() {
        super.onResume()
        // Reloading on every resume, not only at creation, brings a document reopened from this
        // list to the top on return, since ExcelActivity rewrites its time.
        lifecycleScope.launch { loadDocuments() }
    }

    /**
     * Public and suspending so DeleteItemTask can refresh after a delete. The query runs on IO,
     * and setList runs back on the caller's dispatcher.
     */
    suspend fun loadDocuments() {
        documentAdapter.setList(withContext(Dispatchers.IO) { AppDatabase.get(this@MyDocumentActivity).excelDao().all })
    }

    fun initRecylerView() {
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        binding.recyclerView.adapter = documentAdapter
        documentAdapter.setOnItemClickListener { _, _, position ->
            ExcelActivity.start(documentAdapter.getItem(position).path)
        }
        documentAdapter.setOnItemLongClickListener { _, _, position ->
            val item = documentAdapter.getItem(position)
            val dialog = BottomSheetDialog(this)
            dialog.setContentView(TextView(this).apply {
                text = "删除"
                setPadding(48, 48, 48, 48)
                setOnClickListener {
                    AlertDialog.Builder(this@MyDocumentActivity)
                        .setMessage("确定删除“${item.name}”吗？")
                        .setPositiveButton("删除", DeleteItemClickListener(dialog, this@MyDocumentActivity, item))
                        .setNegativeButton("取消", null)
                        .show()
                }
            })
            sheet = dialog
            dialog.show()
            // Returning true consumes the long press, so the item's click listener does not also
            // fire.
            true
        }
    }
}

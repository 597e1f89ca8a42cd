/*
 * Third chooser tab. It browses storage one folder at a time, starting at the external storage
 * root, and a tap on a folder replaces the list with that folder's contents.
 */
package com.solneto.exceleditor.ui.filechooser

import android.os.Bundle
import android.os.Environment
import android.view.View
import com.solneto.exceleditor.databinding.RecyclerViewBinding
import com.solneto.exceleditor.ui.filechooser.media.FileTypeEnum
import java.io.File

class StorageFileFragment : Hilt_StorageFileFragment<RecyclerViewBinding>() {
    private lateinit var adapter: FileListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = FileListAdapter(this) { show(it) }.apply { attach(binding) }
        show(Environment.getExternalStorageDirectory())
    }

    private fun show(dir: File) {
        // An unreadable folder gives null, which is shown as empty. Folders sort first because
        // false orders before true, then names: docs, b.xlsx and a.xls list as docs, a.xls,
        // b.xlsx.
        adapter.setList(dir.listFiles().orEmpty()
            .filter { it.isDirectory || FileTypeEnum.EXCEL.matches(it) }
            .sortedWith(compareBy({ !it.isDirectory }, { it.name })))
    }
}

package com.solneto.exceleditor.ui.filechooser

import android.os.Bundle
import android.os.Environment
import android.view.View
import com.solneto.exceleditor.databinding.RecyclerViewBinding
import java.io.File

/**
 * 浏览外部存储的目录，点文件夹进入
 */
class StorageFileFragment : Hilt_StorageFileFragment<RecyclerViewBinding>() {
    private lateinit var adapter: FileListAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = FileListAdapter(this) { show(it) }.apply { attach(binding) }
        show(Environment.getExternalStorageDirectory())
    }

    private fun show(dir: File) {
        adapter.setList(dir.listFiles().orEmpty().sortedWith(compareBy({ !it.isDirectory }, { it.name })))
    }
}

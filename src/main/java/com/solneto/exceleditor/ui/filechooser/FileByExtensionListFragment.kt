/*
 * Second chooser tab. It walks the whole external storage tree on IO and lists every xls or xlsx
 * file, sorted by name.
 */
package com.solneto.exceleditor.ui.filechooser

import android.os.Bundle
import android.os.Environment
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.solneto.exceleditor.databinding.RecyclerViewBinding
import com.solneto.exceleditor.ui.filechooser.media.FileTypeEnum
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class FileByExtensionListFragment : Hilt_FileByExtensionListFragment<RecyclerViewBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = FileListAdapter(this).apply { attach(binding) }
        lifecycleScope.launch {
            adapter.setList(withContext(Dispatchers.IO) {
                // The walk also yields folders, which isFile drops. Names are compared raw, so
                // uppercase comes first: "B.xlsx" sorts before "a.xls".
                Environment.getExternalStorageDirectory().walk()
                    .filter { it.isFile && FileTypeEnum.EXCEL.matches(it) }
                    .sortedBy { it.name }.toList()
            })
        }
    }
}

/*
 * First chooser tab. It lists the spreadsheets that MediaStoreUtils.scanFileByType finds for the
 * EXCEL type, turned into File objects by their filePath, so that the shared FileListAdapter can
 * open them after its membership check.
 */
package com.solneto.exceleditor.ui.filechooser

import android.os.Bundle
import android.view.View
import androidx.lifecycle.lifecycleScope
import com.solneto.exceleditor.databinding.RecyclerViewBinding
import com.solneto.exceleditor.ui.filechooser.media.FileTypeEnum
import com.solneto.exceleditor.ui.filechooser.media.MediaStoreUtils
import java.io.File
import kotlinx.coroutines.launch

class FileByContentResolverListFragment : Hilt_FileByContentResolverListFragment<RecyclerViewBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val adapter = FileListAdapter(this).apply { attach(binding) }
        lifecycleScope.launch {
            adapter.setList(MediaStoreUtils.scanFileByType(requireContext(), FileTypeEnum.EXCEL, null).map { File(it.filePath) })
        }
    }
}

/*
 * Shows a two-column grid of template previews built from the PNG files in the app's templates
 * asset folder, in an order fixed per package. Tapping a tile goes through requestPermissions,
 * then ensureVip, and only then resolves the matching template file with getTemplateFile and opens
 * it in ExcelActivity. The injected adapter is the shared state: onViewCreated fills it, and the
 * click handler reads names back from it by position.
 */
package com.solneto.exceleditor.ui

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.gyf.immersionbar.ImmersionBar
import com.solneto.exceleditor.adapter.TemplateAdapter
import com.solneto.exceleditor.databinding.FragmentTemplatesBinding
import com.solneto.exceleditor.ui.excel.ExcelActivity
import com.solneto.exceleditor.utils.ensureVip
import com.solneto.exceleditor.utils.getTemplateFile
import com.solneto.exceleditor.utils.requestPermissions
import com.solneto.xbqsdk.component.recyleview.GridSpaceDecoration
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import java.util.Random
import javax.inject.Inject

@AndroidEntryPoint
class TemplatesFragment : Hilt_TemplatesFragment<FragmentTemplatesBinding>() {

    @Inject
    lateinit var templateAdapter: TemplateAdapter

    /**
     * Runs on each resume, so the system bar setup is redone whenever the fragment returns to the
     * foreground.
     */
    override fun onResume() {
        super.onResume()
        ImmersionBar.with(this).apply {
            fitsSystemWindows(true)
            init()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.bannerView.load("templates", requireActivity())

        binding.recyclerView.apply {
            layoutManager = GridLayoutManager(this@TemplatesFragment.context, 2)
            addItemDecoration(GridSpaceDecoration(2, 8f))
            adapter = templateAdapter
        }

        templateAdapter.setOnItemClickListener { adapter, view, position ->
            onTemplateClicked(this, adapter, view, position)
        }

        // Skipped when the fragment has no context. A null listing from assets.list becomes an
        // empty list, so the shuffle does nothing and no items are added.
        context?.also { ctx ->
            val fileNames = ctx.assets.list("templates")?.filter { it.endsWith(".png") }?.toMutableList() ?: mutableListOf()
            // the order is shuffled per app, but stays the same between launches
            Collections.shuffle(fileNames, Random(ctx.packageName.hashCode().toLong()))
            templateAdapter.addData(fileNames)
        }
    }

    companion object {
        /**
         * The storage permission rationale string is passed to requestPermissions. The file is
         * resolved only in the innermost block, so a tap that never reaches that block opens
         * nothing.
         */
        private fun onTemplateClicked(
            fragment: TemplatesFragment,
            adapter: BaseQuickAdapter<*, *>,
            view: View,
            position: Int
        ) {
            requestPermissions(
                fragment,
                "存储权限：用于保存编辑后的Excel文档至SD卡中，避免因清除缓存导致文档丢失"
            ) {
                fragment.requireActivity().ensureVip("opentemplate") {
                    // Items are the .png asset names added in onViewCreated.
                    val name = fragment.templateAdapter.getItem(position)
                    val xlsxFile = getTemplateFile(fragment.requireContext(), name)
                    ExcelActivity.start(xlsxFile.absolutePath)
                }
            }
        }
    }

}

/*
 * Hosts the three file-chooser tabs in a ViewPager2. Each tab is a fragment built on demand by
 * position, and its label comes from titles.
 */
package com.solneto.exceleditor.ui.filechooser

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.google.android.material.tabs.TabLayoutMediator
import com.solneto.exceleditor.databinding.ActivityFileChooserBinding

class FileChooserActivity : Hilt_FileChooserActivity<ActivityFileChooserBinding>() {
    private val titles = listOf("媒体库", "全部表格", "存储目录")

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.viewPager.adapter = object : FragmentStateAdapter(this) {
            // Every position past 1 falls to the storage browser; getItemCount keeps positions
            // within titles.
            override fun createFragment(position: Int): Fragment = when (position) {
                0 -> FileByContentResolverListFragment()
                1 -> FileByExtensionListFragment()
                else -> StorageFileFragment()
            }

            override fun getItemCount() = titles.size
        }
        // The mediator needs the pager's adapter set before attach, which is why this line comes
        // after it.
        TabLayoutMediator(binding.tabLayout, binding.viewPager) { tab, position -> tab.text = titles[position] }.attach()
    }
}

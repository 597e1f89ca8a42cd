/*
 * Shows a four-page intro pager. The Next button moves one page forward, and on the last page it
 * opens MainActivity and closes this screen; Skip does the same from any page. The page callback
 * relabels Next once the last page is selected. It is registered in onCreate and unregistered in
 * onDestroy. The pages list must be filled before the adapter is set, because the adapter and both
 * last-page checks read its size.
 */
package com.solneto.exceleditor

import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2

import com.gyf.immersionbar.ImmersionBar
import com.solneto.exceleditor.databinding.ActivityAppintroBinding
import com.xiaomengqi.excel.R

import dagger.hilt.android.AndroidEntryPoint

/**
 * 应用引导页
 */
@AndroidEntryPoint
class AppIntroActivity : BindingActivity<ActivityAppintroBinding>() {
    /**
     * Filled once in onCreate. With four pages the last index is 3, which is what the callback and
     * the Next handler compare against.
     */
    private val pages = ArrayList<Fragment>()
    private val pageChangeCallback = object : ViewPager2.OnPageChangeCallback() {
        override fun onPageSelected(position: Int) {
            super.onPageSelected(position)
            // Only the last position, 3 with four pages, changes the button: its icon is removed
            // and its text becomes the finish label.
            if (position == pages.size - 1) {
                binding.btnNext.setIcon(null)
                binding.btnNext.text = "完成"
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this).init()
        pages.add(AppintroFragment.newInstance(R.string.intro1_title, R.string.intro1_description, R.drawable.ic_intro1))
        pages.add(AppintroFragment.newInstance(R.string.intro2_title, R.string.intro2_description, R.drawable.ic_intro2))
        pages.add(AppintroFragment.newInstance(R.string.intro3_title, R.string.intro3_description, R.drawable.ic_intro3))
        pages.add(AppintroFragment.newInstance(R.string.intro4_title, R.string.intro4_description, R.drawable.ic_intro4))
        binding.viewPager.run {
            adapter = object : FragmentStateAdapter(this@AppIntroActivity) {
                // Hands back the Fragment instances already held in pages instead of building new
                // ones.
                override fun createFragment(position: Int) = pages[position]

                override fun getItemCount() = pages.size
            }
            registerOnPageChangeCallback(pageChangeCallback)
        }
        binding.indicator.setViewPager(binding.viewPager)

        binding.btnSkip.setOnClickListener {
            startActivity(Intent(this, MainActivity::class.java))
            // finish() removes the intro from the back stack, so pressing Back in MainActivity
            // does not return here.
            finish()
        }
        // 最后一页时进入主页，否则翻到下一页
        binding.btnNext.setOnClickListener {
            if (binding.viewPager.currentItem == pages.size - 1) {
                startActivity(Intent(this, MainActivity::class.java))
                finish()
            } else {
                // Reached only below the last index, so currentItem + 1 stays in range; for
                // example, 2 becomes 3.
                binding.viewPager.currentItem = binding.viewPager.currentItem + 1
            }
        }
    }

    override fun onDestroy() {
        // Runs before super so the callback is detached while the binding is still usable.
        binding.viewPager.unregisterOnPageChangeCallback(pageChangeCallback)
        super.onDestroy()
    }
}

/*
 * Hosts four tab fragments in a ViewPager2 with swiping turned off. Pages change only through the
 * bottom navigation, where a menu item's index is the page index. Home is selected at start, and
 * it goes through the same listener a tap would. Back asks for confirmation before finishing. A
 * LoginInOtherDeviceEvent delivered on the main thread shows an informational dialog.
 */
package com.solneto.exceleditor

import android.app.AlertDialog
import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.gyf.immersionbar.ImmersionBar
import com.solneto.exceleditor.bean.event.LoginInOtherDeviceEvent
import com.solneto.exceleditor.databinding.ActivityMainBinding
import com.solneto.exceleditor.ui.HomeFragment
import com.solneto.exceleditor.ui.MineFragment
import com.solneto.exceleditor.ui.TemplatesFragment
import com.solneto.exceleditor.ui.VideoCourseFragment
import com.xiaomengqi.excel.R

import dagger.hilt.android.AndroidEntryPoint

import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

@AndroidEntryPoint
class MainActivity: BindingActivity<ActivityMainBinding>() {
    private val fragments = ArrayList<Fragment>()

    override fun useEventBus() = true

    /**
     * super is not called, so Back never closes the activity directly; only the exit button in the
     * dialog calls finish().
     */
    override fun onBackPressed() {
        AlertDialog.Builder(this)
            .setMessage("确定要退出应用")
            .setPositiveButton("退出") { _, _ -> finish() }
            .setNegativeButton("再看看") { dialog, _ -> dialog.dismiss() }
            .show()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        ImmersionBar.with(this).init()

        fragments.add(HomeFragment())
        fragments.add(VideoCourseFragment())
        fragments.add(TemplatesFragment())
        fragments.add(MineFragment())
        binding.viewPager.run {
            // With swiping disabled, the navigation listener below is the only thing that changes
            // pages.
            isUserInputEnabled = false
            // A limit equal to the page count, 4, keeps every tab page around once it has been
            // created.
            offscreenPageLimit = fragments.size
            adapter = object : FragmentStateAdapter(this@MainActivity) {
                override fun createFragment(position: Int) = fragments[position]

                override fun getItemCount() = fragments.size
            }
        }
        // 切换到与选中菜单项位置相同的页面
        binding.bottomNav.setOnNavigationItemSelectedListener { item ->
            val menu = binding.bottomNav.menu
            // Matches by position, so the menu order must follow the fragments order; for example,
            // the third item shows page 2, TemplatesFragment.
            for (index in 0 until menu.size()) {
                if (menu.getItem(index).itemId == item.itemId) {
                    binding.viewPager.setCurrentItem(index, false)
                }
            }
            // Returning true lets the navigation view mark the tapped item as selected.
            true
        }
        // Setting the selected id fires the listener above, so the initial page is chosen by the
        // same index loop.
        binding.bottomNav.selectedItemId = R.id.action_home
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginInOtherDevice(event: LoginInOtherDeviceEvent) {
        // The dialog only informs the user and has no further action.
        AlertDialog.Builder(this)
            .setMessage(R.string.tips_login_in_other_device)
            .setPositiveButton(R.string.i_know) { dialog, _ -> dialog.dismiss() }
            .show()
    }
}

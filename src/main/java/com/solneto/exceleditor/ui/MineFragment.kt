/*
 * Account tab showing the signed-in account with its features, or a signed-out text. Tapping it
 * passes the login check and opens SettingActivity. The text is drawn when the view is created and
 * again on each UserInfoChanged.
 */
package com.solneto.exceleditor.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solneto.exceleditor.BindingFragment
import com.solneto.exceleditor.databinding.FragmentMineBinding
import com.solneto.exceleditor.utils.ensureLoginClick
import com.solneto.exceleditor.utils.formatFeatures
import com.solneto.xbqsdk.XbqSdk
import com.solneto.xbqsdk.core.event.UserInfoChanged
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class MineFragment : BindingFragment<FragmentMineBinding>() {
    override fun useEventBus() = true

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tvAccount.ensureLoginClick(requireActivity()) {
            startActivity(Intent(requireContext(), SettingActivity::class.java))
        }
        showUser()
    }

    private fun showUser() {
        // With features, the text is the account, a newline, then one feature per line. With none,
        // formatFeatures returns "", so the account is followed by a bare newline.
        binding.tvAccount.text = XbqSdk.loginVO?.let { it.account + "\n" + formatFeatures(it) } ?: "未登录"
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onUserInfoChanged(userInfoChanged: UserInfoChanged) {
        // An event can arrive while the view is gone, and showUser writes into the binding's view.
        if (view != null) showUser()
    }
}

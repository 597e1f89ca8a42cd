/*
 * Sign-in screen that asks only for an account name. A click trims the input, rejects a blank
 * entry and calls CommonApi.login. On success it stores the returned login in XbqSdk, posts
 * UserInfoChanged so listeners such as MineFragment refresh, and closes.
 */
package com.solneto.exceleditor.ui

import android.os.Bundle
import androidx.lifecycle.lifecycleScope
import com.blankj.utilcode.util.ToastUtils
import com.solneto.exceleditor.BindingActivity
import com.solneto.exceleditor.databinding.ActivityLoginBinding
import com.solneto.xbqsdk.XbqSdk
import com.solneto.xbqsdk.core.event.UserInfoChanged
import com.solneto.xbqsdk.net.common.CommonApi
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

class LoginActivity : BindingActivity<ActivityLoginBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnLogin.setOnClickListener {
            // Because of the trim, "  abc " signs in as "abc", and an entry of only spaces counts
            // as empty.
            val account = binding.etAccount.text.toString().trim()
            if (account.isEmpty()) {
                ToastUtils.showShort("请输入账号")
                return@setOnClickListener
            }
            lifecycleScope.launch {
                val data = XbqSdk.service(CommonApi::class.java).login(account)
                if (data.success()) {
                    XbqSdk.loginVO = data.data
                    EventBus.getDefault().post(UserInfoChanged())
                    finish()
                } else {
                    ToastUtils.showShort(data.message)
                }
            }
        }
    }
}

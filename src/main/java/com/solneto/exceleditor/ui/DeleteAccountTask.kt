/*
 * Account deletion written as a suspend function object, so it can be handed straight to a
 * coroutine launch. It checks the typed text against the signed-in account and asks the server to
 * delete it. On success it clears the local login, posts UserInfoChanged and closes the
 * SettingActivity it was given.
 */
package com.solneto.exceleditor.ui

import android.widget.EditText
import com.blankj.utilcode.util.ToastUtils
import com.solneto.xbqsdk.XbqSdk
import com.solneto.xbqsdk.core.event.UserInfoChanged
import com.solneto.xbqsdk.net.common.CommonApi
import kotlinx.coroutines.CoroutineScope
import org.greenrobot.eventbus.EventBus

class DeleteAccountTask(
    private val activity: SettingActivity,
    private val accountInput: EditText
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val account = XbqSdk.loginVO?.account
        // The text is compared exactly, without trimming, so "abc " does not match "abc". A
        // signed-out user is also stopped here.
        if (account == null || accountInput.text.toString() != account) {
            ToastUtils.showShort("输入的账号与当前账号不一致")
            return
        }
        val data = XbqSdk.service(CommonApi::class.java).deleteAccount(account)
        if (data.success()) {
            XbqSdk.loginVO = null
            EventBus.getDefault().post(UserInfoChanged())
            ToastUtils.showShort("账号已注销")
            activity.finish()
        } else {
            ToastUtils.showShort(data.message)
        }
    }
}

/*
 * Settings screen whose delete-account button requires a signed-in user. It then opens a dialog
 * that asks the user to type the current account. The confirm button receives that input through
 * DeleteAccountClickListener.
 */
package com.solneto.exceleditor.ui

import android.app.AlertDialog
import android.os.Bundle
import android.widget.EditText
import com.solneto.exceleditor.BindingActivity
import com.solneto.exceleditor.databinding.ActivitySettingBinding
import com.solneto.exceleditor.utils.ensureLoginClick

class SettingActivity : BindingActivity<ActivitySettingBinding>() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.btnDeleteAccount.ensureLoginClick(this) {
            deleteAccount()
        }
    }

    fun deleteAccount() {
        val input = EditText(this).apply { hint = "请输入当前账号以确认注销" }
        AlertDialog.Builder(this)
            .setTitle("注销账号")
            .setView(input)
            .setPositiveButton("注销", DeleteAccountClickListener(this, input))
            .setNegativeButton("取消", null)
            .show()
    }
}

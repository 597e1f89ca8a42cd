/*
 * Decides how a fragment obtains permissions: it returns early through onAllGranted when none are
 * asked or all are held, requests directly without a rationale, and otherwise shows a rationale
 * dialog whose OK button runs PermissionRequestAction and whose cancel button runs
 * PermissionDeniedCheck. Request results come back through PermissionCallback.
 */
@file:JvmName("FragmentPermissionHelper")

package com.solneto.xbqsdk.util

import androidx.fragment.app.Fragment

import com.kongzue.dialogx.dialogs.MessageDialog
import com.solneto.xbqsdk.XbqSdk
import com.solneto.xbqsdk.util.dialog.MessageDialogDismissCallback

import unnamed.CancelButtonClickListener
import unnamed.MessageDialogHolder
import unnamed.OkButtonClickListener
import unnamed.PermissionGrantChecker
import unnamed.PermissionRequester

/**
 * 请求权限。这个方法用于请求一系列的权限，并在权限状态确定后执行相应的回调操作。
 * 如果所有权限都已被授予，则不显示对话框并执行`onAllGranted`回调。
 * 如果部分权限未被授予，则会显示一个对话框，解释为什么需要这些权限，并提供一个按钮来请求权限。
 *
 * @param permissions 要请求的权限数组。
 * @param rationale 解释为什么需要这些权限的文本。如果为空，则不显示对话框，直接申请权限
 * @param onAllGranted 所有权限都被授予时的回调。可为空。
 */
fun Fragment.ensurePermission(
    permissions: Array<String>,
    rationale: String,
    onAllGranted: (() -> Unit)?
) {
    // An empty array counts as fully granted, so the callback runs without needing the context.
    if (permissions.isEmpty()) {
        onAllGranted?.invoke()
        return
    }
    if (PermissionGrantChecker.isGranted(
            requireContext(),
            permissions.asList()
        )
    ) {
        // All permissions are already granted, no need to show a dialog
        onAllGranted?.invoke()
        return
    }
    //如果权限解释没有定义，那直接申请权限后返回
    if (rationale.isEmpty()) {
        val permissionRequester = PermissionRequester(activity)
        permissionRequester.addPermissions(permissions)
        // No denied callback is passed here, so a denial only has an effect in PermissionCallback
        // when it is permanent.
        permissionRequester.request(PermissionCallback(onAllGranted, null, this))
        return
    }
    val dialogBuilder = XbqSdk.dialogFactory.createMessageDialog(
        requireContext(),
        rationale,
        "取消",
        PermissionRequestAction(
            this,
            permissions,
            onAllGranted,
            null
        ),
        PermissionDeniedCheck(
            permissions,
            null,
            this
        ), null
    ) as MessageDialogHolder
    // 关闭之前显示的对话框后重新构建并显示
    dialogBuilder.dialog?.dismiss()
    dialogBuilder.dialog = null
    // The holder gets a new non-cancelable message dialog, so the user must press OK or cancel,
    // and the holder's own handlers are wired to those buttons.
    dialogBuilder.dialog = MessageDialog.build()
        .setTitle(dialogBuilder.title)
        .setMessage(dialogBuilder.message)
        .setCancelable(false)
        .setOkButton(dialogBuilder.okText, OkButtonClickListener(dialogBuilder.onOk, dialogBuilder))
        .setCancelButton(dialogBuilder.cancelText, CancelButtonClickListener(dialogBuilder.onCancel, dialogBuilder))
        .setDialogLifecycleCallback(MessageDialogDismissCallback(dialogBuilder.onDismiss))
        .show()
}

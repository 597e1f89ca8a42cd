/*
 * Receives the result of a PermissionRequester request and routes it to the fragment's callbacks.
 */
package com.solneto.xbqsdk.util

import androidx.fragment.app.Fragment

import com.blankj.utilcode.util.ToastUtils

import unnamed.PermissionRequester
import unnamed.PermissionResultCallback

class PermissionCallback(
    val onAllGranted: (() -> Unit)?,
    val onDenied: ((List<String>) -> Unit)?,
    val fragment: Fragment
) : PermissionResultCallback {
    /**
     * A partial grant never calls onAllGranted; it only shows a toast.
     */
    override fun onGranted(permissions: List<String>, allGranted: Boolean) {
        if (allGranted) {
            onAllGranted?.invoke()
        } else {
            ToastUtils.showShort("部分权限未正常授予")
        }
    }

    /**
     * onDenied runs for every denial, before a permanent denial also shows a toast and opens the
     * permission settings for the fragment.
     */
    override fun onDenied(permissions: List<String>, isPermanent: Boolean) {
        onDenied?.invoke(permissions)
        if (isPermanent) {
            ToastUtils.showShort("被永久拒绝授权，请手动授予权限")
            PermissionRequester.openPermissionSettings(fragment, permissions)
        }
    }

}

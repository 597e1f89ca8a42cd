/*
 * OK handler for the rationale dialog: it starts the system permission request for the fragment's
 * activity, with results sent through PermissionCallback.
 */
package com.solneto.xbqsdk.util

import androidx.fragment.app.Fragment

import unnamed.DialogHandle
import unnamed.PermissionRequester

internal class PermissionRequestAction(
    val fragment: Fragment,
    val permissions: Array<String>,
    val onAllGranted: (() -> Unit)?,
    val onDenied: ((List<String>) -> Unit)?
) : (DialogHandle) -> Unit {
    override fun invoke(dialog: DialogHandle) {
        val permissionRequester = PermissionRequester(fragment.activity)
        permissionRequester.addPermissions(permissions)
        permissionRequester.request(PermissionCallback(onAllGranted, onDenied, fragment))
        // The dialog is dismissed only after the request has been started.
        dialog.dismiss()
    }

}

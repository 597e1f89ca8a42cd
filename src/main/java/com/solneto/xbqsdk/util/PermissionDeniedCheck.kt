/*
 * Cancel handler for the rationale dialog: it reports which requested permissions are still not
 * granted, without requesting any.
 */
package com.solneto.xbqsdk.util

import androidx.fragment.app.Fragment

import unnamed.DialogHandle
import unnamed.PermissionGrantChecker

internal class PermissionDeniedCheck(
    val permissions: Array<String>,
    val onDenied: ((List<String>) -> Unit)?,
    val fragment: Fragment
) : (DialogHandle) -> Unit {
    override fun invoke(dialog: DialogHandle) {
        // Each permission is checked alone, so the list keeps only the missing ones.
        val deniedPermissions = permissions.filter {
            !PermissionGrantChecker.isGranted(fragment.requireContext(), listOf(it))
        }
        onDenied?.invoke(deniedPermissions)
    }

}

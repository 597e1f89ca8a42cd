/*
 * Checks ensurePermission on a fragment of MainActivity: the rationale dialog, the runtime
 * request, and full, partial and final denial. answer() fakes the system's reply. It grants in the
 * shadow app, sets each rationale flag and feeds the result to the activity. granted counts how
 * often the granted callback ran.
 */
package com.solneto.exceleditor

import android.Manifest.permission.CAMERA
import android.Manifest.permission.READ_CONTACTS
import android.content.pm.PackageManager.PERMISSION_DENIED
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.provider.Settings
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.BaseDialog
import com.solneto.xbqsdk.util.PermissionDeniedCheck
import com.solneto.xbqsdk.util.PermissionRequestAction
import com.solneto.xbqsdk.util.ensurePermission
import org.junit.Assert.*
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import unnamed.DialogHandle

class PermissionTest : AppTest() {
    private val both = arrayOf(CAMERA, READ_CONTACTS)
    private val main by lazy { launch<MainActivity>() }
    private val fragment by lazy { main.page(0) }
    private var granted = 0

    /**
     * Drains started intents up to the first null and stops early at a settings intent, so a later
     * call sees only intents started after this one.
     */
    private fun settingsOpened() = generateSequence { nextStarted() }.any { it.action == Settings.ACTION_APPLICATION_DETAILS_SETTINGS }

    private fun dialog() = BaseDialog.getRunningDialogList().filterIsInstance<MessageDialog>().lastOrNull()

    /** Answers the last runtime request; the denied ones that may be asked again show a rationale. */
    private fun answer(vararg results: Int, rationale: Boolean = false) {
        val request = shadowOf(main).lastRequestedPermission
        request.requestedPermissions.forEachIndexed { i, permission ->
            if (results[i] == PERMISSION_GRANTED) shadowOf(app).grantPermissions(permission)
            // The flag is set for every permission, granted or not; the default false means a
            // denied one may not be asked again.
            shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(permission, rationale)
        }
        // as the system's answer does: the activity may ask again
        ReflectionHelpers.setField(main, "mHasCurrentPermissionsRequest", false)
        main.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
    }

    @Test
    fun rationaleThenRequestThenAllGranted() {
        // An empty set needs no request, so the callback runs at once.
        fragment.ensurePermission(arrayOf(), "x") { granted++ }
        assertEquals(1, granted)
        fragment.ensurePermission(both, "需要相机和通讯录") { granted++ }
        idleUntil { dialog()?.isShow == true }
        val dialog = dialog()!!
        assertEquals("需要相机和通讯录" to "取消", dialog.message to dialog.cancelButton)
        dialog.dialogImpl.btnSelectPositive.performClick()
        answer(PERMISSION_GRANTED, PERMISSION_GRANTED)
        assertEquals(2, granted)
        idleUntil { dialog() == null }
        // Both are granted now, so the callback runs synchronously with no dialog.
        fragment.ensurePermission(both, "需要相机和通讯录") { granted++ }
        assertEquals(3, granted)
        assertNull(dialog())
    }

    @Test
    fun deniedPermissions() {
        fragment.ensurePermission(both, "需要相机和通讯录") { granted++ }
        idleUntil { dialog()?.isShow == true }
        dialog()!!.dialogImpl.btnSelectNegative.performClick()
        idleUntil { dialog() == null }
        assertNull(shadowOf(main).lastRequestedPermission)

        // With an empty message no rationale dialog comes up and the request goes out directly.
        fragment.ensurePermission(both, "") { granted++ }
        assertNull(dialog())
        // Contacts is denied but may be asked again, so only a toast shows; nothing calls back and
        // settings stay closed.
        answer(PERMISSION_GRANTED, PERMISSION_DENIED, rationale = true)
        assertEquals("部分权限未正常授予" to 0, latestToast() to granted)
        assertFalse(settingsOpened())

        var denied: List<String>? = null
        val handle = object : DialogHandle { override fun dismiss() {} }
        PermissionDeniedCheck(both, { denied = it }, fragment).invoke(handle)
        assertEquals(listOf(READ_CONTACTS), denied)
        denied = null
        PermissionRequestAction(fragment, arrayOf(READ_CONTACTS), null) { denied = it }.invoke(handle)
        // Denied with the rationale flag false, the denial is reported and the app's settings
        // screen opens.
        answer(PERMISSION_DENIED)
        assertEquals(listOf(READ_CONTACTS), denied)
        assertTrue(settingsOpened())
    }
}

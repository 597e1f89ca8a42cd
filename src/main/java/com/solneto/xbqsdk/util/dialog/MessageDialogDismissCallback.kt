/*
 * Adapts an optional Kotlin lambda to a DialogX lifecycle callback; the lambda runs only when the
 * message dialog is dismissed.
 */
package com.solneto.xbqsdk.util.dialog

import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.DialogLifecycleCallback

class MessageDialogDismissCallback(private val onDismiss: (() -> Unit)?) :
    DialogLifecycleCallback<MessageDialog>() {
    override fun onDismiss(dialog: MessageDialog) {
        onDismiss?.invoke()
    }
}

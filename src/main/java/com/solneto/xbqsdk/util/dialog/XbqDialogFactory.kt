/*
 * Builds message dialog holders with a fixed title and OK text; only the message, cancel text and
 * callbacks vary, and the holder starts with no dialog attached.
 */
package com.solneto.xbqsdk.util.dialog

import android.content.Context
import unnamed.DialogHandle
import unnamed.MessageDialogHolder

class XbqDialogFactory {
    fun createMessageDialog(
        context: Context,
        message: String,
        cancelText: String,
        onOk: (DialogHandle) -> Unit,
        onCancel: (DialogHandle) -> Unit,
        onDismiss: (() -> Unit)?
    ): DialogHandle = MessageDialogHolder(null, "提示", message, "确定", cancelText, onOk, onCancel, onDismiss)
}

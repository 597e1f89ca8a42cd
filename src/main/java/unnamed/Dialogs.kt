/*
 * Puts a DialogX message dialog behind a handle that callers can dismiss. It also adapts Kotlin
 * button lambdas to DialogX click listeners, passing them that handle.
 */
package unnamed

import android.view.View
import com.kongzue.dialogx.dialogs.MessageDialog
import com.kongzue.dialogx.interfaces.OnDialogButtonClickListener

interface DialogHandle {
    fun dismiss()
}

class MessageDialogHolder(
    var dialog: MessageDialog?,
    val title: String,
    val message: String,
    val okText: String,
    val cancelText: String,
    val onOk: (DialogHandle) -> Unit,
    val onCancel: (DialogHandle) -> Unit,
    val onDismiss: (() -> Unit)?
) : DialogHandle {
    override fun dismiss() {
        // Does nothing while no dialog is attached.
        dialog?.dismiss()
    }
}

class OkButtonClickListener(private val onOk: (DialogHandle) -> Unit, private val holder: MessageDialogHolder) :
    OnDialogButtonClickListener<MessageDialog> {
    override fun onClick(dialog: MessageDialog, v: View): Boolean {
        onOk(holder)
        // Returning false lets DialogX close the dialog after the callback runs.
        return false
    }
}

class CancelButtonClickListener(private val onCancel: (DialogHandle) -> Unit, private val holder: MessageDialogHolder) :
    OnDialogButtonClickListener<MessageDialog> {
    override fun onClick(dialog: MessageDialog, v: View): Boolean {
        onCancel(holder)
        return false
    }
}

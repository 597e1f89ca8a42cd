/*
 * Dialog that lists one CollectionVO, with its name as the title and its items as rows. start
 * packs both into the fragment arguments, which are restored if the system recreates the fragment,
 * and shows the dialog under the tag "mall".
 */
package com.solneto.exceleditor.ui

import android.app.AlertDialog
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import com.solneto.xbqsdk.net.officeeditor.vo.CollectionVO
import unnamed.FragmentComponentProvider

class MallFragment : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val args = requireArguments()
        return AlertDialog.Builder(requireContext())
            .setTitle(args.getString("name"))
            .setItems(args.getStringArray("items"), null)
            .create()
    }

    companion object {
        fun start(context: Context, collection: CollectionVO) {
            // The context must resolve to a FragmentActivity, or this cast throws.
            val activity = FragmentComponentProvider.findActivity(context) as FragmentActivity
            MallFragment().apply {
                // A null item list shows as a dialog with no rows.
                arguments = bundleOf("name" to collection.name, "items" to collection.items.orEmpty().toTypedArray())
            }.show(activity.supportFragmentManager, "mall")
        }
    }
}

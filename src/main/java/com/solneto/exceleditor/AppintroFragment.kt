/*
 * Renders one intro page. newInstance resolves the title and description strings through XbqSdk's
 * context and stores them, together with the icon id, in the arguments Bundle. onViewCreated then
 * reads them back through lazy properties into the bound views.
 */
package com.solneto.exceleditor

import android.os.Bundle
import android.view.View

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.core.os.bundleOf

import com.solneto.exceleditor.databinding.FragmentAppintroBinding
import com.solneto.xbqsdk.XbqSdk
import com.xiaomengqi.excel.R

import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class AppintroFragment : BindingFragment<FragmentAppintroBinding>() {
    companion object {
        /**
         * The strings are stored already resolved, not as resource ids, while the icon is kept as
         * a drawable id.
         */
        fun newInstance(@StringRes titleRes: Int, @StringRes desRes: Int, @DrawableRes iconRes: Int): AppintroFragment {
            return AppintroFragment().apply {
                arguments = bundleOf(
                    "title" to XbqSdk.getContext().getString(titleRes),
                    "description" to XbqSdk.getContext().getString(desRes),
                    "icon" to iconRes
                )
            }
        }
    }

    private val title by lazy {
        arguments?.getString("title") ?: ""
    }
    private val description by lazy {
        arguments?.getString("description") ?: ""
    }
    private val icon by lazy {
        // Bundle.getInt returns 0 for a missing key, so this fallback applies only when arguments
        // itself is null.
        arguments?.getInt("icon") ?: R.drawable.ic_intro1
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.ivIcon.setImageResource(icon)
        binding.tvTitle.text = title
        binding.tvDescription.text = description
    }
}

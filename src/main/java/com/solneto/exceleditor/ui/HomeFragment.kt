/*
 * Home tab with two entry buttons. One opens FileChooserActivity to pick a local spreadsheet, and
 * the other opens MyDocumentActivity with the documents opened before. Both start plain activities
 * and expect no result.
 */
package com.solneto.exceleditor.ui

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.solneto.exceleditor.BindingFragment
import com.solneto.exceleditor.databinding.FragmentHomeBinding
import com.solneto.exceleditor.ui.filechooser.FileChooserActivity

class HomeFragment : BindingFragment<FragmentHomeBinding>() {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnOpenLocal.setOnClickListener {
            startActivity(Intent(requireContext(), FileChooserActivity::class.java))
        }
        binding.btnMyDocuments.setOnClickListener {
            startActivity(Intent(requireContext(), MyDocumentActivity::class.java))
        }
    }
}

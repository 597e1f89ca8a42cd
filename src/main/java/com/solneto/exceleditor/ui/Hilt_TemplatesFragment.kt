/*
 * Takes its component from FragmentComponentProvider and hands itself to TemplatesFragmentInjector
 * from onAttach.
 */
package com.solneto.exceleditor.ui

import android.content.Context
import androidx.viewbinding.ViewBinding
import com.solneto.xbqsdk.component.activity.VBFragment
import unnamed.ComponentOwner
import unnamed.FragmentComponentProvider
import unnamed.TemplatesFragmentInjector

/**
 * Base for TemplatesFragment that injects it once, on the first attach.
 */
abstract class Hilt_TemplatesFragment<T : ViewBinding> : VBFragment<T>(), ComponentOwner {
    private var injected = false

    override fun getComponent() = FragmentComponentProvider(this).getComponent()

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The flag survives re-attaching the same instance, so injection runs once. Because of the
        // cast, only TemplatesFragment can extend this class without a ClassCastException.
        if (!injected) {
            injected = true
            (getComponent() as TemplatesFragmentInjector).injectTemplatesFragment(this as TemplatesFragment)
        }
    }
}

/*
 * Fragment counterpart of VBActivity. onCreateView inflates the type that bindingClass finds
 * through its three-argument inflate. When useEventBus is true, the fragment stays registered with
 * EventBus from onCreate until onDestroy.
 */
package com.solneto.xbqsdk.component.activity

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import org.greenrobot.eventbus.EventBus

abstract class VBFragment<T : ViewBinding> : Fragment() {
    /**
     * Set only in onCreateView; because it is lateinit, reading it earlier throws.
     */
    lateinit var binding: T

    open fun useEventBus() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (useEventBus()) EventBus.getDefault().register(this)
    }

    @Suppress("UNCHECKED_CAST")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = bindingClass(this).getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as T
        return binding.root
    }

    override fun onDestroy() {
        if (useEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

/*
 * Inflates an activity's ViewBinding by reflection from its generic type argument, and can
 * register the activity with EventBus. bindingClass walks up the class chain to find the binding
 * type. binding lazily calls that type's static inflate, and onCreate sets the binding's root as
 * the content view.
 */
package com.solneto.xbqsdk.component.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AppCompatActivity
import androidx.viewbinding.ViewBinding
import java.lang.reflect.ParameterizedType
import org.greenrobot.eventbus.EventBus

/**
 * Only the first type argument of each generic superclass is checked, so the binding must be the
 * first generic parameter.
 */
internal fun bindingClass(owner: Any): Class<*> {
    var cls: Class<*> = owner.javaClass
    while (true) {
        val type = cls.genericSuperclass
        if (type is ParameterizedType) {
            val arg = type.actualTypeArguments[0]
            if (arg is Class<*> && ViewBinding::class.java.isAssignableFrom(arg)) return arg
        }
        cls = cls.superclass
    }
}

abstract class VBActivity<T : ViewBinding> : AppCompatActivity() {
    @Suppress("UNCHECKED_CAST")
    val binding: T by lazy {
        // Calls the static inflate(LayoutInflater) that ViewBinding types provide; the first read,
        // in onCreate, creates the binding.
        bindingClass(this).getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as T
    }

    open fun useEventBus() = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Registration here and unregistration in onDestroy both call useEventBus, so it must
        // return the same value both times.
        if (useEventBus()) EventBus.getDefault().register(this)
    }

    override fun onDestroy() {
        if (useEventBus()) EventBus.getDefault().unregister(this)
        super.onDestroy()
    }
}

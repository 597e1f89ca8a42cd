/*
 * Short local names for the SDK's view-binding activity and fragment bases.
 */
package com.solneto.exceleditor

import com.solneto.xbqsdk.component.activity.VBActivity
import com.solneto.xbqsdk.component.activity.VBFragment

typealias BindingActivity<T> = VBActivity<T>
typealias BindingFragment<T> = VBFragment<T>

/*
 * Gates an action behind sign-in and a held feature. Signed-out users go to login, and users
 * without an unexpired feature go to the commodity screen.
 */
package com.solneto.xbqsdk.core.ext

import android.app.Activity
import androidx.fragment.app.Fragment
import com.solneto.xbqsdk.XbqSdk
import unnamed.ensureLogin

fun ensureFeature(activity: Activity, feature: String, where: String, block: () -> Unit) {
    activity.ensureLogin {
        val now = System.currentTimeMillis()
        // A null expireTime never expires, and an expiry equal to now counts as lapsed.
        if (XbqSdk.loginVO?.userFeatures?.any { it.feature == feature && (it.expireTime ?: Long.MAX_VALUE) > now } == true) {
            block()
        } else {
            activity.startActivity(XbqSdk.showCommodity(activity, feature))
        }
    }
}

fun ensureFragmentFeature(fragment: Fragment, feature: String, block: () -> Unit) {
    ensureFeature(fragment.requireActivity(), feature, fragment.javaClass.simpleName, block)
}

/*
 * Helpers shared by the screens: template file storage, and wrappers that run an action only after
 * the SDK's login, feature or permission checks.
 */
package com.solneto.exceleditor.utils

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import com.solneto.xbqsdk.core.ext.ensureFeature
import com.solneto.xbqsdk.core.ext.ensureFragmentFeature
import com.solneto.xbqsdk.net.common.vo.LoginVO
import com.solneto.xbqsdk.util.ensurePermission
import java.io.File
import unnamed.AssetsUtil
import unnamed.ensureLogin
import unnamed.setSafeClickListener

fun Context.getTemplateDir(): File {
    // Falls back to internal storage when no external files folder is returned; mkdirs ensures the
    // folder exists either way.
    var dir = getExternalFilesDir("template")
    if (null == dir) dir = File(filesDir, "template")
    dir.mkdirs()
    return dir
}

fun getTemplateFile(context: Context, xlsxThumbnail: String): File {
    // Removes every ".png", so "Budget.xlsx.png" maps to "Budget.xlsx". The asset is copied only
    // on the first request, and an existing copy is reused as it is.
    val filename = xlsxThumbnail.replace(".png", "")
    val file = File(context.getTemplateDir(), filename)
    if (!file.exists()) {
        AssetsUtil.write("templates/$filename", file.absolutePath)
    }
    return file
}

fun View.ensureLoginClick(activity: Activity, listener: () -> Unit) {
    // The login check runs at click time, not when the listener is set.
    setSafeClickListener {
        activity.ensureLogin {
            listener()
        }
    }
}

fun View.ensureVipClick(activity: Activity, where: String, listener: () -> Unit) {
    setSafeClickListener {
        activity.ensureVip(where) {
            listener()
        }
    }
}

fun Activity.checkFeature(
    where: String,
    checkFeature: Boolean,
    block: () -> Unit
) {
    // When false, the check is skipped and block runs at once.
    if (checkFeature) {
        ensureFeature(this, FeatureEnum.EXCEL_EDITOR.name, where, block)
    } else {
        block()
    }
}

fun Activity.ensureVip(where: String, listener: () -> Unit) {
    ensureFeature(this, FeatureEnum.EXCEL_EDITOR.name, where, listener)
}

fun Fragment.ensureFragmentVip(listener: () -> Unit) {
    ensureFragmentFeature(this, FeatureEnum.EXCEL_EDITOR.name, listener)
}

fun formatFeatures(vo: LoginVO): String {
    // A null or empty feature list gives ""; otherwise each feature is formatted on its own line.
    return if (!vo.userFeatures.isNullOrEmpty()) {
        vo.userFeatures.joinToString("\n") {
            it.formatSimpleFeature()
        }
    } else {
        ""
    }
}

fun requestPermissions(fragment: Fragment, message: String, block: () -> Unit) {
    fragment.ensurePermission(arrayOf(), message, block)
}

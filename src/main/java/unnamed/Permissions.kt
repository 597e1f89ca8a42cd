/*
 * Checks and requests runtime permissions. PermissionRequester gathers permission names, registers
 * a one-shot result launcher under a fresh key, and splits the result into granted and denied
 * lists for the callback. A companion helper opens the app's system details page, where the user
 * can turn on permissions they denied for good.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import java.util.concurrent.atomic.AtomicInteger

object PermissionGrantChecker {
    /**
     * An empty list counts as granted, because all is true for no elements.
     */
    fun isGranted(context: Context, permissions: List<String>) = permissions.all {
        ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
    }
}

interface PermissionResultCallback {
    fun onGranted(permissions: List<String>, allGranted: Boolean)

    fun onDenied(permissions: List<String>, isPermanent: Boolean)
}

/**
 * 通过 activity 的 ActivityResultRegistry 发起运行时权限请求；被拒且不再需要解释的权限算作永久拒绝
 */
class PermissionRequester(private val activity: FragmentActivity?) {
    private val permissions = ArrayList<String>()

    fun addPermissions(permissions: Array<String>) {
        this.permissions.addAll(permissions)
    }

    fun request(callback: PermissionResultCallback) {
        // With no activity, request returns without calling the callback.
        val activity = activity ?: return
        // lateinit lets the result lambda refer to the launcher it belongs to, so the launcher can
        // unregister itself after one result.
        lateinit var launcher: ActivityResultLauncher<Array<String>>
        // The counter gives every request its own registry key, so overlapping requests do not
        // replace each other.
        launcher = activity.activityResultRegistry.register(
            "permission_" + nextKey.incrementAndGet(), ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher.unregister()
            val (granted, denied) = result.keys.partition { result[it] == true }
            // Both callbacks can fire for one request. For example, two granted and one denied
            // gives onGranted with allGranted false, then onDenied.
            if (granted.isNotEmpty()) callback.onGranted(granted, denied.isEmpty())
            if (denied.isNotEmpty()) {
                // A single such permission among several marks the whole denial as permanent.
                callback.onDenied(denied, denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) })
            }
        }
        launcher.launch(permissions.toTypedArray())
    }

    companion object {
        private val nextKey = AtomicInteger()

        fun openPermissionSettings(fragment: Fragment, permissions: List<String>) {
            // Builds a package URI for this app, so the settings screen shows the app's own
            // details.
            val uri = Uri.fromParts("package", fragment.requireContext().packageName, null)
            fragment.startActivity(Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri))
        }
    }
}

// Stand-in for the permission-request helper library (published under an obfuscated package, not
// served by Maven Central): a process-wide manager over ActivityCompat/ContextCompat that lists
// the manifest's permissions, finds which of the asked ones are still missing and tells callbacks.
package o5

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat

class a private constructor() {
    /** Permissions that have been requested and await an answer. */
    val B: MutableSet<String> = HashSet()

    private val pending = LinkedHashMap<PermissionCallback, Array<String>>()

    /** The permissions this app declares in its manifest. */
    @Synchronized
    fun Q(activity: Activity): List<String> =
        try {
            val info = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
            info.requestedPermissions?.toList() ?: emptyList()
        } catch (e: PackageManager.NameNotFoundException) {
            emptyList()
        }

    /** Remembers which permissions the callback waits for. */
    @Synchronized
    fun H(permissions: Array<String>, callback: PermissionCallback) {
        pending[callback] = permissions
    }

    /** The asked permissions that are not granted yet; already granted ones are dropped from [B]. */
    @Synchronized
    fun R(activity: Activity, permissions: Array<String>, callback: PermissionCallback): List<String> {
        val missing = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
                B.remove(permission)
            } else {
                missing.add(permission)
            }
        }
        return missing
    }

    /** Everything the callback asked for is granted: tells it and forgets it. */
    @Synchronized
    fun a0(callback: PermissionCallback) {
        pending.remove(callback)
        callback.onGranted()
    }

    companion object {
        private var instance: a? = null

        @JvmStatic
        @Synchronized
        fun P(): a = instance ?: a().also { instance = it }
    }
}

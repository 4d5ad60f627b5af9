package permissions

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import o5.PermissionCallback

/**
 * The app's runtime-permission helper, one per process. A request asks the fragment for the
 * permissions still missing and keeps the callback; the fragment hands the answer back through
 * [onRequestPermissionsResult], which tells each waiting callback granted (all its permissions
 * granted) or denied (its first denied permission). Everything already granted is answered at once.
 */
class PermissionRequester private constructor() {
    /** Permissions that have been requested and await an answer. */
    val requested: MutableSet<String> = HashSet()

    private val pending = LinkedHashMap<PermissionCallback, Array<out String>>()

    /** The permissions this app declares in its manifest. */
    @Synchronized
    fun declaredPermissions(activity: Activity): List<String> =
        try {
            val info = activity.packageManager.getPackageInfo(activity.packageName, PackageManager.GET_PERMISSIONS)
            info.requestedPermissions?.toList() ?: emptyList()
        } catch (e: PackageManager.NameNotFoundException) {
            emptyList()
        }

    /** Remembers which permissions the callback waits for. */
    @Synchronized
    fun track(permissions: Array<out String>, callback: PermissionCallback) {
        pending[callback] = permissions
    }

    /** The asked permissions that are not granted yet; already granted ones are dropped from [requested]. */
    @Synchronized
    fun missing(context: Context, permissions: Array<out String>): List<String> {
        val missing = ArrayList<String>()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED) {
                requested.remove(permission)
            } else {
                missing.add(permission)
            }
        }
        return missing
    }

    /** Everything the callback asked for is granted: tells it and forgets it. */
    @Synchronized
    fun granted(callback: PermissionCallback) {
        pending.remove(callback)
        callback.onGranted()
    }

    @Synchronized
    fun request(fragment: Fragment, permissions: Array<out String>, callback: PermissionCallback) {
        track(permissions, callback)
        val missing = missing(fragment.requireContext(), permissions)
        if (missing.isEmpty()) {
            granted(callback)
        } else {
            requested.addAll(missing)
            fragment.requestPermissions(missing.toTypedArray(), 1)
        }
    }

    fun requestPermissions(fragment: Fragment, permissions: Array<out String>, callback: PermissionCallback) =
        request(fragment, permissions, callback)

    /** [onGranted] runs once every permission is granted; a denial runs nothing. */
    fun requestPermissions(fragment: Fragment, permissions: Array<out String>, onGranted: () -> Unit) =
        request(fragment, permissions, object : PermissionCallback() {
            override fun onGranted() = onGranted()

            override fun onDenied(permission: String) {}
        })

    fun onRequestPermissionsResult(permissions: Array<out String?>, grantResults: IntArray) {
        val answers = HashMap<String?, Boolean>()
        for (i in permissions.indices) {
            if (i < grantResults.size) answers[permissions[i]] = grantResults[i] == PackageManager.PERMISSION_GRANTED
        }
        // Callbacks are told outside the lock, after the answered ones are forgotten.
        val decided = ArrayList<Pair<PermissionCallback, String?>>()
        synchronized(this) {
            requested.removeAll(answers.keys)
            val entries = pending.entries.iterator()
            while (entries.hasNext()) {
                val (callback, asked) = entries.next()
                // A callback none of whose permissions is in this answer waits for its own.
                if (asked.none { it in answers }) continue
                decided.add(callback to asked.firstOrNull { answers[it] == false })
                entries.remove()
            }
        }
        for ((callback, denied) in decided) {
            if (denied == null) callback.onGranted() else callback.onDenied(denied)
        }
    }

    fun handleResult(permissions: Array<out String?>, grantResults: IntArray) =
        onRequestPermissionsResult(permissions, grantResults)

    companion object {
        private var instance: PermissionRequester? = null

        @JvmStatic
        @Synchronized
        fun getInstance(): PermissionRequester = instance ?: PermissionRequester().also { instance = it }
    }
}

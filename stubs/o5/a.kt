// Stand-in for the permission-request helper under its obfuscated name `o5.a` (the main screen
// calls it in this form): each member is the program's own permissions.PermissionRequester,
// which does the work.
package o5

import android.app.Activity
import permissions.PermissionRequester

class a private constructor() {
    private val helper = PermissionRequester.getInstance()

    /** Permissions that have been requested and await an answer. */
    val B: MutableSet<String> get() = helper.requested

    fun Q(activity: Activity): List<String> = helper.declaredPermissions(activity)

    fun H(permissions: Array<String>, callback: PermissionCallback) = helper.track(permissions, callback)

    fun R(activity: Activity, permissions: Array<String>, callback: PermissionCallback): List<String> =
        helper.missing(activity, permissions)

    fun a0(callback: PermissionCallback) = helper.granted(callback)

    companion object {
        private var instance: a? = null

        @JvmStatic
        @Synchronized
        fun P(): a = instance ?: a().also { instance = it }
    }
}

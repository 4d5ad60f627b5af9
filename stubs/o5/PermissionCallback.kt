// Stand-in for the permission-request helper library (published under an obfuscated package, not
// served by Maven Central): the callback told whether requested runtime permissions were granted.
package o5

abstract class PermissionCallback {
    abstract fun onGranted()

    abstract fun onDenied(permission: String)
}

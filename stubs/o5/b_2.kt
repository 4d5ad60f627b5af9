// Stand-in for the permission helper's callback under its obfuscated name `o5.b_2` (step 4's
// dialog callback extends it): [PermissionCallback] under the member names b (granted) and
// a (denied, with the first denied permission).
package o5

abstract class b_2 : PermissionCallback() {
    abstract fun b()

    abstract fun a(str: String)

    override fun onGranted() = b()

    override fun onDenied(permission: String) = a(permission)
}

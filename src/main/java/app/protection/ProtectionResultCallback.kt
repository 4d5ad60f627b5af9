/*
 * Routes a launcher result by kind: 0 goes to onPermissionResult, 1 goes to onLocationResult, and
 * any other value goes to onBackgroundResult, with the result cast to match.
 */
package app.protection

import androidx.activity.result.ActivityResultCallback

class ProtectionResultCallback(
    val flow: BackgroundProtectionFlow,
    val kind: Int,
) : ActivityResultCallback<Any> {
    @Suppress("UNCHECKED_CAST")
    override fun onActivityResult(result: Any) {
        when (kind) {
            0 -> flow.onPermissionResult(result as Boolean)
            1 -> flow.onLocationResult(result as Map<String, Boolean>)
            else -> flow.onBackgroundResult(result as Boolean)
        }
    }
}

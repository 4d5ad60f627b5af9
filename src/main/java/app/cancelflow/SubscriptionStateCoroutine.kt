/*
 * Turns AdaptyManager.fetchPolicyState into an EntitlementInfo. Ordinal 0 suspends until the
 * Adapty profile callback resumes it, and ordinals 1 to 3 return fixed values without asking
 * Adapty.
 */
package app.cancelflow

import com.adapty.Adapty
import app.attribution.AdaptyManager
import app.attribution.EntitlementInfo
import app.attribution.EntitlementStatus
import app.attribution.ProfileResultCallback
import kotlin.coroutines.suspendCoroutine

suspend fun subscriptionStateCoroutine(): EntitlementInfo {
    // Branching on the ordinal ties each result to the enum's declaration order, and any ordinal
    // above 3 throws.
    return when (AdaptyManager.fetchPolicyState.value.ordinal) {
        0 -> {
            // Ask Adapty for the current profile
            suspendCoroutine { continuation ->
                Adapty.getProfile(ProfileResultCallback(continuation))
            }
        }
        1 -> EntitlementInfo(EntitlementStatus.INACTIVE, false, false)
        2 -> EntitlementInfo(EntitlementStatus.ACTIVE, false, true)
        3 -> EntitlementInfo(EntitlementStatus.ACTIVE, false, false)
        else -> throw NoWhenBranchMatchedException()
    }
}

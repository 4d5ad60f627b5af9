package app.attribution

import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * Same access rule as ProfileResultCallback, but resumes with the status only.
 */
internal class StatusResultCallback(
    private val continuation: Continuation<EntitlementStatus2>,
) : ResultCallback<AdaptyProfile> {
    override fun onResult(result: AdaptyResult<AdaptyProfile>) {
        when (result) {
            is AdaptyResult.Success -> {
                val profile = result.value
                val hasAccess =
                    AdaptyProfileChecker.hasActiveAccessLevel(profile) ||
                        AdaptyProfileChecker.hasActiveSubscription(profile) ||
                        AdaptyProfileChecker.hasOwnedLifetimeProduct(profile) ||
                        AdaptyProfileChecker.hasRecentPurchase(profile)
                val status = if (hasAccess) EntitlementStatus2.ACTIVE else EntitlementStatus2.INACTIVE

                // Only a successful fetch updates the shared profileState.
                AdaptyProfileChecker.profileState.value = status == EntitlementStatus2.ACTIVE

                continuation.resume(status)
            }

            is AdaptyResult.Error -> {
                // Errors give UNKNOWN, not INACTIVE.
                continuation.resume(EntitlementStatus2.UNKNOWN)
            }
        }
    }
}

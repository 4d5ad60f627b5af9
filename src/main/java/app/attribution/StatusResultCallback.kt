/*
 * Resolves an Adapty profile lookup to an EntitlementStatus for a suspended caller, using the same
 * four access checks as ProfileResultCallback.
 */
package app.attribution

import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class StatusResultCallback(
    private val continuation: Continuation<EntitlementStatus>,
) : ResultCallback<AdaptyProfile> {
    override fun onResult(result: AdaptyResult<AdaptyProfile>) {
        when (result) {
            is AdaptyResult.Success -> {
                val profile = result.value
                val hasAccess =
                    AdaptyManager.hasActiveAccessLevel(profile) ||
                        AdaptyManager.hasActiveSubscription(profile) ||
                        AdaptyManager.hasOwnedLifetimeProduct(profile) ||
                        AdaptyManager.hasRecentPurchase(profile)
                val status = if (hasAccess) EntitlementStatus.ACTIVE else EntitlementStatus.INACTIVE

                // Unlike ProfileResultCallback, this also publishes the result to
                // AdaptyManager.profileState. The error path leaves that state unchanged.
                AdaptyManager.profileState.value = status == EntitlementStatus.ACTIVE

                continuation.resume(status)
            }

            is AdaptyResult.Error -> {
                // A failed lookup is reported as UNKNOWN rather than INACTIVE.
                continuation.resume(EntitlementStatus.UNKNOWN)
            }
        }
    }
}

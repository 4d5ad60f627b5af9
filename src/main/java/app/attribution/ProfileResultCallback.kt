/*
 * Converts an Adapty profile lookup into an EntitlementInfo and resumes the suspended caller with
 * it. On success, access is granted if any of four AdaptyManager checks passes. The trial flag
 * comes from active free-trial access levels, and the paid-recurring flag comes from the
 * subscription records. On error, the caller is resumed with UNKNOWN and both flags false.
 */
package app.attribution

import com.adapty.models.AdaptyProfile
import com.adapty.utils.AdaptyResult
import com.adapty.utils.ResultCallback

import java.util.Locale

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

internal class ProfileResultCallback(
    private val continuation: Continuation<EntitlementInfo>,
) : ResultCallback<AdaptyProfile> {
    override fun onResult(result: AdaptyResult<AdaptyProfile>) {
        when (result) {
            is AdaptyResult.Success -> {
                val profile = result.value
                // A null access-level map or null entries become an empty list, so isTrial is then
                // false.
                val accessLevels = profile.accessLevels?.values?.filterNotNull() ?: emptyList()
                val hasActiveAccessLevel =
                    AdaptyManager.hasActiveAccessLevel(profile)
                val isTrial =
                    accessLevels.any { accessLevel ->
                        accessLevel.isActive && accessLevel.activeIntroductoryOfferType == "free_trial"
                    }
                val hasActiveSub = AdaptyManager.hasActiveSubscription(profile)
                // Counts only active, non-refunded, non-sandbox subscriptions whose product is in
                // AdaptyManager.subscriptionProductIds and whose intro offer type does not contain
                // "trial" in any letter case. A null offer type passes, and a null subscription
                // map gives false.
                val hasPaidRecurringSubscription =
                    profile.subscriptions?.values?.filterNotNull()?.any { sub ->
                        sub.isActive &&
                            !sub.isRefund &&
                            !sub.isSandbox &&
                            sub.vendorProductId in AdaptyManager.subscriptionProductIds &&
                            sub.activeIntroductoryOfferType
                                ?.lowercase(Locale.US)
                                ?.contains("trial") != true
                    } ?: false

                val hasOwnedLifetimeProduct = AdaptyManager.hasOwnedLifetimeProduct(profile)
                val hasRecentPurchase = AdaptyManager.hasRecentPurchase(profile)
                val hasAccess = hasActiveAccessLevel || hasActiveSub || hasOwnedLifetimeProduct || hasRecentPurchase

                val status = if (hasAccess) EntitlementStatus.ACTIVE else EntitlementStatus.INACTIVE
                // A lifetime product or a recent purchase clears the trial flag. For example, an
                // active free trial plus a lifetime purchase reports ACTIVE with isTrial false.
                val isTrialStatus = isTrial && !hasOwnedLifetimeProduct && !hasRecentPurchase

                continuation.resume(
                    EntitlementInfo(
                        status = status,
                        isTrial = isTrialStatus,
                        hasActivePaidRecurringSubscription = hasPaidRecurringSubscription,
                    ),
                )
            }

            is AdaptyResult.Error -> {
                continuation.resume(
                    EntitlementInfo(
                        status = EntitlementStatus.UNKNOWN,
                        isTrial = false,
                        hasActivePaidRecurringSubscription = false,
                    ),
                )
            }
        }
    }
}

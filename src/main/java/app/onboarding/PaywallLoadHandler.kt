/*
 * Consumes the first stage of a paywall fetch, a Result holding the paywall and its products, and
 * routes it to the matching slot of PaywallViewModel. Every branch follows the same path. On
 * success it either reports a missing view configuration or starts the second stage through
 * AdaptyManager.loadViewConfiguration, handing the paywall and products to PaywallFetchLambda. On
 * failure it clears that slot's loading flag, posts an ErrorState unless silent, and logs. When it
 * starts the second stage, this handler leaves the loading flag set.
 */
package app.onboarding

import android.util.Log
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.ui.AdaptyUI
import app.attribution.AdaptyManager

// Handles the result of a paywall load; paywallKind picks app-open (0), in-app (1),
// lifetime (2), onboarding (3) or pre-onboarding (any other value).
class PaywallLoadHandler(
    val viewModel: PaywallViewModel,
    val silent: Boolean,
    val paywallKind: Int
) : Function1<Result<Pair<AdaptyPaywall, List<AdaptyPaywallProduct>>>, Unit> {
    /**
     * Implemented as Function1 so an instance can be passed directly as the load callback. The
     * exception is read once up front. A null exception means the Result succeeded, which is why
     * the getOrNull cast in each success branch is non-null.
     */
    override fun invoke(result: Result<Pair<AdaptyPaywall, List<AdaptyPaywallProduct>>>) {
        val throwable = result.exceptionOrNull()
        when (paywallKind) {
            0 -> {
                if (throwable == null) {
                    // The cast is unchecked because generic types are erased, so the pair's
                    // element types are not verified at runtime.
                    val (paywall, products) = result.getOrNull() as Pair<AdaptyPaywall, List<AdaptyPaywallProduct>>
                    // A paywall without a view configuration cannot go on to the second stage, so
                    // the flow ends here. The loading flag is dropped and, unless silent, the UI
                    // receives an ErrorState built with its defaults.
                    if (!paywall.hasViewConfiguration()) {
                        viewModel.appOpenLoading = false
                        if (!silent) {
                            viewModel.appOpenState.setValue(ErrorState())
                        }
                        Log.e("SubscriptionViewModel", "App-open paywall has no view configuration")
                    } else {
                        // The loading flag stays set on this path. The app-open branch waits with
                        // the short timeout.
                        AdaptyManager.loadViewConfiguration(
                            paywall,
                            AdaptyManager.shortTimeout,
                            PaywallFetchLambda(viewModel, paywall, products, silent, 1) as (Result<AdaptyUI.LocalizedViewConfiguration>) -> Unit
                        )
                    }
                } else {
                    viewModel.appOpenLoading = false
                    // The message is chosen in order. An AdaptyError is described from its error
                    // code; any other throwable uses its own message; a throwable with no message
                    // falls back to the fixed text. The code passed to ErrorState is null for
                    // errors that are not AdaptyError.
                    val adaptyError = throwable as? AdaptyError
                    val msg = adaptyError?.let { AdaptyManager.describeError(it.adaptyErrorCode) }
                        ?: (throwable.message ?: "Unable to load paywall.")
                    // silent only suppresses the state update; the failure is still logged below.
                    if (!silent) {
                        viewModel.appOpenState.setValue(
                            ErrorState(msg, adaptyError?.adaptyErrorCode)
                        )
                    }
                    AppUtils.logError(
                        "Failed to fetch app-open paywall: ",
                        throwable.message,
                        "SubscriptionViewModel"
                    )
                }
            }

            1 -> {
                if (throwable == null) {
                    val (paywall, products) = result.getOrNull() as Pair<AdaptyPaywall, List<AdaptyPaywallProduct>>
                    if (!paywall.hasViewConfiguration()) {
                        viewModel.inAppLoading = false
                        if (!silent) {
                            viewModel.inAppState.setValue(ErrorState())
                        }
                        Log.e("SubscriptionViewModel", "In-app paywall has no view configuration")
                    } else {
                        // The in-app branch is the only one that uses the medium timeout; every
                        // other branch uses the short one.
                        AdaptyManager.loadViewConfiguration(
                            paywall,
                            AdaptyManager.mediumTimeout,
                            PaywallFetchLambda(viewModel, paywall, products, silent, 2) as (Result<AdaptyUI.LocalizedViewConfiguration>) -> Unit
                        )
                    }
                } else {
                    viewModel.inAppLoading = false
                    val adaptyError = throwable as? AdaptyError
                    val msg = adaptyError?.let { AdaptyManager.describeError(it.adaptyErrorCode) }
                        ?: (throwable.message ?: "Unable to load paywall.")
                    if (!silent) {
                        viewModel.inAppState.setValue(
                            ErrorState(msg, adaptyError?.adaptyErrorCode)
                        )
                    }
                    AppUtils.logError(
                        "Failed to fetch in-app paywall: ",
                        throwable.message,
                        "SubscriptionViewModel"
                    )
                }
            }

            2 -> {
                if (throwable == null) {
                    val (paywall, products) = result.getOrNull() as Pair<AdaptyPaywall, List<AdaptyPaywallProduct>>
                    // The lifetime branch publishes the paywall and its matched product before
                    // checking the view configuration, so both values are set even when that check
                    // fails.
                    viewModel.idleStateB.setValue(paywall)
                    // firstOrNull keeps the first product, in list order, whose vendor id matches
                    // either lifetime id, and null is published when neither is present. For
                    // example, products [monthly, lifetime.highprice, lifetime] yield
                    // lifetime.highprice.
                    val matched =
                        products.firstOrNull {
                            it.vendorProductId == "tracker.detect.lifetime" ||
                                it.vendorProductId == "tracker.detect.lifetime.highprice"
                        }
                    viewModel.idleStateA.setValue(matched)
                    if (!paywall.hasViewConfiguration()) {
                        viewModel.lifetimeLoading = false
                        if (!silent) {
                            viewModel.lifetimeState.setValue(ErrorState())
                        }
                        Log.e("SubscriptionViewModel", "Lifetime paywall has no view configuration")
                    } else {
                        AdaptyManager.loadViewConfiguration(
                            paywall,
                            AdaptyManager.shortTimeout,
                            PaywallFetchLambda(viewModel, paywall, products, silent, 0) as (Result<AdaptyUI.LocalizedViewConfiguration>) -> Unit
                        )
                    }
                } else {
                    viewModel.lifetimeLoading = false
                    val adaptyError = throwable as? AdaptyError
                    // The fallback text here names the lifetime offer instead of the generic
                    // paywall text used by the other branches.
                    val msg = adaptyError?.let { AdaptyManager.describeError(it.adaptyErrorCode) }
                        ?: (throwable.message ?: "Unable to load lifetime offer.")
                    if (!silent) {
                        viewModel.lifetimeState.setValue(
                            ErrorState(msg, adaptyError?.adaptyErrorCode)
                        )
                    }
                    AppUtils.logError(
                        "Failed to fetch lifetime paywall: ",
                        throwable.message,
                        "SubscriptionViewModel"
                    )
                }
            }

            // The onboarding branch follows the same flow, driving the onboardingNoCode loading
            // flag and state.
            3 -> {
                if (throwable == null) {
                    val (paywall, products) = result.getOrNull() as Pair<AdaptyPaywall, List<AdaptyPaywallProduct>>
                    if (!paywall.hasViewConfiguration()) {
                        viewModel.onboardingNoCodeLoading = false
                        if (!silent) {
                            viewModel.onboardingNoCodeState.setValue(ErrorState())
                        }
                        Log.e("SubscriptionViewModel", "Onboarding paywall has no view configuration")
                    } else {
                        AdaptyManager.loadViewConfiguration(
                            paywall,
                            AdaptyManager.shortTimeout,
                            PaywallFetchLambda(viewModel, paywall, products, silent, 3) as (Result<AdaptyUI.LocalizedViewConfiguration>) -> Unit
                        )
                    }
                } else {
                    viewModel.onboardingNoCodeLoading = false
                    val adaptyError = throwable as? AdaptyError
                    val msg = adaptyError?.let { AdaptyManager.describeError(it.adaptyErrorCode) }
                        ?: (throwable.message ?: "Unable to load paywall.")
                    if (!silent) {
                        viewModel.onboardingNoCodeState.setValue(
                            ErrorState(msg, adaptyError?.adaptyErrorCode)
                        )
                    }
                    AppUtils.logError(
                        "Failed to fetch onboarding paywall: ",
                        throwable.message,
                        "SubscriptionViewModel"
                    )
                }
            }

            else -> {
                // Every paywallKind value not matched above, including negative values, lands here
                // and drives the before-onboarding slot.
                if (throwable == null) {
                    val (paywall, products) = result.getOrNull() as Pair<AdaptyPaywall, List<AdaptyPaywallProduct>>
                    if (!paywall.hasViewConfiguration()) {
                        viewModel.beforeOnboardingLoading = false
                        if (!silent) {
                            viewModel.beforeOnboardingState.setValue(ErrorState())
                        }
                        Log.e("SubscriptionViewModel", "Pre-onboarding paywall has no view configuration")
                    } else {
                        AdaptyManager.loadViewConfiguration(
                            paywall,
                            AdaptyManager.shortTimeout,
                            PaywallFetchLambda(viewModel, paywall, products, silent, 4) as (Result<AdaptyUI.LocalizedViewConfiguration>) -> Unit
                        )
                    }
                } else {
                    viewModel.beforeOnboardingLoading = false
                    val adaptyError = throwable as? AdaptyError
                    val msg = adaptyError?.let { AdaptyManager.describeError(it.adaptyErrorCode) }
                        ?: (throwable.message ?: "Unable to load paywall.")
                    if (!silent) {
                        viewModel.beforeOnboardingState.setValue(
                            ErrorState(msg, adaptyError?.adaptyErrorCode)
                        )
                    }
                    // The log receives throwable.message, which may be null, rather than the
                    // message resolved for the UI.
                    AppUtils.logError(
                        "Failed to fetch pre-onboarding paywall: ",
                        throwable.message,
                        "SubscriptionViewModel"
                    )
                }
            }
        }
    }
}

/*
 * Completion callback for loading a paywall's localized view configuration for one of five
 * placements, selected by index. On success it clears that placement's loading flag and stores the
 * paywall, configuration and products in PaywallCache under the placement key. It then publishes a
 * content state stamped with the request time. On failure it clears the same flag, builds a
 * readable message and an optional error code, publishes an error state unless silent, and always
 * logs. Each branch touches only its own loading flag, request time and state fields, so the
 * placements do not overwrite one another.
 */
package app.onboarding;

import android.os.SystemClock;

import app.attribution.AdaptyManager;

import com.adapty.errors.AdaptyError;
import com.adapty.errors.AdaptyErrorCode;
import com.adapty.models.AdaptyPaywall;
import com.adapty.ui.AdaptyUI;


import java.util.List;

import kotlin.Unit;

import paywall.cache.PaywallCache;

public final class PaywallFetchLambda implements kotlin.jvm.functions.Function1 {
    /**
     * Selects the placement: 0 is lifetime offer, 1 app-open, 2 in-app and 3 onboarding without
     * code. Any other value, negatives included, falls to the pre-onboarding placement.
     */
    public final int index;
    public final PaywallViewModel viewModel;
    /**
     * paywall and products come from the caller. They are only cached and published together with
     * the configuration and are not checked here.
     */
    public final AdaptyPaywall paywall;
    public final List products;
    /**
     * When true, a failure still clears the loading flag and is logged, but the placement's state
     * keeps its previous value.
     */
    public final boolean silent;

    public PaywallFetchLambda(PaywallViewModel viewModel, AdaptyPaywall paywall, List products, boolean silent, int index) {
        this.index = index;
        this.viewModel = viewModel;
        this.paywall = paywall;
        this.products = products;
        this.silent = silent;
    }

    /**
     * resultArg must be a kotlin.Result, or the cast throws ClassCastException.
     */
    @Override
    public final Object invoke(Object resultArg) {
        Unit unit = Unit.INSTANCE;
        boolean silent = this.silent;
        // Default text, used when the Adapty error code has no description and the throwable has
        // no message.
        String message = "Unable to load paywall.";
        // Never assigned, so failures that are not AdaptyError instances carry a null error code.
        AdaptyErrorCode code = null;
        PaywallViewModel viewModel = this.viewModel;
        switch (this.index) {
            case 0: {
                // The value is read before the success check but used only on the success path.
                Object value = ResultBox.value(resultArg);
                // A result that is not a failure is treated as the view configuration. If it is
                // some other type, the cast throws.
                if (ResultBox.failure(resultArg) == null) {
                    AdaptyUI.LocalizedViewConfiguration configuration = (AdaptyUI.LocalizedViewConfiguration) value;
                    // The loading flag is cleared before caching and publishing, so if savePaywall
                    // throws, the flag stays cleared but no state is published.
                    viewModel.lifetimeLoading = false;
                    AdaptyPaywall paywall = this.paywall;
                    List products = this.products;
                    // Each branch writes the cache under its own placement key, so the five
                    // placements are stored separately.
                    PaywallCache.INSTANCE.savePaywall("lifetime-offer-placement", paywall, configuration, products);
                    long requestedAt = viewModel.lifetimeRequestedAt;
                    Long boxedRequestedAt = requestedAt;
                    // A non-positive request time counts as unset and is replaced by the current
                    // elapsedRealtime. For example, 0 or -1 yields the clock reading now, while
                    // 15000 is kept as 15000. The boxed Long only expresses that null-or-value
                    // choice.
                    if (requestedAt <= 0L) {
                        boxedRequestedAt = null;
                    }
                    long timestamp = boxedRequestedAt != null ? boxedRequestedAt.longValue() : SystemClock.elapsedRealtime();
                    PaywallUiData paywallResponse = new PaywallUiData(paywall, configuration, products, timestamp);
                    ContentState paywallResultSuccess = new ContentState(paywallResponse);
                    // Publishing to lifetimeState is the final step, so it happens only after the
                    // cache write has returned normally.
                    viewModel.lifetimeState.setValue(paywallResultSuccess);
                }
                Throwable throwable = ResultBox.failure(resultArg);
                if (throwable != null) {
                    viewModel.lifetimeLoading = false;
                    AdaptyError adaptyError;
                    // Only AdaptyError failures supply an error code and a lookup through
                    // AdaptyManager.describeError; any other throwable goes straight to its own
                    // message.
                    if (throwable instanceof AdaptyError) {
                        adaptyError = (AdaptyError) throwable;
                    } else {
                        adaptyError = null;
                    }
                    // Message precedence is the described Adapty error code, then the throwable's
                    // own message, then the default text, and a null at one level falls through to
                    // the next. For example, an AdaptyError whose code has no description but
                    // whose message is set uses that message.
                    resolveMessage: {
                        String described;
                        if (adaptyError != null) {
                            AdaptyManager adaptyManager = AdaptyManager.INSTANCE;
                            described = AdaptyManager.describeError(adaptyError.getAdaptyErrorCode());
                            if (described != null) {
                                message = described;
                                break resolveMessage;
                            }
                        }
                        described = throwable.getMessage();
                        if (described != null) {
                            message = described;
                        }
                    }
                    if (!silent) {
                        // The error state carries the resolved message and the Adapty code, or
                        // null when the failure was some other throwable.
                        ErrorState paywallResultError = new ErrorState(message,
                                adaptyError != null ? adaptyError.getAdaptyErrorCode() : code);
                        viewModel.lifetimeState.setValue(paywallResultError);
                    }
                    // Logging happens whether or not the failure was silent. It logs the raw
                    // throwable message rather than the resolved text, so that part may be null.
                    AppUtils.logError("Failed to fetch lifetime view configuration: ", throwable.getMessage(),
                            "SubscriptionViewModel");
                }
                return unit;
            }
            // App-open placement: same flow as the lifetime branch, but using the appOpen loading
            // flag, request time and state and the app-open cache key.
            case 1: {
                Object value = ResultBox.value(resultArg);
                if (ResultBox.failure(resultArg) == null) {
                    AdaptyUI.LocalizedViewConfiguration configuration = (AdaptyUI.LocalizedViewConfiguration) value;
                    viewModel.appOpenLoading = false;
                    AdaptyPaywall paywall = this.paywall;
                    List products = this.products;
                    PaywallCache.INSTANCE.savePaywall("app-open", paywall, configuration, products);
                    long requestedAt = viewModel.appOpenRequestedAt;
                    Long boxedRequestedAt = requestedAt;
                    if (requestedAt <= 0L) {
                        boxedRequestedAt = null;
                    }
                    long timestamp = boxedRequestedAt != null ? boxedRequestedAt.longValue() : SystemClock.elapsedRealtime();
                    PaywallUiData paywallResponse = new PaywallUiData(paywall, configuration, products, timestamp);
                    ContentState paywallResultSuccess = new ContentState(paywallResponse);
                    // Replaces whatever appOpenState held, including an earlier error state, with
                    // the new content.
                    viewModel.appOpenState.setValue(paywallResultSuccess);
                }
                Throwable throwable = ResultBox.failure(resultArg);
                if (throwable != null) {
                    viewModel.appOpenLoading = false;
                    AdaptyError adaptyError;
                    if (throwable instanceof AdaptyError) {
                        adaptyError = (AdaptyError) throwable;
                    } else {
                        adaptyError = null;
                    }
                    resolveMessage: {
                        String described;
                        if (adaptyError != null) {
                            AdaptyManager adaptyManager = AdaptyManager.INSTANCE;
                            described = AdaptyManager.describeError(adaptyError.getAdaptyErrorCode());
                            if (described != null) {
                                message = described;
                                break resolveMessage;
                            }
                        }
                        described = throwable.getMessage();
                        if (described != null) {
                            message = described;
                        }
                    }
                    // For a silent app-open fetch, appOpenState keeps its previous value even
                    // though appOpenLoading is already false, so callers checking only the flag
                    // see the load as finished.
                    if (!silent) {
                        ErrorState paywallResultError = new ErrorState(message,
                                adaptyError != null ? adaptyError.getAdaptyErrorCode() : code);
                        viewModel.appOpenState.setValue(paywallResultError);
                    }
                    AppUtils.logError("Failed to fetch app-open view configuration: ", throwable.getMessage(),
                            "SubscriptionViewModel");
                }
                return unit;
            }
            // In-app placement, repeating the flow above with the inApp fields and the in-app
            // cache key. A change to the shared steps has to be made in all five branches to keep
            // them consistent.
            case 2: {
                Object value = ResultBox.value(resultArg);
                if (ResultBox.failure(resultArg) == null) {
                    AdaptyUI.LocalizedViewConfiguration configuration = (AdaptyUI.LocalizedViewConfiguration) value;
                    viewModel.inAppLoading = false;
                    AdaptyPaywall paywall = this.paywall;
                    List products = this.products;
                    PaywallCache.INSTANCE.savePaywall("in-app", paywall, configuration, products);
                    long requestedAt = viewModel.inAppRequestedAt;
                    Long boxedRequestedAt = requestedAt;
                    if (requestedAt <= 0L) {
                        boxedRequestedAt = null;
                    }
                    // Worked example: inAppRequestedAt = 8200 gives a timestamp of 8200, while
                    // inAppRequestedAt = 0 gives the clock reading at the moment this callback
                    // runs, not when the request started.
                    long timestamp = boxedRequestedAt != null ? boxedRequestedAt.longValue() : SystemClock.elapsedRealtime();
                    PaywallUiData paywallResponse = new PaywallUiData(paywall, configuration, products, timestamp);
                    ContentState paywallResultSuccess = new ContentState(paywallResponse);
                    viewModel.inAppState.setValue(paywallResultSuccess);
                }
                Throwable throwable = ResultBox.failure(resultArg);
                if (throwable != null) {
                    viewModel.inAppLoading = false;
                    AdaptyError adaptyError;
                    if (throwable instanceof AdaptyError) {
                        adaptyError = (AdaptyError) throwable;
                    } else {
                        adaptyError = null;
                    }
                    resolveMessage: {
                        String described;
                        if (adaptyError != null) {
                            AdaptyManager adaptyManager = AdaptyManager.INSTANCE;
                            described = AdaptyManager.describeError(adaptyError.getAdaptyErrorCode());
                            if (described != null) {
                                message = described;
                                break resolveMessage;
                            }
                        }
                        described = throwable.getMessage();
                        if (described != null) {
                            message = described;
                        }
                    }
                    if (!silent) {
                        ErrorState paywallResultError = new ErrorState(message,
                                adaptyError != null ? adaptyError.getAdaptyErrorCode() : code);
                        viewModel.inAppState.setValue(paywallResultError);
                    }
                    AppUtils.logError("Failed to fetch in-app view configuration: ", throwable.getMessage(),
                            "SubscriptionViewModel");
                }
                return unit;
            }
            // Onboarding-without-code placement, same flow with the onboardingNoCode fields and
            // the onboarding-no-code cache key.
            case 3: {
                Object value = ResultBox.value(resultArg);
                if (ResultBox.failure(resultArg) == null) {
                    // If the successful value is not a LocalizedViewConfiguration, the cast throws
                    // before onboardingNoCodeLoading is cleared, leaving the flag set.
                    AdaptyUI.LocalizedViewConfiguration configuration = (AdaptyUI.LocalizedViewConfiguration) value;
                    viewModel.onboardingNoCodeLoading = false;
                    AdaptyPaywall paywall = this.paywall;
                    List products = this.products;
                    PaywallCache.INSTANCE.savePaywall("onboarding-no-code", paywall, configuration, products);
                    long requestedAt = viewModel.onboardingNoCodeRequestedAt;
                    Long boxedRequestedAt = requestedAt;
                    if (requestedAt <= 0L) {
                        boxedRequestedAt = null;
                    }
                    long timestamp = boxedRequestedAt != null ? boxedRequestedAt.longValue() : SystemClock.elapsedRealtime();
                    PaywallUiData paywallResponse = new PaywallUiData(paywall, configuration, products, timestamp);
                    ContentState paywallResultSuccess = new ContentState(paywallResponse);
                    viewModel.onboardingNoCodeState.setValue(paywallResultSuccess);
                }
                Throwable throwable = ResultBox.failure(resultArg);
                if (throwable != null) {
                    viewModel.onboardingNoCodeLoading = false;
                    AdaptyError adaptyError;
                    if (throwable instanceof AdaptyError) {
                        adaptyError = (AdaptyError) throwable;
                    } else {
                        adaptyError = null;
                    }
                    resolveMessage: {
                        String described;
                        if (adaptyError != null) {
                            AdaptyManager adaptyManager = AdaptyManager.INSTANCE;
                            described = AdaptyManager.describeError(adaptyError.getAdaptyErrorCode());
                            if (described != null) {
                                message = described;
                                break resolveMessage;
                            }
                        }
                        described = throwable.getMessage();
                        if (described != null) {
                            message = described;
                        }
                    }
                    if (!silent) {
                        ErrorState paywallResultError = new ErrorState(message,
                                adaptyError != null ? adaptyError.getAdaptyErrorCode() : code);
                        viewModel.onboardingNoCodeState.setValue(paywallResultError);
                    }
                    // The log prefix names the onboarding configuration; the tag is the same in
                    // every branch.
                    AppUtils.logError("Failed to fetch onboarding view configuration: ", throwable.getMessage(),
                            "SubscriptionViewModel");
                }
                return unit;
            }
            // Any index other than 0 to 3 lands here, handling the pre-onboarding placement with
            // the beforeOnboarding fields and cache key.
            default: {
                Object value = ResultBox.value(resultArg);
                if (ResultBox.failure(resultArg) == null) {
                    AdaptyUI.LocalizedViewConfiguration configuration = (AdaptyUI.LocalizedViewConfiguration) value;
                    viewModel.beforeOnboardingLoading = false;
                    AdaptyPaywall paywall = this.paywall;
                    List products = this.products;
                    PaywallCache.INSTANCE.savePaywall("before-onboarding", paywall, configuration, products);
                    long requestedAt = viewModel.beforeOnboardingRequestedAt;
                    Long boxedRequestedAt = requestedAt;
                    if (requestedAt <= 0L) {
                        boxedRequestedAt = null;
                    }
                    long timestamp = boxedRequestedAt != null ? boxedRequestedAt.longValue() : SystemClock.elapsedRealtime();
                    PaywallUiData paywallResponse = new PaywallUiData(paywall, configuration, products, timestamp);
                    ContentState paywallResultSuccess = new ContentState(paywallResponse);
                    viewModel.beforeOnboardingState.setValue(paywallResultSuccess);
                }
                Throwable throwable = ResultBox.failure(resultArg);
                if (throwable != null) {
                    viewModel.beforeOnboardingLoading = false;
                    AdaptyError adaptyError;
                    if (throwable instanceof AdaptyError) {
                        adaptyError = (AdaptyError) throwable;
                    } else {
                        adaptyError = null;
                    }
                    resolveMessage: {
                        String described;
                        if (adaptyError != null) {
                            AdaptyManager adaptyManager = AdaptyManager.INSTANCE;
                            described = AdaptyManager.describeError(adaptyError.getAdaptyErrorCode());
                            if (described != null) {
                                message = described;
                                break resolveMessage;
                            }
                        }
                        described = throwable.getMessage();
                        if (described != null) {
                            message = described;
                        }
                    }
                    // As in every branch, the error state is built only when not silent, but the
                    // loading flag was already cleared above regardless.
                    if (!silent) {
                        ErrorState paywallResultError = new ErrorState(message,
                                adaptyError != null ? adaptyError.getAdaptyErrorCode() : code);
                        viewModel.beforeOnboardingState.setValue(paywallResultError);
                    }
                    // The log text says pre-onboarding while the cache key is before-onboarding;
                    // both belong to this same branch.
                    AppUtils.logError("Failed to fetch pre-onboarding view configuration: ", throwable.getMessage(),
                            "SubscriptionViewModel");
                }
                return unit;
            }
        }
    }
}

/*
 * Wraps the Adapty SDK for the app's paywall and purchase flow: it fetches paywalls with their
 * products, loads and caches view configurations, launches purchases and turns Adapty's callback
 * results into Kotlin Result values. Entitlement checks read an AdaptyProfile to judge premium
 * access from active access levels, active subscriptions, owned one-time products and a 24-hour
 * pass. refreshSubscriptionState combines these with a fresh profile fetch into profileState. The
 * shared preferences file adapty_profile_attributes records purchase tokens and the last
 * identifiers sent to Adapty, so unchanged values are not sent again.
 */
package app.attribution

import android.content.Context
import android.util.Log
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import com.adapty.Adapty
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyProfile
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.models.AdaptySubscriptionUpdateParameters
import com.adapty.ui.AdaptyUI
import com.adapty.utils.AdaptyResult
import com.adapty.utils.TimeInterval
import com.adapty.utils.seconds
import com.facebook.appevents.AppEventsLogger
import java.time.Instant
import kotlin.coroutines.suspendCoroutine
import kotlin.time.Duration.Companion.days
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import paywall.cache.PaywallCache

object AdaptyManager {
    /**
     * Null until refreshSubscriptionState first runs, then true when any premium signal holds;
     * observers read it through the read-only profileFlow.
     */
    val profileState = MutableStateFlow<Boolean?>(null)
    val profileFlow: StateFlow<Boolean?> = profileState.asStateFlow()
    /**
     * Starts at USE_REAL_PREMIUM_STATUS and is exposed read-only as fetchPolicyFlow, while writers
     * keep the mutable state.
     */
    val fetchPolicyState = MutableStateFlow(PaywallFetchPolicy.USE_REAL_PREMIUM_STATUS)
    val fetchPolicyFlow = fetchPolicyState.asStateFlow()

    val job = SupervisorJob()

    @JvmField val shortTimeout = 4.seconds
    @JvmField val mediumTimeout = 8.seconds
    @JvmField val longTimeout = 15.seconds

    /** Completed once the critical placements have been fetched at start-up, failed ones included. */
    val criticalPaywallsReady = CompletableDeferred<Unit>()

    /**
     * hasOwnedLifetimeProduct counts a non-subscription purchase as owned only when its vendor
     * product id is in this set.
     */
    val lifetimeProductIds = setOf(
        "tracker.detect.weekly",
        "tracker.detect.annual",
        "tracker.detect.lifetime",
        "tracker.detect.lifetime.highprice"
    )

    val subscriptionProductIds = setOf(
        "tracker.detect.weekly",
        "tracker.detect.annual"
    )

    /**
     * Suspends until StatusResultCallback resumes the continuation with a status built from
     * Adapty.getProfile; suspendCoroutine cannot be cancelled, so the caller waits for that
     * callback.
     */
    suspend fun fetchProfile(): EntitlementStatus = suspendCoroutine { cont ->
        Adapty.getProfile(StatusResultCallback(cont))
    }

    @JvmStatic
    fun describeError(errorCode: AdaptyErrorCode): String {
        // The when has no else branch, so the compiler requires every AdaptyErrorCode constant to
        // be listed; a constant added by the library stops this from compiling until it is mapped.
        val code = when (errorCode) {
            AdaptyErrorCode.UNKNOWN -> "ERR_0000_UNKNOWN"
            AdaptyErrorCode.ITEM_UNAVAILABLE -> "ERR_0005_UNAVAILABLE"
            AdaptyErrorCode.ADAPTY_NOT_INITIALIZED -> "ERR_0020_INIT"
            AdaptyErrorCode.PRODUCT_NOT_FOUND -> "ERR_0022_PRODUCT"
            AdaptyErrorCode.CURRENT_SUBSCRIPTION_TO_UPDATE_NOT_FOUND_IN_HISTORY -> "ERR_0024_SUB_UPDATE"
            AdaptyErrorCode.BILLING_SERVICE_TIMEOUT -> "ERR_0097_BILL_TIMEOUT"
            AdaptyErrorCode.FEATURE_NOT_SUPPORTED -> "ERR_0098_BILL_UNSUPPORTED"
            AdaptyErrorCode.BILLING_SERVICE_DISCONNECTED -> "ERR_0099_BILL_DISCONNECT"
            AdaptyErrorCode.BILLING_SERVICE_UNAVAILABLE -> "ERR_0102_BILL_SERVICE"
            AdaptyErrorCode.BILLING_UNAVAILABLE -> "ERR_0103_BILL_UNAVAIL"
            AdaptyErrorCode.DEVELOPER_ERROR -> "ERR_0105_DEV"
            AdaptyErrorCode.BILLING_ERROR -> "ERR_0106_BILL"
            AdaptyErrorCode.ITEM_ALREADY_OWNED -> "ERR_0107_ALREADY_OWNED"
            AdaptyErrorCode.ITEM_NOT_OWNED -> "ERR_0108_NOT_OWNED"
            AdaptyErrorCode.BILLING_NETWORK_ERROR -> "ERR_0112_NETWORK"
            AdaptyErrorCode.NO_PRODUCT_IDS_FOUND -> "ERR_1000_NO_PRODUCT_ID"
            AdaptyErrorCode.NO_PURCHASES_TO_RESTORE -> "ERR_1004_NO_RESTORE"
            AdaptyErrorCode.AUTHENTICATION_ERROR -> "ERR_2002_AUTH"
            AdaptyErrorCode.BAD_REQUEST -> "ERR_2003_BAD_REQUEST"
            AdaptyErrorCode.SERVER_ERROR -> "ERR_2004_SERVER"
            AdaptyErrorCode.REQUEST_FAILED -> "ERR_2005_REQUEST_FAILED"
            AdaptyErrorCode.DECODING_FAILED -> "ERR_2006_DECODING"
            AdaptyErrorCode.ANALYTICS_DISABLED -> "ERR_3000_ANALYTICS"
            AdaptyErrorCode.WRONG_PARAMETER -> "ERR_3001_WRONG_PARAM"
            AdaptyErrorCode.PROFILE_WAS_CHANGED -> "ERR_3006_PROFILE"
            AdaptyErrorCode.UNIDENTIFIED_USER -> "ERR_3010_UNIDENTIFIED_USER"
        }
        // Only a few codes get a specific message; all six billing-connection codes share one
        // text, and every other code falls to the generic else text.
        val message = when (errorCode) {
            AdaptyErrorCode.ITEM_UNAVAILABLE -> "This item is currently unavailable. Please try again later."
            AdaptyErrorCode.NO_PURCHASES_TO_RESTORE -> "No purchases were found to restore. If you believe this is a mistake, please contact support."
            AdaptyErrorCode.SERVER_ERROR -> "Our servers are experiencing issues. Please try again in a few moments."
            AdaptyErrorCode.BILLING_SERVICE_TIMEOUT,
            AdaptyErrorCode.FEATURE_NOT_SUPPORTED,
            AdaptyErrorCode.BILLING_SERVICE_DISCONNECTED,
            AdaptyErrorCode.BILLING_SERVICE_UNAVAILABLE,
            AdaptyErrorCode.BILLING_UNAVAILABLE,
            AdaptyErrorCode.BILLING_NETWORK_ERROR -> "We're having trouble connecting to the billing service. Please check your internet connection and try again."
            AdaptyErrorCode.ITEM_ALREADY_OWNED -> "You already own this item. Your subscription should be active."
            AdaptyErrorCode.ITEM_NOT_OWNED -> "You don't own this item. To proceed, please purchase it."
            else -> "Something went wrong. Please try again. If the issue persists, contact support."
        }
        // For example, BILLING_NETWORK_ERROR yields "(Code: ERR_0112_NETWORK), We're having
        // trouble connecting to the billing service...".
        return "(Code: $code), $message"
    }

    /**
     * By default the cached paywall is used if present, otherwise it is loaded. Adapty's results
     * (the paywall, then its products) are mapped onto a Kotlin Result.
     */
    @JvmStatic
    fun fetchPaywall(placementId: String, fetchPolicy: com.adapty.models.AdaptyPlacementFetchPolicy = com.adapty.models.AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad, timeoutMillis: TimeInterval = shortTimeout, callback: (Result<Pair<AdaptyPaywall, List<AdaptyPaywallProduct>>>) -> Unit) {
        // Products are requested only after the paywall loads, and the callback runs once: with
        // paywall and products together, or with the paywall error or else the products error.
        Adapty.getPaywall(placementId, fetchPolicy = fetchPolicy, loadTimeout = timeoutMillis) { result ->
            when (result) {
                is AdaptyResult.Success -> Adapty.getPaywallProducts(result.value) { products ->
                    when (products) {
                        is AdaptyResult.Success -> callback(Result.success(result.value to products.value))
                        is AdaptyResult.Error -> callback(Result.failure(products.error))
                    }
                }
                is AdaptyResult.Error -> callback(Result.failure(result.error))
            }
        }
    }

    fun loadViewConfiguration(paywall: AdaptyPaywall, loadTimeout: TimeInterval, onComplete: (Result<AdaptyUI.LocalizedViewConfiguration>) -> Unit) {
        // Adapty's success or error reaches onComplete as a Kotlin Result, in the same way as in
        // fetchPaywall.
        AdaptyUI.getViewConfiguration(paywall, loadTimeout) { result ->
            when (result) {
                is AdaptyResult.Success -> onComplete(Result.success(result.value))
                is AdaptyResult.Error -> onComplete(Result.failure(result.error))
            }
        }
    }

    /**
     * Caches a preloaded view configuration with its paywall and products; a failure is only
     * logged.
     */
    fun onViewConfigResult(placementId: String, paywall: AdaptyPaywall, products: List<*>, result: Result<AdaptyUI.LocalizedViewConfiguration>) {
        // filterNotNull turns the untyped product list into non-null entries before it is cached.
        result.fold(
            onSuccess = { PaywallCache.savePaywall(placementId, paywall, it, products.filterNotNull()) },
            onFailure = { Log.w("AdaptyManager", "Preload view configuration failed for $placementId", it) },
        )
    }

    fun hasActiveAccessLevel(profile: AdaptyProfile): Boolean {
        // A null or empty access-level map means no access. The 24-hour pass is left out here;
        // hasRecentPurchase judges it by its purchase time instead.
        val levels = profile.accessLevels?.values?.filterNotNull()?.takeIf(List<AdaptyProfile.AccessLevel?>::isNotEmpty) ?: return false
        return levels.any { it.isActive && !it.isRefund && it.vendorProductId != "tracker.detect.pass24h" }
    }

    fun hasOwnedLifetimeProduct(profile: AdaptyProfile): Boolean {
        // Refunded and sandbox purchases never count, and one qualifying purchase in any list is
        // enough.
        return nonSubscriptionSequence(profile).any { purchase ->
            !purchase.isRefund && !purchase.isSandbox && lifetimeProductIds.contains(purchase.vendorProductId)
        }
    }

    fun hasActiveSubscription(profile: AdaptyProfile): Boolean {
        // Only the isActive flag is checked; refunds are not filtered as they are in
        // hasActiveAccessLevel.
        val subs = profile.subscriptions?.values?.filterNotNull()?.takeIf(List<AdaptyProfile.Subscription?>::isNotEmpty) ?: return false
        return subs.any { it.isActive }
    }

    fun hasRecentPurchase(profile: AdaptyProfile): Boolean {
        val now = Instant.now()
        // Latest day-pass purchase; it stays valid for 24 hours
        val latestPurchase = nonSubscriptionSequence(profile)
            .filter { it.vendorProductId == "tracker.detect.pass24h" }
            .mapNotNull { it.purchaseDate }
            .maxOrNull() ?: return false
        // Adds 86,400,000 ms. A pass bought at 10:00 reads as recent through 10:00 the next day
        // inclusive, because isBefore is false on equal instants.
        val delivered = latestPurchase.plusMillis(1.days.inWholeMilliseconds)
        return !delivered.isBefore(now)
    }

    fun logPaywallShown(paywall: AdaptyPaywall) {
        Adapty.logShowPaywall(paywall)
    }

    fun startPurchase(activity: FragmentActivity, product: AdaptyPaywallProduct, onComplete: (Result<AdaptyPurchaseResult>) -> Unit) {
        // A finishing or destroyed activity, or one not yet resumed, is rejected through
        // onComplete before billing starts, so the caller always gets a result.
        if (activity.isFinishing || activity.isDestroyed) {
            onComplete(
                Result.failure(
                    IllegalStateException("Activity is not in a valid state for purchase.")
                )
            )
            return
        }
        if (!activity.lifecycle.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            onComplete(
                Result.failure(
                    IllegalStateException("Activity must be resumed before launching purchase.")
                )
            )
            return
        }
        // runCatching catches exceptions thrown synchronously by makePurchase, while the billing
        // outcome arrives later in the callback; the trailing Unit gives the block a fixed result
        // type.
        val result = runCatching {
            Adapty.makePurchase(activity, product) { purchaseResult ->
                when (purchaseResult) {
                    is AdaptyResult.Success -> onComplete(Result.success(purchaseResult.value))
                    is AdaptyResult.Error -> onComplete(Result.failure(purchaseResult.error))
                }
            }
            Unit
        }
        // Only a thrown exception reaches onComplete here; on a normal return, the callback above
        // reports the outcome.
        result.exceptionOrNull()?.let { onComplete(Result.failure(it)) }
    }

    /** Buys product as a replacement of the subscription oldProductId, taking effect per replacementMode. */
    fun purchaseWithSubscriptionUpdate(activity: FragmentActivity, product: AdaptyPaywallProduct, oldProductId: String, replacementMode: AdaptySubscriptionUpdateParameters.ReplacementMode, onComplete: (Result<AdaptyPurchaseResult>) -> Unit) {
        // Unlike startPurchase, no activity-state check is made, and exceptions from makePurchase
        // are not caught here.
        Adapty.makePurchase(activity, product, AdaptySubscriptionUpdateParameters(oldProductId, replacementMode)) { purchaseResult ->
            when (purchaseResult) {
                is AdaptyResult.Success -> onComplete(Result.success(purchaseResult.value))
                is AdaptyResult.Error -> onComplete(Result.failure(purchaseResult.error))
            }
        }
    }

    fun nonSubscriptionSequence(profile: AdaptyProfile): Sequence<AdaptyProfile.NonSubscription> {
        // Flattens every list in the nonSubscriptions map into one lazy sequence and drops null
        // entries; a null map gives an empty sequence.
        val values = profile.nonSubscriptions?.values ?: return emptySequence()
        return values.asSequence().flatMap { it }.mapNotNull { it }
    }

    /**
     * Returns false only when the token was already recorded, and true otherwise, including for a
     * null or blank token, which is not stored. Tokens are kept comma-joined in shared
     * preferences, newest last.
     */
    fun recordPurchaseToken(context: Context, purchaseToken: String?): Boolean {
        val sanitized = purchaseToken?.takeIf(String::isNotBlank) ?: return true
        val prefs = context.applicationContext.getSharedPreferences("adapty_profile_attributes", Context.MODE_PRIVATE)
        val raw = prefs.getString("recorded_purchase_tokens", null)
        val tokens = raw?.split(",")?.filter(String::isNotBlank)?.toMutableList() ?: mutableListOf()
        if (tokens.contains(sanitized)) return false
        tokens.add(sanitized)
        // Keeps only the newest 40 tokens: with 40 stored, adding a 41st removes the one at index
        // 0.
        if (tokens.size > 40) repeat(tokens.size - 40) { if (tokens.isNotEmpty()) tokens.removeAt(0) }
        // apply writes to disk later but updates the in-memory value at once, so an immediate
        // second call with the same token returns false.
        prefs.edit().putString("recorded_purchase_tokens", tokens.joinToString(",")).apply()
        return true
    }

    /**
     * Sends the Facebook anonymous device id to Adapty only when it differs from the last stored
     * one; the new value is saved before the call, not after it succeeds.
     */
    fun syncFacebookAnonymousId(context: Context) {
        val appContext = context.applicationContext
        val anonymousId = AppEventsLogger.getAnonymousAppDeviceGUID(appContext)
            ?.takeIf(String::isNotBlank) ?: return
        val prefs = appContext.getSharedPreferences("adapty_profile_attributes", Context.MODE_PRIVATE)
        if (prefs.getString("last_facebook_anonymous_id", null) == anonymousId) return
        prefs.edit().putString("last_facebook_anonymous_id", anonymousId).apply()
        Adapty.setIntegrationIdentifier("facebook_anonymous_id", anonymousId, SyncErrorCallback(prefs, 0))
    }

    @JvmStatic
    fun syncPosthogDistinctId(context: Context, distinctId: String?) {
        // Follows the same pattern for a PostHog distinct id: null, blank or unchanged ids return
        // early, and the new id is stored before Adapty is called.
        val sanitized = distinctId?.takeIf(String::isNotBlank) ?: return
        val appContext = context.applicationContext
        val prefs = appContext.getSharedPreferences("adapty_profile_attributes", Context.MODE_PRIVATE)
        if (prefs.getString("last_posthog_distinct_id", null) == sanitized) return
        prefs.edit().putString("last_posthog_distinct_id", sanitized).apply()
        Adapty.setIntegrationIdentifier("posthog_distinct_user_id", sanitized, SyncErrorCallback(prefs, 1))
    }

    /**
     * Stores the onboarding intent as the profile's custom attribute "onboarding_intent"; a blank
     * or unchanged answer is not sent again.
     */
    @JvmStatic
    fun reportOnboardingIntentIfNeeded(context: Context, intent: String?) {
        val sanitized = intent?.takeIf(String::isNotBlank) ?: return
        val prefs = context.applicationContext.getSharedPreferences("adapty_profile_attributes", Context.MODE_PRIVATE)
        if (prefs.getString("last_onboarding_intent", null) == sanitized) return
        prefs.edit().putString("last_onboarding_intent", sanitized).apply()
        // Unlike the two integration identifiers above, the value is sent through
        // updateAttribution with the source "custom".
        Adapty.updateAttribution(mapOf("onboarding_intent" to sanitized), "custom", SyncErrorCallback(prefs, 2))
    }

    /**
     * The two flags come from the caller, and either one being true makes the state true even when
     * the fresh profile is not ACTIVE; fetchProfile still runs first, so the state changes only
     * after it returns.
     */
    suspend fun refreshSubscriptionState(hadActiveAccessLevel: Boolean, hasOwnedLifetime: Boolean) {
        val latestStatus = fetchProfile()
        val status = hadActiveAccessLevel || hasOwnedLifetime || latestStatus == EntitlementStatus.ACTIVE
        profileState.value = status
    }
}

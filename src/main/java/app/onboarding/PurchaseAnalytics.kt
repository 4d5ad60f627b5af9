/*
 * Runs the follow-up work for a successful paywall purchase. It decides whether the purchase is a
 * trial from the product offer and the returned profile, and enrolls annual onboarding trials in
 * the trial-renewal experiment. It then works out a USD price, revenue and currency. When
 * analytics are on, it sends that data to Firebase, Meta and Adapty. It always finishes by calling
 * the fragment's onPurchaseCompleted on the main dispatcher, even when logging is skipped.
 */
package app.onboarding

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.attribution.AnalyticsManager
import app.attribution.CurrencyConverter
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPurchaseResult
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment
import com.facebook.appevents.AppEventsConstants
import com.facebook.appevents.AppEventsLogger
import java.util.Currency
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Runs after a successful purchase (or trial start): assigns the trial-renewal experiment
 * variant, converts the price to USD and, when [logAnalytics] is set, logs the purchase
 * events before continuing on the main thread.
 */
suspend fun PurchaseAnalytics(
    fragment: OnboardingPaywallFragment,
    product: AdaptyPaywallProduct,
    success: AdaptyPurchaseResult.Success,
    context: Context,
    logAnalytics: Boolean,
) {
    // The plan name drives the experiment gate, the event name, the revenue rules and the Adapty
    // event branch. Only "annual", "weekly" and "lifetime" are given special handling.
    val planType = OnboardingPaywallFragment.planNameOf(product)
    val productId = product.vendorProductId

    // An offer type counts as a trial when, after lowercasing and turning hyphens into
    // underscores, it contains "trial". For example, "FREE-TRIAL" becomes "free_trial". Only
    // active entries whose product id matches the purchased product are considered.
    val activeEntitlementIsTrial = success.profile.accessLevels.values.any( { accessLevel -> accessLevel.isActive && accessLevel.vendorProductId == productId && accessLevel.activeIntroductoryOfferType?.lowercase(Locale.US)?.replace("-", "_")?.contains("trial") == true } )
    val activeSubscriptionIsTrial = success.profile.subscriptions.values.any( { subscription -> subscription.isActive && subscription.vendorProductId == productId && subscription.activeIntroductoryOfferType?.lowercase(Locale.US)?.replace("-", "_")?.contains("trial") == true } )
    
    // A missing subscriptionDetails or offerId makes this false rather than null.
    val productOfferIsTrial = product.subscriptionDetails?.offerId?.let { it.lowercase(Locale.US).replace("-", "_").contains("trial") } == true
    val activeIsTrial = activeEntitlementIsTrial || activeSubscriptionIsTrial
    // Any one of the three sources is enough to treat the purchase as a trial.
    val isTrialPurchase = productOfferIsTrial || activeIsTrial

    // Only annual trial starts during onboarding take part in the trial-renewal experiment.
    val variant =
        if (
            (
                fragment.surface == OnboardingStage.BEFORE_ONBOARDING ||
                fragment.surface == OnboardingStage.ONBOARDING
            ) &&
            planType == "annual" &&
            isTrialPurchase
        ) {
            // The variant stays null for every purchase that fails the gate above, so the
            // experiment-specific steps below are skipped.
            TrialRenewalExperiment.assignIfNeeded(context)
        } else {
            null
        }

    // The trial end date is only needed for the "reminder_opt_in_downshift" variant and is null in
    // every other case.
    val trialEnd = if (variant == "reminder_opt_in_downshift") {
        val allAccessLevels = success.profile.accessLevels.values.filter { it.isActive && it.vendorProductId == productId && it.activeIntroductoryOfferType?.lowercase(Locale.US)?.replace("-", "_")?.contains("trial") == true }
        val allSubscriptions = success.profile.subscriptions.values.filter { it.isActive && it.vendorProductId == productId && it.activeIntroductoryOfferType?.lowercase(Locale.US)?.replace("-", "_")?.contains("trial") == true }
        val entitlementTrialEnd = allAccessLevels
            .mapNotNull { OnboardingPaywallFragment.parseTrialExpiration(it.expiresAt) }
            .minOrNull()
        // Subscriptions are only consulted when no matching access level yields a parsable expiry.
        // Within each source, the earliest parsed expiry wins.
        entitlementTrialEnd
            ?: allSubscriptions
                .mapNotNull { OnboardingPaywallFragment.parseTrialExpiration(it.expiresAt) }
                .minOrNull()
    } else {
        null
    }

    // This is the store price in the product's own currency. It is used as-is for Meta when no USD
    // revenue applies.
    val adaptyRevenue = product.price.amount.toDouble()
    val rawCurrency = product.price.currencyCode
    val fallbackPriceUsd = OnboardingPaywallFragment.fallbackPriceUsd(fragment, product)
    // The fallback price from the fragment is passed to the converter together with the raw amount
    // and currency code.
    val priceUsd = CurrencyConverter.toUsd(adaptyRevenue, rawCurrency, fallbackPriceUsd)

    // Only one-off and weekly purchases carry revenue in USD right away.
    val usdRevenue = if (planType == "lifetime" || planType == "weekly") priceUsd else 0.0
    val eventName = when {
        planType == "weekly" -> "af_weekly_purchase"
        planType == "annual" -> "af_annual_trial_started"
        else -> "af_subscription_event"
    }
    // Trial starts report 0. Otherwise USD revenue is preferred when positive. For example, a paid
    // annual purchase has usdRevenue 0, so metaRevenue becomes the raw amount such as 49.99 in the
    // store currency.
    val metaRevenue = when {
        StringMatcher.isTrialStart(planType, eventName, isTrialPurchase) -> 0.0
        usdRevenue > 0.0 -> usdRevenue
        else -> adaptyRevenue
    }
    // The reported currency must match metaRevenue. It is "USD" only when the revenue is the
    // converted USD figure; otherwise it is the store currency, or "USD" when that is null.
    val currency = if (usdRevenue > 0.0 && metaRevenue > 0.0) "USD" else rawCurrency ?: "USD"

    if (logAnalytics) {
        Log.i("IntroductoryOfferLog", success.profile.accessLevels.toString())

        // Log classified purchase info to debug trial detection decisions.
        run {
            val offerId = product.subscriptionDetails?.offerId
            val basePlanId = product.subscriptionDetails?.basePlanId
            val metaEventType = if (StringMatcher.isTrialStart(planType, eventName, isTrialPurchase)) "StartTrial" else "Purchase"
            Log.i("MetaPurchaseClassifier", "Purchase analytics classification: plan=$planType, product=$productId, offer=$offerId, basePlan=$basePlanId, isTrial=$isTrialPurchase, metaEvent=$metaEventType, metaRevenue=$metaRevenue, currency=$currency")
        }

        // Firebase Analytics
        run {
            // A blank currency code is replaced with "USD" before it reaches any event.
            val safeCurrency = currency.takeIf { it.isNotBlank() } ?: "USD"
            // The application context is captured because the Meta logging below runs in a
            // coroutine that can outlive this call.
            val appContext = context.applicationContext
            Log.i("AnalyticsManager", "logPurchase, revenue: $metaRevenue")
            // The "revenue" sent here is metaRevenue scaled by 0.72, unlike the unscaled "value"
            // in the Meta bundle.
            AnalyticsManager.trackEvent(
                context,
                eventName,
                hashMapOf(
                    "plan_type" to planType,
                    "product_id" to productId,
                    "revenue" to metaRevenue * 0.72,
                    "currency" to safeCurrency,
                    "quantity" to 1
                )
            )

            val params = Bundle().apply {
                putString("item_id", productId)
                putString("item_category", planType)
                putString("currency", safeCurrency)
                putDouble("value", metaRevenue)
                putLong("quantity", 1L)
            }

            // Meta events
            AnalyticsManager.scope.launch {
                // runCatching swallows logger failures. That includes Currency.getInstance
                // throwing for an unknown currency code, so a bad code does not crash the app.
                runCatching {
                    val logger = AppEventsLogger.newLogger(appContext)
                    // A positive revenue is sent both as a purchased event and as a purchase. Zero
                    // revenue is sent as a start-trial event with value 0.
                    if (metaRevenue > 0.0) {
                        logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, metaRevenue, params)
                        logger.logPurchase(metaRevenue.toBigDecimal(), Currency.getInstance(safeCurrency), params)
                    } else {
                        logger.logEvent(AppEventsConstants.EVENT_NAME_START_TRIAL, 0.0, params)
                    }
                }
            }
        }

        // Adapty analytics
        run {
            // Each event gets its own copy of the base properties, so keys added for one event do
            // not leak into the next.
            val qualityProps = OnboardingPaywallFragment.productProperties(product).toMutableMap()
            qualityProps["price_usd"] = priceUsd
            when (planType) {
                "lifetime" -> {
                    val purchaseSuccessProps = qualityProps.toMutableMap()
                    purchaseSuccessProps["billing_phase"] = "paid"
                    purchaseSuccessProps["revenue"] = priceUsd
                    purchaseSuccessProps["revenue_currency"] = "USD"
                    fragment.trackEvent("paywall_purchase_success", purchaseSuccessProps)

                    val lifetimeProps = qualityProps.toMutableMap()
                    lifetimeProps["expected_revenue_usd"] = priceUsd
                    lifetimeProps["expected_revenue_currency"] = "USD"
                    fragment.trackEvent("lifetime_purchase", lifetimeProps)
                }
                "weekly" -> {
                    val purchaseSuccessProps = qualityProps.toMutableMap()
                    purchaseSuccessProps["billing_phase"] = "paid"
                    purchaseSuccessProps["revenue"] = priceUsd
                    purchaseSuccessProps["revenue_currency"] = "USD"
                    fragment.trackEvent("paywall_purchase_success", purchaseSuccessProps)

                    // The weekly event reuses the same property map as the purchase-success event.
                    fragment.trackEvent("weekly_purchase", purchaseSuccessProps)
                }
                "annual" -> {
                    val trialProps = qualityProps.toMutableMap()
                    trialProps["expected_revenue_usd"] = priceUsd
                    trialProps["expected_revenue_currency"] = "USD"
                    trialProps["billing_phase"] = "trial_start"
                    fragment.trackEvent("paywall_purchase_success", trialProps)
                    fragment.trackEvent("annual_trial_started", trialProps)
                }
                else -> {
                    // Plans that are not annual, weekly or lifetime are reported as trial starts
                    // with expected rather than actual revenue.
                    val trialProps = qualityProps.toMutableMap()
                    trialProps["expected_revenue_usd"] = priceUsd
                    trialProps["expected_revenue_currency"] = "USD"
                    trialProps["billing_phase"] = "trial_start"
                    fragment.trackEvent("paywall_purchase_success", trialProps)
                }
            }
        }
    }

    // Continue on the main thread once the purchase follow-ups are done.
    withContext(Dispatchers.Main) {
        // The first argument is true only for the downshift variant. In that case trialEnd may
        // carry the earliest trial expiry.
        fragment.onPurchaseCompleted(
            variant == "reminder_opt_in_downshift",
            context,
            product,
            trialEnd,
        )
    }
}

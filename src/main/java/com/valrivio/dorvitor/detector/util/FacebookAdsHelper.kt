/*
 * Sends analytics events through one Facebook AppEventsLogger shared by a singleton object. init
 * must run first: it creates the logger and logs the app-open event, which also stamps the session
 * start time. Until then logger is null, so each logger call is skipped by the safe call without
 * error. Most methods fill a Bundle with fixed keys and caller values, then pass it under a fixed
 * event name; logCustomEvent lets the caller choose the name and parameters. logSessionDuration
 * depends on the start time that logAppOpen records.
 */
package com.valrivio.dorvitor.detector.util

import android.content.Context
import android.os.Bundle

import com.facebook.appevents.AppEventsLogger

import java.math.BigDecimal
import java.util.Currency

object FacebookAdsHelper {
    /**
     * Null until init runs; a later init replaces it with a logger built from the new context.
     */
    private var logger: AppEventsLogger? = null
    /**
     * Wall-clock milliseconds of the last logAppOpen call; 0 means no session has started, which
     * logSessionDuration checks.
     */
    private var sessionStartTime: Long = 0

    fun init(context: Context) {
        logger = AppEventsLogger.newLogger(context)
        logAppOpen()
    }

    fun logAppOpen() {
        // The time is stamped before the logger check, so a call made before init still starts the
        // session clock even though no event is sent.
        sessionStartTime = System.currentTimeMillis()
        logger?.logEvent("app_open")
    }

    fun logMainActivityViewed() {
        val params = Bundle()
        params.putString("fb_content_type", "main_screen")
        logger?.logEvent("fb_mobile_content_view", params)
    }

    fun logSessionDuration() {
        if (sessionStartTime > 0) {
            // Integer division truncates to whole seconds, e.g. 125900 ms elapsed gives 125. The
            // start time is never reset, so repeated calls each measure from the same logAppOpen.
            val duration = (System.currentTimeMillis() - sessionStartTime) / 1000
            val params = Bundle()
            params.putLong("session_duration", duration)
            logger?.logEvent("session_completed", params)
        }
    }

    fun logTutorialCompletion() {
        logger?.logEvent("fb_mobile_tutorial_completion")
    }

    fun logScanStarted() {
        val params = Bundle()
        params.putString("fb_content_type", "scan")
        logger?.logEvent("scan_started", params)
    }

    fun logTrackerFound(deviceType: String) {
        val params = Bundle()
        params.putString("fb_content_type", deviceType)
        params.putString("fb_content", "tracker_found")
        logger?.logEvent("tracker_detected", params)
    }

    fun logSoundPlayed(deviceType: String) {
        val params = Bundle()
        params.putString("fb_content_type", deviceType)
        logger?.logEvent("sound_played", params)
    }

    fun logAutoScanEnabled() {
        val params = Bundle()
        params.putString("fb_content", "auto_scan")
        params.putInt("enabled", 1)
        logger?.logEvent("feature_enabled", params)
    }

    fun logAutoScanDisabled() {
        val params = Bundle()
        params.putString("fb_content", "auto_scan")
        params.putInt("enabled", 0)
        logger?.logEvent("feature_disabled", params)
    }

    fun logPurchase(amount: Double, currency: String) {
        // BigDecimal.valueOf goes through the double's string form, so 9.99 stays 9.99 rather than
        // its binary expansion. Currency.getInstance throws IllegalArgumentException for a code
        // that is not ISO 4217, and that exception reaches the caller.
        logger?.logPurchase(BigDecimal.valueOf(amount), Currency.getInstance(currency))
    }

    fun logViewedPremiumContent() {
        val params = Bundle()
        params.putString("fb_content_type", "premium_features")
        logger?.logEvent("fb_mobile_content_view", params)
    }

    fun logAppRated(rating: Float) {
        val params = Bundle()
        params.putString("fb_content_type", "app_rating")
        // The rating goes under the same "_valueToSum" key that the cart, checkout and subscribe
        // events use for money amounts.
        params.putFloat("_valueToSum", rating)
        logger?.logEvent("fb_mobile_rate", params)
    }

    fun logAppShared(method: String) {
        // No event is logged for shares
        Bundle()
    }

    fun logSearch(searchString: String? = null) {
        val params = Bundle()
        // The search string key is added only when a string is given; the content type is always
        // sent, so a null search still logs the event.
        searchString?.let {
            params.putString("fb_search_string", it)
        }
        params.putString("fb_content_type", "device_search")
        logger?.logEvent("fb_mobile_search", params)
    }

    fun logCompleteRegistration() {
        logger?.logEvent("fb_mobile_complete_registration")
    }

    fun logAchievedLevel(level: String) {
        val params = Bundle()
        params.putString("fb_level", level)
        logger?.logEvent("fb_mobile_level_achieved", params)
    }

    fun logUnlockedAchievement(achievement: String) {
        val params = Bundle()
        params.putString("fb_description", achievement)
        logger?.logEvent("fb_mobile_achievement_unlocked", params)
    }

    fun logSpentCredits(amount: Int, contentType: String) {
        val params = Bundle()
        params.putInt("fb_num_items", amount)
        params.putString("fb_content_type", contentType)
        logger?.logEvent("fb_mobile_spent_credits", params)
    }

    fun logAddToCart(itemId: String, itemName: String, price: Double) {
        val params = Bundle()
        params.putString("fb_content_id", itemId)
        params.putString("fb_content", itemName)
        params.putDouble("_valueToSum", price)
        // The currency is fixed to USD whatever price is passed, and the checkout and subscribe
        // events do the same.
        params.putString("fb_currency", "USD")
        logger?.logEvent("fb_mobile_add_to_cart", params)
    }

    fun logInitiateCheckout(totalPrice: Double, numItems: Int) {
        val params = Bundle()
        params.putDouble("_valueToSum", totalPrice)
        params.putInt("fb_num_items", numItems)
        params.putString("fb_currency", "USD")
        logger?.logEvent("fb_mobile_initiated_checkout", params)
    }

    fun logSubscribe(orderId: String, value: Double) {
        val params = Bundle()
        params.putString("fb_order_id", orderId)
        params.putDouble("_valueToSum", value)
        params.putString("fb_currency", "USD")
        logger?.logEvent("Subscribe", params)
    }

    fun logStartTrial(trialName: String) {
        val params = Bundle()
        params.putString("fb_content", trialName)
        logger?.logEvent("StartTrial", params)
    }

    fun setUserProperty(key: String, value: String) {
        // User properties are not sent
    }

    fun logAdClick(adType: String) {
        val params = Bundle()
        params.putString("ad_type", adType)
        logger?.logEvent("AdClick", params)
    }

    fun logAdImpression(adType: String) {
        val params = Bundle()
        params.putString("ad_type", adType)
        logger?.logEvent("AdImpression", params)
    }

    /**
     * A null Bundle selects the overload that takes no parameters; an empty Bundle is still passed
     * as parameters.
     */
    fun logCustomEvent(eventName: String, params: Bundle? = null) {
        if (params != null) {
            logger?.logEvent(eventName, params)
        } else {
            logger?.logEvent(eventName)
        }
    }
}

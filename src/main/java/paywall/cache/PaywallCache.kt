/*
 * Keeps one paywall bundle per placement ID in a process-wide concurrent map, and getCachedPaywall
 * returns null until that placement has been saved.
 */
package paywall.cache

import com.adapty.models.AdaptyPaywall
import com.adapty.ui.AdaptyUI
import java.util.concurrent.ConcurrentHashMap

internal object PaywallCache {
    private val cachedPaywalls = ConcurrentHashMap<String, CachedPaywall>()

    fun getCachedPaywall(placementId: String): CachedPaywall? = cachedPaywalls[placementId]

    fun savePaywall(
        placementId: String,
        paywall: AdaptyPaywall,
        viewConfiguration: AdaptyUI.LocalizedViewConfiguration,
        products: List<Any>,
    ) {
        // A new entry replaces any earlier one for the placement and resets cachedAtMs to the
        // current elapsed-realtime.
        cachedPaywalls[placementId] = CachedPaywall(
            paywall = paywall,
            viewConfiguration = viewConfiguration,
            products = products,
        )
    }
}

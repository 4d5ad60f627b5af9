/*
 * Handles one placement fetch result for the retention paywall by walking a fallback chain. Fresh
 * products that survive the fragment's filter are rendered. Otherwise the callback tries a cached
 * paywall for the variant, then the next candidate placement, then one forced reload, and only
 * after that shows an error. The chain advances by calling fetchPlacement with index + 1, and
 * retryPending, shared on the fragment, limits the forced reload to once.
 */
package app.cancelflow

import app.attribution.AdaptyManager
import com.adapty.errors.AdaptyError
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowRetentionPaywallFragment
import paywall.cache.PaywallCache

class RetentionPaywallCallback(private val fragment: CancelFlowRetentionPaywallFragment, private val candidates: List<String>, private val policy: AdaptyPlacementFetchPolicy, private val index: Int, private val variant: String): (Result<Pair<AdaptyPaywall, List<AdaptyPaywallProduct>>>) -> Unit {
    override fun invoke(result: Result<Pair<AdaptyPaywall, List<AdaptyPaywallProduct>>>) {
        // Results that arrive after the fragment is detached are dropped, since getString would
        // throw on a detached fragment.
        if (!fragment.isAdded) return
        result.onSuccess { pair ->
            val filteredProducts = fragment.filterProducts(pair.second)
            if (filteredProducts.isEmpty()) {
                // The cache is keyed by variant, not by the candidate at index, and its products
                // are filtered the same way.
                val cached = PaywallCache.getCachedPaywall(variant)
                val cachedProducts = cached?.let { fragment.filterProducts(it.products.filterIsInstance<AdaptyPaywallProduct>()) }
                if (cached != null && !cachedProducts.isNullOrEmpty()) {
                    fragment.placementId = variant
                    fragment.renderPaywall(cached.paywall, cachedProducts, variant)
                    return@onSuccess
                }
                // With three candidates, index 0 or 1 moves on; index 2 is lastIndex and ends the
                // chain.
                if (index < candidates.lastIndex) {
                    fragment.fetchPlacement(candidates, policy, index + 1)
                } else {
                    val message = fragment.getString(R.string.cancel_flow_retention_error)
                    // The first exhaustion sets retryPending and reloads with forceRefresh; a
                    // second one shows the error.
                    if (!fragment.retryPending) {
                        fragment.retryPending = true
                        fragment.loadOffers(forceRefresh = true)
                    } else {
                        fragment.showError(message)
                    }
                }
            } else {
                fragment.placementId = variant
                fragment.renderPaywall(pair.first, filteredProducts, variant)
            }
        }.onFailure { error ->
            val cached = PaywallCache.getCachedPaywall(variant)
            val cachedProducts = cached?.let { fragment.filterProducts(it.products.filterIsInstance<AdaptyPaywallProduct>()) }
            if (cached != null && !cachedProducts.isNullOrEmpty()) {
                fragment.placementId = variant
                fragment.renderPaywall(cached.paywall, cachedProducts, variant)
                return@onFailure
            }
            if (index < candidates.lastIndex) {
                fragment.fetchPlacement(candidates, policy, index + 1)
            } else {
                // Adapty errors get a message described from their code; other failures use the
                // generic string.
                val adaptyError = error as? AdaptyError
                val message = adaptyError?.let {
                    AdaptyManager.describeError(it.adaptyErrorCode)
                } ?: fragment.getString(R.string.cancel_flow_retention_error)
                if (!fragment.retryPending) {
                    fragment.retryPending = true
                    fragment.loadOffers(forceRefresh = true)
                } else {
                    fragment.showError(message)
                }
            }
        }
    }
}

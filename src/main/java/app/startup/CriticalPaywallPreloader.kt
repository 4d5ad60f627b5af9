package app.startup

import android.util.Log
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.valrivio.dorvitor.detector.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import app.attribution.AdaptyManager
import app.support.PaywallPreloadAction

/**
 * Fetches the critical paywalls in parallel and signals that they are ready,
 * then starts fetching the remaining placements in the background.
 */
suspend fun CoroutineScope.criticalPaywallPreloader(app: App) {
    val criticalPlacements = listOf("before-onboarding", "onboarding-no-code", "app-open")
    // The three fetches run concurrently, and awaitAll waits until every one has resumed.
    val results = criticalPlacements.map { placementId -> async { placementFetch(placementId) } }.awaitAll()
    // This is completed even when fetches report false, so waiters are not held back by a failed
    // placement.
    AdaptyManager.criticalPaywallsReady.complete(Unit)

    // This counts fetches that returned true, e.g. "2/3" when one failed.
    Log.d(app.logTag, "Critical paywalls preloaded: ${results.count { it }}/${criticalPlacements.size}")

    // Background fetch all other placements (non-blocking)
    val backgroundPlacements = mutableListOf("lifetime-offer-placement","winback-placement", "winback-price-placement", "winback-onetime-placement", "winback-rescue-placement", "in-app")
    // These fetches are not awaited; the function returns before their callbacks run.
    backgroundPlacements.forEach { placementId ->
        AdaptyManager.fetchPaywall(
            placementId = placementId,
            fetchPolicy = AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad,
            timeoutMillis = AdaptyManager.mediumTimeout,
            callback = PaywallPreloadAction(placementId, 1)::invoke
        )
    }
}

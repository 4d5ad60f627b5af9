/*
 * Turns the callback-based paywall fetch into a suspending call that resumes with whatever Boolean
 * PlacementCallback hands to the continuation, using cached data when present and loading
 * otherwise.
 */
package app.startup

import B9.PlacementCallback
import com.adapty.models.AdaptyPlacementFetchPolicy
import kotlin.coroutines.suspendCoroutine
import app.attribution.AdaptyManager

suspend fun placementFetch(placementId: String): Boolean = suspendCoroutine { cont ->
    AdaptyManager.fetchPaywall(
        placementId = placementId,
        fetchPolicy = AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad,
        timeoutMillis = AdaptyManager.mediumTimeout,
        callback = PlacementCallback(placementId, cont)
    )
}

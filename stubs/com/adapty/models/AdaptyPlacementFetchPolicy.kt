// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.models

/** Whether getPaywall may answer from its cache or must load the paywall again. */
enum class AdaptyPlacementFetchPolicy {
    /** Loads the paywall again and refreshes the cache. */
    ReloadRevalidatingCacheData,

    /** Answers from the cache; loads only when the placement is not cached yet. */
    ReturnCacheDataElseLoad,
}

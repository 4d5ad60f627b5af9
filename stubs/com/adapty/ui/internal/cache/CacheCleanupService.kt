// Stand-in for the Adapty SDK (billing/paywall service), which is not served by Maven Central.
// It has no store and no server: it answers "unpaid" and sells nothing.

package com.adapty.ui.internal.cache

import com.adapty.ui.AdaptyUI

/** Trims the cache of paywall media. */
class CacheCleanupService {
    companion object {
        /** The stand-in's paywall view loads no media, so its cache is always empty: nothing to trim. */
        fun b(service: CacheCleanupService, config: AdaptyUI.MediaCacheConfiguration?) {}
    }
}

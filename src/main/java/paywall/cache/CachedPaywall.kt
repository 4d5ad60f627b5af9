/*
 * Groups a paywall with its localized view configuration and products, stamped at creation with
 * the monotonic elapsed-realtime clock.
 */
package paywall.cache

import android.os.SystemClock
import com.adapty.models.AdaptyPaywall
import com.adapty.ui.AdaptyUI

internal data class CachedPaywall(
    val paywall: AdaptyPaywall,
    val viewConfiguration: AdaptyUI.LocalizedViewConfiguration,
    val products: List<Any>,
    val cachedAtMs: Long = SystemClock.elapsedRealtime(),
)

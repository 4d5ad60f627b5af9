/*
 * Holds an Adapty paywall, its localized view configuration, its products and the millisecond time
 * when loading began.
 */
package app.onboarding

import com.adapty.models.AdaptyPaywall
import com.adapty.ui.AdaptyUI

data class PaywallUiData(
    val paywall: AdaptyPaywall,
    val viewConfiguration: AdaptyUI.LocalizedViewConfiguration,
    val products: List<*>,
    val loadStartedAtMs: Long
)

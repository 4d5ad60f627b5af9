/*
 * Reads the is_show_guide_2 preference, false when unset, and passes it to
 * AdaptyManager.refreshSubscriptionState with false second; needs an attached fragment.
 */
package app.cancelflow

import app.attribution.AdaptyManager
import app.attribution.PrefsUtils
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment

internal suspend fun showGuideCoroutine(fragment: SettingsFragment) {
    val prefs = fragment.requireContext()
    val showGuide = PrefsUtils.getBoolean2(prefs, "is_show_guide_2", false)
    AdaptyManager.refreshSubscriptionState(showGuide, false)
}

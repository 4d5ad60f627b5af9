/*
 * Installs a FeedbackStateSetter, built from 7 and the given Compose state, as the toggle listener
 * of the fragment's background-protection flow.
 */
package app.cancelflow

import app.feedback.FeedbackStateSetter
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment

internal fun bindBackgroundProtection(
    fragment: SettingsFragment,
    prefs: androidx.compose.runtime.MutableState<Boolean>,
) {
    fragment.backgroundProtectionFlow.toggleListener = FeedbackStateSetter(7, prefs)
}

/*
 * Opens one of two single-choice AlertDialogs from the settings screen: language for actionId 0
 * and scan interval for every other id. Each dialog builds entries and values from parallel string
 * arrays and preselects the item matching the current setting. It passes both arrays, the fragment
 * and a FeedbackStateSetter wrapping dataSource to the click listener.
 */
package app.cancelflow

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDelegate
import androidx.compose.runtime.MutableState
import app.attribution.PrefsUtils
import app.feedback.FeedbackStateSetter
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment

class SettingsDialogAction(
    val fragment: SettingsFragment,
    val dataSource: MutableState<String>,
    val actionId: Int,
) : Function0<Unit> {
    override fun invoke() {
        when (actionId) {
            0 -> {
                val state = FeedbackStateSetter(5, dataSource)
                val entries = fragment.resources.getStringArray(R.array.language_entries)
                val values = fragment.resources.getStringArray(R.array.language_values)

                // Get current language from AppCompatDelegate
                val currentLocale = AppCompatDelegate.getApplicationLocales()
                val currentLanguage = if (!currentLocale.isEmpty) {
                    // Only the first application locale counts, cut to its first two characters,
                    // so "pt-BR" is matched as "pt". When that code is not found in values, item 0
                    // is checked.
                    currentLocale.get(0)?.toLanguageTag()?.take(2) ?: ""
                } else ""

                val currentValueIndex = values.indexOf(currentLanguage)
                val checkedItem = if (currentValueIndex >= 0) currentValueIndex else 0

                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.choose_language)
                    .setSingleChoiceItems(
                        entries,
                        checkedItem,
                        LanguageOptionListener(values, fragment, state, entries),
                    )
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
            else -> {
                val state = FeedbackStateSetter(6, dataSource)
                val entries = fragment.resources.getStringArray(R.array.scan_interval_entries)
                val values = fragment.resources.getStringArray(R.array.scan_interval_values)

                // Reads the stored scan_duration, passing the scan_interval_default string
                // resource as the fallback.
                val prefs = PrefsUtils.getString2(
                    fragment.requireContext(),
                    "scan_duration",
                    fragment.getString(R.string.scan_interval_default)
                )

                val defaultIdx = values.indexOf(prefs)
                // A stored value that is not found (-1) preselects entry 1.
                val scannInterval = if (defaultIdx < 0) 1 else defaultIdx

                // The listener gets values and entries in the same order the dialog shows them, so
                // a clicked index maps straight to its stored value.
                AlertDialog.Builder(fragment.requireContext())
                    .setTitle(R.string.scan_interval_summary)
                    .setSingleChoiceItems(entries, scannInterval, ScanDurationListener(values, fragment, state, entries))
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
    }
}

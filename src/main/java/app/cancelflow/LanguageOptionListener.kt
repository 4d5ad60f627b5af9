/*
 * Handles a pick in the language dialog. The value at the chosen position becomes the app-wide
 * locale through AppCompatDelegate, the label at the same position goes to the callback, and the
 * dialog closes. values and labels must be parallel arrays covering every listed item.
 */
package app.cancelflow

import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.feedback.FeedbackStateSetter
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment

internal class LanguageOptionListener(
    private val values: Array<String>,
    fragment: SettingsFragment,
    private val callback: FeedbackStateSetter,
    private val labels: Array<String>,
) : android.content.DialogInterface.OnClickListener {
    override fun onClick(di: android.content.DialogInterface?, i: Int) {
        val selected = values[i]
        // An empty value means the system default language
        val tag = if (selected.isEmpty()) {
            LocaleListCompat.getEmptyLocaleList()
        } else {
            LocaleListCompat.forLanguageTags(selected)
        }
        AppCompatDelegate.setApplicationLocales(tag)
        callback.invoke(labels[i])
        di?.dismiss()
    }
}

/*
 * Saves the chosen value under "scan_duration" through PrefsUtils, passes the label at the same
 * position to the callback and closes the dialog; values and labels must line up by index.
 */
package app.cancelflow

import app.attribution.PrefsUtils
import app.feedback.FeedbackStateSetter
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment

internal class ScanDurationListener(
    private val values: Array<String>,
    private val fragment: SettingsFragment,
    private val callback: FeedbackStateSetter,
    private val labels: Array<String>,
) : android.content.DialogInterface.OnClickListener {
    override fun onClick(di: android.content.DialogInterface?, i: Int) {
        val selected = values[i]
        PrefsUtils.putString2(fragment.requireContext(), "scan_duration", selected)
        callback.invoke(labels[i])
        di?.dismiss()
    }
}

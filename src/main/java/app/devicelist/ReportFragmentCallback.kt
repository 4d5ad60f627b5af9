/*
 * Acts as a no-argument callback bound to a report fragment: kind 0 closes the host activity, and
 * any other kind raises the scanning flag for 1.5 seconds.
 */
package app.devicelist

import com.valrivio.dorvitor.detector.ui.report.ReportFragment
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class ReportFragmentCallback(private val fragment: ReportFragment, private val kind: Int) :
    () -> Unit {
    override fun invoke() {
        when (kind) {
            // If the fragment has no activity, the safe call makes this do nothing.
            0 -> fragment.activity?.finish()
            else -> {
                fragment.viewModel.setScanning(true)
                // The reset runs in the fragment's lifecycleScope, so it is cancelled together
                // with that scope when the fragment is destroyed.
                fragment.lifecycleScope.launch {
                    delay(1500L)
                    fragment.viewModel.setScanning(false)
                }
            }
        }
    }
}

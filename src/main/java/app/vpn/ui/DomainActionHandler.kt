package app.vpn.ui

import androidx.lifecycle.a0_2
import com.valrivio.dorvitor.detector.ui.vpn.TrackingProtectionSettingsActivity
import coroutines.Builders

class DomainActionHandler(
    val activity: TrackingProtectionSettingsActivity,
    val kind: Int,
) : Function1<String, Unit> {

    override fun invoke(domain: String) {
        when (kind) {
            0 -> {
                // The view model is fetched again on every call rather than captured. Each call
                // passes the domain to a fresh task: kind 0 builds a DomainChangeTask, any other
                // kind builds a DomainEntryTask.
                val viewModel = activity.getViewModel()
                Builders.launch(a0_2.i(viewModel), null, null, DomainChangeTask(viewModel, domain, null), 3)
            }

            else -> {
                val viewModel = activity.getViewModel()
                Builders.launch(a0_2.i(viewModel), null, null, DomainEntryTask(viewModel, domain, null), 3)
            }
        }
    }
}

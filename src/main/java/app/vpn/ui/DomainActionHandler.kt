package app.vpn.ui

import com.valrivio.dorvitor.detector.ui.vpn.TrackingProtectionSettingsActivity

class DomainActionHandler(
    val activity: TrackingProtectionSettingsActivity,
    val kind: Int,
) : Function1<String, Unit> {

    override fun invoke(domain: String) {
        when (kind) {
            0 -> {
                // The view model is fetched again on every call rather than captured. Each call
                // passes the domain to a fresh task: kind 0 adds it as a custom domain, any other
                // kind removes it.
                val viewModel = activity.getViewModel()
                viewModel.addCustomDomain(domain)
            }

            else -> {
                val viewModel = activity.getViewModel()
                viewModel.removeCustomDomain(domain)
            }
        }
    }
}

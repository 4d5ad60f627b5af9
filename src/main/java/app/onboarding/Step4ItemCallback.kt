/*
 * Callback shared by Step 4 that branches on kind: 0 handles a device tap, and any other kind
 * stores and applies a new scan state.
 */
package app.onboarding

import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment

class Step4ItemCallback(
    val fragment: OnboardingStep4Fragment,
    val kind: Int,
) : kotlin.jvm.functions.Function1<Any?, Unit> {

    override fun invoke(value: Any?) {
        when (kind) {
            0 -> {
                value as LeDeviceItem
                fragment.trackAndNavigate("onboarding_step4_device_tapped")
            }

            else -> {
                val state = value as PlacementState?
                fragment.scanState = state
                // The state is stored before the !!, so a null value is saved first and then
                // throws.
                fragment.updateScanState(state!!)
            }
        }
    }
}

/*
 * Shows the final onboarding screen in Compose and connects its two actions. Activate opens the
 * system prompt for making ProtectionAdminReceiver a device admin, and upgrade navigates to the
 * paywall. The composition is disposed along with the fragment's view, and a "viewed" analytics
 * step is logged once the view exists.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import app.attribution.AnalyticsManager
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import com.valrivio.dorvitor.detector.R
import androidx.compose.ui.platform.ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed as FragmentCompositionStrategy
import app.protection.ProtectionAdminReceiver

class OnboardingCompleteProtectionFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return ComposeView(requireContext()).apply {
            // Disposal follows the fragment's view lifecycle instead of the ComposeView's window,
            // so the composition ends at onDestroyView.
            setViewCompositionStrategy(FragmentCompositionStrategy)
            setContent {
                OnboardingCompleteProtectionScreen(
                    onActivate = {
                        val intent = Intent(
                            android.app.admin.DevicePolicyManager.ACTION_ADD_DEVICE_ADMIN
                        ).apply {
                            // The component must name a receiver declared as a device admin in the
                            // manifest, or the system screen cannot add it.
                            putExtra(
                                android.app.admin.DevicePolicyManager.EXTRA_DEVICE_ADMIN,
                                ComponentName(
                                    requireActivity(),
                                    ProtectionAdminReceiver::class.java
                                )
                            )
                            // The explanation text that the system shows on its add-admin screen.
                            putExtra(
                                android.app.admin.DevicePolicyManager.EXTRA_ADD_EXPLANATION,
                                "Device Admin provides the strongest protection against tracking attempts and ensures the app runs smoothly in the background, increasing your digital security"
                            )
                        }
                        startActivity(intent)
                    },
                    onUpgrade = {
                        findNavController().navigate(R.id.action_go_to_paywall)
                    }
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AnalyticsManager.trackOnboardingStep("complete_protection", "viewed")
    }
}

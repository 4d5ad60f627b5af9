/*
 * Three Robolectric tests, each of which starts onboarding, navigates straight to one Compose step
 * and taps a labelled button through its semantics click action. Each then checks where navigation
 * went. Here the looper steps are interleaved with composeFrame calls, so composition keeps up
 * while choreographer frames are paused.
 */
package com.valrivio.dorvitor.detector.onboarding

import com.valrivio.dorvitor.detector.securitycheck.composeFrame
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingBackgroundProtectionFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProtectionStepsTest {
    /**
     * Five 200 ms steps make 1 s, with composeFrame called after each one, unlike the shared idle.
     */
    private fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); composeFrame()
    }

    /** Starts onboarding as a first run, opens [destination] and taps the button labelled [label]. */
    private fun tapOn(destination: Int, label: String): OnboardingActivity {
        // Pauses frames before the activity exists, as the shared starters do.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle()
        // Goes straight to the step under test without walking the earlier screens.
        activity.navController.navigate(destination)
        idle()
        val root = ((current(activity).requireView() as ComposeView).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode
        // !! fails the test when no node with that label also has a click action.
        clickable(root, label)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        return activity
    }

    @Test
    fun completeProtectionUpgradeOpensThePaywall() {
        val activity = tapOn(R.id.onboardingCompleteProtectionFragment, "Upgrade")
        // Upgrade goes to the second paywall destination and shows a paywall fragment.
        assertEquals(R.id.secondPaywallFragment, activity.navController.currentDestination!!.id)
        assertTrue(current(activity) is OnboardingPaywallFragment)
    }

    @Test
    fun digitalTrackingNextMovesOnToBackgroundProtection() {
        val activity = tapOn(R.id.onboardingDigitalTrackingFragment, "Next")
        // Next goes to the background protection screen.
        assertEquals(R.id.onboardingBackgroundProtectionFragment, activity.navController.currentDestination!!.id)
        assertTrue(current(activity) is OnboardingBackgroundProtectionFragment)
    }

    @Test
    fun tenDayExplanationContinueReturnsToTheStepBefore() {
        val activity = tapOn(R.id.onboardingTenDayExplanationFragment, "Continue")
        // Continue leads back to onboardingStartFragment.
        assertEquals(R.id.onboardingStartFragment, activity.navController.currentDestination!!.id)
    }
}

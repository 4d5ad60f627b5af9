package com.valrivio.dorvitor.detector.onboarding

import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.AndroidUiDispatcher
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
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
import kotlin.coroutines.ContinuationInterceptor

@RunWith(RobolectricTestRunner::class)
class ProtectionStepsTest {
    private fun idle() = repeat(5) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); composeFrame()
    }

    /**
     * Compose's main-thread dispatcher is one JVM-wide object bound to the Choreographer of the
     * first test that used Compose; in later tests that Choreographer's frames never come, so a
     * frame is handed to the dispatcher here.
     */
    private fun composeFrame() {
        val dispatcher = AndroidUiDispatcher.Main[ContinuationInterceptor]!!
        val frame = dispatcher.javaClass.getDeclaredField("dispatchCallback").apply { isAccessible = true }.get(dispatcher)
        (frame as Choreographer.FrameCallback).doFrame(System.nanoTime())
    }

    private fun current(activity: OnboardingActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun clickable(node: SemanticsNode, label: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label } &&
            node.config.getOrNull(SemanticsActions.OnClick) != null) return node
        return node.children.firstNotNullOfOrNull { clickable(it, label) }
    }

    /** Starts onboarding as a first run, opens [destination] and taps the button labelled [label]. */
    private fun tapOn(destination: Int, label: String): OnboardingActivity {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle()
        activity.navController.navigate(destination)
        idle()
        val root = ((current(activity).requireView() as ComposeView).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode
        clickable(root, label)!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        return activity
    }

    @Test
    fun completeProtectionUpgradeOpensThePaywall() {
        val activity = tapOn(R.id.onboardingCompleteProtectionFragment, "Upgrade")
        assertEquals(R.id.secondPaywallFragment, activity.navController.currentDestination!!.id)
        assertTrue(current(activity) is OnboardingPaywallFragment)
    }

    @Test
    fun digitalTrackingNextMovesOnToBackgroundProtection() {
        val activity = tapOn(R.id.onboardingDigitalTrackingFragment, "Next")
        assertEquals(R.id.onboardingBackgroundProtectionFragment, activity.navController.currentDestination!!.id)
        assertTrue(current(activity) is OnboardingBackgroundProtectionFragment)
    }

    @Test
    fun tenDayExplanationContinueReturnsToTheStepBefore() {
        val activity = tapOn(R.id.onboardingTenDayExplanationFragment, "Continue")
        assertEquals(R.id.onboardingStartFragment, activity.navController.currentDestination!!.id)
    }
}

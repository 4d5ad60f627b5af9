package com.valrivio.dorvitor.detector.onboarding

import android.os.Looper
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingReviewIncentiveFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingScanStreakCompletionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ScanStreakCompletionTest {
    private fun idle() = repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }

    private fun current(activity: OnboardingActivity): Fragment =
        (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment!!

    private fun find(node: SemanticsNode, label: String): SemanticsNode? {
        if (node.config.getOrNull(SemanticsProperties.Text).orEmpty().any { it.text == label }) return node
        return node.children.firstNotNullOfOrNull { find(it, label) }
    }

    @Test
    fun continueGoesToTheReviewIncentive() {
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        idle()
        activity.navController.navigate(R.id.onboardingScanStreakCompletionFragment, bundleOf("trackersFound" to 3)); idle()
        val streak = current(activity)
        assertTrue(streak is OnboardingScanStreakCompletionFragment)

        val root = ((streak.requireView() as ComposeView).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode
        assertNotNull(find(root, "Your scan found 3 trackers."))
        find(root, "Continue")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(R.id.reviewIncentiveFragment, activity.navController.currentDestination!!.id)
        // No arguments: the review screen is not on its pre-second-paywall path.
        assertFalse((current(activity) as OnboardingReviewIncentiveFragment).isPreSecondPaywall)
    }
}

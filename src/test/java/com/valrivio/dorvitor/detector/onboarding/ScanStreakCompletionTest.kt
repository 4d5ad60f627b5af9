/*
 * Opens the scan-streak completion screen directly with a trackersFound count and reads its
 * Compose semantics tree to check that the count appears in the text. It then fires Continue
 * through its click action and checks that the review incentive opens without its
 * pre-second-paywall flag.
 */
package com.valrivio.dorvitor.detector.onboarding

import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.os.bundleOf
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingReviewIncentiveFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingScanStreakCompletionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ScanStreakCompletionTest {
    @Test
    fun continueGoesToTheReviewIncentive() {
        val activity = startOnboarding()
        // The value 3 passed as trackersFound is what the screen text has to show as 3 trackers.
        activity.navController.navigate(R.id.onboardingScanStreakCompletionFragment, bundleOf("trackersFound" to 3)); idle()
        val streak = current(activity)
        assertTrue(streak is OnboardingScanStreakCompletionFragment)

        // The fragment's view is a ComposeView whose first child is the composition root; find
        // searches that root's semantics tree for text nodes.
        val root = ((streak.requireView() as ComposeView).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode
        assertNotNull(find(root, "Your scan found 3 trackers."))
        // Invoking the OnClick semantics action triggers the button as a tap would, with no touch
        // dispatch needed.
        find(root, "Continue")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        assertEquals(R.id.reviewIncentiveFragment, activity.navController.currentDestination!!.id)
        // No arguments: the review screen is not on its pre-second-paywall path.
        assertFalse((current(activity) as OnboardingReviewIncentiveFragment).isPreSecondPaywall)
    }
}

/*
 * Tests the free scan gift screen, whose view is a ComposeView read through its semantics tree. It
 * finds the node labelled "Go to home" that has a click action and invokes that action directly.
 * It then checks that MainActivity is started with clear-top and new-task flags and that the
 * onboarding activity is finishing.
 */
package com.valrivio.dorvitor.detector.onboarding

import android.content.Intent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingFreeScanGiftFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class FreeScanGiftTest {
    @Test
    fun goToHomeOpensMainActivityOnTopOfTheTaskAndEndsOnboarding() {
        val activity = startOnboarding()
        activity.navController.navigate(R.id.onboardingFreeScanGiftFragment); idle()
        val gift = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as Fragment
        assertTrue(gift is OnboardingFreeScanGiftFragment)

        // The ComposeView's first child is the compose root, whose semantics owner exposes the
        // node tree searched below.
        val root = ((gift.requireView() as ComposeView).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode
        // Calling the OnClick semantics action skips touch dispatch; !! fails if the label has no
        // clickable node.
        clickable(root, "Go to home")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        // The flags are compared for equality, so any extra flag on the intent fails the test.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK, main.flags)
        assertTrue(activity.isFinishing)
    }
}

/*
 * Tests the onboarding paywall, reached either through the normal flow after the review incentive
 * or through paywallOnly, which starts OnboardingActivity the way MainActivity does for a paywall
 * surface. The paywall draws into a ComposeView with id localFallbackCompose, read through its
 * semantics tree. texts collects every text in that tree, so failures can show what was on screen.
 * The tests cover the plans shown, a purchase that ends unpaid under two install sources, closing
 * the app_open paywall, and its timed exit to the main screen.
 */
package com.valrivio.dorvitor.detector.onboarding

import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.fragment.app.Fragment
import app.onboarding.ContentState
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingReviewIncentiveFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import java.time.Duration
import androidx.compose.runtime.snapshots.Snapshot

@RunWith(RobolectricTestRunner::class)
class PaywallTest {
    /** OnboardingActivity as MainActivity starts it for a non-pro user's paywall surface. */
    private fun paywallOnly(surface: String): OnboardingActivity {
        // Frames stay paused as in the other starters, so they run only as the looper clock moves.
        ShadowChoreographer.setPaused(true)
        // The two extras ask for the paywall alone and say which surface it is shown on.
        val intent = Intent(org.robolectric.RuntimeEnvironment.getApplication(), OnboardingActivity::class.java)
            .putExtra("force_paywall_only", true).putExtra("paywall_surface", surface)
        return Robolectric.buildActivity(OnboardingActivity::class.java, intent).setup().get()
    }

    private fun root(fragment: Fragment): SemanticsNode {
        val compose = fragment.requireView().findViewById<ComposeView>(R.id.localFallbackCompose)!!
        return (compose.getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode
    }

    /**
     * Depth-first: the node's own texts come before those of its children, in tree order.
     */
    private fun texts(node: SemanticsNode): List<String> =
        node.config.getOrNull(SemanticsProperties.Text).orEmpty().map { it.text } + node.children.flatMap { texts(it) }

    @Test
    fun aNonSubscriberReachingTheSecondPaywallSeesItsPlans() {
        val activity = startOnboarding()
        walkToReviewIncentive(activity)
        (current(activity) as OnboardingReviewIncentiveFragment).proceedAfterReview()   // Continue
        idle()

        val paywall = current(activity)
        assertTrue(paywall is OnboardingPaywallFragment)
        val shown = texts(root(paywall))
        // The shown list is the failure message, so a failure prints what the paywall displayed.
        assertTrue(shown.toString(), shown.containsAll(listOf("Weekly", "Annual", "Lifetime", "Continue")))
    }

    @Test
    fun aPurchaseAttemptEndsUnpaidAndTheUserStays() {
        val activity = paywallOnly("in_app")
        idle()
        val paywall = current(activity)
        assertTrue(paywall is OnboardingPaywallFragment)
        // The placement loads (or comes from the process-wide cache), then the plans show.
        val deadline = System.currentTimeMillis() + 15_000
        // Polls for up to 15 s until both the content state and a clickable Continue are present;
        // at the deadline the loop stops and the lookup below reports what is on screen.
        while ((activity.viewModel.inAppState.value !is ContentState || clickable(root(paywall), "Continue") == null) &&
            System.currentTimeMillis() < deadline) {
            // State written off the composition reaches it through the apply notifications, whose
            // process-wide sender an earlier test's looper reset may have left waiting.
            Snapshot.sendApplyNotifications()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }

        // A sideloaded build does not check out.
        (clickable(root(paywall), "Continue") ?: error(texts(root(paywall)).toString())).config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        // With no install source set, checkout is refused with a toast.
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Purchases aren't available in sideloaded builds"))

        // Installed from the store, checkout runs through the purchase service, which answers unpaid.
        shadowOf(activity.packageManager).setInstallSourceInfo(activity.packageName, "com.android.vending", "com.android.vending")
        // Clearing the toasts keeps the earlier sideload toast out of later checks.
        ShadowToast.reset()
        clickable(root(paywall), "Continue")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        // Continue is back, so no purchase is still in progress.
        assertTrue(texts(root(paywall)).contains("Continue"))   // no purchase in progress any more
        assertEquals(paywall, current(activity))
        assertNull(shadowOf(activity).nextStartedActivity)
        // The default is false, and the test needs it to stay false: an unpaid purchase must not
        // complete onboarding.
        assertFalse(activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("onboarding_completed", false))
    }

    @Test
    fun closingTheAppOpenPaywallOpensTheMainScreen() {
        val activity = paywallOnly("app_open")
        idle()
        val paywall = current(activity)
        assertTrue(paywall is OnboardingPaywallFragment)
        // The secondary button closes the paywall.
        paywall.requireView().findViewById<View>(R.id.secondaryButton)!!.performClick()
        idle()
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(main.getBooleanExtra("skip_app_open_paywall", false))
        assertTrue(activity.isFinishing)
    }

    @Test
    fun theAppOpenPaywallLeavesForTheMainScreenAfterTenSeconds() {
        val activity = paywallOnly("app_open")
        // Each idle() is 1 s, so after 9 s no activity has been started yet.
        repeat(9) { idle() }   // 9 s
        assertNull(shadowOf(activity).nextStartedActivity)
        // Two more seconds take the clock to 11 s, past the 10 s mark.
        repeat(2) { idle() }
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}

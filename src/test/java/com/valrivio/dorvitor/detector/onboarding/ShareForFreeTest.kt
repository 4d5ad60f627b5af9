/*
 * Walks onboarding to the review incentive, then closes the onboarding paywall and after it the
 * lifetime offer, which leads to the share-for-free screen. It checks that this screen starts a
 * share chooser around an ACTION_SEND text. Once the chooser's result is fed back by hand through
 * Robolectric's shadow activity, a countdown runs and completes onboarding. The countdown is
 * advanced with counted idle calls, so the test depends on how many idle rounds the countdown
 * takes.
 */
package com.valrivio.dorvitor.detector.onboarding

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingPaywallFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingReviewIncentiveFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingShareForFreeFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareForFreeTest {
    @Test
    fun closingTheLifetimeOfferOpensShareForFreeWhoseShareCountdownCompletesOnboarding() {
        val activity = startOnboarding()
        walkToReviewIncentive(activity)
        (current(activity) as OnboardingReviewIncentiveFragment).proceedAfterReview(); idle()
        click(activity, R.id.secondaryButton); idle()                       // close the onboarding paywall
        assertEquals(R.id.paywallLifetime, activity.navController.currentDestination!!.id)
        assertTrue(current(activity) is OnboardingPaywallFragment)
        // The lifetime offer also uses the secondaryButton id for its close control, and closing
        // it leads to share-for-free.
        click(activity, R.id.secondaryButton); idle()                       // close the lifetime offer

        val share = current(activity)
        assertTrue(share is OnboardingShareForFreeFragment)
        val root = ((share.requireView() as ComposeView).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode
        clickable(root, "Share to get the free trial")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        // The chooser is started for a result, and the test expects it in both the
        // started-for-result queue and the plain started-activity queue.
        val chooser = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.action)
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).nextStartedActivity.action)
        @Suppress("DEPRECATION")
        val send = chooser.intent.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The text must contain the package name without a trailing .pro, so this check holds for
        // a package name with or without that suffix.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.contains(activity.packageName.removeSuffix(".pro")))

        // Back from the share sheet, the countdown runs and then opens the main screen.
        shadowOf(activity).receiveResult(chooser.intent, Activity.RESULT_OK, null)
        // Three idle rounds are not enough: no activity has started and the onboarding activity is
        // still open.
        repeat(3) { idle() }
        assertNull(shadowOf(activity).nextStartedActivity)
        assertFalse(activity.isFinishing)
        // Three more rounds finish the countdown: MainActivity starts, the onboarding activity
        // finishes and onboarding_completed is set.
        repeat(3) { idle() }
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(activity.isFinishing)
        assertTrue(activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("onboarding_completed", false))
    }
}

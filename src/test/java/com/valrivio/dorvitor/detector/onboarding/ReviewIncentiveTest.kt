/*
 * Walks onboarding to the review incentive screen, a Compose view driven through its semantics
 * tree. It registers a fake store handler for the listing link, taps "Leave a review" and checks
 * the opened link. It then feeds the review listener a failed task and checks the toast and the
 * fallback to the listing. Next it takes the free week and checks the unlock, the completion flag
 * and the finish. Finally it starts MainActivity from the recorded intent and checks that the free
 * week counts as pro.
 */
package com.valrivio.dorvitor.detector.onboarding

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.Uri
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import app.checklist.ChecklistPrefs
import app.onboarding.ReviewTaskListener
import com.google.android.gms.tasks.Tasks
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingReviewIncentiveFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ReviewIncentiveTest {
    @Test
    fun reviewOpensTheStoreListingAndTheFreeWeekCompletesOnboardingIntoMainActivity() {
        val activity = startOnboarding()

        // Answers the three question screens that lead to the review incentive.
        walkToReviewIncentive(activity)
        val review = current(activity) as OnboardingReviewIncentiveFragment
        val root = ((review.requireView() as ComposeView).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode

        // A store app handles the listing link.
        val listing = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${activity.packageName}"))
        // Without a resolver the package manager would report no handler for the market link; the
        // package and class names are arbitrary.
        shadowOf(activity.packageManager).addResolveInfoForIntent(listing, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "store.app"; name = "store.app.Details" }
        })
        clickable(root, "Leave a review")!!.config[SemanticsActions.OnClick].action!!.invoke()
        val opened = shadowOf(activity).nextStartedActivity
        // The started intent must carry the same listing URI.
        assertEquals(listing.data, opened.data)
        // The fragment records that the listing was opened.
        assertTrue(review.storeLinkOpened)
        // A failed in-app review says so and opens the listing instead.
        ReviewTaskListener(review, 0).onComplete(Tasks.forException<Any?>(RuntimeException("no store")))
        // The toast text is compared with the app's string resource.
        assertTrue(ShadowToast.showedToast(activity.getString(R.string.review_incentive_review_failed_toast)))
        // After the failure the listing opens again.
        assertEquals(listing.data, shadowOf(activity).nextStartedActivity.data)

        clickable(root, "Unlock my free week")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        // Taking the free week unlocks the review checklist entry and marks onboarding completed.
        assertTrue(ChecklistPrefs.isReviewUnlocked(activity))
        assertTrue(activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("onboarding_completed", false))
        val main = shadowOf(activity).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(activity.isFinishing)

        // The free week counts as pro: MainActivity shows its content, the Devices tab.
        val mainActivity = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        // Two idle() calls move the clock 2 s so the main screen can settle.
        repeat(2) { idle() }
        // homeFragment is the Devices tab shown to a pro user.
        assertEquals(R.id.homeFragment, mainActivity.navController!!.currentDestination!!.id)
    }
}

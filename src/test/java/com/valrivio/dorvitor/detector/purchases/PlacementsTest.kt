/*
 * Starts OnboardingActivity and polls until the view model's appOpen, inApp and beforeOnboarding
 * placement states are all ContentState, comparing them by simple class name.
 */
package com.valrivio.dorvitor.detector.purchases

import android.os.Looper
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class PlacementsTest {
    @Test
    fun onboardingLoadsThePaywallPlacements() {
        // Pausing the choreographer keeps frame callbacks from running while the looper is idled.
        ShadowChoreographer.setPaused(true)
        val activity = Robolectric.buildActivity(OnboardingActivity::class.java).setup().get()
        // states reads the three states afresh on each call; a state still null shows as null.
        val states = { listOf(activity.viewModel.appOpenState, activity.viewModel.inAppState, activity.viewModel.beforeOnboardingState).map { it.value?.javaClass?.simpleName } }
        val deadline = System.currentTimeMillis() + 15_000
        // Each round idles 200 ms of looper time and sleeps 20 ms. After 15 s the loop stops, and
        // the assertion lists which states never loaded.
        while (states().any { it != "ContentState" } && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
            Thread.sleep(20)
        }
        assertEquals(listOf("ContentState", "ContentState", "ContentState"), states())
    }
}

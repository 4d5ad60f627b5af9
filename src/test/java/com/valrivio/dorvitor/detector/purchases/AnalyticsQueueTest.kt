/*
 * Checks that while analytics sending is off, AnalyticsManager.capture keeps
 * onboarding_intent_continue in pendingEvents but drops home_screen_viewed. It then checks that
 * postHogSync turns sending on and empties the queue.
 */
package com.valrivio.dorvitor.detector.purchases

import androidx.test.core.app.ApplicationProvider
import app.attribution.AnalyticsManager
import app.startup.postHogSync
import com.valrivio.dorvitor.detector.App
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class AnalyticsQueueTest {
    @Test
    fun eventsQueueUntilPostHogIsReadyThenFlush() {
        val app = ApplicationProvider.getApplicationContext<App>()
        AnalyticsManager.posthogEnabled = false
        AnalyticsManager.capture("home_screen_viewed") // low-signal: never queued
        AnalyticsManager.capture("onboarding_intent_continue", mapOf("option" to "known_threat"))
        // Only the one queued event is expected, compared by name.
        assertEquals(listOf("onboarding_intent_continue"), AnalyticsManager.pendingEvents.map { it.eventName })
        postHogSync(app)
        assertTrue(AnalyticsManager.posthogEnabled)
        // The flush leaves nothing pending.
        assertTrue(AnalyticsManager.pendingEvents.isEmpty())
    }
}

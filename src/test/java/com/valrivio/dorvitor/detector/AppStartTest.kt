/*
 * Checks application start-up under Robolectric. The App returned by the test context must be the
 * App.instance singleton, with its injected services present. Remote config must then become ready
 * off the main thread, and a key is read through RemoteConfigHelper, which answers every key as
 * empty until RemoteConfigHolder has its instance.
 */
package com.valrivio.dorvitor.detector

import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import config.RemoteConfigHolder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remoteconfig.RemoteConfigHelper

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    @Test
    fun appBuildsItsGraphAndRunsStartUp() {
        val app = ApplicationProvider.getApplicationContext<App>()
        assertSame(app, App.instance)
        // The graph's services were injected before onCreate went on.
        assertNotNull(app.locationFinder)
        assertNotNull(app.attributionManager)
        assertNotNull(app.notificationService)
        // Remote config is set up on a background dispatcher, with the bundled defaults.
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 seconds and drains the main looper each round, because initialisation
        // finishes on a background dispatcher.
        while (!RemoteConfigHolder.initialized && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(RemoteConfigHolder.initialized)
        assertEquals(10L, RemoteConfigHelper.getValue("free_detail_times").asLong())
    }
}

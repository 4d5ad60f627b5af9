package com.valrivio.dorvitor.detector.securitycheck

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The LitePal stand-in keeps one static database per Robolectric sandbox; instrumenting its
 * package gives this class a sandbox of its own, so no other test's trackers are stored.
 */
@RunWith(RobolectricTestRunner::class)
@Config(instrumentedPackages = ["org.litepal"])
class SecurityCheckSafeTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun noStoredTrackersIsSafe() {
        val texts = openSecurityCheck(app).texts()
        assertTrue(texts.toString(), "No trackers found" in texts)
        assertTrue(texts.toString(), "High risk: 0 · Medium risk: 0" in texts)
    }
}

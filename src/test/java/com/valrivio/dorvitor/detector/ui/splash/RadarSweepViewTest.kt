package com.valrivio.dorvitor.detector.ui.splash

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class RadarSweepViewTest {
    private val view = RadarSweepView(ApplicationProvider.getApplicationContext())

    @Test
    fun sweepFadesInThenCallsBackOnce() {
        var calls = 0
        view.startSweep { calls++ }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS)
        assertEquals(0, calls)
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(1, calls)
        assertEquals(1f, view.alpha)
    }

    @Test
    fun stoppedSweepNeverCallsBack() {
        var calls = 0
        view.startSweep { calls++ }
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS)
        view.stop()
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS)
        assertEquals(0, calls)
    }
}

/*
 * Checks RadarSweepView's sweep against a paused main looper, so virtual time advances only
 * through idleFor and never through real waiting. A sweep left to run must invoke its callback
 * exactly once and leave the view fully opaque. A sweep stopped partway must never invoke it.
 */
package com.valrivio.dorvitor.detector.ui.splash

import android.animation.ValueAnimator
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class RadarSweepViewTest {
    private val view = RadarSweepView(ApplicationProvider.getApplicationContext())
    private val looper = shadowOf(Looper.getMainLooper())

    @Before
    fun animateAtDeviceSpeed() {
        // A duration scale of 1 keeps animator durations as written, so the 200 ms and 3 s steps
        // below map directly onto animation time.
        ValueAnimator.setDurationScale(1f)
        // With the choreographer paused, animation frames advance only as the looper is idled, so
        // each idleFor sets how far the sweep gets.
        ShadowChoreographer.setPaused(true)
    }

    @Test
    fun sweepFadesInThenCallsBackOnce() {
        var calls = 0
        view.startSweep { calls++ }
        looper.idleFor(Duration.ofMillis(200))
        // After 200 ms the sweep is still running, so the callback must not have fired yet.
        assertEquals(0, calls)
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals(1, calls)
        assertEquals(1f, view.alpha)
    }

    @Test
    fun stoppedSweepNeverCallsBack() {
        var calls = 0
        view.startSweep { calls++ }
        looper.idleFor(Duration.ofMillis(500))
        // Stops the sweep halfway through the 200 ms to 3 s window, so the long idle that follows
        // tests that the callback is suppressed, not just delayed.
        view.stop()
        looper.idleFor(Duration.ofSeconds(3))
        assertEquals(0, calls)
    }
}

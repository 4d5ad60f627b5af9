/*
 * Follows the launch path from the launcher intent. The intent must name SplashActivity, which
 * within four seconds of looper time starts MainActivity and finishes. On a first run,
 * MainActivity then starts OnboardingActivity. Robolectric only records started activities, so the
 * test builds MainActivity itself from the captured intent.
 */
package com.valrivio.dorvitor.detector

import android.animation.ValueAnimator
import android.app.Application
import android.content.Intent
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import com.valrivio.dorvitor.detector.ui.splash.SplashActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartFlowTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun launcherSplashOpensMainScreenWhichSendsAFirstRunToOnboarding() {
        // A duration scale of 1 keeps animator timing as written, and pausing the Choreographer
        // ties frame callbacks to the looper clock that idleFor advances.
        ValueAnimator.setDurationScale(1f)
        ShadowChoreographer.setPaused(true)
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        assertEquals(SplashActivity::class.java.name, launch.component!!.className)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, launch).setup().get()
        // Twenty steps of 200 ms give the splash 4 seconds of looper time to start the next
        // screen.
        repeat(20) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        val main = shadowOf(app).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(splash.isFinishing)

        Robolectric.buildActivity(MainActivity::class.java, main).setup()
        val onboarding: Intent = shadowOf(app).nextStartedActivity
        assertEquals(OnboardingActivity::class.java.name, onboarding.component!!.className)
    }
}

package com.valrivio.dorvitor.detector.main

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowChoreographer

/**
 * MainActivity as a user who finished onboarding (and took the free scan) starts it, with frames
 * paused: the bottom bar runs endless animations, so frames run only as the clock is moved on.
 */
fun startMain(intent: Intent? = null): MainActivity {
    ShadowChoreographer.setPaused(true)
    ApplicationProvider.getApplicationContext<App>().getSharedPreferences("app_prefs", 0).edit()
        .putBoolean("onboarding_completed", true).putBoolean("free_scan_reward_active", true).commit()
    val controller = if (intent == null) Robolectric.buildActivity(MainActivity::class.java)
    else Robolectric.buildActivity(MainActivity::class.java, intent)
    return controller.setup().get()
}

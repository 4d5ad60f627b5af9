/*
 * Drives the onboarding background protection switch up a ladder of permissions. Before each click
 * it grants the needed permissions through the shadow application, so the screen's checks pass
 * without real system prompts. After each click the looper runs for a second. Each stage then
 * checks the switch, the background_protection_enabled preference and the unique periodic-scan
 * work in WorkManager.
 */
package com.valrivio.dorvitor.detector.onboarding

import android.Manifest
import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.navigation.fragment.NavHostFragment
import androidx.work.WorkManager
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingBackgroundProtectionFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class BackgroundProtectionTest {
    @Test
    fun climbingThePermissionLadderTurnsProtectionOnAndEnqueuesThePeriodicScan() {
        val activity = startOnboarding()
        activity.navController.navigate(R.id.onboardingBackgroundProtectionFragment)
        idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment
        // The primary navigation fragment of the nav host's child manager is the screen now shown.
        val screen = host.childFragmentManager.primaryNavigationFragment as OnboardingBackgroundProtectionFragment
        val switch = screen.requireView().findViewById<androidx.appcompat.widget.SwitchCompat>(R.id.switchEnableProtection)!!
        // The 10 s timeout on get makes a stuck work query fail the test instead of hanging it.
        val periodicScans = { WorkManager.getInstance(activity).getWorkInfosForUniqueWork("DorviTorPeriodicScanWorker").get(10, TimeUnit.SECONDS) }
        assertFalse(switch.isChecked)
        assertEquals(0, periodicScans().size)

        // First rung: notifications (the user allows them when asked).
        shadowOf(activity.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        switch.performClick(); idle()
        // With only notifications granted, one click is not enough to turn protection on.
        assertFalse(switch.isChecked)

        // Second rung: Bluetooth and location; then "Allow all the time" from the follow-up dialog.
        shadowOf(activity.application).grantPermissions(
            Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_BACKGROUND_LOCATION,
        )
        switch.performClick(); idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()

        assertTrue(switch.isChecked)
        assertTrue(activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("background_protection_enabled", false))
        // Enabling enqueues exactly one periodic scan under the unique name.
        assertEquals(1, periodicScans().size)

        // Switching off while every permission is still held turns protection off, and it stays off.
        switch.performClick(); idle()
        assertFalse(switch.isChecked)
        // The default here is true, so this passes only if false was stored explicitly.
        assertFalse(activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("background_protection_enabled", true))
        // Cancelled work stays listed with a finished state, so single() still finds that one
        // entry.
        assertTrue(periodicScans().single().state.isFinished)
    }
}

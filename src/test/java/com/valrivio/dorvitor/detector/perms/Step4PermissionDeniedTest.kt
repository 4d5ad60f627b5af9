/*
 * Opens onboarding step 4 with no permissions granted, taps scan and denies every requested
 * permission. It checks that the step shows its permission-denied title and a dialog whose
 * negative button opens the app's system settings page.
 */
package com.valrivio.dorvitor.detector.perms

import android.content.pm.PackageManager
import app.attribution.AnalyticsManager
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.onboarding.idle
import com.valrivio.dorvitor.detector.onboarding.openStep4
import com.valrivio.dorvitor.detector.onboarding.startOnboarding
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class Step4PermissionDeniedTest {
    @Test
    fun deniedScanPermissionsShowTheSettingsDialog() {
        AnalyticsManager.posthogEnabled = false
        val activity = startOnboarding()
        val step4 = openStep4(activity)

        // No permission is granted: the scan tap asks for them, and the user refuses.
        step4.binding!!.scanNowButton.performClick()
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        // The request has to include BLUETOOTH_SCAN among the permissions asked.
        assertTrue(request.requestedPermissions.contains("android.permission.BLUETOOTH_SCAN"))
        // The result array is sized to the request, with every entry PERMISSION_DENIED.
        activity.onRequestPermissionsResult(
            request.requestCode, request.requestedPermissions,
            IntArray(request.requestedPermissions.size) { PackageManager.PERMISSION_DENIED },
        )
        idle()

        // Without a rationale to show, the dialog offers the app's settings page.
        assertTrue(step4.permissionDialog!!.isShowing)
        // The step's title switches to the permission-denied string.
        assertEquals(activity.getString(R.string.onboarding_step4_permission_denied), step4.binding!!.titleText.text.toString())
        // The negative button is the one that must start ACTION_APPLICATION_DETAILS_SETTINGS.
        step4.permissionDialog!!.getButton(android.content.DialogInterface.BUTTON_NEGATIVE).performClick()
        idle()
        assertEquals(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).nextStartedActivity.action)
    }
}

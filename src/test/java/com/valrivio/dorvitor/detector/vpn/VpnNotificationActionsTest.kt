/*
 * Starts TrackingProtectionVpnService with the test tunnel and VpnService shadows and works its
 * foreground notification's actions. Pause and Disable must each turn protection off and make the
 * service stop itself. The test then restarts the service, writes a remote list file holding a new
 * domain, and sends ACTION_RELOAD_BLOCKLIST. The running blocklist must pick up the new domain
 * while protection stays enabled. pointVpnAtThisMachine runs first, so every server the service
 * contacts is on 127.0.0.1.
 */
package com.valrivio.dorvitor.detector.vpn

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.vpn.support.TrackingProtectionPrefs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [TestTunnel::class, TestVpnService::class], instrumentedPackages = [TestTunnel.TUNNEL])
class VpnNotificationActionsTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /** Starts protection, then sends the notification's action titled title to the service. */
    private fun tapAction(title: String) {
        // Each call re-enables protection first, so the action's effect is seen on a running
        // service.
        TrackingProtectionPrefs.setProtectionEnabled(app, true)
        val controller = Robolectric.buildService(TrackingProtectionVpnService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        // The action is found by its visible title; single() fails on a missing or duplicated
        // title.
        val action = shadowOf(service).lastForegroundNotification.actions.single { it.title == title }
        // Reads the intent stored in the action's PendingIntent, which must target the service
        // itself.
        val intent = shadowOf(action.actionIntent).savedIntent
        assertEquals(TrackingProtectionVpnService::class.java.name, intent.component!!.className)
        // Delivered by hand, as if the PendingIntent had been sent, with a new start id.
        service.onStartCommand(intent, 0, 2)
        assertFalse(TrackingProtectionPrefs.getState(app).enabled)
        assertTrue(shadowOf(service).isStoppedBySelf)
        controller.destroy()
    }

    @Test
    fun pauseAndDisableTurnProtectionOffAndStopTheServiceReloadRereadsTheLists() {
        pointVpnAtThisMachine(app)
        tapAction("Pause")
        tapAction("Disable")

        // RELOAD_BLOCKLIST rereads the lists on disk into the running service.
        TrackingProtectionPrefs.setProtectionEnabled(app, true)
        val controller = Robolectric.buildService(TrackingProtectionVpnService::class.java).create().startCommand(0, 1)
        val service = controller.get()
        // Waits for the bundled list's background load before the file is written.
        assertTrue(waitUntil { service.blocklist()?.isBlocked("doubleclick.net") == true })
        File(app.filesDir, "vpn").mkdirs()
        File(app.filesDir, "vpn/blocklist_remote.txt").writeText("0.0.0.0 fresh-tracker.example.com\n")
        // Writing the file alone does not change the store that is already loaded.
        assertFalse(service.blocklist()!!.isBlocked("fresh-tracker.example.com"))
        service.onStartCommand(android.content.Intent(TrackingProtectionVpnService.ACTION_RELOAD_BLOCKLIST), 0, 2)
        assertTrue(waitUntil { service.blocklist()!!.isBlocked("fresh-tracker.example.com") })
        assertTrue(TrackingProtectionPrefs.getState(app).enabled)
        controller.destroy()
    }
}

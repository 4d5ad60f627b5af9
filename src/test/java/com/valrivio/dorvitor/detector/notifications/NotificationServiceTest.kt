package com.valrivio.dorvitor.detector.notifications

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class NotificationServiceTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun trackingNotificationIsPostedOnTrackerChannel() {
        val service = NotificationService(context)
        service.sendTrackingNotification(7)
        val manager = context.getSystemService(NotificationManager::class.java)
        val posted = shadowOf(manager).allNotifications
        assertEquals(1, posted.size)
        assertEquals("tracker_detect", posted[0].channelId)
        service.cancelNotifications()
        assertEquals(0, shadowOf(manager).allNotifications.size)
    }
}

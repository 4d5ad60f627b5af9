/*
 * Checks that stored tracker sightings show up as markers on the security check map, and that
 * tapping one leads to a maps intent. Two scans of one address are saved, the screen is opened,
 * its single MapView is found by walking the view tree, and the marker positions are compared with
 * the stored coordinates. One offscreen draw gives the projection real sizes. The newest marker is
 * then tapped at its pixel, and the clickable text with its latitude is clicked to fire an
 * ACTION_VIEW geo intent.
 */
package com.valrivio.dorvitor.detector.securitycheck

import android.app.Application
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Point
import android.os.SystemClock
import android.view.MotionEvent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MapTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun storedSightingsAreMarkersAndOneOpensInMaps() {
        val now = System.currentTimeMillis()
        // Same address, three hours and five minutes old, 0.0034° of latitude (about 380 m) apart;
        // the later sighting is the one tapped below.
        storeScan(trackerSighting("AA:BB:CC:00:30:01", now - 3 * 3_600_000L, 48.8566, 2.3522))
        storeScan(trackerSighting("AA:BB:CC:00:30:01", now - 300_000L, 48.8600, 2.3522))

        val activity = openSecurityCheck(app)
        val map = activity.window.decorView.find(MapView::class.java).single()
        val markers = map.overlays.filterIsInstance<Marker>()
        // No tiles from the network in a test: the map was not drawn yet, and it is made offline before it is.
        assertEquals(false, markers.any { it.isDisplayed })
        map.setUseDataConnection(false)
        val mine = markers.map { it.position.latitude to it.position.longitude }
        assertEquals(true, mine.containsAll(listOf(48.8566 to 2.3522, 48.8600 to 2.3522)))

        // Draw once so the markers know where they are on screen, then tap the latest one.
        map.draw(Canvas(Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888)))
        val latest = markers.first { it.position.latitude == 48.8600 }
        val p = map.projection.toPixels(latest.position, Point())
        val t = SystemClock.uptimeMillis()
        // The tap lands 10 px above the position's pixel, over the icon drawn above the point.
        latest.onSingleTapConfirmed(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, p.x.toFloat(), p.y - 10f, 0), map)
        idle(1)

        activity.click("Lat: 48.86")
        val started = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, started.action)
        // 48.8600 prints as 48.86 through Double's toString, hence the shorter label and URI.
        assertEquals("geo:48.86,2.3522", started.data.toString())
    }
}

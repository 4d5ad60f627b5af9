package com.valrivio.dorvitor.detector

import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun appName() {
        val app = ApplicationProvider.getApplicationContext<android.app.Application>()
        assertEquals("Dorvitor Detector", app.getString(R.string.app_name))
    }
}

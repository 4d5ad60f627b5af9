package com.valrivio.dorvitor.detector.worker

import android.app.Application
import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.home.HomeFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ProtectionToggleTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    private fun idle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }

    private fun findHome(fm: FragmentManager): HomeFragment? =
        fm.fragments.firstNotNullOfOrNull { it as? HomeFragment ?: findHome((it as Fragment).childFragmentManager) }

    private fun periodicScan() = WorkManager.getInstance(app).getWorkInfosForUniqueWork("DorviTorPeriodicScanWorker").get().single().state

    @Test
    fun protectionOnEnqueuesThePeriodicScanAndOffCancelsItAndStopsTheService() {
        ShadowChoreographer.setPaused(true)
        app.getSharedPreferences("app_prefs", 0).edit()
            .putBoolean("onboarding_completed", true).putBoolean("free_scan_reward_active", true).commit()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        val flow = findHome(activity.supportFragmentManager)!!.backgroundProtectionFlow
        flow.enableProtection()
        idle()
        assertEquals(WorkInfo.State.ENQUEUED, periodicScan())
        flow.disableProtection()
        idle()
        assertEquals(WorkInfo.State.CANCELLED, periodicScan())
        assertEquals(ForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }
}

/*
 * Robolectric tests of MainActivity for a user whose onboarding is done and whose free-scan reward
 * is active, as set up by startMain with frames paused. Each test starts the activity and moves
 * the main looper clock on in 200 ms steps. It then acts through MainActionHandler, the home
 * fragment's backgroundProtectionFlow or freshly served remote config values. It checks the
 * navigation destination, the state of the unique periodic-scan work, the started and stopped
 * service and activity intents, and the shown dialog. WorkManager, the remote config holder and
 * the served fetch values are process-wide, so the last test clears the served values again.
 */
package com.valrivio.dorvitor.detector.main

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.detector.background.DeviceCategory
import app.startup.RemoteConfigInitializer
import app.ui.MainActionHandler
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.ui.home.HomeFragment
import com.valrivio.dorvitor.detector.worker.ForegroundService
import androidx.work.WorkInfo
import androidx.work.WorkManager
import config.RemoteConfigHolder
import dialog.AppDialog
import fetch.FetchRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import remoteconfig.RemoteConfigHelper
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class MainScreenTest {
    /**
     * The application context serves both as the WorkManager context and as the shadow whose
     * started and stopped intents are read.
     */
    private val app = ApplicationProvider.getApplicationContext<Application>()

    /**
     * Each call steps the clock seconds × 5 times by 200 ms, so idle() moves it 2 s in 10 steps
     * and idle(1) moves it 1 s in 5 steps.
     */
    private fun idle(seconds: Long = 2) = repeat((seconds * 5).toInt()) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }

    /** Onboarding done and the free-scan reward active: a pro user who sees the main content. */
    private fun startProUser(intent: Intent = Intent(app, MainActivity::class.java)): MainActivity {
        val activity = startMain(intent)
        // Lets the work that activity creation posted run, so callers find the nav controller and
        // first destination in place.
        idle()
        return activity
    }

    @Test
    fun proUserSeesDevicesTabAndTheBottomBarSwitchesTabs() {
        val activity = startProUser()
        // The pro user lands on homeFragment; either !! fails the test if navigation is not set up
        // yet.
        assertEquals(R.id.homeFragment, activity.navController!!.currentDestination!!.id)
        // Invoking the handler built with 1 on a category should switch the nav destination to
        // that category's fragment.
        MainActionHandler(activity, 1).invoke(DeviceCategory.TOOLS)
        idle(1)
        assertEquals(R.id.toolsFragment, activity.navController!!.currentDestination!!.id)
        // The activity's deviceCategory value follows the switch, not just the nav graph.
        assertEquals(DeviceCategory.TOOLS, activity.deviceCategory.value)
        MainActionHandler(activity, 1).invoke(DeviceCategory.SETTINGS)
        idle(1)
        assertEquals(R.id.settingsFragment, activity.navController!!.currentDestination!!.id)
    }

    @Test
    fun backgroundProtectionOnEnqueuesThePeriodicScanAndOffCancelsItAndStopsTheService() {
        val activity = startProUser()
        // HomeFragment sits in a child fragment manager of a top-level fragment, so the children
        // are flattened first; single() fails on none or several.
        val home = activity.supportFragmentManager.fragments.flatMap { it.childFragmentManager.fragments }.filterIsInstance<HomeFragment>().single()
        // Re-queried on each call; get() blocks on the future, and single() requires exactly one
        // work entry under that unique name.
        val periodicScan = { WorkManager.getInstance(app).getWorkInfosForUniqueWork("DorviTorPeriodicScanWorker").get().single().state }
        home.backgroundProtectionFlow.enableProtection()
        idle(1)
        // Enqueued, or already running once the test driver's executor has picked it up.
        assertTrue(periodicScan() in listOf(WorkInfo.State.ENQUEUED, WorkInfo.State.RUNNING))
        home.backgroundProtectionFlow.disableProtection()
        idle(1)
        // Disabling cancels the same unique work rather than removing it, so it is still found,
        // now CANCELLED.
        assertEquals(WorkInfo.State.CANCELLED, periodicScan())
        // The shadow records stopped-service intents in order; the first one must target
        // ForegroundService.
        assertEquals(ForegroundService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
    }

    @Test
    fun fiveStarsOpenTheStoreReview() {
        val activity = startProUser()
        // The handler built with 0 is invoked with a rating of 5.
        MainActionHandler(activity, 0).invoke(5)
        // nextStartedActivity takes the oldest recorded intent; if none was started, reading
        // .action fails the test.
        val review = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, review.action)
        assertTrue(review.data.toString().contains("play.google.com"))
    }

    @Test
    fun lowProVersionShowsTheBlockingDialogWhoseNegativeButtonClosesTheApp() {
        // Startup initialisation of the remote config must finish first; this loop has no
        // deadline.
        while (!RemoteConfigHolder.initialized) idle(1)
        FetchRequest.setServedValuesForTest(mapOf("pro_low_version" to "903020"))
        // A zero minimum fetch interval keeps the next fetch from being skipped as too recent.
        RemoteConfigHolder.remoteConfig.fetchHandler.metadata.preferences.edit().putLong("minimum_fetch_interval_in_seconds", 0).commit()
        // Runs the initializer body again so that it fetches and activates the served map.
        RemoteConfigInitializer(app as App, null).invokeSuspend(Unit)
        val deadline = System.currentTimeMillis() + 10_000
        // Polls for up to 10 s until the fetched value reaches 903020; after the deadline the test
        // goes on and fails at the dialog lookup.
        while (RemoteConfigHelper.getValue("pro_low_version").asLong() < 903020 && System.currentTimeMillis() < deadline) Thread.sleep(20)
        val activity = startProUser()
        // The blocking dialog is a fragment in the activity's own fragment manager, and it must be
        // the only AppDialog there.
        val dialog = activity.supportFragmentManager.fragments.filterIsInstance<AppDialog>().single()
        dialog.requireView().findViewById<View>(R.id.dialogNegativeButton)!!.performClick()
        idle(1)
        assertTrue(activity.isFinishing)
        // Clears the served values so later tests in the same process fetch nothing special.
        FetchRequest.setServedValuesForTest(emptyMap())
    }
}

/*
 * Opens the reminder prompt with a trial expiry 72 hours ahead and taps Remind me through the
 * Compose semantics tree. It then grants the notification permission by hand and checks three
 * things: one unique work request for TrialRenewalReminderWorker is queued, it is due about 48
 * hours out, and onboarding is marked complete.
 */
package com.valrivio.dorvitor.detector.onboarding

import android.content.Context
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsActions
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.work.WorkManager
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.TrialRenewalReminderPromptFragment
import com.valrivio.dorvitor.detector.worker.TrialRenewalReminderWorker
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit
import kotlin.math.abs

@RunWith(RobolectricTestRunner::class)
class TrialRenewalReminderPromptTest {
    @Test
    fun allowingNotificationsQueuesTheReminderADayBeforeTheTrialEndsAndCompletesOnboarding() {
        val activity = startOnboarding()
        // The reminder is expected a day before this expiry, so the expected delay is 72 - 24 = 48
        // h.
        val expiresAt = System.currentTimeMillis() + TimeUnit.HOURS.toMillis(72)
        activity.navController.navigate(R.id.onboardingReminderFragment, bundleOf("trial_expires_at_ms" to expiresAt)); idle()
        // The open screen is read as the nav host's primary navigation fragment.
        val prompt = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as Fragment
        assertTrue(prompt is TrialRenewalReminderPromptFragment)

        // Remind me asks for the notification permission; the user allows it.
        val root = ((prompt.requireView() as ComposeView).getChildAt(0) as RootForTest).semanticsOwner.rootSemanticsNode
        find(root, "Remind me")!!.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
        val request = shadowOf(activity).lastRequestedPermission
        assertEquals(listOf("android.permission.POST_NOTIFICATIONS"), request.requestedPermissions.toList())
        // The grant is recorded on the application shadow before the result callback, so a
        // permission check made inside the callback sees it granted.
        shadowOf(activity.application).grantPermissions("android.permission.POST_NOTIFICATIONS")
        // intArrayOf(0) is PERMISSION_GRANTED for the single requested permission.
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(0))
        idle()

        // The unique work name is looked up, with a 10 s timeout on the returned future.
        val infos = WorkManager.getInstance(activity).getWorkInfosForUniqueWork("trial_renewal_reminder_v1").get(10, TimeUnit.SECONDS)
        assertEquals(1, infos.size)
        // WorkManager tags each request with its worker's class name, which is how the worker is
        // identified here.
        assertTrue(infos[0].tags.contains(TrialRenewalReminderWorker::class.java.name))
        // A day before the expiry, 48 h from now.
        assertTrue(abs(infos[0].initialDelayMillis - TimeUnit.HOURS.toMillis(48)) < TimeUnit.MINUTES.toMillis(1))
        assertTrue(activity.getSharedPreferences("app_prefs", Context.MODE_PRIVATE).getBoolean("onboarding_completed", false))
    }
}

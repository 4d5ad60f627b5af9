/*
 * Shows a Compose prompt that offers a reminder before a trial renews, schedules that reminder
 * with WorkManager and then finishes onboarding. The remind path goes from handleRemindMe either
 * straight to scheduleTrialReminder or through permissionLauncher, whose result either schedules
 * the reminder or completes without one; the back button also completes. Every exit ends in
 * completeOnboarding, where the completionHandled flag lets only the first call per instance do
 * any work. The original_product_id and trial_expires_at_ms arguments feed the analytics
 * parameters, the stored preferences and the worker input alike.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import android.os.Build
import android.widget.Toast
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.ContextCompat
import androidx.glance.appwidget.protobuf.ProtoStore
import com.valrivio.dorvitor.detector.worker.TrialRenewalReminderWorker
import app.attribution.AnalyticsManager
import app.onboarding.PaywallScreens
import app.onboarding.TrialReminderPromptLambda
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest as OneTimeRequest
import androidx.work.OneTimeWorkRequest.Builder as OneTimeRequestBuilder
import androidx.work.Data.Builder as DataBuilder
import androidx.work.WorkManager as WorkScheduler
import java.util.Locale
import java.util.concurrent.TimeUnit

class TrialRenewalReminderPromptFragment : Fragment() {
    /**
     * Set by the first completeOnboarding call, so later calls from the back button, the
     * permission result or the scheduling path return without writing preferences or navigating a
     * second time.
     */
    var completionHandled: Boolean = false
    /**
     * Registered as a property initializer, so it exists before the fragment is created, as the
     * Activity Result API requires. A grant takes the normal scheduling path. A denial logs the
     * event, shows a toast and finishes onboarding without enqueuing any work.
     */
    val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            scheduleTrialReminder("granted")
        } else {
            AnalyticsManager.capture(
                "trial_renewal_notification_permission_denied",
                buildEventParams(mapOf("permission_required" to true))
            )
            Toast.makeText(requireContext(), "No reminder scheduled without notification permission.", Toast.LENGTH_SHORT).show()
            completeOnboarding("trial_renewal_permission_denied")
        }
    }

    /**
     * The prompt's remind button. The opt-in is logged before any permission check; from API 33
     * the notification permission is requested when not yet held.
     */
    fun handleRemindMe() {
        AnalyticsManager.capture("trial_renewal_reminder_opted_in", buildEventParams(emptyMap()))
        // Below API 33 the check is skipped, because notifications need no runtime permission
        // there.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            ContextCompat.checkSelfPermission(requireContext(), "android.permission.POST_NOTIFICATIONS") != 0
        ) {
            // Returns here; whether a reminder is scheduled is decided in the launcher callback
            // once the user answers.
            permissionLauncher.launch("android.permission.POST_NOTIFICATIONS")
            return
        }
        scheduleTrialReminder(if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) "already_granted" else "not_required")
    }

    /**
     * Merges three maps, with later keys winning: the ProtoStore super properties, then product id
     * and trial expiry, then the caller's extras. An extra with the same key overrides a base
     * value. A missing product argument becomes tracker.detect.annual, and an unknown expiry is
     * sent as -1 rather than left out.
     */
    fun buildEventParams(extraParams: Map<String, Any>): Map<String, Any?> {
        val context = requireContext()
        val baseParams = ProtoStore.superProperties(context)
        val productId = arguments?.getString("original_product_id") ?: "tracker.detect.annual"
        val productPair = "original_product_id" to productId
        val trialExpiresAt: Long = getTrialExpiresAtMs() ?: -1L
        return baseParams + mapOf(productPair, "trial_expires_at_ms" to trialExpiresAt) + extraParams
    }

    /**
     * Marks onboarding done in app_prefs and clears the paywall and free-scan flags. The
     * onboarding_completed event is logged only when the stored flag was still false, so repeat
     * visits rewrite the flags but log nothing. The source is lowercased with Locale.US so the
     * value does not depend on the device locale.
     */
    fun completeOnboarding(source: String) {
        if (completionHandled) {
            return
        }
        completionHandled = true
        val applicationContext = requireContext().applicationContext
        val sharedPreferences = applicationContext.applicationContext.getSharedPreferences("app_prefs", 0)
        val wasCompleted: Boolean = sharedPreferences.getBoolean("onboarding_completed", false)
        val editor = sharedPreferences.edit()
        editor.putBoolean("onboarding_completed", true)
        editor.putBoolean("force_paywall_next_launch", false)
        editor.putBoolean("free_scan_reward_active", false)
        editor.apply()
        if (!wasCompleted) {
            val completionSource = source.lowercase(Locale.US)
            AnalyticsManager.logEvent("onboarding_completed", mapOf("completion_source" to completionSource))
        }
        // Short-circuit order matters: PaywallScreens.tryShowOnboarding is called only while the
        // fragment is attached and has a view. The activity is finished only when that call
        // returns false.
        if (isAdded && view != null && !PaywallScreens.tryShowOnboarding(this, source)) {
            activity?.finish()
        }
    }

    /**
     * The argument is read with -1 as its default, and a missing bundle maps to 0. Only positive
     * values are kept, so absent, zero and negative expiries all yield null.
     */
    fun getTrialExpiresAtMs(): Long? {
        return (arguments?.getLong("trial_expires_at_ms", -1L) ?: 0L).takeIf { it > 0 }
    }

    /**
     * Persists the opt-in, enqueues one TrialRenewalReminderWorker run, logs it and completes
     * onboarding. The experiment prefs always get opted_in and the product id. A stored expiry is
     * removed when none is known now, so the saved state matches the current arguments.
     */
    fun scheduleTrialReminder(permissionState: String) {
        val appContext = requireContext().applicationContext
        val productId: String = arguments?.getString("original_product_id") ?: "tracker.detect.annual"
        val trialExpiresAt: Long? = getTrialExpiresAtMs()
        val prefs = appContext.applicationContext.getSharedPreferences("trial_renewal_reminder_experiment", 0)
        val editor = prefs.edit()
        editor.putBoolean("opted_in", true)
        editor.putString("original_product_id", productId)
        if (trialExpiresAt != null) {
            editor.putLong("trial_expires_at_ms", trialExpiresAt)
        } else {
            editor.remove("trial_expires_at_ms")
        }
        editor.apply()

        val scheduledProductId: String = arguments?.getString("original_product_id") ?: "tracker.detect.annual"
        val scheduledExpiresAt: Long? = getTrialExpiresAtMs()
        val schedulerContext = appContext.applicationContext
        val now: Long = System.currentTimeMillis()
        // Remind a day before the trial ends; fall back to 48 hours when that is unknown or less than 30 minutes away.
        val dayBeforeExpiry: Long? = if (scheduledExpiresAt != null) scheduledExpiresAt - 86400000L else null
        // Example: if the expiry is 5 days away, the reminder is due 4 days from now. If it is 20
        // hours away, the day-before time has already passed, so dueAt becomes now plus 48 hours.
        val dueAt: Long = if (dayBeforeExpiry != null && dayBeforeExpiry > now + 30L * 60L * 1000L) dayBeforeExpiry else now + 48L * 60L * 60L * 1000L
        val delayMs: Long = if (dueAt - now >= 30L * 60L * 1000L) dueAt - now else 30L * 60L * 1000L
        val requestBuilder = OneTimeRequestBuilder(TrialRenewalReminderWorker::class.java)
            .setInitialDelay(delayMs, TimeUnit.MILLISECONDS) as OneTimeRequestBuilder
        // Mirrors the saved prefs for the worker, sending -1 for an unknown expiry and passing the
        // computed due time.
        val inputPairs = arrayOf(
            "original_product_id" to scheduledProductId,
            "trial_expires_at_ms" to (scheduledExpiresAt ?: -1L),
            "reminder_due_at_ms" to dueAt
        )
        val dataBuilder = DataBuilder()
        for (pair in inputPairs) {
            dataBuilder.put(pair.first, pair.second)
        }
        val inputData = dataBuilder.build()
        requestBuilder.setInputData(inputData)
        requestBuilder.addTag("trial_renewal_reminder_v1")
        val request = requestBuilder.build() as OneTimeRequest
        // With a unique name and KEEP, a reminder already pending under this name stays and this
        // request is dropped, so repeated opt-ins do not stack reminders.
        WorkScheduler.getInstance(schedulerContext).enqueueUniqueWork("trial_renewal_reminder_v1", ExistingWorkPolicy.KEEP, request)
        // Integer division truncates the logged seconds.
        Log.i("TrialReminderScheduler", "Scheduled trial renewal reminder in " + delayMs / 1000L + "s")
        AnalyticsManager.logEvent(
            "trial_renewal_notification_permission_granted",
            buildEventParams(mapOf("permission_state" to permissionState, "reminder_due_at_ms" to dueAt))
        )
        completeOnboarding("trial_renewal_reminder_scheduled")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered with the fragment as lifecycle owner, so the back press is consumed and
        // routed to completeOnboarding only while the fragment is alive.
        requireActivity().onBackPressedDispatcher.addCallback(this) { completeOnboarding("trial_renewal_reminder_back") }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Logged each time a view is created, which includes recreation and returns from the back
        // stack.
        AnalyticsManager.logEvent("trial_renewal_reminder_prompt_viewed", buildEventParams(emptyMap()))
        val context = requireContext()
        val view = ComposeView(context)
        view.setViewCompositionStrategy(ViewCompositionStrategy.Default)
        val content = TrialReminderPromptLambda(this, 0)
        @Suppress("UNCHECKED_CAST")
        view.setContent(composableLambdaInstance(-21703440, true, content) as @Composable () -> Unit)
        return view
    }
}

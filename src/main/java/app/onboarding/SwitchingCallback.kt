/*
 * Bundles many unrelated callback interfaces into one class driven by two constructor values: kind
 * picks a branch in the methods that serve several call sites, and target is the object that
 * branch casts and acts on. Several activity-result branches save the protection preference, hand
 * an Intent for TrackingProtectionVpnService to B1.d_2.e and refresh the caller. Other members
 * forward responses to static helpers, parse a registration Bundle, create instances reflectively
 * or pad views from window insets. No state is kept between calls, but a kind and target that
 * don't fit a branch's cast throw ClassCastException.
 */
package app.onboarding

import android.content.Intent
import android.net.VpnService
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.compose.runtime.MutableState
import app.attribution.AnalyticsManager
import app.vpn.support.TrackingProtectionPrefs
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingShareForFreeFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep1Fragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep2Fragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep3Fragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingThreatScenarioFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingTrackingProtectionFragment
import com.valrivio.dorvitor.detector.ui.onboarding.TrialRenewalReminderPromptFragment
import com.valrivio.dorvitor.detector.ui.tools.ToolsFragment
import com.valrivio.dorvitor.detector.ui.vpn.ProtectionFragment
import com.valrivio.dorvitor.detector.ui.vpn.TrackingProtectionSettingsActivity
import com.valrivio.dorvitor.detector.vpn.TrackingProtectionVpnService
import com.facebook.GraphResponse
import com.facebook.gamingservices.ContextChooseDialog
import com.facebook.gamingservices.ContextCreateDialog
import com.facebook.gamingservices.ContextSwitchDialog
import com.facebook.gamingservices.cloudgaming.DaemonRequest
import com.facebook.internal.ImageRequest
import com.facebook.internal.ImageResponse
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import com.facebook.login.widget.ProfilePictureView
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.posthog.PostHog
import com.posthog.PostHogOnFeatureFlags
import java.io.IOException
import java.lang.reflect.Constructor
import java.lang.reflect.InvocationTargetException
import java.util.concurrent.CancellationException
import java.util.concurrent.ScheduledFuture

/**
 * One callback type shared by several call sites; [kind] selects the behaviour and
 * [target] is the object that behaviour acts on.
 */
class SwitchingCallback(val kind: Int, val target: Any?) :
    k.b_2<Any?>, N1.r_2, X2.z_2<Any?>, s7.a<Any?>, s7.c_2<Any?, Any?>, s7.g_2<Any?, Any?>,
    DaemonRequest.Callback, LoginClient.OnCompletedListener, ImageRequest.Callback,
    ObjectConstructor<Any?>, PostHogOnFeatureFlags, d3.l_2<d3.f_2>, z6.e_2<Any?, Any?> {

    /**
     * Casts the event, gets a string from f9.F_2.b.v, logs it under the EventGDTLogger tag and
     * returns its UTF-8 bytes; kind plays no part.
     */
    override fun apply(obj: Any?): Any? {
        val event = obj as f9.E_2
        val encoded = f9.F_2.b.v(event)
        Log.d("EventGDTLogger", "Session Event: $encoded")
        return encoded.toByteArray(Charsets.UTF_8)
    }

    /**
     * Kinds 15 and 16 pick the choose and create dialogs; any other kind requires a
     * ContextSwitchDialog target.
     */
    override fun onCompleted(response: GraphResponse?) {
        when (kind) {
            15 -> ContextChooseDialog.a(target as ContextChooseDialog, response)
            16 -> ContextCreateDialog.a(target as ContextCreateDialog, response)
            else -> ContextSwitchDialog.a(target as ContextSwitchDialog, response)
        }
    }

    /**
     * Kind 0 ignores result, kind 6 needs a Boolean, kind 27 passes it on untouched, and every
     * other kind casts it to k.a and checks its A field.
     */
    override fun onActivityResult(result: Any?) {
        val host = target
        when (kind) {
            0 -> {
                AnalyticsManager.capture("share_for_free_countdown_started")
                (host as OnboardingShareForFreeFragment).sharing.value = true
            }
            5 -> {
                if ((result as k.a).A == -1) {
                    val fragment = host as OnboardingTrackingProtectionFragment
                    val context = fragment.requireContext()
                    // VpnService.prepare returns null only when no user consent is pending, so
                    // only then is the preference saved and the service Intent handed off; the
                    // analytics step and onProtectionEnabled run either way once A is -1.
                    if (VpnService.prepare(context) == null) {
                        TrackingProtectionPrefs.setProtectionEnabled(context, true)
                        B1.d_2.e(context, Intent(context, TrackingProtectionVpnService::class.java))
                    }
                    AnalyticsManager.trackOnboardingStep("tracking_protection", "enabled")
                    fragment.onProtectionEnabled()
                }
            }
            6 -> {
                val isGranted = result as Boolean
                val fragment = host as TrialRenewalReminderPromptFragment
                if (isGranted) {
                    fragment.scheduleReminder("granted")
                } else {
                    // The denial event adds permission_required=true to the fragment's properties;
                    // a short toast (duration 0) follows, and then the prompt is dismissed with
                    // its own reason.
                    AnalyticsManager.capture(
                        "trial_renewal_notification_permission_denied",
                        fragment.eventProperties(mapOf("permission_required" to true))
                    )
                    Toast.makeText(fragment.requireContext(), "No reminder scheduled without notification permission.", 0).show()
                    fragment.dismissPrompt("trial_renewal_permission_denied")
                }
            }
            24 -> {
                // Unlike the other activity-result branches, this toast appears only when A is not
                // -1, and it uses the long duration 1.
                if ((result as k.a).A != -1) {
                    Toast.makeText((host as ToolsFragment).requireContext(), 2132018667, 1).show()
                }
            }
            // The function is read from the state at call time, so replacing the state's value
            // changes which handler receives result.
            27 -> {
                ((host as MutableState<*>).value as (Any?) -> Unit).invoke(result)
            }
            28 -> {
                if ((result as k.a).A == -1) {
                    val fragment = host as ProtectionFragment
                    val context = fragment.requireContext()
                    // Same flow as kind 5 without analytics; the view model refreshes whenever A
                    // is -1.
                    if (VpnService.prepare(context) == null) {
                        TrackingProtectionPrefs.setProtectionEnabled(context, true)
                        B1.d_2.e(context, Intent(context, TrackingProtectionVpnService::class.java))
                    }
                    fragment.viewModel.refreshProtectionState()
                }
            }
            else -> {
                // Fallback for all unlisted kinds; the activity serves as its own Context for
                // prepare and for the preference write.
                val activityResult = result as k.a
                if (activityResult.A == -1) {
                    val activity = host as TrackingProtectionSettingsActivity
                    if (VpnService.prepare(activity) == null) {
                        TrackingProtectionPrefs.setProtectionEnabled(activity, true)
                        B1.d_2.e(activity, Intent(activity, TrackingProtectionVpnService::class.java))
                    }
                    activity.viewModel.refreshProtectionState()
                }
            }
        }
    }

    @Throws(IOException::class)
    override fun l(task: s7.o<Any?>): Any? {
        // Read under the task's lock: a canceled task throws CancellationException, a stored
        // IOException is rethrown as is, any other failure is wrapped in s7.f_2, and otherwise
        // task.e is the result.
        val result = synchronized(task.a) {
            W6.x_2.j("Task is not yet complete", task.c)
            if (task.d) {
                throw CancellationException("Task is already canceled.")
            }
            if (IOException::class.java.isInstance(task.f)) {
                throw IOException::class.java.cast(task.f)
            }
            val failure = task.f
            if (failure != null) {
                throw s7.f_2(failure)
            }
            task.e
        }
        // A null result counts as SERVICE_NOT_AVAILABLE. registration_id wins over unregistered,
        // and error is read only when both are missing: error=RST throws INSTANCE_ID_RESET,
        // error=TIMEOUT throws IOException("TIMEOUT"), and a Bundle with none of these keys is
        // logged and reported as SERVICE_NOT_AVAILABLE.
        val bundle = result as Bundle? ?: throw IOException("SERVICE_NOT_AVAILABLE")
        val registrationId = bundle.getString("registration_id")
        if (registrationId != null) {
            return registrationId
        }
        val unregistered = bundle.getString("unregistered")
        if (unregistered != null) {
            return unregistered
        }
        val error = bundle.getString("error")
        if ("RST" == error) {
            throw IOException("INSTANCE_ID_RESET")
        }
        if (error != null) {
            throw IOException(error)
        }
        Log.w("FirebaseMessaging", "Unexpected response: $bundle", Throwable())
        throw IOException("SERVICE_NOT_AVAILABLE")
    }

    /**
     * The task argument is ignored; the fallback cancels a ScheduledFuture with false, so a run
     * already in progress is not interrupted.
     */
    override fun G(task: s7.o<Any?>) {
        when (kind) {
            9 -> X8.C_2.b(target as Intent)
            10 -> (target as X8.F_2).b.c(null)
            else -> (target as ScheduledFuture<*>).cancel(false)
        }
    }

    override fun loaded() {
        PostHog.a(target as PostHog)
    }

    override fun onCompleted(response: ImageResponse?) {
        ProfilePictureView.a(target as ProfilePictureView, response)
    }

    /**
     * Adds one d3.f_2 per index from 0 up to but not including group.a_2, all sharing id, group
     * and the target parameters; support must hold at least group.a_2 entries or indexing throws.
     */
    override fun a(id: Int, group: H2.Y, support: IntArray): e8.d0_2<d3.f_2> {
        val builder = e8.J_2.p<d3.f_2>()
        for (trackIndex in 0 until group.a_2) {
            val supportValue = support[trackIndex]
            val parameters = target as d3.i_2
            builder.a(d3.f_2(id, group, trackIndex, parameters, supportValue))
        }
        return builder.g()
    }

    override fun m0(obj: Any?): s7.o<Any?> {
        return G0.c_2.p(target as b9.g_2)
    }

    /**
     * Scores 1 when the codec type equals format.m or X2.A_2.b(format) and codecInfo.c accepts the
     * format with false; otherwise it scores 0.
     */
    override fun b(obj: Any?): Int {
        val codecInfo = obj as X2.m_2
        val format = target as H2.s_2
        val mimeType = format.m
        val codecMimeType = codecInfo.b
        return if ((codecMimeType == mimeType || codecMimeType == X2.A_2.b(format)) && codecInfo.c(format, false)) 1 else 0
    }

    /**
     * Kind 20 calls a no-argument Constructor and reports the cause of an
     * InvocationTargetException rather than the wrapper; other kinds create the Class through
     * UnsafeAllocator and wrap any Exception in a RuntimeException.
     */
    override fun construct(): Any? {
        val obj = target
        return when (kind) {
            20 -> {
                val constructor = obj as Constructor<*>
                try {
                    constructor.newInstance()
                } catch (e: InstantiationException) {
                    throw RuntimeException("Failed to invoke constructor '" + l9.c_2.b(constructor) + "' with no args", e)
                } catch (e: InvocationTargetException) {
                    throw RuntimeException("Failed to invoke constructor '" + l9.c_2.b(constructor) + "' with no args", e.cause)
                } catch (e: IllegalAccessException) {
                    throw RuntimeException(
                        "Unexpected IllegalAccessException occurred (Gson 2.13.2). Certain ReflectionAccessFilter features require Java >= 9 to work correctly. If you are not using ReflectionAccessFilter, report this to the Gson maintainers.",
                        e
                    )
                }
            }
            else -> {
                val type = obj as Class<*>
                try {
                    UnsafeAllocator.INSTANCE.newInstance(type)
                } catch (e: Exception) {
                    throw RuntimeException(
                        "Unable to create instance of " + type + ". Registering an InstanceCreator or a TypeAdapter for this type, or adding a no-args constructor may fix this problem.",
                        e
                    )
                }
            }
        }
    }

    override fun w(view: View, insets: N1.E0_2): N1.E0_2 {
        when (kind) {
            1 -> {
                // Top padding is field b of insets.a.g(1) plus 16 dp truncated to pixels: at
                // density 2.75 the 16 dp is 44, so a b of 63 gives 107; only kind 1 keeps the
                // existing bottom padding.
                val top = insets.a.g(1).b + (16 * (target as OnboardingStep1Fragment).requireContext().resources.displayMetrics.density).toInt()
                view.setPadding(view.paddingLeft, top, view.paddingRight, view.paddingBottom)
            }
            2 -> {
                val systemBars = insets.a.g(519)
                // Kinds other than 1 add 68 dp to field b and set the bottom padding from field d;
                // at density 2.625, 68 dp is 178.5, truncated to 178.
                val offset = (68 * (target as OnboardingStep2Fragment).resources.displayMetrics.density).toInt()
                val top = systemBars.b + offset
                view.setPadding(view.paddingLeft, top, view.paddingRight, systemBars.d)
            }
            3 -> {
                val systemBars = insets.a.g(519)
                val offset = (68 * (target as OnboardingStep3Fragment).resources.displayMetrics.density).toInt()
                val top = systemBars.b + offset
                view.setPadding(view.paddingLeft, top, view.paddingRight, systemBars.d)
            }
            else -> {
                val systemBars = insets.a.g(519)
                val offset = (68 * (target as OnboardingThreatScenarioFragment).resources.displayMetrics.density).toInt()
                val top = systemBars.b + offset
                view.setPadding(view.paddingLeft, top, view.paddingRight, systemBars.d)
            }
        }
        return insets
    }

    override fun onCompleted(result: LoginClient.Result) {
        LoginFragment.h(target as LoginFragment, result)
    }
}

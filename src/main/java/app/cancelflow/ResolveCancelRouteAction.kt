/*
 * Decides where the settings screen's cancel action leads. It reads the subscription state off the
 * main thread and maps it to a cancel type. When the entitlement status is unknown, it also tries
 * stored context through CancelTypeResolver. The result is logged to analytics under a fresh
 * session id. The user then goes to the reason screen for a known type, or to the type selection
 * screen otherwise.
 */
package app.cancelflow

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.attribution.AnalyticsManager
import app.attribution.EntitlementStatus
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun resolveCancelRouteAction(fragment: SettingsFragment) {
    try {
        val entitlement = withContext(Dispatchers.IO) {
            subscriptionStateCoroutine()
        }
        // A detached fragment cannot navigate, so the work stops here; the finally block still
        // clears the running flag.
        if (!fragment.isAdded) return
        val sessionId = UUID.randomUUID().toString()
        val cancelType = when {
            entitlement.isTrial -> "free_trial"
            entitlement.hasActivePaidRecurringSubscription -> "active_subscription"
            // UNKNOWN status yields null, and only a null type allows the context fallback and the
            // manual selection screen.
            entitlement.status == EntitlementStatus.UNKNOWN -> null
            else -> "unknown"
        }
        // Only an undetermined cancel type falls back to the stored context
        val context = if (cancelType == null) {
            fragment.context?.applicationContext?.let { appContext ->
                withContext(Dispatchers.IO) {
                    prepareContextCoroutine(appContext)
                }
            }
        } else {
            null
        }
        val resolution = CancelTypeResolver.resolveFromEntitlement(cancelType ?: "unknown", entitlement)
        // The context result is used only when the entitlement result is still unknown.
        val resolution2 = if (context != null && resolution.effectiveCancelType == "unknown") {
            CancelTypeResolver.resolveFromAdapty("unknown", context)
        } else {
            resolution
        }
        // Example: status UNKNOWN with a context that resolves to free_trial routes to free_trial;
        // if it stays unresolved, routeType keeps the null cancelType.
        val routeType = when (resolution2.effectiveCancelType) {
            "free_trial" -> "free_trial"
            "active_subscription" -> "active_subscription"
            else -> cancelType
        }
        AnalyticsManager.capture(
            "cancel_flow_route_resolved",
            CancelTypeResolver.cancelParams(
                sessionId,
                resolution2,
                mapOf(
                    Pair("route_cancel_type", routeType ?: "manual_selection"),
                    Pair("entitlement_status", entitlement.status.name.lowercase()),
                    Pair("is_trial", entitlement.isTrial),
                    Pair("has_active_paid_recurring_subscription", entitlement.hasActivePaidRecurringSubscription),
                    Pair("route_context_source", if (context == null) "entitlement" else "context_fallback"),
                    Pair("route_context_has_adapty", context?.has("adapty") == true),
                ),
            ),
        )
        // A null route type means the user must pick the cancel type, and the session id goes
        // along so later events share it.
        if (routeType == null) {
            fragment.findNavController().navigate(
                R.id.cancelTypeSelectionFragment,
                bundleOf(Pair("cancel_flow_session_id", sessionId)),
                null,
            )
        } else {
            fragment.findNavController().navigate(
                R.id.cancelReasonSelectionFragment,
                bundleOf(
                    Pair("cancel_type", routeType),
                    Pair("cancel_flow_session_id", sessionId),
                ),
                null,
            )
        }
    } finally {
        // This runs on every exit, including early returns and exceptions, so the action can start
        // again.
        fragment.isActionRunning = false
    }
}

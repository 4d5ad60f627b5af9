/*
 * Finishes the feature education step of the cancel flow. It loads context data and sends the
 * cancellation webhook off the main thread, restores the button and spinner, and shows a toast if
 * delivery failed. Four fixed reasons go on to the no-rescue answer screen with the flow's values
 * in a bundle. Any other reason logs an analytics event and tries a list of subscription intents,
 * returning to settings on the first that opens. If none opens, a dialog offers an email intent
 * instead.
 */
package app.cancelflow

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import app.attribution.AnalyticsManager
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowFeatureEducationFragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun cancelFlowEducationAction(fragment: CancelFlowFeatureEducationFragment, context: Context) {
        // Both blocking calls run on the IO dispatcher, and the webhook receives the context
        // loaded first so the payload can include it.
        val payloadContext = withContext(Dispatchers.IO) { loadOnboardingAnswersAction(context) }
        val sent = withContext(Dispatchers.IO) { cancellationWebhookSender(fragment, context, payloadContext) }
        // The view may be gone after the suspensions, so a null binding ends the work without
        // touching the UI or navigation.
        val b = fragment.binding ?: return
        b.progressIndicator.visibility = View.GONE
        b.actionButton.isEnabled = true
        if (!sent) {
            fragment.context?.let {
                Toast.makeText(it, R.string.cancel_webhook_failed, Toast.LENGTH_SHORT).show()
            }
        }
        // Navigation needs an attached fragment, so a detached one stops here even if the toast
        // was shown.
        if (!fragment.isAdded) return
        val reason = fragment.reason
        // Only these four reason strings lead to the no-rescue screen; every other value takes the
        // instructions branch.
        if (reason == "too_expensive" || reason == "onetime" || reason == "did_not_help" || reason == "confusing") {
            val args = bundleOf(
                Pair("cancel_type", fragment.sessionId),
                Pair("reason", reason),
                Pair("note_present", !fragment.sourceScreen.isNullOrBlank()),
                Pair("cancel_flow_session_id", fragment.entryPoint),
            )
            fragment.findNavController().navigate(R.id.cancelNoRescueAnswerFragment, args, null)
        } else {
            fragment.context?.let {
                Toast.makeText(it, R.string.cancel_instructions_updated, Toast.LENGTH_SHORT).show()
            }
            AnalyticsManager.capture(
                "cancel_instructions_opened",
                CancelTypeResolver.cancelParams(
                    fragment.entryPoint,
                    CancelTypeResolver.resolveRaw(fragment.sessionId),
                    mapOf(
                        Pair("reason", reason),
                        Pair("source", "feature_education_no_rescue"),
                    ),
                ),
            )
            if (!fragment.isAdded) return
            val ctx = fragment.context
            if (ctx != null) {
                val pkg = ctx.packageName
                val data = Uri.parse("https://play.google.com/store/account/subscriptions?package=$pkg")
                // Tried in order until one of them can be opened
                val intents = listOf(
                    Intent("android.intent.action.VIEW", data).setPackage("com.android.vending"),
                    Intent("android.intent.action.VIEW", data),
                    Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")).setPackage("com.android.vending"),
                    Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/account/subscriptions")),
                    Intent("android.intent.action.VIEW", Uri.parse("market://subscriptions")).setPackage("com.android.vending"),
                    Intent("android.intent.action.VIEW", Uri.parse("market://details?id=$pkg")).setPackage("com.android.vending"),
                )
                // any stops at the first intent whose startActivity does not throw, so earlier
                // entries win; an exception such as no matching activity counts as not opened.
                val opened = intents.any { runCatching { fragment.startActivity(it); true }.getOrDefault(false) }
                if (opened) {
                    // Pops back to the settings destination and keeps it, so the cancel flow
                    // screens leave the stack.
                    fragment.findNavController().popBackStack(R.id.settingsFragment, false)
                    return
                }
            }
            // This point is reached when no intent opened or the context was null; attachment is
            // checked again before the dialog is built.
            if (!fragment.isAdded) return
            val ctx2 = fragment.context ?: return
            MaterialAlertDialogBuilder(ctx2).apply {
                setTitle(R.string.cancel_fallback_title)
                setMessage(R.string.cancel_fallback_message)
                setPositiveButton(R.string.cancel_fallback_email_button) { _, _ ->
                    Intent("android.intent.action.SENDTO").apply {
                        data = Uri.parse("mailto:support@app.example")
                        putExtra("android.intent.extra.SUBJECT", "Cancellation Help - Pro DorviTor Detector")
                    }.also { emailIntent ->
                        if (emailIntent.resolveActivity(fragment.requireContext().packageManager) != null) {
                            fragment.startActivity(emailIntent)
                            fragment.findNavController().popBackStack(R.id.settingsFragment, false)
                        }
                    }
                }
                // Cancel only dismisses the dialog and leaves the user on this screen.
                setNegativeButton(android.R.string.cancel, null)
            }.show()
        }
    }

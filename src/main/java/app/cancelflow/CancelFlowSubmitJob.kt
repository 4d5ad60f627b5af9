/*
 * Gathers onboarding answers and diagnostics, sends the cancellation webhook off the main thread,
 * then reports failure and restores the follow-up screen's controls. The webhook job is built
 * first, its context is filled on the IO dispatcher, and only then is it sent, also on IO.
 */
package app.cancelflow

import android.content.Context
import android.view.View
import android.widget.Toast
import app.onboarding2.OnboardingSupport
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.settings.CancelFlowFollowUpFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONObject

class CancelFlowSubmitJob(
    private val context: Context,
    private val silent: Boolean,
    private val fragment: CancelFlowFollowUpFragment,
    private val cancelType: String,
    private val followUp: JSONObject?
) {
    suspend fun submit() {
        // Null when no answers are stored, so the webhook body then has no questionnaire fields.
        val answers = OnboardingSupport.loadAnswers(context)?.toJson()
        // Made before the first suspension, while the fragment is still attached.
        val job = CancelWebhookJob(
            fragment = fragment,
            note = cancelType,
            answers = answers,
            followUp = followUp,
            context = null
        )
        job.context = withContext(Dispatchers.IO) {
            DiagnosticsCollector.collect(context)
        }
        val success = withContext(Dispatchers.IO) {
            job.send()
        }

        // Silent submissions skip the toast, and a detached fragment has no context, so nothing
        // shows.
        if (!success && !silent) {
            fragment.context?.let {
                Toast.makeText(
                    it,
                    R.string.cancel_flow_submit_error,
                    Toast.LENGTH_SHORT
                ).show()
            }
        }

        // Runs whether the send succeeded or not, re-enabling continue; skipped if the binding is
        // already gone.
        fragment.binding?.apply {
            progressIndicator.visibility = View.GONE
            continueButton.isEnabled = true
        }
    }
}

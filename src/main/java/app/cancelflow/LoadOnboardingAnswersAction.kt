/*
 * Returns whatever DiagnosticsCollector collects for the given context, which may be null.
 */
package app.cancelflow

import android.content.Context
import org.json.JSONObject

suspend fun loadOnboardingAnswersAction(context: Context): JSONObject? {
        return DiagnosticsCollector.collect(context)
    }

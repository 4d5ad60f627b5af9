/*
 * Reads and writes onboarding answers in the app_prefs SharedPreferences. loadAnswers prefers the
 * JSON blob and otherwise builds answers from three older single-value keys. updateAnswers loads,
 * applies the caller's transform and writes the result back as the JSON blob. The two save helpers
 * differ only in which answer key they hand to updateAnswers.
 */
package app.onboarding2

import android.content.Context
import app.answers.OnboardingAnswer
import app.answers.OnboardingAnswers
import org.json.JSONObject

/**
 * The stored onboarding answers.
 */
object OnboardingSupport {
    @JvmStatic
    fun loadAnswers(context: Context): OnboardingAnswers? {
        val prefs = context.applicationContext.getSharedPreferences("app_prefs", 0)
        val raw = prefs.getString("onboarding_questionnaire_answers", null)

        // A missing or blank blob, or one that fails to parse, falls through to the legacy keys
        // below.
        if (!raw.isNullOrBlank()) {
            // Any exception from JSONObject or fromJson becomes null instead of propagating.
            val parsed = runCatching {
                OnboardingAnswers.fromJson(JSONObject(raw))
            }.getOrNull()
            if (parsed != null) {
                return parsed
            }
        }

        // Older installs kept single answers under separate keys
        val fallback = buildMap {
            prefs.getString("onboarding_scan_plan", null)?.let { if (it.isNotBlank()) put("scan_plan", OnboardingAnswer(null, it, null)) }
            prefs.getString("onboarding_threat_scenario", null)?.let { if (it.isNotBlank()) put("threat_scenario", OnboardingAnswer(null, it, null)) }
            // The user_intent key is stored as source_intent, the same key saveIntentAnswer
            // writes.
            prefs.getString("onboarding_user_intent", null)?.let { if (it.isNotBlank()) put("source_intent", OnboardingAnswer(null, it, null)) }
        }
        // With no legacy values either, callers get null rather than an empty OnboardingAnswers.
        return if (fallback.isEmpty()) null else OnboardingAnswers(fallback)
    }

    @JvmStatic
    fun updateAnswers(context: Context, block: (OnboardingAnswers) -> OnboardingAnswers) {
        // Starts from an empty OnboardingAnswers when nothing is stored, and since loadAnswers
        // falls back to legacy keys, their values are carried into the JSON blob on the first
        // save.
        val updated = block(loadAnswers(context) ?: OnboardingAnswers(emptyMap()))
        val prefs = context.applicationContext.getSharedPreferences("app_prefs", 0)
        val editor = prefs.edit()
        editor.putString("onboarding_questionnaire_answers", updated.toJson().toString())
        editor.apply()
        editor.apply()
    }

    /** Saves the intent question's answer under "source_intent". */
    @JvmStatic
    fun saveIntentAnswer(context: Context, answer: OnboardingAnswer) = updateAnswers(context) { it.withAnswer("source_intent", answer) }

    /** Saves the scan plan's answer under "scan_plan". */
    @JvmStatic
    fun saveAnswer(context: Context, answer: OnboardingAnswer) = updateAnswers(context) { it.withAnswer("scan_plan", answer) }
}

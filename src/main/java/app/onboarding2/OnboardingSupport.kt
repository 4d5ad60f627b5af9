package app.onboarding2

import android.content.Context
import app.answers.OnboardingAnswer
import app.answers.OnboardingAnswers
import app.icons.AppIcons
import kotlinx.coroutines.coroutineScope
import org.json.JSONObject
import w0.Y

/**
 * Holds lazily built icons and the stored onboarding answers.
 */
object OnboardingSupport {
    @JvmField
    var cachedFileText: C0.f_2? = null
    @JvmField
    var cachedIconC: C0.f_2? = null
    @JvmField
    var cachedIconD: C0.f_2? = null
    @JvmField
    var cachedIconE: C0.f_2? = null
    @JvmField
    var cachedChevronUp: C0.f_2? = null

    @JvmStatic
    fun fileTextIcon(): C0.f_2 {
        // Built on the first call and kept; later calls return the same instance.
        if (cachedFileText == null) {
            // The icon uses a 24 by 24 viewport, and every path below is drawn in it.
            val builder = C0.e_2("FileText", 24f, 24f, 24f, 24f, 0L, 0, false, 224)

            C0.e_2.a(
                builder,
                h5.c_2(1).apply {
                    Z(15f, 2f)
                    U(6f)
                    G(2f, 2f, -2f, 2f, false)
                    f0(16f)
                    G(2f, 2f, 2f, 2f, false)
                    V(12f)
                    G(2f, 2f, 2f, -2f, false)
                    e0(7f)
                    J()
                }.A,
                null,
                Y(w0.S_2.d(4278190080L)),
                2f,
                1,
                1
            )
            C0.e_2.a(
                builder,
                arrayListOf(
                    C0.n_2(14f, 2f),
                    C0.z_2(4f),
                    C0.r_2(2f, 2f, 0f, false, false, 2f, 2f),
                    C0.t_2(4f)
                ),
                null,
                Y(w0.S_2.d(4278190080L)),
                2f,
                1,
                1
            )
            C0.e_2.a(
                builder,
                arrayListOf(
                    C0.n_2(10f, 9f),
                    C0.l_2(8f)
                ),
                null,
                Y(w0.S_2.d(4278190080L)),
                2f,
                1,
                1
            )
            C0.e_2.a(
                builder,
                arrayListOf(
                    C0.n_2(16f, 13f),
                    C0.l_2(8f)
                ),
                null,
                Y(w0.S_2.d(4278190080L)),
                2f,
                1,
                1
            )
            C0.e_2.a(
                builder,
                arrayListOf(
                    C0.n_2(16f, 17f),
                    C0.l_2(8f)
                ),
                null,
                Y(w0.S_2.d(4278190080L)),
                2f,
                1,
                1
            )

            cachedFileText = builder.b()
        }
        // Non-null here because the branch above assigns it when it was empty.
        return cachedFileText!!
    }

    @JvmStatic
    fun loadAnswers(context: Context): OnboardingAnswers? {
        // Mode 0 is Context.MODE_PRIVATE.
        val prefs = context.applicationContext.getSharedPreferences("app_prefs", 0)
        val raw = prefs.getString("onboarding_questionnaire_answers", null)

        // A missing or blank value, or one that fails to parse, falls through to the per-key
        // values below.
        if (!raw.isNullOrBlank()) {
            // Any exception from JSONObject or parseAnswers becomes null instead of propagating.
            val parsed = runCatching {
                AppIcons.parseAnswers(JSONObject(raw))
            }.getOrNull()
            if (parsed != null) {
                return parsed
            }
        }

        // Older installs kept single answers under separate keys
        val fallback = buildMap {
            // Blank values are skipped, so they never produce an answer.
            prefs.getString("onboarding_scan_plan", null)?.let { if (it.isNotBlank()) put("scan_plan", OnboardingAnswer(null, it, null)) }
            prefs.getString("onboarding_threat_scenario", null)?.let { if (it.isNotBlank()) put("threat_scenario", OnboardingAnswer(null, it, null)) }
            // This value is read from "onboarding_user_intent" but stored under "source_intent".
            prefs.getString("onboarding_user_intent", null)?.let { if (it.isNotBlank()) put("source_intent", OnboardingAnswer(null, it, null)) }
        }
        // Null only when neither the combined entry nor any per-key value holds non-blank text.
        return if (fallback.isEmpty()) null else OnboardingAnswers(fallback)
    }

    @JvmStatic
    fun updateAnswers(context: Context, block: (OnboardingAnswers) -> OnboardingAnswers) {
        // When nothing is stored, the block gets an empty answer set, so it never sees null.
        val updated = block(loadAnswers(context) ?: OnboardingAnswers(emptyMap()))
        val prefs = context.applicationContext.getSharedPreferences("app_prefs", 0)
        val editor = prefs.edit()
        // Only the combined key is written, and the per-key values are left as they are.
        editor.putString("onboarding_questionnaire_answers", updated.toJson().toString())
        editor.apply()
        editor.apply()
    }

    /**
     * Returns the block's result, or null when this block raised its own ToolTab; other exceptions
     * propagate.
     */
    @JvmStatic
    suspend fun runGuarded(currentCoroutineContext: com.facebook.appevents.b_2, block: GuardedBlock): Any? {
        return try {
            coroutineScope(GuardedScopeLambda(block, currentCoroutineContext, null))
        } catch (e: ToolTab) {
            // Only an abort raised on behalf of this block is swallowed
            if (e.ownerHash != block.hashCode()) throw e
            null
        }
    }

    @JvmStatic
    fun chevronUpIcon(): C0.f_2 {
        if (cachedChevronUp == null) {
            val builder = C0.e_2("ChevronUp", 24f, 24f, 24f, 24f, 0L, 0, false, 224)

            C0.e_2.a(
                builder,
                arrayListOf(
                    C0.n_2(18f, 15f),
                    C0.u_2(-6f, -6f),
                    C0.u_2(-6f, 6f)
                ),
                null,
                Y(w0.S_2.d(4278190080L)),
                2f,
                1,
                1
            )
            cachedChevronUp = builder.b()
        }
        return cachedChevronUp!!
    }
}

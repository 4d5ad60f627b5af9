package app.answers

import org.json.JSONObject

/** One stored onboarding answer: the question it answers, the chosen value and its label. */
class OnboardingAnswer(
    @JvmField val question: String?,
    @JvmField val value: String,
    @JvmField val label: String?,
) {
    fun toJson(): JSONObject = JSONObject().put("question", question).put("value", value).put("label", label)
}

/** The onboarding answers by question key ("source_intent", "scan_plan", ...). */
class OnboardingAnswers(val answers: Map<String, OnboardingAnswer>) {
    fun getAnswer(key: String): OnboardingAnswer? = answers[key]

    fun withAnswer(key: String, answer: OnboardingAnswer): OnboardingAnswers = OnboardingAnswers(answers + (key to answer))

    fun toJson(): JSONObject = JSONObject().apply { answers.forEach { (key, answer) -> put(key, answer.toJson()) } }

    companion object {
        /** Reads what toJson wrote; an entry without a value is skipped. */
        @JvmStatic
        fun fromJson(json: JSONObject): OnboardingAnswers = OnboardingAnswers(
            json.keys().asSequence().mapNotNull { key ->
                val entry = json.getJSONObject(key)
                entry.optString("value").takeIf(String::isNotEmpty)?.let {
                    key to OnboardingAnswer(entry.optString("question").takeIf { entry.has("question") }, it, entry.optString("label").takeIf { entry.has("label") })
                }
            }.toMap()
        )
    }
}

/*
 * Runs a one-question-at-a-time follow-up survey after a cancellation reason has been picked, then
 * records the answers and either hands off to the rescue screen or tries to open the store's
 * subscription page. The cancel type, reason and session id come from the fragment arguments.
 * onViewCreated turns them into the ordered `questions` list. showCurrentQuestion and
 * advanceToNextQuestion move `currentIndex` through that list, skipping entries whose isVisible()
 * is false, and call submitAnswers once no later visible entry remains. `questions`,
 * `currentIndex` and `binding` are shared by all of these steps, and `binding` is only non-null
 * between onCreateView and onDestroyView.
 */
package com.valrivio.dorvitor.detector.ui.settings

import app.attribution.AnalyticsManager
import android.content.Intent
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.cancelflow.CancelFlowSubmitJob
import app.cancelflow.CancelTypeResolver
import app.cancelflow.OptionCardResources
import app.cancelflow.Option as OptionItem
import app.cancelflow.SettingsItem
import app.cancelflow.SingleChoiceQuestion
import app.cancelflow.TextQuestion
import com.valrivio.dorvitor.detector.R
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import app.databinding.ProgressBaseBinding
import java.util.Locale
import kotlinx.coroutines.launch
import org.json.JSONObject

class CancelFlowFollowUpFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the `binding!!` uses below rely on being
     * called only while the view exists, and would throw outside that window.
     */
    var binding: ProgressBaseBinding? = null
    /**
     * Holds ADJUST_PAN only until onViewCreated records the activity's real mode; onDestroyView
     * writes whichever value is stored here back to the window.
     */
    private var originalSoftInputMode: Int = WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN
    val viewsById = mutableMapOf<String, String>()
    val labelsById = mutableMapOf<String, String>()
    /**
     * Each of these three is read from the arguments on first use and becomes "" when the key is
     * missing. An empty cancel type adds no opening section, and an empty reason matches no branch
     * in onViewCreated, which leads to the fallback question.
     */
    val cancelType by lazy { arguments?.getString("cancel_type").orEmpty() }
    val reason by lazy { arguments?.getString("cancel_reason").orEmpty() }
    val sessionId by lazy { arguments?.getString("cancel_flow_session_id").orEmpty() }
    /**
     * Ordered survey for the current view. It is rebuilt in onViewCreated, and `currentIndex` is
     * always an index into it.
     */
    val questions = mutableListOf<SettingsItem>()
    var currentIndex = 0
    /**
     * Assigned in onViewCreated before the first showCurrentQuestion call; reading it any earlier
     * throws UninitializedPropertyAccessException.
     */
    lateinit var optionCardResources: OptionCardResources

    /**
     * Appends a bold heading row. textSize = 22f is in sp, and the bottom padding is 16dp
     * converted to pixels; for example, density 2.75 gives (16 * 2.75).toInt() = 44 px.
     * setLineSpacing adds 8 px of extra space and scales the line height by 1.05.
     */
    fun addTextRow(container: ViewGroup, text: String) {
        val textView = TextView(requireContext())
        textView.text = text
        textView.setTextColor(requireContext().getColor(R.color.whiteish))
        textView.textSize = 22f
        textView.setTypeface(textView.typeface, Typeface.BOLD)
        textView.setLineSpacing(8f, 1.05f)
        textView.setPadding(0, 0, 0, (16 * resources.displayMetrics.density).toInt())
        container.addView(textView)
    }

    /**
     * Returns true when a free-text note carries no real information: empty, too short,
     * one repeated character, or made only of filler words.
     */
    fun isLowEffortNote(rawNote: String?): Boolean {
        // A null note becomes "" here, so null, "" and whitespace-only input all return true on
        // the next line.
        val trimmed = rawNote?.trim().orEmpty()
        if (trimmed.isEmpty()) return true
        // Locale.US keeps lowercasing the same on every device; some locales, such as Turkish, map
        // 'I' to a different letter.
        val lower = trimmed.lowercase(Locale.US)
        // Every character outside a-z and 0-9 is dropped, so "N / A" collapses to "na" and "don't
        // know" to "dontknow" before the checks below.
        val alnumOnly = Regex("[^a-z0-9]").replace(lower, "")
        // Fewer than four letters or digits counts as empty; for example, "ok!" collapses to "ok",
        // which has length 2, so the method returns true.
        if (alnumOnly.length < 4) return true
        // The whole collapsed string must be one character followed by three or more copies of it:
        // "aaaa" and "1111111" match, but "abab" does not.
        if (Regex("([a-z0-9])\\1{3,}").matches(alnumOnly)) return true
        // Entries are compared with the whole collapsed note, so the short ones like "na" or "no"
        // are already caught by the length check. Longer ones like "none", "nothing" and
        // "dontknow" are decided here.
        val blocklist = setOf(
            "na", "none", "no", "nil", "nothing", "other", "idk",
            "dontknow", "test", "blah", "aaa", "bbb", "ccc", "xxx"
        )
        if (alnumOnly in blocklist) return true
        // Splits on whitespace and strips each word the same way, so multi-word filler is caught
        // even when the collapsed string is not in the blocklist. For example, "idk none"
        // collapses to "idknone", which is not blocklisted, but its words [idk, none] are.
        val tokens = Regex("\\s+")
            .split(lower)
            .map { Regex("[^a-z0-9]").replace(it, "") }
            .filter { it.isNotEmpty() }
        if (tokens.isEmpty()) return false
        // True only if every word is filler: "no idk" returns true, while "no, scan crashed"
        // returns false because "scan" is not in the set.
        return tokens.all { it in blocklist }
    }

    /**
     * Builds a single-choice question and, when `otherText` is non-blank, a note question placed
     * right after it. The note's key is `keyPrefix` + "_other". It receives the hint text twice,
     * positionally, along with includeNote, maxLines, two false flags, the parent key and the code
     * "other".
     */
    private fun createChoiceGroup(
        keyPrefix: String,
        label: String,
        options: List<OptionItem>,
        otherText: String?,
        maxLines: Int,
        includeNote: Boolean = false
    ): List<SettingsItem> {
        val singleChoice = SingleChoiceQuestion(
            this,
            key = keyPrefix,
            label = label,
            options = options,
            otherText = otherText
        )
        // The choice comes first so the note follows it in `questions`, and the step order shows
        // the choice before its note.
        val result = mutableListOf<SettingsItem>(singleChoice)
        // With a null or blank hint only the choice is returned. This is how the plain
        // SingleChoiceQuestion entries elsewhere differ from these groups.
        if (!otherText.isNullOrBlank()) {
            result.add(
                TextQuestion(
                    this,
                    "${keyPrefix}_other",
                    otherText,
                    otherText,
                    includeNote,
                    maxLines,
                    false,
                    false,
                    keyPrefix,
                    "other"
                ) {
                    // The note only applies while "other" is the chosen option.
                    singleChoice.selectedAnswer == "other"
                }
            )
        }
        // Returns one or two items. For example, prefix "bugs_issue_type" with a hint yields
        // [bugs_issue_type, bugs_issue_type_other], and callers add both with addAll.
        return result
    }

    /**
     * Runs from the continue button and from the callback handed to SingleChoiceQuestion.render.
     * Both paths move forward the same way and submit when the list is exhausted.
     */
    fun advanceToNextQuestion() {
        val current = questions.getOrNull(currentIndex)
        // Only advance once the current question has been answered.
        if (current == null || !current.isToggle()) return
        // The search starts after the current entry and skips entries whose isVisible() is false.
        // For example, at index 0, if index 1 reports not visible and index 2 is visible,
        // currentIndex becomes 2. If nothing visible remains, the survey is submitted instead.
        val nextIndex = findNextUnanswered(currentIndex + 1)
        if (nextIndex != null) {
            currentIndex = nextIndex
            showCurrentQuestion()
        } else {
            submitAnswers()
        }
    }

    /**
     * Builds the closing free-text step shared by several reasons. Each call uses the key
     * "must_fix_sentence" with a 12-character minimum. Only one reason branch runs per list, so
     * that key appears at most once in `questions` and does not collide in the answers JSON.
     */
    private fun createFixSentence(@StringRes labelRes: Int): TextQuestion {
        val label = getString(labelRes)
        val hint = getString(R.string.cancel_flow_fix_sentence_hint)
        return TextQuestion(
            this,
            key = "must_fix_sentence",
            question = label,
            hint = hint,
            minLength = 12
        )
    }

    /**
     * Returns the first index from startIndex onward whose item reports isVisible(), or null. A
     * startIndex at or past questions.size gives an empty range and therefore null.
     */
    private fun findNextUnanswered(startIndex: Int): Int? {
        for (i in startIndex until questions.size) {
            if (questions[i].isVisible()) return i
        }
        return null
    }

    /**
     * Maps a reason code to its localized label. An unrecognised code comes back unchanged, so ""
     * yields "".
     */
    fun getReasonLabel(value: String): String {
        return when (value) {
            "too_expensive" -> getString(R.string.cancel_flow_reason_too_expensive)
            "onetime" -> getString(R.string.cancel_flow_reason_onetime)
            "confusing" -> getString(R.string.cancel_flow_reason_confusing)
            "did_not_help" -> getString(R.string.cancel_flow_reason_did_not_help)
            "alternative" -> getString(R.string.cancel_flow_reason_alternative)
            "bugs" -> getString(R.string.cancel_flow_reason_bugs)
            "other" -> getString(R.string.cancel_flow_reason_other)
            else -> value
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment framework adds the returned root to the
        // container itself.
        binding = ProgressBaseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Puts the window back to the mode recorded in onViewCreated, so the ADJUST_RESIZE set for
        // this screen does not outlive it.
        requireActivity().window.setSoftInputMode(originalSoftInputMode)
        // Removes the insets listener installed in onViewCreated, whose lambda refers to this
        // fragment's activity.
        binding?.root?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
        super.onDestroyView()
        // Nulled after super so the view hierarchy can be released; any `binding!!` use after this
        // throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val window = requireActivity().window
        // The current mode must be read before the next line changes it; otherwise onDestroyView
        // would restore ADJUST_RESIZE instead of the activity's own mode.
        originalSoftInputMode = window.attributes.softInputMode
        // ADJUST_RESIZE makes the window shrink when the keyboard opens, so the content above it
        // is laid out in the remaining space rather than panned.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)

        // Logs the screen view with the session id, the resolved cancel type and the reason. The
        // same three parameters are attached to every event in this class.
        AnalyticsManager.capture(
            "cancel_flow_followup_viewed",
            CancelTypeResolver.cancelParams(
                sessionId,
                CancelTypeResolver.resolveRaw(cancelType),
                mapOf("reason" to reason)
            )
        )

        // When insets report the keyboard hidden, focus is cleared from the focused view. The
        // insets are returned as received.
        binding?.let { bindingNonNull ->
            ViewCompat.setOnApplyWindowInsetsListener(bindingNonNull.root) { _, insets ->
                val imeVisible = insets.isVisible(WindowInsetsCompat.Type.ime())
                if (!imeVisible) {
                    activity?.currentFocus?.clearFocus()
                }
                insets
            }
            // Requests an insets pass after the first layout so the listener runs at least once
            // for the initial keyboard state.
            bindingNonNull.root.doOnLayout { ViewCompat.requestApplyInsets(bindingNonNull.root) }
        }

        val ctx = requireContext()
        // Card colours are resolved against the context theme, so state lists that reference theme
        // attributes resolve correctly.
        val cardStroke = ResourcesCompat.getColorStateList(
            resources,
            R.color.cancel_flow_card_stroke,
            ctx.theme
        )
        val cardColor = ResourcesCompat.getColorStateList(
            resources,
            R.color.cancel_flow_card_background,
            ctx.theme
        )
        val cardRippleColor = ResourcesCompat.getColorStateList(
            resources,
            R.color.cancel_flow_card_ripple,
            ctx.theme
        )
        val checkTint = ResourcesCompat.getColorStateList(
            ctx.resources,
            R.color.accent,
            ctx.theme
        )
        val strokeWidth = resources.getDimensionPixelSize(R.dimen.cancel_flow_card_stroke_width)
        val checkMargin = resources.getDimensionPixelSize(R.dimen.cancel_flow_card_check_margin)
        val checkSize = resources.getDimensionPixelSize(R.dimen.cancel_flow_card_check_size)
        // Collects the colours and pixel sizes into one object and stores it in the field for the
        // question views.
        optionCardResources = OptionCardResources(
            cardStroke,
            cardColor,
            cardRippleColor,
            checkTint,
            strokeWidth,
            checkMargin,
            checkSize
        )

        // Clearing here matters because a fragment returning from the back stack keeps its fields
        // but runs onViewCreated again. Without the reset, questions would be appended a second
        // time and the old index reused.
        binding!!.followUpContainer.removeAllViews()
        questions.clear()
        currentIndex = 0

        // The type-specific question, when there is one, becomes entry 0. Any cancel type other
        // than these two adds nothing.
        when (cancelType) {
            "free_trial" -> addTrialProgressSection()
            "active_subscription" -> addSubscriptionTenureSection()
        }
        // Each branch appends a fixed set: too_expensive 3 entries, did_not_help 4, confusing 3,
        // onetime 3, alternative 3, bugs 5, other 2. For example, free_trial plus bugs gives 6
        // entries, with trial_progress first.
        when (reason) {
            "too_expensive" -> questions.addAll(
                buildList<SettingsItem> {
                    // Asks which plan would have been kept. "none" is an ordinary option code
                    // here, not a skip.
                    add(
                        SingleChoiceQuestion(
                            this@CancelFlowFollowUpFragment,
                            key = "too_expensive_keep_plan",
                            label = getString(R.string.cancel_flow_too_expensive_keep_plan_title),
                            options = listOf(
                                OptionItem(
                                    code = "weekly",
                                    label = getString(R.string.cancel_flow_plan_weekly)
                                ),
                                OptionItem(
                                    code = "annual",
                                    label = getString(R.string.cancel_flow_plan_annual)
                                ),
                                OptionItem(
                                    code = "lifetime",
                                    label = getString(R.string.cancel_flow_plan_lifetime)
                                ),
                                OptionItem(
                                    code = "none",
                                    label = getString(R.string.cancel_flow_plan_none)
                                )
                            ),
                            otherText = null
                        )
                    )
                    // Price range question. The option codes are stored as given, e.g. "3_to_5".
                    add(
                        SingleChoiceQuestion(
                            this@CancelFlowFollowUpFragment,
                            key = "too_expensive_fair_price_weekly",
                            label = getString(R.string.cancel_flow_too_expensive_fair_price_title),
                            options = listOf(
                                OptionItem(
                                    code = "under_3",
                                    label = getString(R.string.cancel_flow_price_under_3)
                                ),
                                OptionItem(
                                    code = "3_to_5",
                                    label = getString(R.string.cancel_flow_price_3_to_5)
                                ),
                                OptionItem(
                                    code = "5_to_7",
                                    label = getString(R.string.cancel_flow_price_5_to_7)
                                ),
                                OptionItem(
                                    code = "7_to_10",
                                    label = getString(R.string.cancel_flow_price_7_to_10)
                                ),
                                OptionItem(
                                    code = "over_10",
                                    label = getString(R.string.cancel_flow_price_over_10)
                                )
                            ),
                            otherText = null
                        )
                    )
                    add(createFixSentence(R.string.cancel_flow_fix_sentence_too_expensive))
                }
            )

            "did_not_help" -> questions.addAll(
                buildList<SettingsItem> {
                    // Device question with a note of up to 3 lines, added only when "other" is
                    // picked according to the lambda built in createChoiceGroup.
                    addAll(
                        createChoiceGroup(
                            keyPrefix = "did_not_help_target_device",
                            label = getString(R.string.cancel_flow_did_not_help_target_device_title),
                            options = listOf(
                                OptionItem(
                                    code = "dorvitor",
                                    label = getString(R.string.cancel_flow_did_not_help_dorvitor)
                                ),
                                OptionItem(
                                    code = "tile",
                                    label = getString(R.string.cancel_flow_did_not_help_tile)
                                ),
                                OptionItem(
                                    code = "smarttag",
                                    label = getString(R.string.cancel_flow_did_not_help_smarttag)
                                ),
                                OptionItem(
                                    code = "unknown",
                                    label = getString(R.string.cancel_flow_did_not_help_unknown)
                                ),
                                OptionItem(
                                    code = "other",
                                    label = getString(R.string.cancel_flow_did_not_help_other)
                                )
                            ),
                            otherText = getString(R.string.cancel_flow_did_not_help_other_hint),
                            maxLines = 3,
                            includeNote = true
                        )
                    )
                    // Outcome question with no note entry, because otherText is null.
                    add(
                        SingleChoiceQuestion(
                            this@CancelFlowFollowUpFragment,
                            key = "did_not_help_outcome",
                            label = getString(R.string.cancel_flow_did_not_help_outcome_title),
                            options = listOf(
                                OptionItem(
                                    code = "no_devices_found",
                                    label = getString(R.string.cancel_flow_outcome_no_devices_found)
                                ),
                                OptionItem(
                                    code = "scan_wont_start",
                                    label = getString(R.string.cancel_flow_outcome_scan_wont_start)
                                ),
                                OptionItem(
                                    code = "scan_stuck",
                                    label = getString(R.string.cancel_flow_outcome_scan_stuck)
                                ),
                                OptionItem(
                                    code = "false_positives",
                                    label = getString(R.string.cancel_flow_outcome_false_positives)
                                ),
                                OptionItem(
                                    code = "not_sure",
                                    label = getString(R.string.cancel_flow_outcome_not_sure)
                                )
                            ),
                            otherText = null
                        )
                    )
                    add(createFixSentence(R.string.cancel_flow_fix_sentence_did_not_help))
                }
            )

            "confusing" -> questions.addAll(
                buildList<SettingsItem> {
                    // Stuck-area question; its note allows up to 8 lines.
                    addAll(
                        createChoiceGroup(
                            keyPrefix = "confusing_stuck_area",
                            label = getString(R.string.cancel_flow_confusing_stuck_area_title),
                            options = listOf(
                                OptionItem(
                                    code = "permissions",
                                    label = getString(R.string.cancel_flow_confusing_permissions)
                                ),
                                OptionItem(
                                    code = "starting_scan",
                                    label = getString(R.string.cancel_flow_confusing_starting_scan)
                                ),
                                OptionItem(
                                    code = "understanding_results",
                                    label = getString(R.string.cancel_flow_confusing_understanding_results)
                                ),
                                OptionItem(
                                    code = "background_protection",
                                    label = getString(R.string.cancel_flow_confusing_background_protection)
                                ),
                                OptionItem(
                                    code = "other",
                                    label = getString(R.string.cancel_flow_confusing_other)
                                )
                            ),
                            otherText = getString(R.string.cancel_flow_confusing_other_hint),
                            maxLines = 8,
                            includeNote = true
                        )
                    )
                    add(createFixSentence(R.string.cancel_flow_fix_sentence_fix_confusing))
                }
            )

            "onetime" -> questions.addAll(
                buildList<SettingsItem> {
                    // Plan preference for this reason adds two pass options ahead of the plans
                    // offered in the too_expensive branch.
                    add(
                        SingleChoiceQuestion(
                            this@CancelFlowFollowUpFragment,
                            key = "onetime_preferred_plan",
                            label = getString(R.string.cancel_flow_onetime_preferred_plan_title),
                            options = listOf(
                                OptionItem(
                                    code = "pass_24h",
                                    label = getString(R.string.cancel_flow_plan_pass_24h)
                                ),
                                OptionItem(
                                    code = "pass_7d",
                                    label = getString(R.string.cancel_flow_plan_pass_7d)
                                ),
                                OptionItem(
                                    code = "weekly",
                                    label = getString(R.string.cancel_flow_plan_weekly)
                                ),
                                OptionItem(
                                    code = "annual",
                                    label = getString(R.string.cancel_flow_plan_annual)
                                ),
                                OptionItem(
                                    code = "lifetime",
                                    label = getString(R.string.cancel_flow_plan_lifetime)
                                ),
                                OptionItem(
                                    code = "none",
                                    label = getString(R.string.cancel_flow_plan_none)
                                )
                            ),
                            otherText = null
                        )
                    )
                    // A separate price scale from the too_expensive branch; its lower buckets
                    // differ ("under_2", "2_to_4", "4_to_7").
                    add(
                        SingleChoiceQuestion(
                            this@CancelFlowFollowUpFragment,
                            key = "onetime_fair_price_7d",
                            label = getString(R.string.cancel_flow_onetime_fair_price_title),
                            options = listOf(
                                OptionItem(
                                    code = "under_2",
                                    label = getString(R.string.cancel_flow_price_under_2)
                                ),
                                OptionItem(
                                    code = "2_to_4",
                                    label = getString(R.string.cancel_flow_price_2_to_4)
                                ),
                                OptionItem(
                                    code = "4_to_7",
                                    label = getString(R.string.cancel_flow_price_4_to_7)
                                ),
                                OptionItem(
                                    code = "7_to_10",
                                    label = getString(R.string.cancel_flow_price_7_to_10)
                                ),
                                OptionItem(
                                    code = "over_10",
                                    label = getString(R.string.cancel_flow_price_over_10)
                                )
                            ),
                            otherText = null
                        )
                    )
                    add(createFixSentence(R.string.cancel_flow_fix_sentence_one_time))
                }
            )

            "alternative" -> questions.addAll(
                buildList<SettingsItem> {
                    // This reason opens with free text (minimum 4 characters) instead of a choice,
                    // so the continue button is visible on its first step.
                    add(
                        TextQuestion(
                            this@CancelFlowFollowUpFragment,
                            key = "alternative_switched_to",
                            question = getString(R.string.cancel_flow_alternative_switched_to_title),
                            hint = getString(R.string.cancel_flow_alternative_switched_to_hint),
                            minLength = 4
                        )
                    )
                    // No includeNote here, so the default false is passed to the note question.
                    addAll(
                        createChoiceGroup(
                            keyPrefix = "alternative_why_better",
                            label = getString(R.string.cancel_flow_alternative_why_better_title),
                            options = listOf(
                                OptionItem(
                                    code = "cheaper",
                                    label = getString(R.string.cancel_flow_alternative_cheaper)
                                ),
                                OptionItem(
                                    code = "found_devices",
                                    label = getString(R.string.cancel_flow_alternative_found_devices)
                                ),
                                OptionItem(
                                    code = "easier",
                                    label = getString(R.string.cancel_flow_alternative_easier)
                                ),
                                OptionItem(
                                    code = "more_trusted",
                                    label = getString(R.string.cancel_flow_alternative_more_trusted)
                                ),
                                OptionItem(
                                    code = "other",
                                    label = getString(R.string.cancel_flow_alternative_other)
                                )
                            ),
                            otherText = getString(R.string.cancel_flow_alternative_other_hint),
                            maxLines = 4
                        )
                    )
                }
            )

            "bugs" -> questions.addAll(
                buildList<SettingsItem> {
                    // Issue type and location each come as a choice plus an optional note, giving
                    // four entries before the fix sentence.
                    addAll(
                        createChoiceGroup(
                            keyPrefix = "bugs_issue_type",
                            label = getString(R.string.cancel_flow_bugs_issue_type_title),
                            options = listOf(
                                OptionItem(
                                    code = "crash",
                                    label = getString(R.string.cancel_flow_bugs_crash)
                                ),
                                OptionItem(
                                    code = "freeze",
                                    label = getString(R.string.cancel_flow_bugs_freeze)
                                ),
                                OptionItem(
                                    code = "scan_stuck",
                                    label = getString(R.string.cancel_flow_bugs_scan_stuck)
                                ),
                                OptionItem(
                                    code = "bluetooth",
                                    label = getString(R.string.cancel_flow_bugs_bluetooth)
                                ),
                                OptionItem(
                                    code = "battery",
                                    label = getString(R.string.cancel_flow_bugs_battery)
                                ),
                                OptionItem(
                                    code = "other",
                                    label = getString(R.string.cancel_flow_bugs_other)
                                )
                            ),
                            otherText = getString(R.string.cancel_flow_bugs_other_hint),
                            maxLines = 8,
                            includeNote = true
                        )
                    )
                    addAll(
                        createChoiceGroup(
                            keyPrefix = "bugs_where_happened",
                            label = getString(R.string.cancel_flow_bugs_where_title),
                            options = listOf(
                                OptionItem(
                                    code = "onboarding",
                                    label = getString(R.string.cancel_flow_where_onboarding)
                                ),
                                OptionItem(
                                    code = "scan",
                                    label = getString(R.string.cancel_flow_where_scan)
                                ),
                                OptionItem(
                                    code = "results",
                                    label = getString(R.string.cancel_flow_where_results)
                                ),
                                OptionItem(
                                    code = "settings",
                                    label = getString(R.string.cancel_flow_where_settings)
                                ),
                                OptionItem(
                                    code = "background_protection",
                                    label = getString(R.string.cancel_flow_where_background_protection)
                                ),
                                OptionItem(
                                    code = "other",
                                    label = getString(R.string.cancel_flow_where_other)
                                )
                            ),
                            otherText = getString(R.string.cancel_flow_where_other_hint),
                            maxLines = 8,
                            includeNote = true
                        )
                    )
                    add(createFixSentence(R.string.cancel_flow_fix_sentence_bugs))
                }
            )

            "other" -> questions.addAll(
                buildList<SettingsItem> {
                    // The "other" option in this list has no follow-up note, since otherText is
                    // null.
                    add(
                        SingleChoiceQuestion(
                            this@CancelFlowFollowUpFragment,
                            key = "other_category",
                            label = getString(R.string.cancel_flow_other_category_title),
                            options = listOf(
                                OptionItem(
                                    code = "forgot_to_cancel",
                                    label = getString(R.string.cancel_flow_other_forgot_to_cancel)
                                ),
                                OptionItem(
                                    code = "not_using",
                                    label = getString(R.string.cancel_flow_other_not_using)
                                ),
                                OptionItem(
                                    code = "privacy",
                                    label = getString(R.string.cancel_flow_other_privacy)
                                ),
                                OptionItem(
                                    code = "need_support",
                                    label = getString(R.string.cancel_flow_other_need_support)
                                ),
                                OptionItem(
                                    code = "changed_mind",
                                    label = getString(R.string.cancel_flow_other_changed_mind)
                                ),
                                OptionItem(
                                    code = "other",
                                    label = getString(R.string.cancel_flow_other_other)
                                )
                            ),
                            otherText = null
                        )
                    )
                    // The closing text here uses its own key and a 10-character minimum instead of
                    // createFixSentence.
                    add(
                        TextQuestion(
                            this@CancelFlowFollowUpFragment,
                            key = "other_fix_sentence",
                            question = getString(R.string.cancel_flow_other_fix_sentence_title),
                            hint = getString(R.string.cancel_flow_other_fix_sentence_hint),
                            minLength = 10
                        )
                    )
                }
            )
        }

        // Only an empty list gets the single-option fallback. For example, free_trial with an
        // unknown reason still has trial_progress and so gets no fallback, while an empty type
        // with an empty reason gets only "fallback".
        if (questions.isEmpty()) {
            questions.add(
                SingleChoiceQuestion(
                    this,
                    key = "fallback",
                    label = getString(R.string.cancel_flow_fallback_title),
                    options = listOf(
                        OptionItem(
                            code = "ok",
                            label = getString(R.string.cancel_flow_fallback_ok)
                        )
                    ),
                    otherText = null
                )
            )
        }

        // Renders entry 0, or the first visible entry after it. If none is visible, this goes
        // straight to submitAnswers.
        showCurrentQuestion()

        // Continue and the choice callback share advanceToNextQuestion. Back leaves the whole
        // survey rather than stepping to the previous question.
        binding!!.continueButton.setOnClickListener { advanceToNextQuestion() }
        binding!!.backButton.setOnClickListener { findNavController().navigateUp() }
    }

    /**
     * Appends the three-option scan-count question used for free trials.
     */
    private fun addTrialProgressSection() {
        questions.add(
            SingleChoiceQuestion(
                this,
                key = "trial_progress",
                label = getString(R.string.cancel_flow_trial_progress_title),
                options = listOf(
                    OptionItem(
                        code = "no_scan",
                        label = getString(R.string.cancel_flow_trial_progress_no_scan)
                    ),
                    OptionItem(
                        code = "one_scan",
                        label = getString(R.string.cancel_flow_trial_progress_one_scan)
                    ),
                    OptionItem(
                        code = "multiple_scans",
                        label = getString(R.string.cancel_flow_trial_progress_multiple_scans)
                    )
                ),
                otherText = null
            )
        )
    }

    /**
     * Appends the five-option tenure question used for active subscriptions.
     */
    private fun addSubscriptionTenureSection() {
        questions.add(
            SingleChoiceQuestion(
                this,
                key = "subscription_tenure",
                label = getString(R.string.cancel_flow_tenure_title),
                options = listOf(
                    OptionItem(
                        code = "under_1_week",
                        label = getString(R.string.cancel_flow_tenure_under_1_week)
                    ),
                    OptionItem(
                        code = "1_to_4_weeks",
                        label = getString(R.string.cancel_flow_tenure_1_to_4_weeks)
                    ),
                    OptionItem(
                        code = "1_to_3_months",
                        label = getString(R.string.cancel_flow_tenure_1_to_3_months)
                    ),
                    OptionItem(
                        code = "over_3_months",
                        label = getString(R.string.cancel_flow_tenure_over_3_months)
                    ),
                    OptionItem(
                        code = "forgot_trial_end",
                        label = getString(R.string.cancel_flow_tenure_forgot_trial_end)
                    )
                ),
                otherText = null
            )
        )
    }

    fun showCurrentQuestion() {
        // Guards against calls after the fragment is detached, when `binding` and resources may be
        // unavailable.
        if (!isAdded) return
        val container = binding!!.followUpContainer
        // Only one question is on screen at a time, so the previous step's views are removed
        // first.
        container.removeAllViews()
        // Skip questions that don't apply with the answers given so far.
        val nextUnanswered = findNextUnanswered(currentIndex) ?: run {
            submitAnswers()
            return
        }
        currentIndex = nextUnanswered
        val current = questions[currentIndex]
        // Choice questions get advanceToNextQuestion as their callback; text questions rely on the
        // continue button instead.
        when (current) {
            is SingleChoiceQuestion -> current.render(binding!!.followUpContainer) { advanceToNextQuestion() }
            is TextQuestion -> current.renderNote(binding!!.followUpContainer)
        }
        // The continue button is shown only for text steps.
        binding!!.continueButton.isVisible = current is TextQuestion
        // Scrolling is posted so it runs after the new views are laid out. It uses `binding?`
        // because the view may be destroyed before the runnable executes.
        binding!!.contentScrollView.post { binding?.contentScrollView?.scrollTo(0, 0) }
    }

    private fun submitAnswers() {
        if (!isAdded) return
        // Returns silently if any entry's isToggle() is false, so nothing is logged or sent.
        if (!questions.all { it.isToggle() }) return
        // Takes the text of the last TextQuestion in list order whose trimmed text is non-empty;
        // the untrimmed text is kept. For example, in the alternative branch with "Other app" in
        // the first field and a blank note, finalText is "Other app". It is null when every text
        // is blank.
        val finalText = questions
            .asSequence()
            .filterIsInstance<TextQuestion>()
            .mapNotNull { question -> question.text?.takeIf { it.trim().isNotEmpty() } }
            .lastOrNull()
        // Builds one object keyed by question.key, holding each visible question's toJson().
        // Entries whose JSON has no fields are left out.
        val answers = JSONObject()
        for (question in questions) {
            if (!question.isVisible()) continue
            val json = question.toJson()
            if (json.length() > 0) {
                answers.put(question.key, json)
            }
        }
        // answer_count is the number of keys added above; for example, three visible questions
        // with non-empty JSON give 3.
        AnalyticsManager.capture(
            "cancel_followup_answered",
            CancelTypeResolver.cancelParams(
                sessionId,
                CancelTypeResolver.resolveRaw(cancelType),
                mapOf(
                    "reason" to reason,
                    "answer_count" to answers.length(),
                    "note_present" to (finalText != null)
                )
            )
        )
        // Locks the button and shows progress before the context check. The return on the next
        // lines, and the routing branch further down, leave them in this state.
        binding!!.continueButton.isEnabled = false
        binding!!.progressIndicator.visibility = View.VISIBLE
        // Stops here when the fragment has no context, after the answered event has already been
        // sent.
        val context = context ?: return
        context.applicationContext ?: return
        AnalyticsManager.capture(
            "cancel_flow_followup_submitted",
            CancelTypeResolver.cancelParams(
                sessionId,
                CancelTypeResolver.resolveRaw(cancelType),
                mapOf(
                    "reason" to reason,
                    "note_present" to (finalText != null)
                )
            )
        )

        // These four reasons continue to the rescue screen. The others (alternative, bugs, other,
        // and any unmatched reason) show the thanks toast and go to the store path.
        val submitThenRoute = reason in listOf("too_expensive", "onetime", "did_not_help", "confusing")

        if (submitThenRoute) {
            // Forwards the same three argument keys this screen reads, plus the note (possibly
            // null) and the answers serialised as a JSON string.
            val args = bundleOf(
                "cancel_type" to cancelType,
                "cancel_reason" to reason,
                "cancel_note" to finalText,
                "follow_up_json" to answers.toString(),
                "cancel_flow_session_id" to sessionId
            )
            if (isAdded) {
                findNavController().navigate(
                    R.id.action_cancel_followup_to_cancellation_rescue,
                    args,
                    null
                )
            }
            // On this path the method returns before CancelFlowSubmitJob is launched.
            return
        }

        // Shown before the store attempt, so it appears whether or not a store page opens.
        this.context?.let {
            Toast.makeText(it, R.string.cancel_flow_toast_feedback_thanks, Toast.LENGTH_SHORT)
                .show()
        }

        // The source value marks that instructions were opened from the path without the rescue
        // screen.
        AnalyticsManager.capture(
            "cancel_instructions_opened",
            CancelTypeResolver.cancelParams(
                sessionId,
                CancelTypeResolver.resolveRaw(cancelType),
                mapOf(
                    "reason" to reason,
                    "source" to "follow_up_no_rescue"
                )
            )
        )
        if (isAdded) {
            var playStoreOpened = false
            val storeContext = this.context
            if (storeContext != null) {
                val packageName = storeContext.packageName
                // Builds the subscriptions page URL with this app's own package name as the query
                // parameter.
                val subscriptionsUri =
                    "https://play.google.com/store/account/subscriptions?package=$packageName".toUri()
                // Try the most specific subscription page first and fall back to broader ones.
                val directIntents = listOf(
                    Intent(Intent.ACTION_VIEW, subscriptionsUri)
                        .setPackage("com.android.vending"),
                    Intent(Intent.ACTION_VIEW, subscriptionsUri),
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://play.google.com/store/account/subscriptions".toUri()
                    )
                        .setPackage("com.android.vending"),
                    Intent(
                        Intent.ACTION_VIEW,
                        "https://play.google.com/store/account/subscriptions".toUri()
                    ),
                    Intent(Intent.ACTION_VIEW, "market://subscriptions".toUri())
                        .setPackage("com.android.vending"),
                    Intent(Intent.ACTION_VIEW, "market://details?id=$packageName".toUri())
                        .setPackage("com.android.vending")
                )
                // startActivity throws ActivityNotFoundException when no app handles an intent,
                // and runCatching turns that into a failure so the next intent is tried. The first
                // success pops back to settingsFragment, keeping settings itself on the stack, and
                // stops the loop.
                for (intent in directIntents) {
                    if (runCatching { startActivity(intent) }.isSuccess) {
                        findNavController().popBackStack(R.id.settingsFragment, false)
                        playStoreOpened = true
                        break
                    }
                }
            }
            // Runs only when all six intents failed. The dialog's positive button navigates up,
            // and the negative button just dismisses.
            if (!playStoreOpened && isAdded) {
                val dialogContext = this.context
                if (dialogContext != null) {
                    MaterialAlertDialogBuilder(dialogContext)
                        .setTitle(R.string.cancel_flow_dialog_store_title)
                        .setMessage(R.string.cancel_flow_dialog_store_message)
                        .setPositiveButton(R.string.cancel_flow_dialog_store_positive) { _, _ ->
                            findNavController().navigateUp()
                        }
                        .setNegativeButton(android.R.string.cancel, null)
                        .show()
                }
            }
        }
        // Launched in the activity's lifecycleScope rather than the fragment's, so the
        // popBackStack above does not cancel it. `context` here is the local non-null value
        // captured earlier in this method.
        val activity = activity
        if (activity != null) {
            activity.lifecycleScope.launch {
                CancelFlowSubmitJob(context.applicationContext, false, this@CancelFlowFollowUpFragment, finalText.orEmpty(), answers).submit()
            }
            return
        }
        // Reached only when no activity is attached; the progress indicator is hidden and the
        // button re-enabled so the user can try again.
        binding?.apply {
            progressIndicator.visibility = View.GONE
            continueButton.isEnabled = true
        }
        // Tells the user to retry, using the string resource
        // alerts_background_service_retry_close_prompt.
        this.context?.let {
            Toast.makeText(
                it,
                R.string.alerts_background_service_retry_close_prompt,
                Toast.LENGTH_SHORT
            ).show()
        }
    }
}

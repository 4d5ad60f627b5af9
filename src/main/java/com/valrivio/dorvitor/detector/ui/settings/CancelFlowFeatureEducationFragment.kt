/*
 * Shows the current state of background scanning and VPN protection during a cancel flow, and
 * records whether the user knew about each. onViewCreated reads both states from preferences once,
 * logs a viewed event, colours two status labels, and sets up four checkable cards as two yes/no
 * pairs. Each tap on a card updates the checked state of its pair and logs a response event that
 * carries the stored feature state. The action button disables itself, shows progress and launches
 * cancelFlowEducationAction in lifecycleScope, while the summary card navigates up. The binding
 * exists only between onCreateView and onDestroyView, and the many binding!! reads depend on that
 * window.
 */
package com.valrivio.dorvitor.detector.ui.settings

import app.attribution.AnalyticsManager
import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.os.SystemClock
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnLayout
import androidx.core.view.updatePadding
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import app.cancelflow.CancelTypeResolver
import app.cancelflow.cancelFlowEducationAction
import com.valrivio.dorvitor.detector.R
import app.databinding.ReportBaseBinding
import app.attribution.PrefsUtils
import app.vpn.support.TrackingProtectionPrefs
import kotlinx.coroutines.launch

class CancelFlowFeatureEducationFragment : Fragment() {

    /**
     * Each argument is read lazily on first access, so requireArguments throws if the fragment has
     * no bundle, and a missing key becomes "". Here sessionId holds the "cancel_type" argument and
     * entryPoint holds "cancel_flow_session_id"; both are passed to CancelTypeResolver in every
     * event below.
     */
    val sessionId: String by lazy { requireArguments().getString("cancel_type").orEmpty() }
    val reason: String by lazy { requireArguments().getString("cancel_reason").orEmpty() }
    val sourceScreen: String by lazy { requireArguments().getString("cancel_note").orEmpty() }
    val flowId: String by lazy { requireArguments().getString("follow_up_json").orEmpty() }
    val entryPoint: String by lazy { requireArguments().getString("cancel_flow_session_id").orEmpty() }

    /**
     * This is non-null from onCreateView until onDestroyView; any binding!! outside that window
     * throws.
     */
    var binding: ReportBaseBinding? = null
    /**
     * Records the elapsed-realtime instant when the view was created, taken from a monotonic clock
     * that wall-clock changes do not shift.
     */
    var startTimeMillis: Long = 0L

    /**
     * This is a snapshot taken once in onViewCreated; if the fragment has no context at that
     * point, the values stay false, false and 0.
     */
    var bgScanEnabled: Boolean = false
    var vpnEnabled: Boolean = false
    var vpnBlockedThisWeek: Long = 0L

    /**
     * null means the user has not answered that question yet; otherwise the value is the answer
     * from the card tapped last in that pair.
     */
    var bgScanSelected: Boolean? = null
    var vpnSelected: Boolean? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = ReportBaseBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // Removes the insets listener before the view is torn down, because its lambda captures
        // the old binding.
        binding?.root?.let { ViewCompat.setOnApplyWindowInsetsListener(it, null) }
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        startTimeMillis = SystemClock.elapsedRealtime()

        // The application context is used for the preference reads; if context is null, the
        // defaults above stay in place and are logged as they are.
        context?.applicationContext?.let { context ->
            bgScanEnabled = PrefsUtils.getBoolean2(context, "DorviTorTrackingDetectionWorkerOn", false)
            val vpnState = TrackingProtectionPrefs.getState(context)
            vpnEnabled = vpnState.enabled
            vpnBlockedThisWeek = vpnState.blockedThisWeek
        }

        // The viewed event is logged after the state read, so it reports the real flags rather
        // than the defaults.
        AnalyticsManager.capture(
            "cancel_flow_feature_education_viewed",
            CancelTypeResolver.cancelParams(
                entryPoint,
                CancelTypeResolver.resolveRaw(sessionId),
                mapOf(
                    "reason" to reason,
                    "bg_enabled" to bgScanEnabled,
                    "vpn_enabled" to vpnEnabled,
                    "vpn_blocked_this_week" to vpnBlockedThisWeek,
                ),
            ),
        )

        // Pads the root by the system-bar insets so content clears the status and navigation bars;
        // doOnLayout asks for a fresh dispatch because insets may already have been sent before
        // the listener was attached.
        binding?.let { binding ->
            ViewCompat.setOnApplyWindowInsetsListener(binding.root) { _, insets ->
                val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
                binding.root.updatePadding(top = systemBars.top, bottom = systemBars.bottom)
                insets
            }
            binding.root.doOnLayout { ViewCompat.requestApplyInsets(binding.root) }
        }

        context?.let { ctx ->
            if (bgScanEnabled) {
                binding!!.bgScanStatus.text = getString(R.string.cft_hero_bg_on)
                binding!!.bgScanStatus.setTextColor(ctx.getColor(R.color.feature_eve_legendary))
                applyRoundedBackground(binding!!.bgScanStatus, R.color.feature_eve_bg_legendary)
            } else {
                binding!!.bgScanStatus.text = getString(R.string.cft_hero_bg_off)
                binding!!.bgScanStatus.setTextColor(ctx.getColor(R.color.feature_eve_plus))
                applyRoundedBackground(binding!!.bgScanStatus, R.color.feature_eve_bg_red)
            }

            if (vpnEnabled) {
                // With VPN on and 12 blocked, this shows the count string formatted with 12; with
                // 0 blocked, it shows the warming string instead. toInt truncates counts beyond
                // the Int range.
                binding!!.vpnStatus.text = if (vpnBlockedThisWeek > 0)
                    getString(R.string.cft_hero_vpn_on, vpnBlockedThisWeek.toInt())
                else
                    getString(R.string.cft_hero_vpn_on_warming)
                binding!!.vpnStatus.setTextColor(ctx.getColor(R.color.feature_eve_legendary))
                applyRoundedBackground(binding!!.vpnStatus, R.color.feature_eve_bg_legendary)
            } else {
                binding!!.vpnStatus.text = getString(R.string.cft_hero_vpn_off)
                binding!!.vpnStatus.setTextColor(ctx.getColor(R.color.feature_eve_plus))
                applyRoundedBackground(binding!!.vpnStatus, R.color.feature_eve_bg_red)
            }
        }

        // Card selection setup
        context?.let { ctx ->
            val strokeColorUnchecked: ColorStateList? =
                ResourcesCompat.getColorStateList(resources, R.color.cancel_card_stroke_unchecked, ctx.theme)
            val surfaceColorDefault: ColorStateList? =
                ResourcesCompat.getColorStateList(resources, R.color.cancel_card_surface_default, ctx.theme)
            val rippleColorDefault: ColorStateList? =
                ResourcesCompat.getColorStateList(resources, R.color.cancel_card_ripple, ctx.theme)
            val checkedIconTint: ColorStateList? =
                ResourcesCompat.getColorStateList(ctx.resources, android.R.color.white, ctx.theme)
            // getDimensionPixelSize converts the dimension to whole pixels, so this value is in
            // px.
            val strokeWidthDp = resources.getDimensionPixelSize(R.dimen.cancel_card_stroke_width_default)
            val checkedIconMarginPx = resources.getDimensionPixelSize(R.dimen.cancel_card_checked_icon_margin)
            val checkedIconSizePx = resources.getDimensionPixelSize(R.dimen.cancel_card_checked_icon_size)

            val cards = listOf(
                binding!!.chartCard,
                binding!!.detailCard,
                binding!!.extraCard,
                binding!!.footerCard,
            )

            // Each card gets its own mutate()d check drawable, so its tint and state do not leak
            // into the drawable shared from resources.
            cards.forEach { card ->
                card.isCheckable = true
                card.checkedIcon = resources.getDrawable(R.drawable.check, ctx.theme)?.mutate()
                card.checkedIconTint = checkedIconTint
                card.checkedIconMargin = checkedIconMarginPx
                card.checkedIconSize = checkedIconSizePx
                card.setStrokeColor(strokeColorUnchecked)
                card.strokeWidth = strokeWidthDp
                card.setCardBackgroundColor(surfaceColorDefault)
                card.setRippleColor(rippleColorDefault)
            }

            // chartCard and detailCard are the yes/no pair for background scanning; extraCard and
            // footerCard are the pair for VPN protection.
            binding!!.chartCard.setOnClickListener { onBackgroundScanChanged(true) }
            binding!!.detailCard.setOnClickListener { onBackgroundScanChanged(false) }
            binding!!.extraCard.setOnClickListener { onVpnProtectionChanged(true) }
            binding!!.footerCard.setOnClickListener { onVpnProtectionChanged(false) }
        }

        // Disabling the button before launching stops repeated taps from starting the action more
        // than once; lifecycleScope cancels the coroutine when the fragment's lifecycle is
        // destroyed.
        binding!!.actionButton.setOnClickListener {
            binding!!.actionButton.isEnabled = false
            binding!!.progressIndicator.visibility = View.VISIBLE
            // The context is taken here, while requireContext still succeeds, before the coroutine
            // runs.
            val appContext = requireContext().applicationContext
            lifecycleScope.launch { cancelFlowEducationAction(this@CancelFlowFeatureEducationFragment, appContext) }
        }

        binding!!.summaryCard.setOnClickListener {
            // Returns to the previous destination in the navigation graph.
            findNavController().navigateUp()
        }
    }

    /**
     * The corner radius is 8dp in pixels, truncated to a whole number; at density 2.625 this gives
     * 8 × 2.625 = 21 px.
     */
    private fun applyRoundedBackground(view: View, @androidx.annotation.ColorRes colorRes: Int) {
        // Does nothing if the fragment is detached.
        val context = context ?: return
        val drawable = GradientDrawable().apply {
            setColor(context.getColor(colorRes))
            cornerRadius = (8 * resources.displayMetrics.density).toInt().toFloat()
        }
        view.background = drawable
    }

    /**
     * Sets both cards of the pair so exactly one is checked, and logs an event on every tap,
     * including repeat taps on the same card; "aware" is the answer and "feature_enabled" is the
     * stored state.
     */
    fun onBackgroundScanChanged(enabled: Boolean) {
        bgScanSelected = enabled
        binding!!.chartCard.isChecked = enabled
        binding!!.detailCard.isChecked = !enabled
        AnalyticsManager.capture(
            "cancel_flow_feature_education_response",
            CancelTypeResolver.cancelParams(
                entryPoint,
                CancelTypeResolver.resolveRaw(sessionId),
                mapOf(
                    "reason" to reason,
                    "feature" to "background_scan",
                    "aware" to enabled,
                    "feature_enabled" to bgScanEnabled,
                ),
            ),
        )
    }

    /**
     * Works the same way as onBackgroundScanChanged, for the VPN pair, and reports the VPN state
     * read at view creation.
     */
    fun onVpnProtectionChanged(enabled: Boolean) {
        vpnSelected = enabled
        binding!!.extraCard.isChecked = enabled
        binding!!.footerCard.isChecked = !enabled
        AnalyticsManager.capture(
            "cancel_flow_feature_education_response",
            CancelTypeResolver.cancelParams(
                entryPoint,
                CancelTypeResolver.resolveRaw(sessionId),
                mapOf(
                    "reason" to reason,
                    "feature" to "vpn_protection",
                    "aware" to enabled,
                    "feature_enabled" to vpnEnabled,
                ),
            ),
        )
    }

    // Maps a cancel reason key to its display text; unknown keys are returned as they are
    fun getReasonLabel(reasonKey: String): String {
        // Fragment.getString needs an attached context and throws IllegalStateException when the
        // fragment is detached.
        return when (reasonKey) {
            "too_expensive" -> getString(R.string.cancel_reason_too_expensive)
            "onetime" -> getString(R.string.cancel_reason_onetime)
            "confusing" -> getString(R.string.cancel_reason_confusing)
            "did_not_help" -> getString(R.string.cancel_reason_did_not_help)
            "alternative" -> getString(R.string.cancel_reason_alternative)
            "bugs" -> getString(R.string.cancel_reason_bugs)
            "other" -> getString(R.string.cancel_reason_other)
            else -> reasonKey
        }
    }

    companion object {
        /**
         * An inclusive range, so both 200 and 299 are members.
         */
        val successCodeRange = 200..299
    }
}

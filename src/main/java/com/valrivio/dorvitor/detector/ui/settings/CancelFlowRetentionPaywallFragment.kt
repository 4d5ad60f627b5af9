/*
 * Shows a retention offer while the user is cancelling, and then sends them to subscription
 * management if they decline. loadOffers picks a list of placement ids from the cancel reason and
 * the rollout bucket. fetchPlacement tries those ids in order through AdaptyManager,
 * filterProducts trims and orders the products, and renderPaywall builds the views in code. Plan
 * taps go through selectPlan, the CTA goes through purchaseSelected, and the decline links go
 * through dismissRescue and openSubscriptions. loadOffers, showError and onDestroyView each reset
 * the shared per-offer state: productsById, planCards, selectedProductId, ctaButton, restoreLink
 * and processing. Every analytics event except the trial-reminder view goes through trackEvent,
 * which adds the same base parameters to each one.
 */
package com.valrivio.dorvitor.detector.ui.settings

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.res.ResourcesCompat
import androidx.core.net.toUri
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.fragment.app.Fragment
import androidx.glance.appwidget.protobuf.ProtoStore
import androidx.lifecycle.lifecycleScope
import app.cancelflow.CancelTypeResolver
import app.attribution.LogPurchaseAction
import app.cancelflow.PlacementDecision
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPlacementFetchPolicy
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.models.AdaptySubscriptionUpdateParameters
import com.valrivio.dorvitor.detector.R
import com.google.android.material.button.MaterialButton
import com.google.android.material.card.MaterialCardView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import androidx.navigation.fragment.findNavController
import app.attribution.AdaptyManager
import app.attribution.AnalyticsManager

/**
 * Reads its settings from fragment arguments. It keeps no offer state across view recreation
 * except rescuePromptShown, which goes into the saved instance state.
 */
class CancelFlowRetentionPaywallFragment : Fragment() {

    /**
     * View references are bound in onCreateView or built by the content builders. All of them are
     * set to null in onDestroyView so the fragment does not hold a destroyed view tree.
     */
    private var contentFrame: FrameLayout? = null
    private var contentView: View? = null
    private var errorView: View? = null
    private var errorText: TextView? = null
    private var primaryButton: MaterialButton? = null
    private var secondaryButton: MaterialButton? = null
    /**
     * Vendor id of the plan currently selected, resolved through productsById. If it is null or
     * unknown, purchaseSelected shows a toast instead of buying.
     */
    private var selectedProductId: String? = null
    private var ctaButton: MaterialButton? = null
    private var restoreLink: TextView? = null
    private var closeButton: ImageView? = null
    /**
     * True from setProcessing(true) until the purchase callback runs. While it is set, a second
     * purchase is blocked, the controls are disabled and the pulse is stopped.
     */
    private var processing = false
    /**
     * Both animators are non-null only while the CTA pulse runs. updatePulse checks them so it
     * never starts a second pair on top of a running pair.
     */
    private var scaleXAnimator: ObjectAnimator? = null
    private var scaleYAnimator: ObjectAnimator? = null
    /**
     * elapsedRealtime taken when loading starts. renderPaywall subtracts it to get the load
     * duration it reports.
     */
    private var loadStartedAt = 0L
    /**
     * Set once a subscription-management intent has started. After that, purchaseSelected,
     * dismissRescue and openSubscriptions all return at once.
     */
    private var redirected = false
    /**
     * Written to the saved state and sent as rescue_prompt_shown with every trackEvent call.
     */
    private var rescuePromptShown = false
    var retryPending = false
    /**
     * Set to the candidate id that actually produced products, and reported as placement_id. Until
     * a load succeeds it holds the default placement id.
     */
    var placementId = PLACEMENT_ID_DEFAULT
    /**
     * Comes from the PlacementDecision. isOneTimeOffer and the _holdout/_treat event suffix both
     * read it, so it must be set before products are filtered.
     */
    private var offerVariant = OFFER_VARIANT_DEFAULT
    /**
     * Stays at -1 until loadExperimentBucket runs. Valid buckets are 0 to 99.
     */
    private var experimentBucket = -1
    /**
     * Products of the rendered offer, keyed by vendorProductId. Purchase and CTA labels look
     * products up here.
     */
    private var productsById: Map<String, AdaptyPaywallProduct> = emptyMap()
    /**
     * Insertion order matches the order the plans are shown. Only the default content view fills
     * this map, so the one-time pass view has no cards in it.
     */
    private val planCards = linkedMapOf<String, MaterialCardView>()
    /**
     * Passed through CancelTypeResolver.resolveRaw in trackEvent. It defaults to "unknown" when
     * the argument is missing.
     */
    private val cancelType: String by lazy { arguments?.getString("cancel_type") ?: "unknown" }
    /**
     * True only when the argument is present and true.
     */
    private val hasNote: Boolean by lazy { arguments?.getBoolean(ARG_HAS_NOTE) == true }
    /**
     * Drives the placement candidates, product filtering and ordering, the default plan, the copy
     * and offer_strategy. A missing argument becomes REASON_OTHER, which falls into every else
     * branch.
     */
    private val reason: String by lazy {
        arguments?.getString(ARG_REASON) ?: REASON_OTHER
    }
    /**
     * The fallback id is built from elapsed realtime and wall-clock time. Because the property is
     * lazy, every event from this fragment instance shares the same value.
     */
    private val sessionId: String by lazy {
        arguments?.getString(ARG_SESSION_ID)
            ?: "sess_${SystemClock.elapsedRealtime()}_${System.currentTimeMillis()}"
    }
    /**
     * The value "trial_renewal_reminder" switches on the weekly-downshift mode used by
     * filterProducts, pickDefaultProduct, ctaLabel and purchaseSelected.
     */
    private val entrySource: String by lazy {
        arguments?.getString(ARG_ENTRY_SOURCE) ?: ""
    }
    /**
     * Only used in trial-reminder mode, where it is tried before the weekly product both when
     * ordering products and when picking the default.
     */
    private val preferredProductId: String? by lazy {
        arguments?.getString(ARG_PREFERRED_PRODUCT_ID)
    }
    /**
     * Current subscription id. It must be non-blank for purchaseSelected to take the
     * subscription-update purchase path.
     */
    private val oldProductId: String? by lazy {
        arguments?.getString(ARG_OLD_PRODUCT_ID)
    }

    /**
     * Only binds the static views from the layout. The offer content is built later and added into
     * contentFrame by renderPaywall.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_cancel_flow_retention_paywall, container, false)
        contentFrame = view.findViewById(R.id.contentFrame)
        contentView = view.findViewById(R.id.contentView)
        errorView = view.findViewById(R.id.errorView)
        errorText = view.findViewById(R.id.errorText)
        primaryButton = view.findViewById(R.id.primaryButton)
        secondaryButton = view.findViewById(R.id.secondaryButton)
        closeButton = view.findViewById(R.id.closeButton)
        return view
    }

    /**
     * The pulse is stopped while ctaButton is still set, so its scale reset reaches the button.
     * The pending close-button reveal is removed before the reference is dropped.
     */
    override fun onDestroyView() {
        stopPulse()
        contentFrame?.removeAllViews()
        contentFrame = null
        contentView = null
        errorView = null
        errorText = null
        primaryButton = null
        secondaryButton = null
        ctaButton = null
        restoreLink = null
        closeButton?.removeCallbacks(closeButtonReveal)
        closeButton = null
        productsById = emptyMap()
        planCards.clear()
        selectedProductId = null
        super.onDestroyView()
    }

    /**
     * Resets the scale to 1 after cancelling, because a pulse cancelled mid-cycle would otherwise
     * leave the button slightly enlarged.
     */
    private fun stopPulse() {
        scaleXAnimator?.cancel()
        scaleYAnimator?.cancel()
        scaleXAnimator = null
        scaleYAnimator = null
        ctaButton?.apply {
            scaleX = 1f
            scaleY = 1f
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean(STATE_RESCUE_PROMPT_SHOWN, rescuePromptShown)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restores the flag from the saved state. The flag is also sent with events.
        rescuePromptShown = savedInstanceState?.getBoolean(STATE_RESCUE_PROMPT_SHOWN) == true
        // The bucket is loaded before loadOffers so that isInRescueRollout and the first events
        // already have a valid value.
        experimentBucket = loadExperimentBucket()
        // The primary button reloads while revalidating cached data. The secondary button accepts
        // cached data if there is any.
        primaryButton?.setOnClickListener { loadOffers(forceRefresh = true) }
        secondaryButton?.setOnClickListener { loadOffers(forceRefresh = false) }
        closeButton?.setOnClickListener { dismissRescue(source = "close") }
        // This event uses capture with buildEventParams rather than trackEvent. It therefore
        // carries entry_source, the product ids and the super properties instead of the offer base
        // parameters.
        if (isTrialRenewalReminder()) {
            AnalyticsManager.capture(
                "trial_renewal_downshift_viewed",
                buildEventParams(emptyMap())
            )
        }
        rescuePromptShown = false
        loadOffers(forceRefresh = false)
    }

    /**
     * Returns the screen to its loading state: contentView shown, errorView and contentFrame
     * hidden, and all per-offer state cleared. It then picks the placement candidates and starts
     * the fetch at index 0.
     */
    fun loadOffers(forceRefresh: Boolean) {
        if (!isAdded) return
        // Only a call that is not forced clears retryPending.
        if (!forceRefresh) {
            retryPending = false
        }
        // The pulse is stopped and the close button hidden before ctaButton is cleared, so the old
        // button and any pending reveal are reset first.
        stopPulse()
        hideCloseButton()
        contentView?.isVisible = true
        errorView?.isVisible = false
        contentFrame?.isVisible = false
        contentFrame?.removeAllViews()
        productsById = emptyMap()
        planCards.clear()
        selectedProductId = null
        ctaButton = null
        restoreLink = null
        processing = false
        loadStartedAt = SystemClock.elapsedRealtime()
        redirected = false
        // A forced reload revalidates the cache. Otherwise cached data is returned when present,
        // and loaded when not.
        val fetchPolicy = if (forceRefresh) {
            AdaptyPlacementFetchPolicy.ReloadRevalidatingCacheData
        } else {
            AdaptyPlacementFetchPolicy.ReturnCacheDataElseLoad
        }
        // In the rollout, each of the three named reasons tries its own placement first and falls
        // back to the default placement. The holdout gets only the default placement, with a
        // holdout variant. Example: too_expensive in the rollout gives [winback-price-placement,
        // winback-placement] with variant price_offer_v1.
        val decision = when (reason) {
            REASON_TOO_EXPENSIVE -> if (isInRescueRollout()) {
                PlacementDecision(
                    candidates = listOf(PLACEMENT_ID_PRICE, PLACEMENT_ID_DEFAULT),
                    variant = "price_offer_v1"
                )
            } else {
                PlacementDecision(
                    candidates = listOf(PLACEMENT_ID_DEFAULT),
                    variant = "price_offer_holdout_v1"
                )
            }
            REASON_ONE_TIME -> if (isInRescueRollout()) {
                PlacementDecision(
                    candidates = listOf(PLACEMENT_ID_ONE_TIME, PLACEMENT_ID_DEFAULT),
                    variant = "onetime_offer_v1"
                )
            } else {
                PlacementDecision(
                    candidates = listOf(PLACEMENT_ID_DEFAULT),
                    variant = "onetime_offer_holdout_v1"
                )
            }
            REASON_CONFUSING_OPTIONS, REASON_NOT_USED -> if (isInRescueRollout()) {
                PlacementDecision(
                    candidates = listOf(PLACEMENT_ID_RESCUE, PLACEMENT_ID_DEFAULT),
                    variant = "rescue_offer_v1"
                )
            } else {
                PlacementDecision(
                    candidates = listOf(PLACEMENT_ID_DEFAULT),
                    variant = "rescue_offer_holdout_v1"
                )
            }
            else -> PlacementDecision(
                candidates = listOf(PLACEMENT_ID_DEFAULT),
                variant = OFFER_VARIANT_DEFAULT
            )
        }
        // Set before the fetch because filterProducts and isOneTimeOffer read offerVariant when
        // the results arrive.
        offerVariant = decision.variant
        fetchPlacement(decision.candidates, fetchPolicy, 0)
    }

    /**
     * Walks the candidate ids recursively. A failed fetch or an empty filtered list moves on to
     * index + 1, and only the last candidate shows an error. The callback checks isAdded again
     * because the fragment may be detached by the time the result arrives.
     */
    fun fetchPlacement(ids: List<String>, policy: AdaptyPlacementFetchPolicy, index: Int) {
        if (!isAdded) return
        // An index past the end, or an empty candidate list, ends with the generic
        // missing-placement message.
        val currentId = ids.getOrNull(index)
        if (currentId == null) {
            val message = getString(R.string.pro_placement_missing_generic)
            showError(message)
            return
        }
        AdaptyManager.fetchPaywall(currentId, policy) { result ->
            if (!isAdded) return@fetchPaywall
            // The result carries a pair: the paywall in first and its products in second.
            val data = result.getOrNull()
            if (data == null) {
                if (index + 1 < ids.size) {
                    fetchPlacement(ids, policy, index + 1)
                    return@fetchPaywall
                }
                // Uses the exception message when it is non-blank, and the generic string
                // otherwise.
                showError(
                    result.exceptionOrNull()?.message?.takeIf { msg -> msg.isNotBlank() }
                        ?: getString(R.string.pro_placement_missing_generic)
                )
                return@fetchPaywall
            }
            // Empty after filtering, for example when no product fits the reason, is treated the
            // same as a failed fetch.
            val filtered = filterProducts(data.second)
            if (filtered.isEmpty()) {
                if (index + 1 < ids.size) {
                    fetchPlacement(ids, policy, index + 1)
                    return@fetchPaywall
                }
                showError(getString(R.string.pro_placement_missing_products))
                return@fetchPaywall
            }
            // Updated only on success, so events sent during loading still report the previous
            // placementId.
            placementId = currentId
            renderPaywall(data.first, filtered, currentId)
        }
    }

    /**
     * Builds the offer view, swaps the visibility over from the loading state, and sends the two
     * view events plus the paywall-shown log. It then either schedules or hides the close button.
     */
    fun renderPaywall(
        paywall: AdaptyPaywall,
        products: List<AdaptyPaywallProduct>,
        loadedPlacementId: String
    ) {
        if (!isAdded) return
        // If two products share a vendor id, associateBy keeps the last one. filterProducts
        // already removes duplicates, though.
        val productMap = products.associateBy { product -> product.vendorProductId }
        productsById = productMap
        // Keeps the earlier selection if it is still offered. Both content builders set
        // selectedProductId again anyway.
        selectedProductId = when {
            selectedProductId != null && productMap.containsKey(selectedProductId) -> selectedProductId
            else -> pickDefaultProduct(products)?.vendorProductId
        }

        // The one-time layout is used only in the one-time rollout variant and only when the
        // 24-hour pass was returned. Otherwise the plan-list layout is built.
        val content = when {
            isOneTimeOffer() -> {
                val shortPass = products.firstOrNull { it.vendorProductId == PRODUCT_PASS_24H }
                if (shortPass == null) {
                    createDefaultContentView(products)
                } else {
                createOneTimeContentView(shortPass)
                }
            }
            else -> createDefaultContentView(products)
        }
        contentView?.isVisible = false
        errorView?.isVisible = false
        contentFrame?.apply {
            removeAllViews()
            addView(content)
            isVisible = true
        }
        // A negative difference is clamped to 0. Example: 1530 ms is reported as load_duration_ms
        // 1530 and load_duration_seconds 1.53.
        val loadDurationMs = SystemClock.elapsedRealtime() - loadStartedAt
        val safeLoadDurationMs = if (loadDurationMs < 0L) 0L else loadDurationMs
        val loadDurationSeconds = safeLoadDurationMs / 1000.0
        trackEvent(
            "cancel_flow_retention_offer_viewed",
            mapOf(
                "placement_id" to loadedPlacementId,
                "load_duration_ms" to safeLoadDurationMs,
                "load_duration_seconds" to loadDurationSeconds,
                "render_mode" to RENDER_MODE_CUSTOM,
                "products_count" to products.size,
                "product_ids" to products.joinToString(",") { product -> product.vendorProductId }
            )
        )
        trackEvent(
            "cancel_rescue_shown",
            mapOf(
                "placement_id" to loadedPlacementId,
                "products_count" to products.size,
                "product_ids" to products.joinToString(",") { product -> product.vendorProductId }
            )
        )
        AdaptyManager.logPaywallShown(paywall)
        // The one-time layout has no continue-to-cancel link, so the close button is its exit. The
        // button stays invisible and then fades in 2500 ms after rendering.
        if (isOneTimeOffer() && productMap.containsKey(PRODUCT_PASS_24H)) {
            // Reveal the close button only after a delay
            closeButton?.let { button ->
                button.removeCallbacks(closeButtonReveal)
                button.animate().cancel()
                button.alpha = 0f
                button.visibility = View.INVISIBLE
                // Follows processing, so a reveal during a purchase does not enable the button.
                button.isEnabled = !processing
                button.postDelayed(closeButtonReveal, 2500L)
            }
        } else {
            hideCloseButton()
        }
    }

    /**
     * Builds the scrollable plan list: disclosure text, an optional lifetime badge, a title and
     * body chosen by reason, one card per product, the CTA and the continue-to-cancel link.
     */
    private fun createDefaultContentView(products: List<AdaptyPaywallProduct>): View {
        val context = requireContext()
        // True when either lifetime id was returned. It switches on the badge and overrides the
        // title and body, which would otherwise be chosen by reason.
        val pinLink = products.any { product ->
            product.vendorProductId == "tracker.detect.lifetime.winback" ||
                product.vendorProductId == "tracker.detect.lifetime"
        }
        // isFillViewport makes the column fill the screen even when the content is shorter than
        // the viewport.
        val root = NestedScrollView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT
            )
            isFillViewport = true
            setClipToPadding(false)
            setBackgroundColor(context.getColor(R.color.cancel_rescue_bg))
        }
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(
                dpToPx(24),
                dpToPx(28),
                dpToPx(24),
                dpToPx(36)
            )
        }
        root.addView(column, viewParams(width = ViewGroup.LayoutParams.MATCH_PARENT))

        val prominent = TextView(context).apply {
            text = getString(R.string.cancel_rescue_prominent_disclosure)
            textSize = 14f
            setTextColor(context.getColor(R.color.cancel_rescue_accent))
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setPadding(0, 0, 0, dpToPx(10))
        }
        column.addView(prominent)

        if (pinLink) {
            val priorityBadge = MaterialCardView(context).apply {
                radius = dpToPx(16).toFloat()
                cardElevation = 0f
                setCardBackgroundColor(context.getColor(R.color.cancel_rescue_bg_secondary))
                strokeWidth = dpToPx(1)
                setStrokeColor(context.getColor(R.color.cancel_rescue_accent))
                setContentPadding(dpToPx(16), dpToPx(12), dpToPx(16), dpToPx(12))
            }
            val priorityText = TextView(context).apply {
                text = "ONE-TIME 50% OFF LIFETIME ACCESS"
                textSize = 14f
                setTextColor(context.getColor(R.color.cancel_rescue_accent_bright))
                setTypeface(typeface, android.graphics.Typeface.BOLD)
            }
            priorityBadge.addView(priorityText, viewParams(width = ViewGroup.LayoutParams.MATCH_PARENT))
            column.addView(priorityBadge)
        }

        val title = TextView(context).apply {
            // The branches are checked in order, so lifetime availability wins over the reason.
            // The trial-reminder title applies only to too_expensive.
            text = when {
                pinLink -> "Claim your one-time 50% off Lifetime offer before canceling"
                reason == REASON_TOO_EXPENSIVE && isTrialRenewalReminder() ->
                    "Switch to weekly before your trial ends"
                reason == REASON_ONE_TIME -> "Keep short-term protection and avoid starting over"
                reason == REASON_TOO_EXPENSIVE -> "Before you cancel, pick a lower-cost protection option"
                reason == REASON_NOT_USED -> "Let's make one more attempt before you cancel"
                reason == REASON_CONFUSING_OPTIONS -> "Choose a simpler protection option before you cancel"
                else -> "Keep your protection active before you cancel"
            }
            textSize = 32f
            setTextColor(context.getColor(R.color.cancel_rescue_text_primary))
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setPadding(0, if (pinLink) dpToPx(12) else 0, 0, 0)
        }
        column.addView(title)

        val body = TextView(context).apply {
            text = when {
                pinLink -> "This discounted lifetime price is shown only in this cancellation flow. Keep full protection permanently at half price."
                reason == REASON_TOO_EXPENSIVE && isTrialRenewalReminder() ->
                    "Keep premium scans and tracker alerts, but avoid the annual charge by moving to a smaller weekly plan."
                reason == REASON_ONE_TIME -> "A short pass can cover your immediate scan window without a long commitment."
                reason == REASON_TOO_EXPENSIVE -> "Select the plan that matches your budget and keep threat alerts active."
                reason == REASON_NOT_USED -> "We can still help verify setup and improve scan reliability while keeping access active."
                reason == REASON_CONFUSING_OPTIONS -> "Keep protection active while we help clarify setup and scan results."
                else -> "You can keep active protection and still manage billing from Google Play anytime."
            }
            textSize = 16f
            setTextColor(context.getColor(R.color.cancel_rescue_text_secondary))
            setLineSpacing(dpToPx(3).toFloat(), 1.0f)
            setPadding(0, dpToPx(12), 0, dpToPx(20))
        }
        column.addView(body)

        // Cleared again here so cards from an earlier build are never restyled by selectPlan.
        planCards.clear()
        products.forEach { product ->
            val planCard = layoutInflater.inflate(R.layout.item_cancel_flow_retention_plan, column, false) as MaterialCardView
            val title = planCard.findViewById<TextView>(R.id.planCardTitle)!!
            // Both lifetime ids get fixed title text. Any other product shows its planLabel plus
            // its localized price, for example "Weekly - " followed by the store price.
            val planTitle = if (product.vendorProductId == "tracker.detect.lifetime.winback" || product.vendorProductId == "tracker.detect.lifetime") {
                "Lifetime (50% Off) - $49"
            } else {
                "${planLabel(product)} - ${product.price.localizedString}"
            }
            title.text = planTitle
            title.textSize = 17f
            title.setPadding(dpToPx(20), dpToPx(18), dpToPx(20), dpToPx(18))
            setupPlanCardAppearance(planCard)
            planCard.setOnClickListener { selectPlan(product, isUserSelection = true) }
            // Keyed by vendor id. filterProducts makes the ids distinct, so there is one entry per
            // card that is added.
            planCards[product.vendorProductId] = planCard
            column.addView(planCard)
        }

        // No text is set here. selectPlan and setProcessing fill in the label once a plan is
        // selected.
        ctaButton = MaterialButton(context).apply {
            layoutParams = viewParams(width = ViewGroup.LayoutParams.MATCH_PARENT, topMargin = dpToPx(6))
            setTextColor(context.getColor(android.R.color.white))
            backgroundTintList =
                android.content.res.ColorStateList.valueOf(context.getColor(R.color.cancel_rescue_accent))
            cornerRadius = dpToPx(18)
            minimumHeight = dpToPx(56)
            insetTop = 0
            insetBottom = 0
            isAllCaps = false
            textSize = 17f
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setOnClickListener { purchaseSelected() }
        }
        column.addView(ctaButton)

        // Despite its name, this link declines the offer and goes to subscription management
        // through dismissRescue.
        restoreLink = TextView(context).apply {
            layoutParams = viewParams(
                width = ViewGroup.LayoutParams.MATCH_PARENT,
                height = dpToPx(48),
                topMargin = dpToPx(12)
            )
            text = getString(R.string.cancel_rescue_continue_to_cancel)
            gravity = Gravity.CENTER
            textSize = 16f
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setTextColor(context.getColor(R.color.cancel_rescue_accent))
            paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
            setOnClickListener { dismissRescue(source = "continue_to_cancel") }
        }
        column.addView(restoreLink)

        // first() would throw on an empty list. fetchPlacement only renders when the filtered list
        // is non-empty.
        val preferredSelection = pickDefaultProduct(products) ?: products.first()
        // Not a user selection, so no plan_selected event is sent for the default choice.
        selectPlan(preferredSelection, isUserSelection = false)
        // Applies the enabled state, the CTA label and the pulse for the selection that was just
        // made.
        setProcessing(false)
        return root
    }

    /**
     * Builds a single-offer layout for the 24-hour pass: a badge, copy, a price card and the CTA.
     * It adds no plan cards and no continue link.
     */
    private fun createOneTimeContentView(pass24h: AdaptyPaywallProduct): View {
        val context = requireContext()
        val root = NestedScrollView(context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT,
                Gravity.TOP
            )
            isFillViewport = true
            setClipToPadding(false)
            setBackgroundColor(context.getColor(R.color.cancel_rescue_bg))
        }
        val column = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dpToPx(24), dpToPx(88), dpToPx(24), dpToPx(36))
        }
        root.addView(column, viewParams(width = ViewGroup.LayoutParams.MATCH_PARENT))

        val badge = MaterialCardView(context).apply {
            radius = dpToPx(14).toFloat()
            cardElevation = 0f
            setCardBackgroundColor(context.getColor(R.color.cancel_rescue_bg_secondary))
        }
        val badgeText = TextView(context).apply {
            text = getString(R.string.cancel_rescue_short_pass_badge)
            textSize = 13f
            setTextColor(context.getColor(R.color.cancel_rescue_accent))
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setPadding(dpToPx(14), dpToPx(8), dpToPx(14), dpToPx(8))
        }
        badge.addView(badgeText, viewParams(width = ViewGroup.LayoutParams.WRAP_CONTENT))
        column.addView(badge)

        val discountTitle = TextView(context).apply {
            text = getString(R.string.cancel_rescue_discount_title)
            textSize = 30f
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.cancel_rescue_text_primary))
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setPadding(0, dpToPx(20), 0, dpToPx(12))
        }
        column.addView(discountTitle)

        val subtitle = TextView(context).apply {
            text = getString(R.string.cancel_rescue_discount_subtitle)
            textSize = 16f
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.cancel_rescue_text_secondary))
            setLineSpacing(dpToPx(3).toFloat(), 1.0f)
            setPadding(0, 0, 0, dpToPx(24))
        }
        column.addView(subtitle)

        val priceCard = MaterialCardView(context).apply {
            layoutParams = viewParams(
                width = ViewGroup.LayoutParams.MATCH_PARENT,
                bottomMargin = dpToPx(18)
            )
            radius = dpToPx(24).toFloat()
            cardElevation = 0f
            setCardBackgroundColor(context.getColor(R.color.cancel_rescue_card_bg))
            strokeWidth = dpToPx(2)
            setStrokeColor(context.getColor(R.color.cancel_rescue_accent))
        }
        val priceBody = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(dpToPx(24), dpToPx(24), dpToPx(24), dpToPx(24))
        }
        val originalPrice = TextView(context).apply {
            text = getString(R.string.cancel_rescue_discount_original_price)
            textSize = 18f
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.cancel_rescue_text_primary))
            setTypeface(typeface, android.graphics.Typeface.BOLD)
        }
        val discountedPrice = TextView(context).apply {
            text = pass24h.price.localizedString
            textSize = 40f
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.cancel_rescue_accent))
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setPadding(0, dpToPx(10), 0, dpToPx(8))
        }
        val shortPassLabel = TextView(context).apply {
            text = getString(R.string.cancel_rescue_short_pass_label)
            textSize = 14f
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.cancel_rescue_text_secondary))
        }
        priceBody.addView(originalPrice)
        priceBody.addView(discountedPrice)
        priceBody.addView(shortPassLabel)
        priceCard.addView(priceBody, viewParams(width = ViewGroup.LayoutParams.MATCH_PARENT))
        column.addView(priceCard)

        val note = TextView(context).apply {
            text = getString(R.string.cancel_rescue_discount_note)
            textSize = 15f
            gravity = Gravity.CENTER
            setTextColor(context.getColor(R.color.cancel_rescue_text_primary))
            setLineSpacing(dpToPx(3).toFloat(), 1.0f)
            setPadding(0, 0, 0, dpToPx(24))
        }
        column.addView(note)

        ctaButton = MaterialButton(context).apply {
            layoutParams = viewParams(width = ViewGroup.LayoutParams.MATCH_PARENT)
            setTextColor(context.getColor(android.R.color.white))
            backgroundTintList =
                android.content.res.ColorStateList.valueOf(context.getColor(R.color.cancel_rescue_accent))
            cornerRadius = dpToPx(20)
            minimumHeight = dpToPx(58)
            insetTop = 0
            insetBottom = 0
            isAllCaps = false
            textSize = 17f
            setTypeface(typeface, android.graphics.Typeface.BOLD)
            setOnClickListener { purchaseSelected() }
        }
        // Set directly because this layout never calls selectPlan. It must be set before
        // setProcessing so the CTA label matches the pass.
        selectedProductId = pass24h.vendorProductId
        // Cleared so setProcessing does not try to toggle a link left over from another layout.
        restoreLink = null
        column.addView(ctaButton)
        setProcessing(false)
        return root
    }

    /**
     * Records the selection and restyles every card. The selected card gets the accent fill, a
     * white 3dp stroke and white text. The others get the card background, a 2dp track stroke and
     * primary text.
     */
    private fun selectPlan(product: AdaptyPaywallProduct, isUserSelection: Boolean) {
        selectedProductId = product.vendorProductId
        planCards.forEach { (productId, card) ->
            val isSelected = productId == product.vendorProductId
            card.isChecked = isSelected
            val context = requireContext()
            val title = card.findViewById<TextView>(R.id.planCardTitle)!!
            if (isSelected) {
                card.setCardBackgroundColor(context.getColor(R.color.cancel_rescue_accent))
                card.setStrokeColor(context.getColor(android.R.color.white))
                card.strokeWidth = dpToPx(3)
                card.checkedIconTint = android.content.res.ColorStateList.valueOf(
                    context.getColor(android.R.color.white)
                )
                title.setTextColor(context.getColor(android.R.color.white))
            } else {
                card.setCardBackgroundColor(context.getColor(R.color.cancel_rescue_card_bg))
                card.setStrokeColor(context.getColor(R.color.cancel_rescue_track))
                card.strokeWidth = dpToPx(2)
                card.checkedIconTint = android.content.res.ColorStateList.valueOf(
                    context.getColor(R.color.cancel_rescue_text_primary)
                )
                title.setTextColor(context.getColor(R.color.cancel_rescue_text_primary))
            }
        }
        // Label depends on the product and on trial-reminder mode, as worked out in ctaLabel.
        ctaButton?.text = ctaLabel(product)
        if (isUserSelection) {
            trackEvent(
                "cancel_flow_retention_offer_plan_selected",
                mapOf("plan" to planKey(product))
            )
        }
        // Starts or stops the CTA pulse depending on whether the chosen plan is a lifetime
        // product.
        updatePulse(product)
    }

    /**
     * Makes the card checkable so isChecked shows the check icon. The drawable is mutated so that
     * tinting one card's icon does not change the shared drawable state of the others.
     */
    private fun setupPlanCardAppearance(card: MaterialCardView) {
        val context = requireContext()
        card.isCheckable = true
        card.radius = dpToPx(20).toFloat()
        card.cardElevation = 0f
        card.apply {
            val checkedIcon = resources.getDrawable(R.drawable.ic_check_circle, context.theme)?.mutate()
            this.checkedIcon = checkedIcon
            checkedIconTint = android.content.res.ColorStateList.valueOf(context.getColor(android.R.color.white))
            checkedIconMargin = resources.getDimensionPixelSize(R.dimen.cancel_rescue_plan_icon_margin)
            checkedIconSize = resources.getDimensionPixelSize(R.dimen.cancel_rescue_plan_icon_size)
            strokeWidth = dpToPx(2)
            rippleColor = ResourcesCompat.getColorStateList(resources, R.color.cancel_rescue_ripple, context.theme)
        }
    }

    /**
     * Runs on the IO dispatcher within the view lifecycle scope. It passes the price amount as a
     * Double, the currency code, and the vendor id as both of the last two arguments.
     */
    private fun reportPurchaseValue(product: AdaptyPaywallProduct) {
        val amount = product.price.amount.toDouble()
        val currencyCode = product.price.currencyCode
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
            LogPurchaseAction(requireContext(), amount, android.os.Bundle(), currencyCode, product.vendorProductId, product.vendorProductId)()
        }
    }

    /**
     * Guards against a detached fragment, a completed redirect and a purchase already in flight,
     * so repeated CTA taps start at most one purchase.
     */
    fun purchaseSelected() {
        if (!isAdded || redirected) return
        if (processing) return
        val selected = selectedProductId?.let { productId -> productsById[productId] }
        if (selected == null) {
            Toast.makeText(requireContext(), getString(R.string.pro_placement_missing_generic), Toast.LENGTH_LONG).show()
            return
        }
        trackEvent(
            "cancel_rescue_cta_tapped",
            mapOf(
                "plan" to planKey(selected),
                "product_id" to selected.vendorProductId
            )
        )
        // Disables the controls before the purchase call, and the callback re-enables them.
        setProcessing(true)
        // The callback is ignored once the fragment is detached. UserCanceled only logs a
        // cancellation. Any other successful result logs success, reports the value and pops back
        // to settingsFragment, which stays on the stack. A failure logs the error message and
        // shows a toast.
        val callback: (Result<AdaptyPurchaseResult>) -> Unit = { result ->
            if (isAdded) {
                setProcessing(false)
                result.fold(
                    onSuccess = { purchaseResult ->
                        if (purchaseResult is AdaptyPurchaseResult.UserCanceled) {
                            trackEvent(
                                "cancel_flow_retention_offer_purchase_cancelled",
                                mapOf("plan" to planKey(selected))
                            )
                        } else {
                            trackEvent(
                                "cancel_flow_retention_offer_purchase_success",
                                mapOf(
                                    "plan" to planKey(selected),
                                    "product_id" to selected.vendorProductId
                                )
                            )
                            reportPurchaseValue(selected)
                            this@CancelFlowRetentionPaywallFragment.findNavController()
                                .popBackStack(R.id.settingsFragment, false)
                        }
                    },
                    onFailure = { error ->
                        trackEvent(
                            "cancel_flow_retention_offer_purchase_failed",
                            mapOf(
                                "plan" to planKey(selected),
                                "error_message" to error.message
                            )
                        )
                        Toast.makeText(
                            requireContext(),
                            getString(R.string.pro_purchase_failed_generic),
                            Toast.LENGTH_LONG
                        ).show()
                    }
                )
            }
        }

        // Only trial-reminder mode with the weekly product and a known old subscription uses a
        // subscription update with the DEFERRED replacement mode. Every other case is a plain
        // purchase.
        val activity = requireActivity()
        val oldSubscriptionProductId = oldProductId
        if (
            isTrialRenewalReminder() &&
            selected.vendorProductId == PRODUCT_WEEKLY &&
            !oldSubscriptionProductId.isNullOrBlank()
        ) {
            AdaptyManager.purchaseWithSubscriptionUpdate(
                activity = activity,
                product = selected,
                oldProductId = oldSubscriptionProductId,
                replacementMode = AdaptySubscriptionUpdateParameters.ReplacementMode.DEFERRED,
                onComplete = callback
            )
        } else {
            AdaptyManager.startPurchase(activity, selected, callback)
        }
    }

    /**
     * Trial-reminder mode uses its own three labels. Otherwise the pass label carries the
     * localized price, lifetime gets a deal label, and anything else reads "Keep" plus the plan
     * label. A null product gives "Keep protection".
     */
    private fun ctaLabel(product: AdaptyPaywallProduct?): String {
        if (isTrialRenewalReminder()) {
            return when (product?.vendorProductId) {
                PRODUCT_WEEKLY -> "Switch to weekly"
                PRODUCT_ANNUAL -> "Keep annual"
                else -> "Continue"
            }
        }
        return when {
            product?.vendorProductId == PRODUCT_PASS_24H ->
                getString(R.string.cancel_rescue_cta_short_pass, product.price.localizedString)
            product?.vendorProductId == "tracker.detect.lifetime.winback" -> "Take this Deal"
            product?.vendorProductId == "tracker.detect.lifetime" -> "Take this Deal"
            else -> "Keep ${product?.let { planLabel(it) } ?: "protection"}"
        }
    }

    /**
     * Sends three events with the same source and then hands off to openSubscriptions. Once a
     * redirect has happened, it does nothing.
     */
    private fun dismissRescue(source: String) {
        if (redirected) return
        trackEvent("cancel_flow_retention_offer_declined", mapOf("source" to source))
        trackEvent("cancel_rescue_dismissed", mapOf("source" to source))
        trackEvent("cancel_instructions_opened", mapOf("source" to source))
        openSubscriptions(source = source)
    }

    /**
     * Tries the intents in order, and any() stops at the first startActivity call that does not
     * throw. The order is: the package subscriptions URL in the Play Store app, the same URL with
     * any handler, the generic subscriptions URL in the Play Store app, then with any handler, the
     * market scheme, and finally the app's details page.
     */
    fun openSubscriptions(source: String) {
        if (redirected || !isAdded) return

        val packageName = context?.packageName ?: return
        val targets = listOf(
            Intent(
                Intent.ACTION_VIEW,
                "https://play.google.com/store/account/subscriptions?package=$packageName".toUri()
            ).setPackage("com.android.vending"),
            Intent(
                Intent.ACTION_VIEW,
                "https://play.google.com/store/account/subscriptions?package=$packageName".toUri()
            ),
            Intent(
                Intent.ACTION_VIEW,
                "https://play.google.com/store/account/subscriptions".toUri()
            ).setPackage("com.android.vending"),
            Intent(Intent.ACTION_VIEW, "https://play.google.com/store/account/subscriptions".toUri()),
            Intent(Intent.ACTION_VIEW, "market://subscriptions".toUri())
                .setPackage("com.android.vending"),
            Intent(
                Intent.ACTION_VIEW,
                "market://details?id=$packageName".toUri()
            ).setPackage("com.android.vending")
        )

        val launched = targets.any { intent ->
            runCatching {
                startActivity(intent)
                true
            }.getOrDefault(false)
        }
        // After a successful launch the flow ends. redirected blocks any repeat, and the back
        // stack returns to settingsFragment.
        if (launched) {
            redirected = true
            findNavController().popBackStack(R.id.settingsFragment, false)
            return
        }

        // Reached only when every intent threw. The positive button leaves the flow for settings;
        // the negative button just closes the dialog and keeps the offer on screen.
        if (!redirected && isAdded) {
            context?.let { ctx ->
                MaterialAlertDialogBuilder(ctx)
                    .setTitle(R.string.cancel_rescue_no_browser_title)
                    .setMessage(R.string.cancel_rescue_open_manage_fallback)
                    .setPositiveButton(R.string.dialog_confirm_cancel) { _, _ ->
                        findNavController().popBackStack(R.id.settingsFragment, false)
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
            }
        }
    }

    /**
     * Shows errorView with the message and clears the same per-offer state as loadOffers. The
     * pulse is stopped before ctaButton is cleared, so the button's scale is reset.
     */
    fun showError(message: String) {
        stopPulse()
        hideCloseButton()
        contentView?.isVisible = false
        errorView?.isVisible = true
        errorText?.text = message
        contentFrame?.apply {
            removeAllViews()
            isVisible = false
        }
        productsById = emptyMap()
        planCards.clear()
        selectedProductId = null
        ctaButton = null
        restoreLink = null
        processing = false
    }

    /**
     * Pulses only for the two lifetime ids, and only when no purchase is in flight. Every other
     * case stops the pulse. Each animator goes from 1.08 to 1 over 750 ms and then reverses, so
     * one full pulse takes 1.5 s.
     */
    private fun updatePulse(product: AdaptyPaywallProduct?) {
        if (processing || (product?.vendorProductId != "tracker.detect.lifetime.winback" &&
            product?.vendorProductId != "tracker.detect.lifetime")) {
            stopPulse()
            return
        }
        val button = ctaButton ?: return
        // Returns early when a pulse is already running. This keeps repeated selectPlan and
        // setProcessing calls from stacking animators.
        if (scaleXAnimator != null || scaleYAnimator != null) return

        button.scaleX = 1.08f
        button.scaleY = 1.08f
        scaleXAnimator = ObjectAnimator.ofFloat(button, View.SCALE_X, 1.08f, 1f).apply {
            duration = 750
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
        scaleYAnimator = ObjectAnimator.ofFloat(button, View.SCALE_Y, 1.08f, 1f).apply {
            duration = 750
            repeatMode = ValueAnimator.REVERSE
            repeatCount = ValueAnimator.INFINITE
            start()
        }
    }

    /**
     * The single place that toggles the controls for a purchase. It disables the CTA, close
     * button, link and cards, and shows "Processing..." while busy. Afterwards updatePulse stops
     * the pulse during processing and restarts it when processing ends.
     */
    private fun setProcessing(value: Boolean) {
        processing = value
        val selected = selectedProductId?.let { productId -> productsById[productId] }
        ctaButton?.apply {
            isEnabled = !value
            text = if (value) {
                "Processing..."
            } else {
                ctaLabel(selected)
            }
        }
        closeButton?.isEnabled = !value
        restoreLink?.isEnabled = !value
        planCards.values.forEach { card ->
            card.isEnabled = !value
            card.isClickable = !value
        }
        updatePulse(selected)
    }

    /**
     * Kept as a property so the same Runnable instance can be passed to removeCallbacks. It fades
     * the button in from alpha 0 over 450 ms and enables it unless a purchase is in flight.
     */
    private val closeButtonReveal = Runnable {
        closeButton?.let { button ->
            button.animate().cancel()
            button.alpha = 0f
            button.visibility = View.VISIBLE
            button.isEnabled = !processing
            button.animate().alpha(1f).setDuration(450L).start()
        }
    }

    /**
     * Cancels any pending reveal and fade, and leaves the button invisible and disabled. INVISIBLE
     * keeps its layout space.
     */
    private fun hideCloseButton() {
        closeButton?.let { button ->
            button.removeCallbacks(closeButtonReveal)
            button.animate().cancel()
            button.alpha = 0f
            button.visibility = View.INVISIBLE
            button.isEnabled = false
        }
    }

    /**
     * Clamps the percentage to 0–100. With the constant at 100 this returns true before the bucket
     * is ever read. With 30, for example, bucket 12 would be in the rollout and bucket 45 in the
     * holdout.
     */
    private fun isInRescueRollout(): Boolean {
        val value = PLACEMENT_ROLLOUT_PERCENT.coerceIn(0, 100)
        if (value == 100) return true
        if (value == 0) return false
        // Reloads the bucket when the field is still -1 or out of range, and caches it for later
        // events.
        val assignedBucket = experimentBucket.takeIf { bucket -> bucket in 0 until 100 } ?: loadExperimentBucket()
        experimentBucket = assignedBucket
        return assignedBucket < value
    }

    /**
     * Keeps one bucket per install in private shared preferences, so the user stays in the same
     * group across sessions. Without a context it returns a random bucket that is not stored.
     */
    private fun loadExperimentBucket(): Int {
        val sharedPreferences = context?.applicationContext?.getSharedPreferences(APP_PREFS, 0) ?: return (0..99).random()
        val existing = sharedPreferences.getInt(KEY_EXPERIMENT_BUCKET, -1)
        if (existing in 0..99) {
            return existing
        }
        val assigned = (0..99).random()
        sharedPreferences.edit().putInt(KEY_EXPERIMENT_BUCKET, assigned).apply()
        return assigned
    }

    /**
     * In trial-reminder mode it returns only the preferred, weekly and annual products, in that
     * order and without duplicates. For example, with no preferred id it gives weekly, weekly,
     * annual, which becomes weekly, annual.
     */
    fun filterProducts(products: List<AdaptyPaywallProduct>): List<AdaptyPaywallProduct> {
        if (isTrialRenewalReminder()) {
            val productById = products.associateBy { product -> product.vendorProductId }
            return listOf(
                productById[preferredProductId ?: PRODUCT_WEEKLY],
                productById[PRODUCT_WEEKLY],
                productById[PRODUCT_ANNUAL]
            ).filterNotNull().distinctBy { product -> product.vendorProductId }
        }
        // The 24-hour pass survives only for the one-time reason in the one-time variant, where it
        // is the only product kept. Every other case removes it.
        val filtered = products.filter { product ->
            when (reason) {
                REASON_ONE_TIME -> {
                    if (isOneTimeOffer()) {
                        product.vendorProductId == PRODUCT_PASS_24H
                    } else {
                        product.vendorProductId != PRODUCT_PASS_24H
                    }
                }
                else -> product.vendorProductId != PRODUCT_PASS_24H
            }
        }
        if (filtered.isEmpty()) {
            return emptyList()
        }
        // Each reason has a priority order. Listed ids that are present come first in that order,
        // followed by any remaining products in their store order. Example: too_expensive with
        // [weekly, annual, lifetime, other] gives [lifetime, weekly, annual, other].
        return when (reason) {
            REASON_TOO_EXPENSIVE -> listOf(PRODUCT_LIFETIME_WINBACK, PRODUCT_LIFETIME, PRODUCT_WEEKLY, PRODUCT_ANNUAL)
            REASON_ONE_TIME -> {
                if (isOneTimeOffer()) {
                    listOf(PRODUCT_PASS_24H)
                } else {
                    listOf(PRODUCT_WEEKLY, PRODUCT_ANNUAL, PRODUCT_LIFETIME_WINBACK, PRODUCT_LIFETIME)
                }
            }
            REASON_CONFUSING_OPTIONS -> listOf(PRODUCT_LIFETIME_WINBACK, PRODUCT_LIFETIME, PRODUCT_WEEKLY, PRODUCT_ANNUAL)
            REASON_NOT_USED -> listOf(PRODUCT_LIFETIME_WINBACK, PRODUCT_LIFETIME, PRODUCT_WEEKLY, PRODUCT_ANNUAL)
            else -> listOf(PRODUCT_WEEKLY, PRODUCT_ANNUAL, PRODUCT_LIFETIME_WINBACK, PRODUCT_LIFETIME)
        }.let { order ->
            val byId = filtered.associateBy { product -> product.vendorProductId }
            buildList {
                order.forEach { productId ->
                    val product = byId[productId]
                    if (product != null) {
                        add(product)
                    }
                }
                filtered.forEach { product ->
                    val alreadyIncluded = order.any { it == product.vendorProductId }
                    if (!alreadyIncluded) {
                        add(product)
                    }
                }
            }.distinctBy { it.vendorProductId }
        }
    }

    /**
     * Picks the first product present from a priority chain for the reason, then falls back to the
     * first product. It returns null only when the list is empty.
     */
    private fun pickDefaultProduct(products: List<AdaptyPaywallProduct>): AdaptyPaywallProduct? {
        if (isTrialRenewalReminder()) {
            val productById = products.associateBy { it.vendorProductId }
            return productById[preferredProductId ?: PRODUCT_WEEKLY]
                ?: productById[PRODUCT_WEEKLY]
                ?: products.firstOrNull()
        }
        val byId = products.associateBy { it.vendorProductId }
        return when (reason) {
            REASON_TOO_EXPENSIVE -> byId[PRODUCT_LIFETIME_WINBACK] ?: byId[PRODUCT_LIFETIME]
                ?: byId[PRODUCT_WEEKLY]
                ?: byId[PRODUCT_ANNUAL]
                ?: products.firstOrNull()
            REASON_ONE_TIME -> if (isOneTimeOffer()) {
                byId[PRODUCT_PASS_24H] ?: byId[PRODUCT_LIFETIME_WINBACK] ?: byId[PRODUCT_LIFETIME]
                    ?: byId[PRODUCT_WEEKLY] ?: byId[PRODUCT_ANNUAL] ?: products.firstOrNull()
            } else {
                byId[PRODUCT_WEEKLY] ?: byId[PRODUCT_ANNUAL] ?: byId[PRODUCT_LIFETIME_WINBACK] ?: byId[PRODUCT_LIFETIME] ?: products.firstOrNull()
            }
            REASON_CONFUSING_OPTIONS -> byId[PRODUCT_LIFETIME_WINBACK] ?: byId[PRODUCT_LIFETIME]
                ?: byId[PRODUCT_PASS_24H] ?: byId[PRODUCT_WEEKLY] ?: byId[PRODUCT_ANNUAL] ?: products.firstOrNull()
            REASON_NOT_USED -> byId[PRODUCT_LIFETIME_WINBACK] ?: byId[PRODUCT_LIFETIME]
                ?: byId[PRODUCT_PASS_24H] ?: byId[PRODUCT_WEEKLY] ?: byId[PRODUCT_ANNUAL] ?: products.firstOrNull()
            else -> byId[PRODUCT_WEEKLY] ?: byId[PRODUCT_ANNUAL] ?: byId[PRODUCT_LIFETIME_WINBACK] ?: byId[PRODUCT_LIFETIME] ?: products.firstOrNull()
        }
    }

    private fun isTrialRenewalReminder(): Boolean = entrySource == "trial_renewal_reminder"

    /**
     * Needs both the one-time reason and the rollout variant. The holdout variant for this reason
     * uses the ordinary plan list.
     */
    private fun isOneTimeOffer(): Boolean =
        reason == REASON_ONE_TIME && offerVariant == "onetime_offer_v1"

    /**
     * Builds the base parameters, then adds the caller's params on top, so the caller's keys
     * override on a collision. Mapped events are also sent through trackEvent twice: once under
     * the mirrored name and once with a _holdout or _treat suffix. Example: a viewed event in the
     * holdout also sends exp_winback_viewed and exp_winback_viewed_holdout.
     */
    private fun trackEvent(eventName: String, params: Map<String, Any?>) {
        val baseParams = buildMap<String, Any?> {
            putAll(CancelTypeResolver.cancelParams(sessionId, CancelTypeResolver.resolveRaw(cancelType)))
            put("reason", reason)
            put(
                "offer_strategy",
                when (reason) {
                    REASON_TOO_EXPENSIVE -> "price_downsell"
                    REASON_ONE_TIME -> "short_term_offer"
                    REASON_CONFUSING_OPTIONS -> "guided_rescue"
                    REASON_NOT_USED -> "guided_rescue"
                    else -> "default_winback"
                }
            )
            put("note_present", hasNote)
            put("rescue_prompt_shown", rescuePromptShown)
            put("experiment_name", "cancel_winback_offer")
            put("experiment_version", "rollout_v3")
            put("placement_id", placementId)
            put("offer_experiment_variant", offerVariant)
            put("offer_experiment_bucket", experimentBucket)
            put("render_mode", RENDER_MODE_CUSTOM)
        }
        val merged = baseParams + params
        AnalyticsManager.capture(eventName, merged)
        val mirroredEvent = when (eventName) {
            "cancel_flow_retention_offer_viewed" -> "exp_winback_viewed"
            "cancel_flow_retention_offer_plan_selected" -> "exp_winback_plan_selected"
            "cancel_flow_retention_offer_purchase_success" -> "exp_winback_purchase_success"
            "cancel_flow_retention_offer_purchase_failed" -> "exp_winback_purchase_failed"
            "cancel_flow_retention_offer_purchase_cancelled" -> "exp_winback_purchase_cancelled"
            "cancel_flow_retention_offer_declined" -> "exp_winback_declined"
            "cancel_flow_retention_offer_support_tapped" -> "exp_winback_support_tapped"
            else -> null
        }
        if (mirroredEvent != null) {
            // With no context the mirrored events are skipped, but the capture call above has
            // already been sent.
            val context = context ?: return
            AnalyticsManager.trackEvent(context, mirroredEvent, merged)
            val variantSuffix = if (offerVariant.contains("holdout", ignoreCase = true)) {
                "_holdout"
            } else {
                "_treat"
            }
            AnalyticsManager.trackEvent(context, "$mirroredEvent$variantSuffix", merged)
        }
    }

    /**
     * Starts from ProtoStore.superProperties and adds the entry and session fields. The caller's
     * params are added last, so they override matching keys.
     */
    private fun buildEventParams(params: Map<String, Any?>): Map<String, Any?> {
        val context = requireContext()
        return buildMap<String, Any?> {
            putAll(ProtoStore.superProperties(context))
            put("entry_source", entrySource)
            put("preferred_product_id", preferredProductId ?: "")
            put("subscription_update_old_product_id", oldProductId ?: "")
            put("cancel_flow_session_id", sessionId)
            putAll(params)
        }
    }

    /**
     * Multiplies by the screen density and truncates. For example, 24 dp at density 2.625 gives 63
     * px.
     */
    private fun dpToPx(value: Int): Int = (value * resources.displayMetrics.density).toInt()

    /**
     * Both margins default to 0, and width and height default to WRAP_CONTENT.
     */
    private fun viewParams(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        topMargin: Int = 0,
        bottomMargin: Int = 0
    ): ViewGroup.MarginLayoutParams {
        return ViewGroup.MarginLayoutParams(width, height).apply {
            this.topMargin = topMargin
            this.bottomMargin = bottomMargin
        }
    }

    companion object {
        private const val ARG_HAS_NOTE = "note_present"
        private const val ARG_REASON = "reason"
        private const val ARG_SESSION_ID = "cancel_flow_session_id"
        private const val ARG_ENTRY_SOURCE = "entry_source"
        private const val ARG_PREFERRED_PRODUCT_ID = "preferred_product_id"
        private const val ARG_OLD_PRODUCT_ID = "subscription_update_old_product_id"
        const val REASON_TOO_EXPENSIVE = "too_expensive"
        const val REASON_ONE_TIME = "onetime"
        const val REASON_CONFUSING_OPTIONS = "confusing"
        const val REASON_NOT_USED = "did_not_help"
        const val REASON_OTHER = "other"
        private const val STATE_RESCUE_PROMPT_SHOWN = "state_rescue_prompt_shown"
        private const val PRODUCT_LIFETIME = "tracker.detect.lifetime"
        private const val PRODUCT_WEEKLY = "tracker.detect.weekly"
        private const val PRODUCT_ANNUAL = "tracker.detect.annual"
        private const val PRODUCT_PASS_24H = "tracker.detect.pass24h"
        private const val PLACEMENT_ID_ONE_TIME = "winback-onetime-placement"
        private const val PRODUCT_LIFETIME_WINBACK = "tracker.detect.lifetime.winback"
        private const val PLACEMENT_ID_PRICE = "winback-price-placement"
        private const val PLACEMENT_ID_RESCUE = "winback-rescue-placement"
        private const val PLACEMENT_ID_DEFAULT = "winback-placement"
        private const val OFFER_VARIANT_DEFAULT = "default_winback_v1"
        private const val PLACEMENT_ROLLOUT_PERCENT = 100
        private const val APP_PREFS = "app_prefs"
        private const val KEY_EXPERIMENT_BUCKET = "winback_experiment_bucket_v2"
        private const val RENDER_MODE_CUSTOM = "custom_local"

        /**
         * Known ids get fixed labels. Any other id takes the part after the last dot, turns
         * underscores into spaces and title-cases the first character, so "a.b.monthly_plus"
         * becomes "Monthly plus".
         */
        fun planLabel(product: AdaptyPaywallProduct): String = when (product.vendorProductId) {
            "tracker.detect.weekly" -> "Weekly"
            "tracker.detect.annual" -> "Annual"
            "tracker.detect.lifetime.winback" -> "Lifetime"
                "tracker.detect.lifetime" -> "Lifetime"
                "tracker.detect.pass24h" -> "24-hour pass"
            else -> product.vendorProductId.substringAfterLast('.').replace('_', ' ').replaceFirstChar { char: Char ->
                if (char.isLowerCase()) char.titlecase(java.util.Locale.US) else char.toString()
            }
        }

        /**
         * Both lifetime ids map to "lifetime", so the plan parameter does not tell them apart.
         * Unknown ids are reported unchanged.
         */
        fun planKey(product: AdaptyPaywallProduct): String = when (product.vendorProductId) {
            "tracker.detect.weekly" -> "weekly"
            "tracker.detect.annual" -> "annual"
                "tracker.detect.lifetime" -> "lifetime"
                "tracker.detect.lifetime.winback" -> "lifetime"
            "tracker.detect.pass24h" -> "pass_24h"
            else -> product.vendorProductId
        }
    }
}

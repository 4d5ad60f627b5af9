/*
 * Shows a subscription paywall for one of five stages, read from the fragment arguments, and runs
 * checkout through AdaptyManager. When the stage allows it, the paywall is drawn as a Compose
 * fallback screen driven by uiState. onViewCreated first resolves a pricing-experiment assignment
 * and fills uiState. It then starts an 800 ms timer that reveals the fallback if no paywall is
 * selected, and mirrors the activity-scoped view model's placement state into fallbackPaywall.
 * Taps go through attemptPurchase, which either queues the product or starts a purchase whose
 * result leads to completeOnboarding. checkoutCounter discards stale timers and callbacks, and
 * onboardingCompleting stops dismissal and completion from running twice.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.addCallback
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.content.edit
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavOptions
import androidx.navigation.fragment.findNavController
import com.adapty.errors.AdaptyError
import com.adapty.errors.AdaptyErrorCode
import com.adapty.models.AdaptyPaywall
import com.adapty.models.AdaptyPaywallProduct
import com.adapty.models.AdaptyPurchaseResult
import com.adapty.ui.AdaptyPaywallView
import com.valrivio.dorvitor.detector.R
import app.databinding.ProgressComposeBase
import java.security.MessageDigest
import java.time.Instant
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import app.onboarding.OnboardingFunnel
import app.onboarding.PaywallKind as OnboardingStage
import app.onboarding.PaywallContentProvider
import paywall.PaywallFallbackScreen
import app.onboarding.LocalPaywallFallbackUiState as PaywallFallbackUiState
import app.onboarding.PaywallUiData as PaywallResponse
import app.onboarding.ContentState
import app.onboarding.IntentSegment
import app.onboarding.PaywallViewModel
import paywall.handleCustomCompletion
import paywall.paywallGroupProps
import paywall.planCard
import remoteconfig.RemoteConfigStore
import app.attribution.ActivePricingExperiment
import app.attribution.ActivePricingVariant
import app.attribution.AdaptyManager
import app.attribution.AnalyticsManager
import app.attribution.PricingExperimentAssignment

/**
 * Declared open so subclasses can replace readSurface, completeOnboarding and
 * navigateAfterOnboarding.
 */
open class OnboardingPaywallFragment : Fragment() {

  /**
   * Non-null only between onCreateView and onDestroyView. The binding getter throws outside that
   * window, which is why delayed work checks isAdded or reads _binding directly.
   */
  private var _binding: ProgressComposeBase? = null
  private val binding get() = _binding!!

  /**
   * Scoped to the activity, so the logged* flags and placement LiveData outlive this view and are
   * shared by every paywall fragment in the same activity.
   */
  private val viewModel: PaywallViewModel by activityViewModels()

  private var paywallView: AdaptyPaywallView? = null

  private var checkoutPending = false
  /**
   * Re-entry guard for dismissal and completion. It is set as soon as either starts and cleared in
   * onCreateView, so a recreated view can be dismissed again.
   */
  private var onboardingCompleting = false

  /**
   * One-shot guards for trackPaywallViewed. resetState clears them.
   */
  private var paywallViewedTracked: Boolean = false
  private var experimentExposureTracked: Boolean = false

  /**
   * The delayed job that reveals the local fallback. cancelLoad cancels it and clears the
   * reference.
   */
  private var loadJob: Job? = null
  private var selectedPaywall: PaywallResponse? = null
  /**
   * Latest ContentState data from this surface's LiveData. It becomes null whenever the LiveData
   * emits any other state.
   */
  private var fallbackPaywall: PaywallResponse? = null
  private var pendingFallback: Boolean = false
  /**
   * Product id of a tap that found no purchasable product. It is cleared when a purchase starts or
   * when the 8 s queue timeout fires.
   */
  private var pendingProductId: String? = null
  private var checkoutJob: Job? = null
  /**
   * Incremented for every queued or started checkout. Delayed jobs and purchase callbacks capture
   * the value and act only if it is still current. For example, a first tap gets id 1 and a second
   * tap gets id 2, so the first tap's timer sees 1 != 2 and exits.
   */
  private var checkoutCounter: Long = 0L
  /**
   * Consulted by attemptPurchase only when neither selectedPaywall nor fallbackPaywall is present.
   */
  private var products: List<AdaptyPaywallProduct> = emptyList()
  /**
   * Last successful experiment assignment. resolveExperiment returns it when a new resolution
   * yields nothing.
   */
  private var cachedExperiment: PricingExperimentAssignment? = null
  /**
   * Single source of state for the Compose fallback screen. Every copy assigned here re-renders it
   * through collectAsState.
   */
  private val uiState = MutableStateFlow(
    // Placeholder prices shown by the local fallback before products are loaded.
    PaywallFallbackUiState(
      headline = "This could be your last chance…",
      subheadline = "",
      selectedProductId = "tracker.detect.weekly",
      plans = listOf(
        planCard("tracker.detect.weekly", "$14.99", null),
        planCard("tracker.detect.annual", "$79.99", null),
        planCard("tracker.detect.lifetime", "$199.99", null),
      ),
      isVisible = false,
      isProductsReady = false,
      isCheckoutQueued = false,
      isPurchaseInProgress = false,
    )
  )
  /**
   * Built on first access, in onViewCreated. The cast throws if the provider returns anything
   * other than an IntentSegment. It supplies the copy, the default product and the intent_segment
   * analytics value.
   */
  private val config by lazy {
    PaywallContentProvider(this, 1).invoke() as IntentSegment
  }

  /**
   * Read once. Later changes to the arguments are not picked up.
   */
  private val surface: OnboardingStage by lazy { readSurface() }

  private val billingErrorCodes = setOf(
    AdaptyErrorCode.BILLING_UNAVAILABLE,
    AdaptyErrorCode.BILLING_SERVICE_UNAVAILABLE,
    AdaptyErrorCode.BILLING_SERVICE_TIMEOUT,
    AdaptyErrorCode.BILLING_SERVICE_DISCONNECTED,
    AdaptyErrorCode.BILLING_NETWORK_ERROR,
  )

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // attachToRoot is false because the fragment manager attaches the returned root itself.
    _binding = ProgressComposeBase.inflate(inflater, container, false)
    onboardingCompleting = false
    return binding.root
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Cancels the timers before clearing the binding, so none of them is left holding work for a
    // view that is going away.
    cancelLoad()
    checkoutJob?.cancel()
    checkoutJob = null
    selectedPaywall = null
    pendingProductId = null
    // Must run before _binding is nulled, because the binding getter throws afterwards.
    binding.contentFrame.removeAllViews()
    paywallView = null
    _binding = null
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Resolved first so that cachedExperiment is already filled when filterLifetimeProducts and
    // analytics read it.
    cachedExperiment = resolveExperiment()
    // The before-onboarding stage keeps the placeholder headline and empty subheadline and only
    // adopts the configured default product. Every other stage also takes its copy from config.
    if (surface == OnboardingStage.BEFORE_ONBOARDING) {
      uiState.value = uiState.value.copy(
        selectedProductId = config.defaultProductId,
      )
    } else {
      uiState.value = uiState.value.copy(
        headline = config.headline,
        subheadline = config.subheadline,
        selectedProductId = config.defaultProductId,
      )
    }

    // For ONBOARDING and LIFETIME_OFFER without a forced fallback, canShowPaywall is false, so the
    // Compose screen is hidden and never composed.
    if (!canShowPaywall()) {
      binding.localFallbackCompose.isVisible = false
    } else {
      // Ties disposal of the composition to the view lifecycle, so it is torn down in
      // onDestroyView rather than when the view is merely detached.
      binding.localFallbackCompose.setViewCompositionStrategy(
        ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
      )
      binding.localFallbackCompose.setContent {
        val state by uiState.collectAsState()
        PaywallFallbackScreen(
          model = state,
          onPlanSelected = { productId ->
            uiState.value = uiState.value.copy(selectedProductId = productId)
          },
          onCtaTap = {
            attemptPurchase(uiState.value.selectedProductId)
          },
          onDismiss = {
            dismissPaywall()
          },
        )
      }
    }

    // Registered against viewLifecycleOwner, so the callback is removed with the view. Back never
    // pops directly and always goes through dismissPaywall's guards.
    requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner) {
      dismissPaywall()
    }

    binding.secondaryButton.setOnClickListener { dismissPaywall() }
    binding.openLifetimeButton.isVisible = false

    // This outer launch uses the fragment scope, but the timer that startPaywallLoad creates is
    // bound to the view scope.
    lifecycleScope.launch {
      startPaywallLoad()
    }

    // Exhaustive over the five stages, and each stage reads its own placement LiveData.
    val paywallState = when (surface) {
      OnboardingStage.BEFORE_ONBOARDING -> viewModel.beforeOnboardingStateView
      OnboardingStage.ONBOARDING -> viewModel.onboardingNoCodeStateView
      OnboardingStage.LIFETIME_OFFER -> viewModel.lifetimeStateView
      OnboardingStage.APP_OPEN -> viewModel.appOpenStateView
      OnboardingStage.IN_APP -> viewModel.inAppStateView
    }
    paywallState.observe(viewLifecycleOwner) { response ->
      fallbackPaywall = (response as? ContentState)?.data
    }

    // App-open auto-dismiss: after 10 s, the paywall closes itself if the fragment is still
    // attached and the fallback is still on screen. The safe-call on _binding avoids the throwing
    // getter if the view was destroyed in the meantime.
    if (surface == OnboardingStage.APP_OPEN) {
      lifecycleScope.launch {
        delay(10_000)
        if (isAdded && _binding?.localFallbackCompose?.isVisible == true) {
          dismissPaywall()
        }
      }
    }
  }

  /**
   * Matching is case-insensitive, and a missing or unrecognised value falls back to ONBOARDING.
   * For example, "APP_OPEN" lowercases to "app_open" and maps to APP_OPEN.
   */
  open fun readSurface(): OnboardingStage {
    val rawSurface = arguments?.getString("paywallSurface")
        ?.lowercase(Locale.ROOT)

    return when (rawSurface) {
      "before_onboarding" -> OnboardingStage.BEFORE_ONBOARDING
      "lifetime_offer" -> OnboardingStage.LIFETIME_OFFER
      "app_open" -> OnboardingStage.APP_OPEN
      "in_app" -> OnboardingStage.IN_APP
      else -> OnboardingStage.ONBOARDING
    }
  }

  /**
   * Only the before-onboarding stage takes part in pricing experiments. Every other stage gets
   * null.
   */
  private fun resolveExperiment(): PricingExperimentAssignment? {
    if (surface != OnboardingStage.BEFORE_ONBOARDING) {
      return null
    }

    // When detached there is no context for preferences, so the last cached assignment is
    // returned.
    val appContext = context?.applicationContext ?: return cachedExperiment
    val surfaceName = getSurfaceName()
    // Any failure reading remote config becomes an empty string, which then parses to no
    // experiment.
    val rawExperiment = runCatching {
      RemoteConfigStore.value("active_pricing_experiment").asString()
    }.getOrDefault("")

    // Malformed JSON is caught by runCatching and also yields null. The experiment must have
    // status "running" and at least one usable variant.
    val experiment = runCatching<ActivePricingExperiment?> {
      if (rawExperiment.isBlank()) return@runCatching null
      val json = JSONObject(rawExperiment)
      if (json.optString("status") != "running") return@runCatching null
      val variantsJson = json.optJSONArray("variants") ?: return@runCatching null
      val variants = buildList {
        for (index in 0 until variantsJson.length()) {
          // Entries that are not objects, or that have a blank key or product id, are skipped. A
          // missing allocation counts as 0.
          val variantJson = variantsJson.optJSONObject(index) ?: continue
          val key = variantJson.optString("key").trim()
          val vendorProductId = variantJson.optString("vendor_product_id").trim()
          if (key.isBlank() || vendorProductId.isBlank()) continue
          add(
            ActivePricingVariant(
              key = key,
              vendorProductId = vendorProductId,
              allocationPercent = variantJson.optInt("allocation_percent", 0),
            )
          )
        }
      }
      if (variants.isEmpty()) return@runCatching null
      val experimentKey = json.optString("experiment_key").trim()
      val runKey = json.optString("run_key").trim()
      val placementId = json.optString("placement_id").trim()
      val experimentSurface = json.optString("surface").trim()
      // Optional fields turn blank text into null. Later, a null minimum version means no version
      // gate.
      val paywallName = json.optString("paywall_name").trim().ifBlank { null }
      val minimumAppVersion = json.optString("minimum_app_version").trim().ifBlank { null }
      // These four fields are required, and any blank one drops the whole experiment.
      if (experimentKey.isBlank() || runKey.isBlank() || placementId.isBlank() || experimentSurface.isBlank()) {
        null
      } else {
        ActivePricingExperiment(
          experimentKey = experimentKey,
          runKey = runKey,
          placementId = placementId,
          surface = experimentSurface,
          paywallName = paywallName,
          minimumAppVersion = minimumAppVersion,
          variants = variants,
        )
      }
    }.getOrNull()

    // An assignment is made only for placement "before-onboarding" when the experiment's surface
    // equals this fragment's surface name, "before_onboarding".
    val assignment: PricingExperimentAssignment? = run assign@{
      if (experiment == null ||
        experiment.placementId != "before-onboarding" ||
        experiment.surface != surfaceName
      ) {
        return@assign null
      }

      val minimumAppVersion = experiment.minimumAppVersion
      // Yields 1 when there is no minimum and -1 when APP_VERSION is blank. Otherwise it compares
      // segment by segment, with missing or non-numeric parts counted as 0. For example, "9.3.2"
      // against "9.4" compares [9,3,2] with [9,4,0]; 3 < 4 gives -1, so there is no assignment.
      // Against "9.3", the 2 beats 0 and the result is 1.
      val versionComparison = when {
        minimumAppVersion == null || minimumAppVersion.isBlank() -> 1
        APP_VERSION.isBlank() -> -1
        else -> {
          val appParts = APP_VERSION.split('.').map { it.toIntOrNull() ?: 0 }
          val minimumParts = minimumAppVersion.split('.').map { it.toIntOrNull() ?: 0 }
          (0 until maxOf(appParts.size, minimumParts.size))
              .map { index ->
                appParts.getOrElse(index) { 0 }.compareTo(minimumParts.getOrElse(index) { 0 })
              }
              .firstOrNull { it != 0 } ?: 0
        }
      }
      if (versionComparison < 0) return@assign null

      // This preference file holds a per-run variant key and a single installation seed.
      val prefs = appContext.getSharedPreferences("pricing_experiment_queue", Context.MODE_PRIVATE)
      val assignmentKey = "assignment_${experiment.runKey}"
      val storedVariantKey = prefs.getString(assignmentKey, null)
      // A stored key is reused only while it still names one of the current variants. Otherwise a
      // fresh bucket is drawn.
      val storedVariant = storedVariantKey
          ?.takeIf { it.isNotBlank() }
          ?.let { key -> experiment.variants.firstOrNull { it.key == key } }

      val variant = storedVariant ?: run {
        // The seed is generated once per install and persisted, so repeated draws for the same run
        // key land in the same bucket.
        val seed = prefs.getString("installation_seed", null)?.takeIf { it.isNotBlank() }
            ?: UUID.randomUUID().toString().also { newSeed ->
              prefs.edit { putString("installation_seed", newSeed) }
            }
        // Stable bucket in 0..99 derived from the installation seed and the run key.
        val digest = MessageDigest.getInstance("SHA-256")
            .digest("$seed:${experiment.runKey}".toByteArray(Charsets.UTF_8))
        // The first two digest bytes are read as an unsigned 16-bit number and reduced modulo 100.
        // For example, bytes 0x01 and 0x2C give 300, so the bucket is 0.
        val bucket = (((digest[0].toInt() and 0xff) shl 8) or (digest[1].toInt() and 0xff)) % 100
        var cumulative = 0
        // Walks the running allocation total, with negative percentages clamped to 0. With 50/50,
        // buckets 0–49 pick the first variant and 50–99 the second. If the allocations sum to less
        // than the bucket, the first variant is used.
        val picked = experiment.variants.firstOrNull { candidate ->
          cumulative += candidate.allocationPercent.coerceAtLeast(0)
          bucket < cumulative
        } ?: experiment.variants.firstOrNull()
        // The chosen key is persisted, so the assignment stays sticky for the rest of this run.
        picked?.also { chosen ->
          prefs.edit { putString(assignmentKey, chosen.key) }
        }
      } ?: return@assign null

      PricingExperimentAssignment(
        experimentKey = experiment.experimentKey,
        runKey = experiment.runKey,
        variantKey = variant.key,
        placementId = experiment.placementId,
        surface = experiment.surface,
        vendorProductId = variant.vendorProductId,
        paywallName = experiment.paywallName,
      )
    }

    // A failed resolution never overwrites an earlier success. The cached assignment is returned
    // instead.
    if (assignment != null) {
      cachedExperiment = assignment
    }
    return assignment ?: cachedExperiment
  }

  /**
   * Outside the before-onboarding stage, products pass through unchanged. The preferred lifetime
   * id comes from the experiment variant when it is one of the two lifetime ids, then from the
   * remote override, then defaults to the standard lifetime product.
   */
  private fun filterLifetimeProducts(
    products: List<AdaptyPaywallProduct>,
  ): List<AdaptyPaywallProduct> {
    if (surface != OnboardingStage.BEFORE_ONBOARDING) {
      return products
    }
    val ctx = context?.applicationContext
    val preferredLifetime = if (ctx != null) {
      (cachedExperiment ?: resolveExperiment())?.vendorProductId
          ?.takeIf { it == LIFETIME_STANDARD_PRODUCT_ID || it == LIFETIME_HIGH_PRODUCT_ID }
          ?: runCatching {
            RemoteConfigStore.value("before_onboarding_lifetime_product_override").asString()
          }.getOrDefault("").trim()
              .takeIf {
                it == LIFETIME_STANDARD_PRODUCT_ID || it == LIFETIME_HIGH_PRODUCT_ID
              }
          ?: LIFETIME_STANDARD_PRODUCT_ID
    } else {
      cachedExperiment?.vendorProductId
          ?.takeIf { it == LIFETIME_STANDARD_PRODUCT_ID || it == LIFETIME_HIGH_PRODUCT_ID }
          ?: LIFETIME_STANDARD_PRODUCT_ID
    }
    val lifetimeProducts = products
      .filter { product ->
        product.vendorProductId == LIFETIME_STANDARD_PRODUCT_ID ||
          product.vendorProductId == LIFETIME_HIGH_PRODUCT_ID
      }
    // With zero or one lifetime product there is nothing to choose between, so the list is
    // returned unchanged.
    if (lifetimeProducts.size <= 1) {
      return products
    }
    // If the preferred id is not offered, the first lifetime product in the list is shown instead.
    val exposedLifetimeProductId = lifetimeProducts
        .firstOrNull { it.vendorProductId == preferredLifetime }
        ?.vendorProductId
        ?: lifetimeProducts.first().vendorProductId
    // && binds tighter than ||, so this keeps every non-lifetime product plus the single exposed
    // lifetime product. For example, [weekly, lifetime, lifetime.highprice] with highprice
    // preferred becomes [weekly, lifetime.highprice].
    return products.filter { product ->
      product.vendorProductId != LIFETIME_STANDARD_PRODUCT_ID &&
        product.vendorProductId != LIFETIME_HIGH_PRODUCT_ID ||
        product.vendorProductId == exposedLifetimeProductId
    }
  }

  /**
   * A previous timer is cancelled first so only one reveal is pending. A forced fallback appears
   * immediately, and otherwise it appears after 800 ms, but only if no paywall was selected by
   * then.
   */
  private fun startPaywallLoad() {
    if (!canShowPaywall()) return
    cancelLoad()
    loadJob = viewLifecycleOwner.lifecycleScope.launch {
      if (!isForceLocalFallback()) {
        delay(800)
      }
      if (selectedPaywall == null) {
        showLocalFallback()
      }
    }
  }

  private fun showLocalFallback() {
    if (!canShowPaywall() || !isAdded) return
    cancelLoad()
    // The queued indicator is on only when a tap is waiting and no paywall is selected, and any
    // leftover purchase spinner is cleared.
    val fallbackState = uiState.value.copy(
      isVisible = true,
      isProductsReady = selectedPaywall != null || pendingFallback,
      isCheckoutQueued = pendingProductId != null && selectedPaywall == null,
      isPurchaseInProgress = false,
    )
    uiState.value = fallbackState

    binding.localFallbackCompose.isVisible = true
    binding.loadingIndicator.isVisible = false
    binding.errorGroup.isVisible = false

    // The reported durations are the timer setting, 0 or 800 ms, not a measured time.
    // trackPaywallViewed only sends its first call.
    trackPaywallViewed(
      mapOf(
        "render_mode" to "local_fallback",
        "load_duration_ms" to if (isForceLocalFallback()) 0L else 800L,
        "load_duration_seconds" to (if (isForceLocalFallback()) 0L else 800L) / 1000.0,
        "products_ready" to fallbackState.isProductsReady,
        "forced" to isForceLocalFallback(),
      )
    )
  }

  /**
   * Ignored while completing or when detached. App-open goes straight to completion, which sets
   * the guard itself. Other stages set the guard before navigating, so repeated taps and back
   * presses do nothing.
   */
  fun dismissPaywall() {
    if (onboardingCompleting || !isAdded) {
      return
    }
    if (surface == OnboardingStage.APP_OPEN) {
      completeOnboarding(context)
      return
    }
    onboardingCompleting = true
    context?.applicationContext
    navigateAfterOnboarding()
  }

  /**
   * The preferences are written on every call. Everything after that is skipped on a repeat call
   * within this view, meaning the analytics event, the custom handler and the navigation.
   */
  open fun completeOnboarding(context: Context?) {
    val appContext = context?.applicationContext
    if (appContext == null) {
      Log.w("OnboardingPaywall", "completeOnboarding invoked without context; skipping state update")
      return
    }

    val wasCompleted = onboardingCompleting
    onboardingCompleting = true

    val isBeforeOnboarding = surface == OnboardingStage.BEFORE_ONBOARDING
    val prefs = appContext.applicationContext.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
    val wasAlreadyCompleted = prefs.getBoolean(KEY_ONBOARDING_COMPLETED, false)
    // The intent is recorded only from the before-onboarding stage, and never overwrites an intent
    // that is already stored.
    val shouldPromoteIntent = isBeforeOnboarding && !prefs.contains(KEY_ONBOARDING_INTENT)

    prefs.edit {
      putBoolean(KEY_ONBOARDING_COMPLETED, true)
      putBoolean(KEY_FORCE_PAYWALL_NEXT_LAUNCH, false)
      putBoolean(KEY_FREE_SCAN_REWARD_ACTIVE, false)
      if (shouldPromoteIntent) {
        putString(KEY_ONBOARDING_INTENT, ONBOARDING_INTENT_PRE_ONBOARDING)
      }
    }

    if (wasCompleted) {
      return
    }

    // onboarding_completed is sent only the first time the flag is stored on this install.
    if (!wasAlreadyCompleted) {
      val completionSource = surface.name.lowercase(Locale.US)
      trackEvent(
        "onboarding_completed",
        mapOf("completion_source" to completionSource),
      )
    }

    if (!isAdded || view == null) {
      Log.d("OnboardingPaywall", "Fragment not attached; onboarding completion recorded without navigation")
      return
    }

    val completionSource = surface.name.lowercase(Locale.US)
    val customHandler = "paywall_${completionSource}_complete"
    // A true return means the named handler took over. For example, APP_OPEN builds
    // "paywall_app_open_complete".
    if (handleCustomCompletion(this, customHandler)) {
      return
    }

    // findNavController throws when no NavHost is found, so failure becomes null and the
    // completion is recorded without navigation.
    val navController = runCatching {
      findNavController()
    }.getOrNull()

    if (navController == null) {
      Log.w("OnboardingPaywall", "NavController unavailable; onboarding completion recorded without navigation")
      return
    }

    // Popping up to and including the graph root clears the whole back stack, so back from the
    // next screen cannot return to the paywall.
    val options = NavOptions.Builder()
        .setPopUpTo(navController.graph.id, inclusive = true, saveState = false)
        .build()

    val graph = navController.graph
    if (graph.findNode(R.id.toggle_overlay) != null) {
      navController.navigate(R.id.toggle_overlay, null, options)
    } else {
      navController.popBackStack()
    }
  }

  /**
   * Routes to each stage's next destination. A stage acts only when the current destination is its
   * own screen.
   */
  open fun navigateAfterOnboarding() {
    if (!isAdded) {
      return
    }
    val navController = findNavController()
    when (surface) {
      OnboardingStage.BEFORE_ONBOARDING -> {
        val currentDestination = navController.currentDestination
        // Before calling completeOnboarding, the guard is reset so wasCompleted is false and the
        // completion runs fully, including navigation.
        if (currentDestination?.id != R.id.paywallPreOnboarding) {
          onboardingCompleting = false
          completeOnboarding(context)
          return
        }
        // A null funnel variant counts as "paywall_sandwich". Only that variant continues into the
        // activation flow, and any other variant completes onboarding.
        if ((OnboardingFunnel.lastVariant ?: "paywall_sandwich") != "paywall_sandwich") {
          onboardingCompleting = false
          completeOnboarding(context)
          return
        }
        try {
          navController.navigate(R.id.to_activation_flow, null, null)
        } catch (e: Exception) {
          Log.e("OnboardingPaywall", "Failed to navigate to activation flow: ${e.message}")
          onboardingCompleting = false
          completeOnboarding(context)
        }
      }

      // Unlike the before-onboarding branch, the guard is not reset here. On a navigation failure,
      // completeOnboarding therefore records the preferences and returns early.
      OnboardingStage.ONBOARDING -> {
        val currentDestination = navController.currentDestination
        if (currentDestination?.id != R.id.secondPaywallFragment) {
          return
        }
        try {
          navController.navigate(R.id.to_lifetime_offer, null, null)
        } catch (e: Exception) {
          Log.e("OnboardingPaywall", "Failed to navigate to lifetime offer: ${e.message}")
          completeOnboarding(context)
        }
      }

      OnboardingStage.LIFETIME_OFFER -> {
        val currentDestination = navController.currentDestination
        if (currentDestination?.id != R.id.paywallLifetime) {
          return
        }
        try {
          navController.navigate(R.id.to_share_for_free, null, null)
        } catch (e: Exception) {
          Log.e("OnboardingPaywall", "Failed to navigate to share for free: ${e.message}")
          completeOnboarding(context)
        }
      }

      OnboardingStage.APP_OPEN -> completeOnboarding(context)

      // In-app paywalls simply return to the previous screen.
      OnboardingStage.IN_APP -> findNavController().popBackStack()
    }
  }

  /**
   * The gates run in order: attached and not completing, a Play Store install, and no purchase in
   * progress unless forceClick is set. The product then comes from the active paywall's filtered
   * list, or from products, or there is none.
   */
  private fun attemptPurchase(selectedProductId: String?, forceClick: Boolean = false) {
    if (!isAdded || onboardingCompleting) return
    val context = context
    if (context == null || !isPlayStoreInstall(context)) {
      val targetProductId = selectedProductId ?: uiState.value.selectedProductId
      trackEvent(
        "paywall_purchase_blocked_sideload",
        mapOf("selected_product_id" to targetProductId),
      )
      showToast("Purchases aren't available in sideloaded builds. Install the Internal Testing build from Google Play to test checkout.")
      return
    }
    val state = uiState.value
    // forceClick lets a caller bypass the in-progress gate. Normal taps are ignored while a
    // purchase is running.
    if (state.isPurchaseInProgress && !forceClick) return
    val targetProductId = selectedProductId ?: state.selectedProductId
    val activePaywall = selectedPaywall ?: fallbackPaywall
    val product = if (activePaywall != null) {
      findProduct(targetProductId, filterLifetimeProducts(activePaywall.products.filterIsInstance<AdaptyPaywallProduct>()))
    } else if (products.isNotEmpty()) {
      findProduct(targetProductId, products)
    } else {
      null
    }
    // findProduct returns null only for an empty list, and also shows its own toast in that case.
    // A missing paywall leads here as well.
    if (product == null) {
      pendingProductId = targetProductId
      val requestId = ++checkoutCounter
      checkoutJob?.cancel()
      checkoutJob = viewLifecycleOwner.lifecycleScope.launch {
        delay(8_000)
        // The timeout acts only if no newer checkout has started and the same product is still
        // waiting.
        if (requestId != checkoutCounter || pendingProductId != targetProductId) return@launch
        pendingProductId = null
        uiState.value = uiState.value.copy(isCheckoutQueued = false)
        showToast("No purchase options are currently available.")
      }
      uiState.value = uiState.value.copy(
        isCheckoutQueued = true,
        isPurchaseInProgress = false,
      )
      trackEvent(
        "paywall_local_fallback_checkout_queued",
        mapOf("selected_product_id" to targetProductId),
      )
      // Clears the logged flags and forces this stage's placement to reload, so the observer can
      // deliver a fresh fallbackPaywall for a retry.
      resetViewModelFlags()
      return
    }
    pendingProductId = null
    uiState.value = uiState.value.copy(
      isCheckoutQueued = false,
    )
    if (activePaywall != null) {
      logPaywallOnce(activePaywall.paywall)
    }
    trackEvent(
      "paywall_continue_tapped",
      productProperties(product),
    )
    // The context is captured now so the asynchronous handlers still have a context to use later.
    val purchaseContext = requireContext()
    launchPurchaseFlow(product, purchaseContext)
    uiState.value = uiState.value.copy(
      isCheckoutQueued = false,
      isPurchaseInProgress = true,
    )
    // The new id supersedes any queue timer. The 8 s job only clears the spinner if the callback
    // is slow; it does not cancel the purchase.
    val purchaseRequestId = ++checkoutCounter
    checkoutJob?.cancel()
    checkoutJob = viewLifecycleOwner.lifecycleScope.launch {
      delay(8_000)
      if (purchaseRequestId != checkoutCounter) return@launch
      uiState.value = uiState.value.copy(isPurchaseInProgress = false)
    }
    // Stale callbacks are dropped. Only a Success result completes onboarding, and any other
    // result just clears the progress flag.
    AdaptyManager.startPurchase(requireActivity(), product) { result ->
      if (purchaseRequestId != checkoutCounter) return@startPurchase
      checkoutJob?.cancel()
      uiState.value = uiState.value.copy(isPurchaseInProgress = false)
      result.onSuccess { purchaseResult ->
        if (purchaseResult is AdaptyPurchaseResult.Success) {
          onPurchaseSuccess(product, purchaseResult, purchaseContext)
        }
      }
      (result.exceptionOrNull() as? AdaptyError)?.let { onPurchaseError(it, product, purchaseContext) }
    }
  }

  /**
   * com.android.vending is the Google Play Store installer package.
   */
  private fun isPlayStoreInstall(context: Context): Boolean {
    return getInstallerPackages(context).any { it == "com.android.vending" }
  }

  private fun getInstallerPackages(context: Context): List<String> {
    val packageName = context.packageName
    val packageManager = context.packageManager
    val installerPackages = mutableListOf<String>()
    // On Android R and above, both the install-source fields and the deprecated installer name are
    // collected. Any failure is logged and whatever was gathered so far is returned, which may be
    // empty.
    runCatching {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
        val sourceInfo = packageManager.getInstallSourceInfo(packageName)
        sourceInfo.installingPackageName?.let { installerPackages.add(it) }
        sourceInfo.initiatingPackageName?.let { installerPackages.add(it) }
        sourceInfo.originatingPackageName?.let { installerPackages.add(it) }
        @Suppress("DEPRECATION")
        runCatching { packageManager.getInstallerPackageName(packageName) }
            .getOrNull()
            ?.let { installerPackages.add(it) }
      } else {
        @Suppress("DEPRECATION")
        packageManager.getInstallerPackageName(packageName)?.let { installerPackages.add(it) }
      }
    }.onFailure { throwable ->
      Log.w("OnboardingPaywallFragment", "Failed to read install source for $packageName", throwable)
    }
    return installerPackages
  }

  /**
   * Defaults to false when there are no arguments or the key is absent.
   */
  private fun isForceLocalFallback(): Boolean {
    return arguments?.getBoolean("forceLocalFallbackPaywall", false) == true
  }

  /**
   * ONBOARDING and LIFETIME_OFFER render only when forced.
   */
  private fun canShowPaywall(): Boolean {
    return isForceLocalFallback() ||
      surface == OnboardingStage.BEFORE_ONBOARDING ||
      surface == OnboardingStage.APP_OPEN ||
      surface == OnboardingStage.IN_APP
  }

  /**
   * Each stage's flag lives in the shared view model, so the shown event is sent once per activity
   * until resetViewModelFlags clears it.
   */
  private fun logPaywallOnce(paywall: AdaptyPaywall) {
    when (surface) {
      OnboardingStage.BEFORE_ONBOARDING -> {
        val vm = viewModel
        if (!vm.loggedPreOnboardingPaywall) {
          AdaptyManager.logPaywallShown(paywall)
          vm.loggedPreOnboardingPaywall = true
        }
      }

      OnboardingStage.ONBOARDING -> {
        val vm = viewModel
        if (!vm.loggedOnboardingPaywall) {
          AdaptyManager.logPaywallShown(paywall)
          vm.loggedOnboardingPaywall = true
        }
      }

      OnboardingStage.LIFETIME_OFFER -> {
        val vm = viewModel
        if (!vm.loggedLifetimePaywall) {
          AdaptyManager.logPaywallShown(paywall)
          vm.loggedLifetimePaywall = true
        }
      }

      OnboardingStage.APP_OPEN -> {
        val vm = viewModel
        if (!vm.loggedAppOpenPaywall) {
          AdaptyManager.logPaywallShown(paywall)
          vm.loggedAppOpenPaywall = true
        }
      }

      OnboardingStage.IN_APP -> {
        val vm = viewModel
        if (!vm.loggedInAppPaywall) {
          AdaptyManager.logPaywallShown(paywall)
          vm.loggedInAppPaywall = true
        }
      }
    }
  }

  /**
   * Looks for an exact match, then falls back to the first product, then gives up. For example,
   * annual requested from [weekly, lifetime] buys weekly. With an empty list it clears the
   * checkout flags, shows a toast and returns null.
   */
  private fun findProduct(
      productId: String,
      products: List<AdaptyPaywallProduct>,
  ): AdaptyPaywallProduct? {
    return products.firstOrNull { it.vendorProductId == productId }
        ?: products.firstOrNull()
        ?: run {
          uiState.value = uiState.value.copy(
            isCheckoutQueued = false,
            isPurchaseInProgress = false,
          )
          showToast("No purchase options are currently available.")
          null
        }
  }

  private fun cancelLoad() {
    loadJob?.cancel()
    loadJob = null
  }

  /**
   * Undoes logPaywallOnce for this stage and forces its placement to reload.
   */
  private fun resetViewModelFlags() {
    when (surface) {
      OnboardingStage.BEFORE_ONBOARDING -> {
        val vm = viewModel
        vm.loggedPreOnboardingPaywall = false
        vm.loggedPreOnboardingViewEvent = false
        vm.loadBeforeOnboardingPlacement(true)
      }

      OnboardingStage.ONBOARDING -> {
        val vm = viewModel
        vm.loggedOnboardingPaywall = false
        vm.loggedOnboardingViewEvent = false
        vm.loadOnboardingNoCodePlacement(true)
      }

      OnboardingStage.LIFETIME_OFFER -> {
        val vm = viewModel
        vm.loggedLifetimePaywall = false
        vm.loggedLifetimeViewEvent = false
        vm.loadLifetimePlacement(true)
      }

      OnboardingStage.APP_OPEN -> {
        val vm = viewModel
        vm.loggedAppOpenPaywall = false
        vm.loggedAppOpenViewEvent = false
        vm.loadAppOpenPlacement(true)
      }

      OnboardingStage.IN_APP -> {
        val vm = viewModel
        vm.loggedInAppPaywall = false
        vm.loggedInAppViewEvent = false
        vm.loadInAppPlacement(true)
      }
    }
  }

  /**
   * Touches the binding, so it is only valid while the view exists. A visible fallback stays on
   * screen; otherwise the spinner shows and the reveal timer restarts.
   */
  private fun resetState() {
    paywallViewedTracked = false
    experimentExposureTracked = false
    selectedPaywall = null
    checkoutPending = false
    val canShow = canShowPaywall()
    val composeVisible = canShow && binding.localFallbackCompose.isVisible
    binding.loadingIndicator.isVisible = !composeVisible
    binding.errorGroup.isVisible = false
    binding.messageText.text = ""
    binding.contentFrame.removeAllViews()
    paywallView = null
    if (!canShow) return
    uiState.value = uiState.value.copy(
      isVisible = composeVisible,
      isProductsReady = composeVisible && pendingFallback,
      isCheckoutQueued = pendingProductId != null,
      isPurchaseInProgress = false,
    )
    binding.localFallbackCompose.isVisible = composeVisible
    if (!composeVisible) {
      startPaywallLoad()
    }
  }

  /**
   * Only records checkout-started analytics on the IO dispatcher, using the fixed value from
   * priceOf. The purchase itself is started by AdaptyManager.startPurchase.
   */
  private fun launchPurchaseFlow(product: AdaptyPaywallProduct, context: Context) {
    val plan = planNameOf(product)
    val appContext = (this.context ?: context).applicationContext
    lifecycleScope.launch(Dispatchers.IO) {
      AnalyticsManager.logCheckoutStarted(appContext, plan, priceOf(product), product.price.currencyCode)
    }
  }

  private fun onPurchaseSuccess(product: AdaptyPaywallProduct, success: AdaptyPurchaseResult.Success, context: Context) {
    val appContext = (this.context ?: context).applicationContext
    // True only for a token not seen before, so repeat deliveries of the same purchase log revenue
    // once. Completion runs on the main thread either way.
    val isNewPurchase = AdaptyManager.recordPurchaseToken(appContext, success.purchase?.purchaseToken)
    lifecycleScope.launch(Dispatchers.IO) {
      if (isNewPurchase) {
        AnalyticsManager.logPurchase(appContext, planNameOf(product), product.price.amount.toDouble(), product.price.currencyCode)
      }
      withContext(Dispatchers.Main) {
        completeOnboarding(appContext)
      }
    }
  }

  /**
   * Shows a toast for the error and logs it to both analytics paths. ITEM_ALREADY_OWNED is treated
   * like a successful purchase.
   */
  private fun onPurchaseError(error: AdaptyError, product: AdaptyPaywallProduct, context: Context) {
    val plan = planNameOf(product)
    showToast(AdaptyManager.describeError(error.adaptyErrorCode))
    val appContext = (this.context ?: context).applicationContext
    AnalyticsManager.logPurchaseError(
      appContext,
      "Adapty error code: ${error.adaptyErrorCode}, message: ${error.message}, surface: ${getSurfaceName()}",
      plan,
    )
    // Track purchase failure analytics
    trackEvent(
        "paywall_purchase_failed",
        productProperties(product) + mapOf(
            "error_code" to error.adaptyErrorCode.name,
            "message" to (error.message ?: "")
        )
    )
    if (error.adaptyErrorCode == AdaptyErrorCode.ITEM_ALREADY_OWNED) {
      completeOnboarding(appContext)
    }
  }

  /**
   * Skipped when detached, because requireContext would throw.
   */
  private fun showToast(message: String) {
    if (!isAdded) return
    Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
  }

  /**
   * Sends paywall_viewed once per view state. Experiment exposure is also sent once, and only when
   * an assignment exists. additionalProps sit on the right of +, so their keys win on collision.
   */
  private fun trackPaywallViewed(additionalProps: Map<String, Any>) {
    if (paywallViewedTracked) return
    paywallViewedTracked = true

    trackEvent("paywall_viewed", additionalProps)

    resolveExperiment()?.let { assignment ->
      if (experimentExposureTracked) {
        return
      }
      experimentExposureTracked = true
      trackEvent(
        "experiment_exposure",
        mapOf(
          "placement_id" to assignment.placementId,
          "vendor_product_id" to assignment.vendorProductId,
          "country" to Locale.getDefault().country.trim().ifEmpty { "unknown" },
        ) + additionalProps,
      )
    }
  }

  /**
   * Layers the properties in order: paywall metadata, group props, experiment props, paywall name,
   * caller props, then surface and intent segment. Each later put overwrites earlier keys; for
   * example, an experiment's placement_id replaces the Adapty placement id.
   */
  private fun trackEvent(
    event: String,
    additionalProps: Map<String, Any> = emptyMap(),
  ) {
    val paywall = selectedPaywall?.paywall ?: fallbackPaywall?.paywall
    val baseProps: Map<String, Any> = paywall?.let { adaptyPaywall ->
      buildMap {
        adaptyPaywall.placement.id.nonBlankOrNull()?.let { put("placement_id", it) }
        adaptyPaywall.variationId.nonBlankOrNull()?.let { put("adapty_variation_id", it) }
        adaptyPaywall.placement.abTestName.nonBlankOrNull()?.let { put("adapty_ab_test_name", it) }
        adaptyPaywall.name.nonBlankOrNull()?.let { put("paywall_name", it) }
        put("adapty_revision", adaptyPaywall.placement.revision)
      }
    } ?: emptyMap()

    val surfaceName = getSurfaceName()
    // Group properties exist only for the before-onboarding and onboarding-flow surfaces.
    val groupProps = when (surfaceName) {
      "before_onboarding" -> paywallGroupProps(1, "pre_onboarding_paywall", "Entry Paywall")
      "onboarding_flow" -> paywallGroupProps(5, "main_onboarding_paywall", "Main Onboarding Paywall")
      else -> emptyMap()
    }
    val experiment = resolveExperiment()
    val country = Locale.getDefault().country?.trim().orEmpty().ifEmpty { "unknown" }
    val analyticsProps = baseProps.toMutableMap().apply {
      putAll(groupProps)
      putAll(
        experiment?.let {
          mapOf(
            "experiment_key" to it.experimentKey,
            "run_key" to it.runKey,
            "variant_key" to it.variantKey,
            "placement_id" to it.placementId,
            "app_version" to APP_VERSION,
            "country" to country,
          )
        } ?: emptyMap(),
      )
      // The paywall name prefers the experiment's name, then the loaded paywall's non-blank name.
      val paywallName = cachedExperiment?.paywallName
          ?: resolveExperiment()?.paywallName
          ?: (selectedPaywall?.paywall ?: fallbackPaywall?.paywall)
              ?.takeIf { it.name?.isNotBlank() == true }
              ?.name
      paywallName?.let { put("paywall_name", it) }
      putAll(additionalProps)
      put("surface", getSurfaceName())
      put("intent_segment", config.value)
    }

    AnalyticsManager.logEvent(event, analyticsProps)
  }

  private fun String?.nonBlankOrNull(): String? = this?.takeIf { it.isNotBlank() }

  /**
   * Parses ISO-8601 instant text into epoch milliseconds. Null or blank input returns null, and
   * unparsable text is logged and returns null.
   */
  private fun parseTrialExpiration(value: String?): Long? {
    val raw = value?.takeIf { it.isNotBlank() } ?: return null
    val result = runCatching { Instant.parse(raw).toEpochMilli() }
    if (result.exceptionOrNull() != null) {
      Log.w("OnboardingPaywall", "Unable to parse trial expiration '$raw'")
    }
    return result.getOrNull()
  }

  /**
   * Both lifetime ids collapse to "lifetime", and unknown ids are returned as they are.
   */
  private fun planNameOf(product: AdaptyPaywallProduct): String {
    return when (product.vendorProductId) {
      "tracker.detect.weekly" -> "weekly"
      "tracker.detect.annual" -> "annual"
      "tracker.detect.lifetime", "tracker.detect.lifetime.highprice" -> "lifetime"
      else -> product.vendorProductId
    }
  }

  /**
   * Fixed per-id values used only for checkout-started analytics, independent of the store price.
   * Unknown ids give 0.0.
   */
  private fun priceOf(product: AdaptyPaywallProduct): Double {
    return when (product.vendorProductId) {
      "tracker.detect.weekly" -> 6.99
      "tracker.detect.annual" -> 0.0
      "tracker.detect.lifetime" -> 99.0
      "tracker.detect.lifetime.highprice" -> 199.99
      else -> 0.0
    }
  }

  /**
   * Uses the store's price amount and currency. product_id and vendor_product_id carry the same
   * value.
   */
  private fun productProperties(product: AdaptyPaywallProduct): Map<String, Any> {
    val amount = product.price.amount.toDouble()
    val currency = product.price.currencyCode
    return mapOf(
        "plan" to planNameOf(product),
        "product_id" to product.vendorProductId,
        "vendor_product_id" to product.vendorProductId,
        "price_local" to amount,
        "currency" to currency,
        "country" to Locale.getDefault().country.trim().ifEmpty { "unknown" },
    )
  }

  /**
   * These names feed analytics and the experiment's surface match. ONBOARDING maps to
   * "onboarding_flow", not to an argument string that readSurface recognises.
   */
  private fun getSurfaceName(): String {
    return when (surface) {
      OnboardingStage.BEFORE_ONBOARDING -> "before_onboarding"
      OnboardingStage.ONBOARDING -> "onboarding_flow"
      OnboardingStage.LIFETIME_OFFER -> "lifetime_offer"
      OnboardingStage.APP_OPEN -> "app_open"
      OnboardingStage.IN_APP -> "in_app"
    }
  }

  companion object {
    private const val ONBOARDING_INTENT_PRE_ONBOARDING = "pre_onboarding_paywall"
    private const val KEY_ONBOARDING_COMPLETED = "onboarding_completed"
    private const val KEY_ONBOARDING_INTENT = "onboarding_user_intent"
    private const val KEY_FORCE_PAYWALL_NEXT_LAUNCH = "force_paywall_next_launch"
    private const val KEY_FREE_SCAN_REWARD_ACTIVE = "free_scan_reward_active"
    private const val LIFETIME_STANDARD_PRODUCT_ID = "tracker.detect.lifetime"
    private const val LIFETIME_HIGH_PRODUCT_ID = "tracker.detect.lifetime.highprice"
    /**
     * Compared against minimum_app_version in resolveExperiment and sent as app_version with
     * experiment properties.
     */
    private const val APP_VERSION = "9.3.2"
  }
}

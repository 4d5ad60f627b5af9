/*
 * Decides, on each launch of the main screen, whether the user goes straight into the app or is
 * sent to the onboarding/paywall activity, then builds the main UI once that choice allows it.
 * onCreate reads unlock flags and attribution from shared preferences, remote config and
 * AttributionManager, walks an ordered set of branches, and ends in either launchOnboarding, which
 * finishes this activity, or initializeApp. initializeApp and scheduleInitialization guard a
 * one-time startup with the initialized, initScheduled, deferredInflate and initJob flags,
 * deferring work while FragmentManager state is saved and retrying from onResume. Intent extras
 * are acted on only once setUpMainContent has a NavController.
 */
package com.valrivio.dorvitor.detector.ui.activities

import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import android.preference.PreferenceManager
import app.attribution.AnalyticsManager
import app.startup.InjectedApplication
import app.attribution.AppOpenEntryInput
import app.attribution.AttributionManager
import app.attribution.AttributionSnapshot
import app.attribution.EntitlementStatus
import app.attribution.EntryMonetizationDecision
import app.attribution.MonetizationAction
import app.attribution.OnboardingEntryInput
import app.detector.background.DeviceCategory
import app.checklist.ChecklistPrefs
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingActivity
import com.valrivio.dorvitor.detector.worker.ForegroundService
import data.AirTagRepository
import dialog.AppDialog
import events.EventLogger
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import locale.LocaleCompat
import mainui.AppInitCoroutine
import com.valrivio.dorvitor.detector.ui.BaseActivity
import app.ui.DeferredInitAction
import app.ui.DeferredRunnable
import app.ui.DialogDismissListener
import app.ui.entitlementCheckCoroutine
import app.ui.ActionRunnable
import app.ui.FirstDrawListener
import mainui.FitBoundsTask
import app.ui.MainActivityTask
import app.ui.MainDialogClickListener
import app.ui.MainScreenLambda
import app.ui.NavDestinationListener
import app.ui.PermissionResultCallback
import permissions.PermissionRequester
import remoteconfig.RemoteConfigHelper
import app.worker.tasks.ScanScheduler
import settings.StringResources
import app.input.ApplicationResolver
import java.util.Locale
import java.util.UUID
import kotlin.jvm.internal.Ref
import kotlin.random.Random

class MainActivity : BaseActivity() {
    val tag = "MainActivity"
    /**
     * Assigned only in setUpMainContent and null until then, which is why handleIntentExtras
     * checks it before navigating.
     */
    var navController: NavController? = null
    /**
     * The compose view found by id in setUpMainContent; it also receives the window-insets
     * listener there.
     */
    var composeView: ComposeView? = null
    /**
     * Read by initializeApp, scheduleInitialization, onResume and setUpBillingInAppMessages; once
     * true, further initializeApp calls only log and return.
     */
    var initialized = false
    /**
     * Set by scheduleInitialization before the deferred work is handed to the view tree, so a
     * second initializeApp or scheduleInitialization call during that wait is ignored.
     */
    var initScheduled = false
    /**
     * Set when inflateMainContentIfNeeded cannot touch fragments because state is saved or the
     * manager is destroyed; onResume clears it and posts a retry.
     */
    var deferredInflate = false
    /**
     * Coroutine launched by initializeApp while FragmentManager state is saved; while it is
     * active, further initializeApp calls return early.
     */
    var initJob: Job? = null
    /**
     * Latches on the first pass through setUpBillingInAppMessages that gets past its gates, so the
     * delayed task is posted at most once per activity instance.
     */
    var billingMessageShown = false
    /**
     * Frame inside activity_main_raw into which activity_main is inflated; a non-null value also
     * means setUpContentHost has already run.
     */
    var contentHost: FrameLayout? = null
    /**
     * firstDrawn lets scheduleInitialization choose between posting at once and waiting for a
     * pre-draw; preDrawRegistered keeps setUpContentHost from adding its pre-draw listener twice.
     */
    var firstDrawn = false
    var preDrawRegistered = false
    var handler: Handler? = null
    /**
     * Must be assigned before enableAutoScan runs; being lateinit, an earlier read throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backgroundWorkScheduler: ScanScheduler
    /**
     * Both lazies use LazyThreadSafetyMode.NONE, so their initializers are not synchronized and
     * must be read from one thread; constrainedMemory's value is cast to Boolean in
     * setUpBillingInAppMessages.
     */
    val activityManager: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE, DeferredInitAction(this, 2))
    val constrainedMemory: Lazy<Any?> = lazy(LazyThreadSafetyMode.NONE, DeferredInitAction(this, 3))
    /**
     * Compose state read by the screens set up in setUpMainContent; writing value recomposes any
     * reader, and the category starts at DEVICES.
     */
    val deviceCategory: MutableState<DeviceCategory> = mutableStateOf(DeviceCategory.DEVICES)
    /**
     * Raised by runStartupPrompts when the rating open count has reached its threshold.
     */
    val ratingDialogShown: MutableState<Boolean> = mutableStateOf(false)
    /**
     * Raised in onCreate for a web_app referral, and only while has_seen_web_app_welcome is still
     * false.
     */
    val webAppWelcomeShown: MutableState<Boolean> = mutableStateOf(false)

    /**
     * Opens a VIEW intent on the remote pro_new_url, falling back to the built-in store listing
     * when the remote value is blank or 20 characters or shorter; a 21-character value is used as
     * is, a 20-character one is replaced. click_rate is logged only after startActivity returns,
     * so it is not logged when no activity handles the URI and startActivity throws.
     */
    fun openStoreReview() {
        val value = RemoteConfigHelper.getValue("pro_new_url").asString()
        val targetUrl =
            if (value.isBlank() || value.length <= 20) {
                "https://play.google.com/store/apps/details?id=com.valrivio.dorvitor.detector.pro"
            } else {
                value
            }
        startActivity(
            Intent(
                "android.intent.action.VIEW",
                Uri.parse(targetUrl),
            ),
        )
        EventLogger.logEvent("click_rate")
    }

    /**
     * Installs the raw startup layout once; later calls return at once because contentHost is set.
     * Resetting the two draw flags before setContentView means the FitBoundsTask pre-draw listener
     * is added exactly once, on the fresh decor view. Both onCreate and scheduleInitialization
     * call this, so it has to stay idempotent.
     */
    fun setUpContentHost() {
        if (contentHost != null) {
            return
        }
        firstDrawn = false
        preDrawRegistered = false
        setContentView(R.layout.activity_main_raw)
        contentHost = findViewById<FrameLayout>(R.id.main_content_host)
        if (!firstDrawn && !preDrawRegistered) {
            val decorView = window.decorView
            preDrawRegistered = true
            decorView.viewTreeObserver.addOnPreDrawListener(FitBoundsTask(this, decorView))
        }
    }

    /**
     * Handles one deep-link extra per call, and trial renewal wins when both are set. Each extra
     * is removed from the intent before acting, so a later call with the same intent, from
     * onNewIntent or from setUpMainContent reading getIntent, does not navigate a second time.
     */
    fun handleIntentExtras(intent: Intent?) {
        if (intent == null) {
            return
        }
        if (intent.getBooleanExtra("open_trial_renewal_options", false)) {
            intent.removeExtra("open_trial_renewal_options")
            val navController =
                navController
            if (navController == null) {
                Log.w(
                    tag,
                    "Trial renewal notification tapped before navController was ready",
                )
                return
            }
            val sharedPreferences =
                applicationContext.getSharedPreferences(
                    "trial_renewal_reminder_experiment",
                    0,
                )
            // Falls back to the annual product id when the experiment prefs hold none; the value
            // is passed on as the old product of the subscription update.
            val optString =
                sharedPreferences.getString("original_product_id", null)
                    ?: "tracker.detect.annual"
            // A fresh random UUID gives each navigation its own cancel-flow session id.
            val args =
                bundleOf(
                    "cancel_type" to "free_trial",
                    "reason" to "too_expensive",
                    "entry_source" to "trial_renewal_reminder",
                    "preferred_product_id" to "tracker.detect.weekly",
                    "subscription_update_old_product_id" to optString,
                    "cancel_flow_session_id" to UUID.randomUUID().toString(),
                )
            // navigate throws when the destination cannot be reached from the current graph; the
            // exception is logged instead of propagating out of the activity.
            runCatching {
                navController.navigate(R.id.cancelFlowDiscountFragment, args, null)
            }.exceptionOrNull()?.let {
                Log.w(tag, "Failed to open trial renewal options", it)
            }
        } else if (intent.getBooleanExtra("open_history_screen", false)) {
            intent.removeExtra("open_history_screen")
            // With a null NavController this does nothing, and the extra has already been removed.
            navController?.navigate(R.id.hisFragment, null, null)
        }
    }

    /**
     * Injects dependencies, installs the startup shell, then routes the launch. The branches are
     * tried in order and each one returns: web_app referral, not pro and not onboarded, forced
     * paywall, not-pro app open decided in a coroutine, and finally pro users who go straight to
     * initializeApp. Preference writes use apply, which updates the in-memory SharedPreferences at
     * once, so values read back later in this method already reflect earlier edits.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        ((application as InjectedApplication).component.generatedComponent() as MainActivity_GeneratedInjector).injectMainActivity(this)
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        // From API 29 the system may draw a contrast scrim behind the navigation bar; turning off
        // enforcement lets content drawn edge-to-edge show through.
        if (Build.VERSION.SDK_INT >= 29) {
            window.isNavigationBarContrastEnforced = false
        }
        setUpContentHost()
        val intent = intent
        // Read once here; it only matters in the not-pro app-open branch, where it initializes the
        // app without counting the open, and it is also passed to the entitlement coroutine.
        val skipAppOpenPaywallForThisLaunch =
            intent?.getBooleanExtra("skip_app_open_paywall", false) ?: false
        val prefs =
            getSharedPreferences("app_prefs", 0)
        // One-time migration guarded by its own flag: is_show_guide_2 is removed from the default
        // preferences once, and the flag keeps later launches from clearing a value written
        // afterwards.
        if (!prefs.getBoolean("legacy_unlock_migration_v902000_applied", false)) {
            val stateSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
            val stateEditor = stateSharedPreferences.edit()
            stateEditor.remove("is_show_guide_2")
            stateEditor.apply()
            val editor = prefs.edit()
            editor.putBoolean("legacy_unlock_migration_v902000_applied", true)
            editor.apply()
            Log.i(
                tag,
                "onCreate: applied legacy-unlock backup-restore migration (9.2.0)",
            )
        }
        val hasLegacyUnlock =
            StringResources.getBoolean(this, "is_show_guide_2", false)
        val hasReviewUnlock =
            ChecklistPrefs.isReviewUnlocked(this)
        val onboardingCompleted = prefs.getBoolean("onboarding_completed", false)
        val storedForcePaywallNext =
            prefs.getBoolean(
                "force_paywall_next_launch",
                false,
            )
        val freeScanUnlocked =
            prefs.getBoolean("free_scan_reward_active", false)
        // Any one of the three unlocks counts as pro; pro users skip every paywall branch below,
        // while the web_app branch runs first regardless of pro state.
        val isProUser = hasLegacyUnlock || hasReviewUnlock || freeScanUnlocked
        val entryAttribution =
            AttributionManager.loadResult(this, true)
        // Parsed by getRemoteBoolean; the source gate defaults off and forced paid app-open
        // defaults on.
        val sourceGateEnabled =
            getRemoteBoolean("entry_monetization_source_gate_enabled", false)
        val forcePaidAppOpenEnabled =
            getRemoteBoolean("entry_monetization_force_paid_app_open", true)
        // Comma-separated list, trimmed with empty entries dropped: " A , ,B" becomes the set {A,
        // B}.
        val skipAppOpenPaywallSources =
            getRemoteString(
                "entry_monetization_skip_sources",
                "Google Play Organic",
            ).split(',')
                .map { it.trim() }
                .filter { it.isNotEmpty() }
                .toSet()
        val classification = entryAttribution.classification
        val channel = entryAttribution.channel
        // Whether this install's attribution matches a skip source; used below to cancel a pending
        // forced paywall.
        val allowOrganicAppOpenBypass =
            ApplicationResolver.isSkippedSource(classification, channel, skipAppOpenPaywallSources)
        var latePaidRecovery = false
        val hadPendingPaidRecovery =
            prefs.getBoolean("pending_paid_recovery", false)
        // A pending paid recovery turns into a forced paywall on the next app open
        if (sourceGateEnabled && hadPendingPaidRecovery && !isProUser) {
            // The pending flag is consumed only when attribution now resolves to a paid
            // classification: one edit clears it and sets force_paywall_next_launch, and
            // latePaidRecovery changes the reason string reported further down.
            if (AttributionManager.isPaidClassification(classification)) {
                prefs.edit().putBoolean(
                    "pending_paid_recovery",
                    false,
                ).putBoolean(
                    "force_paywall_next_launch",
                    true,
                ).apply()
                latePaidRecovery = true
            }
        }
        // Re-read after the possible write above; apply has already updated the in-memory map, so
        // a late paid recovery shows up here as true, and the value read earlier only serves as
        // the default.
        var forcePaywallNext =
            prefs.getBoolean("force_paywall_next_launch", storedForcePaywallNext)
        // A skip-listed source cancels a forced paywall for a non-pro user while the source gate
        // is on, both in prefs and for the rest of this method.
        if (
            sourceGateEnabled &&
            allowOrganicAppOpenBypass &&
            forcePaywallNext &&
            !isProUser
        ) {
            prefs.edit().putBoolean(
                "force_paywall_next_launch",
                false,
            ).apply()
            forcePaywallNext = false
        }
        Log.i(
            tag,
            "onCreate: hasLegacyUnlock=" +
                hasLegacyUnlock +
                " hasReviewUnlock=" +
                hasReviewUnlock +
                " onboardingCompleted=" +
                onboardingCompleted +
                " forcePaywallNext=" +
                forcePaywallNext +
                " freeScanUnlocked=" +
                freeScanUnlocked +
                " channel=" +
                channel +
                " classification=" +
                classification,
        )
        // Read after the recovery step, so it reports false whenever the pending flag was just
        // consumed.
        val pendingPaidRecovery = prefs.getBoolean("pending_paid_recovery", false)
        val acquisitionStatus =
            entryAttribution.status
        val acquisitionResolutionSource =
            entryAttribution.resolutionSource
        AnalyticsManager.capture(
            "acquisition_attribution_source",
            mapOf(
                "channel" to (channel ?: ""),
                "classification" to classification,
                "status" to acquisitionStatus,
                "resolution_source" to acquisitionResolutionSource,
                "source_gate_enabled" to sourceGateEnabled,
                "force_paid_app_open" to forcePaidAppOpenEnabled,
                "pending_paid_recovery" to pendingPaidRecovery,
            ),
        )
        // web_app referrals are tested before the pro check, so they bypass the paywall for every
        // user: onboarding is marked complete and any forced paywall is cleared before
        // initializing.
        if (classification == "web_app") {
            Log.i(tag, "Web app referral detected - skipping paywall, granting access")
            val hasShownWebAppWelcome =
                prefs.getBoolean("has_seen_web_app_welcome", false)
            prefs
                .edit()
                .putBoolean("onboarding_completed", true)
                .putBoolean(
                    "force_paywall_next_launch",
                    false,
                ).apply()
            if (!hasShownWebAppWelcome) {
                webAppWelcomeShown.value = true
            }
            initializeApp()
            return
        }
        // Non-pro users who have not finished onboarding are routed through the entry decision
        // below, and every outcome returns from onCreate.
        if (!isProUser && !onboardingCompleted) {
            val onboardingEntryInput =
                OnboardingEntryInput(
                    sourceGateEnabled,
                    skipAppOpenPaywallSources,
                    onboardingCompleted,
                    classification,
                    entryAttribution.channel,
                )
            val onboardingEntryDecision =
                if (onboardingCompleted) {
                    EntryMonetizationDecision(
                        MonetizationAction.INITIALIZE_APP,
                        "onboarding_already_completed",
                    )
                } else {
                    EntryMonetizationDecision(
                        MonetizationAction.LAUNCH_ONBOARDING,
                        "before_onboarding_paywall_for_all",
                    )
                }
            val onboardingDecisionContext = onboardingEntryDecision.reason
            when (onboardingEntryDecision.action) {
                MonetizationAction.LAUNCH_ONBOARDING -> {
                    x(
                        "acquisition_flow_shown",
                        entryAttribution.channel,
                        classification,
                        acquisitionStatus,
                        "before_onboarding",
                        onboardingDecisionContext,
                        acquisitionResolutionSource,
                        prefs.getBoolean("pending_paid_recovery", false),
                    )
                    // No paywall surface and force_paywall_only false: the full onboarding flow is
                    // requested rather than the paywall alone.
                    launchOnboarding(
                        onboardingDecisionContext,
                        null,
                        false,
                    )
                }
                MonetizationAction.BYPASS_ENTRY_MONETIZATION -> {
                    val editor = prefs.edit()
                    // pending_paid_recovery is written only when the decision carries a value; a
                    // null leaves the stored flag unchanged.
                    onboardingEntryDecision.pendingPaidRecovery?.let { editor.putBoolean("pending_paid_recovery", it) }
                    editor.apply()
                    x(
                        "acquisition_flow_skipped",
                        entryAttribution.channel,
                        classification,
                        acquisitionStatus,
                        "before_onboarding",
                        onboardingDecisionContext,
                        acquisitionResolutionSource,
                        prefs.getBoolean("pending_paid_recovery", false),
                    )
                    initializeApp()
                }
                else -> initializeApp()
            }
            return
        }
        // The forced flag is cleared before launching, so the paywall is forced only once; the
        // reason string tells a late paid recovery apart from a flag set on an earlier launch.
        if (forcePaywallNext && !isProUser) {
            prefs.edit().putBoolean("force_paywall_next_launch", false).apply()
            x(
                "acquisition_flow_shown",
                entryAttribution.channel,
                classification,
                acquisitionStatus,
                "app_open",
                if (latePaidRecovery) "late_paid_recovery_app_open" else "force_paywall_next_launch",
                acquisitionResolutionSource,
                prefs.getBoolean("pending_paid_recovery", false),
            )
            launchOnboarding(
                if (latePaidRecovery) "late_paid_recovery_app_open" else "force_paywall_next_launch",
                "app_open",
                true,
            )
            return
        }
        if (!isProUser) {
            // With the skip extra set, the app initializes without counting the open or checking
            // entitlement.
            if (skipAppOpenPaywallForThisLaunch) {
                Log.i(
                    tag,
                    "Skipping app-open paywall for this launch (returned from paywall flow)",
                )
                initializeApp()
                return
            }
            // count is the value before this open is recorded, so an open that finds count 0 is
            // never sampled. Example: stored 0 becomes 1 with no paywall chance; stored 3 becomes
            // 4 and the paywall is drawn with Random.nextFloat() below 0.5.
            val count = prefs.getInt("app_open_count", 0)
            prefs.edit().putInt("app_open_count", count + 1).apply()
            // Half of the repeat launches are sampled for the app-open paywall
            val sampledAppOpenPaywall =
                count != 0 &&
                    Random.nextFloat() <
                    0.5f
            // Last recorded entitlement state, handed to the coroutine; onCreate returns right
            // after launching it, so neither onboarding nor initialization is started here on this
            // path, and lifecycleScope cancels the coroutine if the activity is destroyed first.
            val previousEntitlementActive =
                prefs.getBoolean("last_entitlement_active", false)
            lifecycleScope.launch {
                    entitlementCheckCoroutine(
                        prefs,
                        this@MainActivity,
                        previousEntitlementActive,
                        skipAppOpenPaywallForThisLaunch,
                        sampledAppOpenPaywall,
                        sourceGateEnabled,
                        forcePaidAppOpenEnabled,
                        skipAppOpenPaywallSources,
                        entryAttribution,
                    )
            }
            return
        }
        // A pro user's leftover forced-paywall flag is cleared so it does not carry over to a
        // later launch.
        if (isProUser && forcePaywallNext) {
            prefs.edit().putBoolean(
                "force_paywall_next_launch",
                false,
            ).apply()
        }
        initializeApp()
    }

    /**
     * setIntent makes getIntent return the new intent for setUpMainContent and later reads; the
     * extras are handled at once, which navigates only when navController already exists.
     */
    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        setIntent(intent)
        handleIntentExtras(intent)
    }

    /**
     * Retries billing messages on every resume, since they latch only after passing their gates,
     * and restarts an inflation that inflateMainContentIfNeeded deferred; deferredInflate is
     * cleared before posting so one resume posts one retry.
     */
    override fun onResume() {
        super.onResume()
        setUpBillingInAppMessages()
        if (deferredInflate && !initialized) {
            if (!initScheduled) {
                deferredInflate = false
                window.decorView.post(MainActivityTask(this, 1))
            }
        }
    }

    /**
     * Returns true only when the main layout is present and shown. An absent host gives false with
     * no retry; a saved or destroyed FragmentManager gives false and sets deferredInflate for
     * onResume. Inflating only into an empty host means repeated calls do not add the layout and
     * its fragments a second time.
     */
    fun inflateMainContentIfNeeded(): Boolean {
        val host =
            contentHost
        if (host == null) {
            Log.w(
                tag,
                "inflateMainContentIfNeeded skipped; main content host missing",
            )
            return false
        }
        if (supportFragmentManager.isStateSaved ||
            supportFragmentManager.isDestroyed
        ) {
            deferredInflate = true
            Log.w(
                tag,
                "inflateMainContentIfNeeded deferred; FragmentManager state unavailable",
            )
            return false
        }
        if (host.childCount == 0) {
            LayoutInflater
                .from(this)
                .inflate(R.layout.activity_main, host, true)
        }
        // Swaps the startup loading view for the compose layout; views not found in the hierarchy
        // are skipped by the null-checked calls.
        findViewById<View?>(R.id.loadingLayout)?.visibility = View.GONE
        findViewById<View?>(R.id.composeLayout)?.visibility = View.VISIBLE
        return true
    }

    /**
     * Enqueues the periodic scan and tells the user, then starts ForegroundService only on API 33
     * and lower and only when the preceding check returns false; on API 34 and up just the
     * periodic work is enqueued.
     */
    fun enableAutoScan() {
        backgroundWorkScheduler.enqueuePeriodicScan()
        Toast.makeText(this, "Auto scan function is on.", Toast.LENGTH_SHORT).show()
        if (android.support.v4.media.session.b_2.z(this)) {
            return
        }
        if (Build.VERSION.SDK_INT <= 33) {
            ContextCompat.startForegroundService(this, Intent(this, ForegroundService::class.java))
        }
    }

    /**
     * Startup entry point, callable many times: it returns when the activity is finishing or
     * destroyed, or when initialization is done, scheduled or pending in initJob. With
     * FragmentManager state saved, the work moves into an AppInitCoroutine launched in
     * lifecycleScope and remembered in initJob; otherwise scheduleInitialization runs now. If that
     * throws, all three flags are reset so a later call starts over, and the error is rethrown.
     */
    fun initializeApp() {
        if (isFinishing || isDestroyed || lifecycle.currentState == Lifecycle.State.DESTROYED) {
            Log.w(
                tag,
                "initializeApp skipped; activity finishing or destroyed (state=" +
                    lifecycle.currentState +
                    ")",
            )
        } else {
            if (initialized) {
                Log.v(tag, "initializeApp already completed; skipping")
            } else {
                if (!initScheduled) {
                    val existingJob = initJob
                    if (existingJob != null && existingJob.isActive) {
                        Log.v(
                            tag,
                            "initializeApp already pending; skipping duplicate request",
                        )
                        return
                    }
                    if (supportFragmentManager.isStateSaved ||
                        supportFragmentManager.isDestroyed
                    ) {
                        initJob =
                            lifecycleScope.launch(
                                block =
                                    AppInitCoroutine(
                                        this,
                                    ),
                            )
                        return
                    }
                    try {
                        scheduleInitialization()
                        return
                    } catch (th: Throwable) {
                        initScheduled = false
                        deferredInflate = false
                        initialized = false
                        throw th
                    }
                }
                Log.v(
                    tag,
                    "initializeApp already scheduled; skipping duplicate request",
                )
            }
        }
    }

    /**
     * Starts OnboardingActivity and finishes this one, so callers return right after it.
     * fromAppOpen becomes force_paywall_only, and paywall_surface is added only when given:
     * app_open on both app-open paths, absent for first-run onboarding.
     */
    fun launchOnboarding(decisionReason: String, paywallSurface: String?, fromAppOpen: Boolean) {
        if (isFinishing || isDestroyed) {
            Log.w(
                tag,
                "launchOnboarding skipped; activity finishing. reason=$decisionReason",
            )
            return
        }
        Log.i(
            tag,
            "launchOnboarding: reason=$decisionReason forcePaywallOnly=$fromAppOpen",
        )
        val intent = Intent(this, OnboardingActivity::class.java)
        intent.putExtra("force_paywall_only", fromAppOpen)
        intent.putExtra("entry_reason", decisionReason)
        if (paywallSurface != null) {
            intent.putExtra("paywall_surface", paywallSurface)
        }
        startActivity(intent)
        finish()
    }

    /**
     * Runs only after initialization and behind a remote flag that defaults off.
     * billingMessageShown is set on both the constrained-memory skip and the post path, so each
     * activity instance decides once; the task runs on the decor view 800 ms after this call.
     */
    fun setUpBillingInAppMessages() {
        if (!getRemoteBoolean("billing_in_app_messages_enabled", false) ||
            billingMessageShown ||
            !initialized
        ) {
            return
        }
        if (constrainedMemory.value as Boolean) {
            billingMessageShown = true
            Log.i(
                tag,
                "Skipping billing in-app messaging on constrained-memory startup device",
            )
            return
        }
        billingMessageShown = true
        window.decorView.postDelayed(MainActivityTask(this, 2), 800L)
    }

    /**
     * Arranges for DeferredInitAction(this, 4) to run once the startup shell is drawn. On first
     * launch it also chooses units and records the first launch time. If the shell has already
     * drawn, the action is posted right away; otherwise a FirstDrawListener and a posted
     * DeferredRunnable are both installed.
     */
    fun scheduleInitialization() {
        if (initialized || initScheduled) {
            return
        }
        if (StringResources.getBoolean(this, "is_first_launch", true)) {
            // From API 24 the configuration holds a locale list and its first entry is used;
            // earlier versions read the single locale field.
            val country =
                if (Build.VERSION.SDK_INT >= 24) {
                    LocaleCompat
                        .firstLocale(resources.configuration.locales)
                        .country
                } else {
                    resources.configuration.locale.country
                }
            // Imperial units for the United States, metric everywhere else
            if (country != null) {
                // Example: country DE stores metric_units true, US stores false, and a null
                // country also stores true.
                when (country) {
                    "US", "840", "USA" -> StringResources.putBoolean(this, "metric_units", false)
                    else -> StringResources.putBoolean(this, "metric_units", true)
                }
            } else {
                StringResources.putBoolean(this, "metric_units", true)
            }
            StringResources.putBoolean(this, "is_first_launch", false)
            val prefs =
                getSharedPreferences("app_prefs", 0)
            // The -1 sentinel means unset, so the timestamp is written once and a later
            // first-launch pass leaves it alone.
            if (prefs.getLong("first_app_launch_time", -1L) == -1L) {
                prefs.edit().putLong("first_app_launch_time", System.currentTimeMillis()).apply()
            }
        }
        setUpContentHost()
        // The flags are set before any callback is queued, so a re-entrant initializeApp already
        // sees the work as scheduled.
        initScheduled = true
        deferredInflate = false
        val doInitialize =
            DeferredInitAction(
                this,
                4,
            )
        val decorView = window.decorView
        if (firstDrawn) {
            Log.v(
                tag,
                "runAfterFirstDraw: startup shell already rendered; posting deferred initialization",
            )
            decorView.post(ActionRunnable(doInitialize, 0))
            return
        }
        // The pre-draw listener and the posted runnable get the same BooleanRef and the same
        // action; the ref is the only state they share here.
        val accepted = Ref.BooleanRef()
        val preDraw =
            FirstDrawListener(
                accepted,
                decorView,
                this, doInitialize,
            )
        decorView.viewTreeObserver.addOnPreDrawListener(preDraw)
        decorView.post(
            DeferredRunnable(
                accepted,
                this, decorView, preDraw, doInitialize, 0,
            ),
        )
    }

    /**
     * Shows at most one startup prompt, then handles auto-scan. When pro_low_version is at least
     * 903020 a non-cancelable AppDialog replaces the rating logic. Otherwise rating_app_open_count
     * gates the rating state: calls that find 0 or 1 only increment it, the call that finds 2
     * raises ratingDialogShown and latches has_shown_rating_dialog so it never shows again.
     */
    fun runStartupPrompts() {
        if (RemoteConfigHelper.getValue("pro_low_version").asLong().toInt() >= 903020) {
            val builder = AppDialog.builder()
            builder.layoutRes = 2131558755
            builder.cancelable = false
            builder.gravity = 17
            val dialog = builder.build()
            dialog.texts[R.id.dialogTitle] = getString(2132017661)
            dialog.texts[R.id.dialogMessage] = getString(2132017659)
            dialog.texts[R.id.dialogPositiveButton] = getString(2132017660)
            dialog.texts[R.id.dialogNegativeButton] = getString(2132017808)
            dialog.clickListeners[R.id.dialogNegativeButton] = MainDialogClickListener(this, 0)
            dialog.clickListeners[R.id.dialogPositiveButton] = MainDialogClickListener(this, 1)
            dialog.show(supportFragmentManager, "")
        } else {
            val prefs =
                getSharedPreferences("app_prefs", 0)
            if (!prefs.getBoolean("has_shown_rating_dialog", false)) {
                val count = prefs.getInt("rating_app_open_count", 0)
                if (count >= 2) {
                    ratingDialogShown.value = true
                    prefs.edit().putBoolean("has_shown_rating_dialog", true).apply()
                    EventLogger.logEvent("rating_dialog_shown")
                } else {
                    prefs.edit().putInt("rating_app_open_count", count + 1).apply()
                }
            }
        }
        // Auto-scan setup runs only when the remote support switch is 0 and the worker preference
        // is on. Below API 29 it starts directly; from 29 the location permissions go through
        // PermissionRequester and this method returns without calling enableAutoScan itself.
        if (RemoteConfigHelper.getValue("pro_auto_scan_support_switch").asLong().toInt() == 0 &&
            StringResources.getBoolean(
                this,
                "DorviTorTrackingDetectionWorkerOn",
                false,
            )
        ) {
            if (Build.VERSION.SDK_INT >= 29) {
                val permissionsManager = PermissionRequester.getInstance()
                val permissions =
                    arrayOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_BACKGROUND_LOCATION",
                    )
                val callback = PermissionResultCallback(this)
                // Every requested permission has to be declared in the manifest
                synchronized(permissionsManager) {
                    val declaredPermissions = permissionsManager.declaredPermissions(this)
                    for (permission in permissions) {
                        if (declaredPermissions.none { it.equals(permission, ignoreCase = true) }) {
                            throw IllegalStateException("$permission is not declared in your manifest.")
                        }
                    }
                    // The callback is tracked before checking what is absent, so it is registered
                    // both for the immediate granted call and for the outcome of
                    // requestPermissions with request code 1; absent permissions are also added to
                    // requested.
                    permissionsManager.track(permissions, callback)
                    val missingPermissions = permissionsManager.missing(this, permissions)
                    if (missingPermissions.isEmpty()) {
                        permissionsManager.granted(callback)
                    } else {
                        val requested = missingPermissions.toTypedArray()
                        permissionsManager.requested.addAll(missingPermissions)
                        ActivityCompat.requestPermissions(this, requested, 1)
                    }
                }
                return
            }
            enableAutoScan()
        }
    }

    /**
     * Needs activity_main inflated: it looks up the NavHostFragment, runs pending fragment
     * transactions once if it is not attached yet, and throws IllegalStateException if it is still
     * absent. It then attaches the three Compose surfaces, the destination listener and the insets
     * listener, and handles intent extras last because handleIntentExtras needs navController.
     */
    fun setUpMainContent() {
        var navHost =
            supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
        if (navHost == null) {
            val fm = supportFragmentManager
            fm.executePendingTransactions()
            navHost = supportFragmentManager.findFragmentById(R.id.nav_host_fragment) as? NavHostFragment
            if (navHost == null) {
                throw IllegalStateException("NavHostFragment not found")
            }
        }
        navController = navHost.navController
        val findViewById = findViewById<ComposeView?>(R.id.composeLayout)
        composeView = findViewById
        // Each composition is disposed when its view tree's lifecycle owner is destroyed, so the
        // content does not outlive the activity's view tree.
        val compositionStrategy = ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        if (findViewById != null) {
            findViewById.setViewCompositionStrategy(compositionStrategy)
            findViewById.setContent {
                // MainScreenLambda is built with index 1 for the main compose view, 2 for the
                // survey view and 0 for the bottom bar.
                MainScreenLambda(
                    this,
                    1,
                ).Content()
            }
        }
        val surveyComposeView =
            findViewById<ComposeView?>(R.id.surveyComposeLayout)
        if (surveyComposeView != null) {
            surveyComposeView.setViewCompositionStrategy(compositionStrategy)
            surveyComposeView.setContent {
                MainScreenLambda(this, 2).Content()
            }
        }
        val bottomNavComposeView =
            findViewById<ComposeView?>(R.id.main_bottom_nav_compose_layout)
        if (bottomNavComposeView != null) {
            bottomNavComposeView.setViewCompositionStrategy(compositionStrategy)
            bottomNavComposeView.setContent {
                MainScreenLambda(this, 0).Content()
            }
        }
        val controller = navController
        if (controller != null) {
            controller.addOnDestinationChangedListener(NavDestinationListener(this, 0))
        }
        // requestApplyInsets asks for a fresh dispatch, so the listener just set receives the
        // current insets now rather than at the next insets change.
        composeView?.let {
            ViewCompat.setOnApplyWindowInsetsListener(it, AirTagRepository())
            ViewCompat.requestApplyInsets(it)
        }
        handleIntentExtras(intent)
    }

    companion object {
        @JvmStatic
        fun showPromptDialog(activity: MainActivity) {
            if (activity.isFinishing) {
                return
            }
            val builder = AppDialog.builder()
            builder.layoutRes = 2131558755
            builder.cancelable = true
            builder.gravity = 17
            val dialog = builder.build()
            dialog.texts[R.id.dialogTitle] = activity.getString(2132017810)
            dialog.texts[R.id.dialogMessage] = activity.getString(2132017807)
            dialog.texts[R.id.dialogPositiveButton] = activity.getString(2132017809)
            dialog.texts[R.id.dialogNegativeButton] = activity.getString(2132017808)
            dialog.clickListeners[R.id.dialogNegativeButton] = DialogDismissListener(0)
            dialog.clickListeners[R.id.dialogPositiveButton] = MainDialogClickListener(activity, 2)
            dialog.show(activity.supportFragmentManager, "")
        }

        @JvmStatic
        fun handleInactiveEntitlement(
            activity: MainActivity,
            entitlementStatus: EntitlementStatus,
            skipAppOpenPaywall: Boolean,
            sampledAppOpenPaywall: Boolean,
            sourceGateEnabled: Boolean,
            forcePaidAppOpen: Boolean,
            skipSources: Set<String>,
            attribution: AttributionSnapshot,
            preferences: SharedPreferences,
        ) {
            val classification = attribution.classification
            val channel = attribution.channel
            val appOpenEntryInput =
                AppOpenEntryInput(
                    sourceGateEnabled,
                    skipSources,
                    classification,
                    channel,
                    entitlementStatus,
                    skipAppOpenPaywall,
                    sampledAppOpenPaywall,
                    forcePaidAppOpen,
                )
            val appOpenDecision =
                if (skipAppOpenPaywall) {
                    EntryMonetizationDecision(MonetizationAction.INITIALIZE_APP, "skip_app_open_paywall_intent")
                } else if (entitlementStatus == EntitlementStatus.ACTIVE) {
                    EntryMonetizationDecision(MonetizationAction.INITIALIZE_APP, "entitlement_active")
                } else if (classification == "organic_google_play" ||
                    channel?.trim().equals("Google Play Organic", ignoreCase = true) ||
                    (sourceGateEnabled && ApplicationResolver.isSkippedSource(classification, channel, skipSources))
                ) {
                    EntryMonetizationDecision(
                        MonetizationAction.BYPASS_ENTRY_MONETIZATION,
                        "organic_google_play_app_open_bypass",
                    )
                } else if (sourceGateEnabled && classification == "unknown") {
                    EntryMonetizationDecision(
                        MonetizationAction.BYPASS_ENTRY_MONETIZATION,
                        "unknown_source_app_open_bypass",
                    )
                } else if ((AttributionManager.isPaidClassification(classification) && forcePaidAppOpen) ||
                    sampledAppOpenPaywall
                ) {
                    // The reason prefers paid_acquisition_app_open whenever the paid condition
                    // holds, even if the open was also sampled.
                    EntryMonetizationDecision(
                        MonetizationAction.LAUNCH_APP_OPEN_PAYWALL,
                        if (AttributionManager.isPaidClassification(classification) && forcePaidAppOpen) {
                            "paid_acquisition_app_open"
                        } else {
                            "sampled_app_open_paywall"
                        },
                    )
                } else {
                    EntryMonetizationDecision(MonetizationAction.INITIALIZE_APP, "app_open_paywall_not_shown")
                }
            val acquisitionStatus = attribution.status
            val acquisitionResolutionSource = attribution.resolutionSource
            val appOpenDecisionContext = appOpenDecision.reason
            when (appOpenDecision.action) {
                MonetizationAction.LAUNCH_APP_OPEN_PAYWALL -> {
                    val pendingPaidRecovery = preferences.getBoolean("pending_paid_recovery", false)
                    x(
                        "acquisition_flow_shown",
                        attribution.channel,
                        classification,
                        acquisitionStatus,
                        "app_open",
                        appOpenDecisionContext,
                        acquisitionResolutionSource,
                        pendingPaidRecovery,
                    )
                    activity.launchOnboarding(
                        appOpenDecisionContext,
                        "app_open",
                        true,
                    )
                }
                MonetizationAction.BYPASS_ENTRY_MONETIZATION -> {
                    val pendingPaidRecovery = preferences.getBoolean("pending_paid_recovery", false)
                    x(
                        "acquisition_flow_skipped",
                        attribution.channel,
                        classification,
                        acquisitionStatus,
                        "app_open",
                        appOpenDecisionContext,
                        acquisitionResolutionSource,
                        pendingPaidRecovery,
                    )
                    activity.initializeApp()
                }
                else -> activity.initializeApp()
            }
        }

        @JvmStatic
        fun getRemoteBoolean(key: String, defaultValue: Boolean): Boolean {
            val rawValue =
                getRemoteString(
                    key,
                    if (defaultValue) "1" else "0",
                )
            return when (rawValue.trim().lowercase(Locale.ROOT)) {
                "1", "on", "true", "yes" -> true
                "0", "false", "no", "off" -> false
                else -> defaultValue
            }
        }

        @JvmStatic
        fun getRemoteString(key: String, defaultValue: String): String =
            runCatching {
                RemoteConfigHelper.getValue(key).asString()
            }.getOrDefault(defaultValue)

        @JvmStatic
        fun x(
            event: String,
            channel: String?,
            classification: String?,
            status: String?,
            surface: String,
            decisionReason: String,
            resolutionSource: String?,
            pendingPaidRecovery: Boolean,
        ) {
            AnalyticsManager.capture(
                event,
                mapOf(
                    "channel" to (channel ?: ""),
                    "classification" to classification,
                    "status" to status,
                    "surface" to surface,
                    "decision_reason" to decisionReason,
                    "resolution_source" to resolutionSource,
                    "pending_paid_recovery" to pendingPaidRecovery,
                ),
            )
        }
    }
}

/*
 * Hosts the onboarding flow. On creation it either sends a user who has already finished
 * onboarding straight to MainActivity, or it does the full setup: it fixes the experiment variant,
 * starts loading three paywall placements through PaywallViewModel, shows a Compose view over a
 * navigation host, and picks the graph's start destination from intent extras. The navigation
 * controller is assigned only on that full path, so back handling falls back to the platform when
 * onCreate returned early. Every exit to MainActivity goes through launchMainActivity, and
 * tryLaunchMainActivity guards it with the launched flag so repeated triggers start it only once.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras
import app.onboarding.ViewModelComponentHolder
import app.ui.NavDestinationListener
import components.ComponentManagerOwner
import androidx.core.view.ViewCompat
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavGraph
import androidx.navigation.NavHostController
import app.onboarding.ContentState
import app.onboarding.EmptyState
import app.onboarding.OnboardingContentLambda
import app.onboarding.OnboardingFunnel
import app.onboarding.PaywallViewModel
import app.onboarding.PlacementState
import app.onboarding.ViewModelSourceLambda
import android.content.Intent
import android.content.SharedPreferences
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableIntStateOf
import androidx.activity.enableEdgeToEdge
import androidx.compose.runtime.internal.composableLambdaInstance
import app.attribution.AnalyticsManager
import app.attribution.AttributionManager
import app.attribution.AttributionSnapshot
import com.valrivio.dorvitor.detector.ui.BaseActivity
import app.databinding.ToolbarBaseBinding

class OnboardingActivity : BaseActivity(), ComponentManagerOwner {
    init {
        // Runs once the context is available; injectionChecked makes the component lookup happen
        // at most once, and only when the application is a ComponentManagerOwner.
        addOnContextAvailableListener { if (!injectionChecked && application is ComponentManagerOwner) { injectionChecked = true; generatedComponent() } }
    }

    val TAG = "OnboardingActivity"
    lateinit var navController: NavHostController
    /**
     * The three lambdas are cast to the store, factory and creation-extras suppliers that
     * ViewModelLazy needs; the view model is created on first access, which in onCreate comes
     * after super.onCreate has run.
     */
    val viewModel: PaywallViewModel by ViewModelLazy(PaywallViewModel::class, ViewModelSourceLambda(this, 1) as () -> ViewModelStore, ViewModelSourceLambda(this, 0) as () -> ViewModelProvider.Factory, ViewModelSourceLambda(this, 2) as () -> CreationExtras)
    lateinit var binding: ToolbarBaseBinding
    /**
     * Ordered step destinations used when the paywall sandwich flow is built; its size, 8, seeds
     * stepCount.
     */
    val fullStepIds: List<Int> = listOf(2131361935, 2131361930, 2131361931, 2131361933, 2131361932, 2131361936, 2131361934, 2131362684)
    val noSteps: List<Int> = emptyList()
    /**
     * Includes all three start destinations that onCreate can choose.
     */
    val chromeIds: Set<Int> = setOf(2131362760, 2131362691, 2131362697, 2131362685, 2131362683, 2131362687, 2131361974, 2131362474, 2131363033, 2131362436, 2131362902)
    var activeStepIds: List<Int> = fullStepIds
    /**
     * Compose int states, so composables that read them recompose when onCreate changes stepCount;
     * currentStep starts at index 0.
     */
    val currentStep = mutableIntStateOf(0)
    val stepCount = mutableIntStateOf(fullStepIds.size)
    val lock: Any = Any()
    var injectionChecked: Boolean = false
    /**
     * Set by tryLaunchMainActivity before launching, so later triggers are ignored.
     */
    var launched: Boolean = false
    /**
     * Read from the force_paywall_only extra; when true, a completed onboarding no longer
     * short-circuits and the start destination may become a paywall surface.
     */
    var forcePaywallOnly: Boolean = false
    var componentHolder: ViewModelComponentHolder? = null
    /**
     * Volatile so the unsynchronized read in activityComponent sees a value written by another
     * thread.
     */
    @Volatile var componentManager: ComponentManagerOwner? = null

    override fun generatedComponent(): Any {
        return activityComponent().generatedComponent()
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = super.defaultViewModelProviderFactory

    /**
     * Double-checked locking: the outer null check avoids taking lock after the first call, and
     * the inner check stops two threads from both assigning. The cast throws if the application is
     * not a ComponentManagerOwner; the init listener checks this before calling in.
     */
    fun activityComponent(): ComponentManagerOwner {
        if (componentManager == null) {
            synchronized(lock) {
                if (componentManager == null) {
                    componentManager = application as ComponentManagerOwner
                }
            }
        }
        return componentManager!!
    }

    /**
     * Returns true only for the first trigger on a live activity. A second trigger, or one that
     * arrives while the activity is finishing or destroyed, is logged and returns false.
     */
    fun tryLaunchMainActivity(trigger: String): Boolean {
        if (launched || isFinishing || isDestroyed) {
            Log.i(TAG, "Ignoring duplicate MainActivity launch trigger=" + trigger)
            return false
        }
        launched = true
        launchMainActivity(trigger)
        return true
    }

    /**
     * Returns false when navController was never set, which happens when onCreate short-circuited;
     * onBackPressed then falls back to the default handling. Otherwise it looks below the top
     * entry for the nearest entry whose destination is not a NavGraph. With a stack of graph,
     * start, paywall, the start entry is found and the top is popped. With graph, start, nothing
     * is found, so the activity finishes and true is returned.
     */
    fun popBackStackOrFinish(): Boolean {
        if (!::navController.isInitialized) {
            return false
        }
        var entry: NavBackStackEntry? = null
        val reversedEntries = navController.currentBackStack.value.reversed().iterator()
        // Skip the entry currently on top of the stack
        if (reversedEntries.hasNext()) {
            reversedEntries.next()
        }
        val previousEntries = reversedEntries.asSequence().iterator()
        while (previousEntries.hasNext()) {
            val candidate = previousEntries.next() as NavBackStackEntry
            if (candidate.destination !is NavGraph) {
                entry = candidate
                break
            }
        }
        // Pop only when a real destination remains below the current one
        if (entry != null) {
            return navController.popBackStack()
        } else {
            Log.i(TAG, "Back stack empty; finishing OnboardingActivity")
            finish()
            return true
        }
    }

    /**
     * Routes back presses through the navigation stack first; the superclass handles them only
     * when popBackStackOrFinish returns false.
     */
    override fun onBackPressed() {
        if (!popBackStackOrFinish()) {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // Calls super.onCreate internally, so it must run before anything else in onCreate.
        initComponentHolder(savedInstanceState)
        val sharedPrefs: SharedPreferences = getSharedPreferences("app_prefs", 0)
        forcePaywallOnly = intent.getBooleanExtra("force_paywall_only", false)
        val forcedPaywallSurface: String? = intent.getStringExtra("paywall_surface")
        // Falls back to unspecified when the extra is absent; the value is used only in the log
        // line.
        val entryReason: String = intent?.getStringExtra("entry_reason") ?: "unspecified"
        val onboardingCompleted: Boolean = sharedPrefs.getBoolean("onboarding_completed", false)
        val attributionResult: AttributionSnapshot = AttributionManager.loadResult(this@OnboardingActivity, true)
        val referralSource: String? = attributionResult.channel
        // True when the classification matches or the channel equals Google Play Organic ignoring
        // case; a null channel yields false through the == true comparison.
        val organicGooglePlay: Boolean = attributionResult.classification == "organic_google_play" || attributionResult.channel?.equals("Google Play Organic", ignoreCase = true) == true
        Log.i(TAG, "onCreate: entryReason=" + entryReason + " forcePaywallOnly=" + forcePaywallOnly + " onboardingCompleted=" + onboardingCompleted + " referralSource=" + referralSource + " classification=" + attributionResult.classification + " organicGooglePlay=" + organicGooglePlay)
        // A completed onboarding skips to MainActivity unless a paywall-only visit was requested;
        // returning here leaves binding and navController unset.
        if (onboardingCompleted && !forcePaywallOnly) {
            launchMainActivity("already_completed_short_circuit")
            return
        }
        // Assign and persist the experiment variant on first use
        val experimentVariant: String = OnboardingFunnel.lastVariant ?: synchronized(OnboardingFunnel) {
            // The inner re-check under the lock stops a second thread from repeating the
            // assignment after the first has set lastVariant.
            OnboardingFunnel.lastVariant ?: run {
                val experimentPrefs: SharedPreferences = applicationContext.getSharedPreferences("onboarding_experiment", 0)
                // Writes only when the stored variant differs, so assigned_at_ms keeps its first
                // value across launches; apply saves asynchronously.
                if (experimentPrefs.getString("variant", null) != "paywall_sandwich") {
                    experimentPrefs.edit().putString("variant", "paywall_sandwich")
                        .putLong("assigned_at_ms", System.currentTimeMillis()).apply()
                }
                OnboardingFunnel.lastVariant = "paywall_sandwich"
                Log.i("OnboardingExperiment", "initialize: variant=paywall_sandwich experiment=onboarding_flow_paywall_sandwich")
                "paywall_sandwich"
            }
        }
        // True unless OnboardingFunnel.lastVariant was already set to another value. In that case no
        // steps are used and stepCount becomes 0.
        val shouldBuildPaywallSandwichFlow: Boolean = (OnboardingFunnel.lastVariant ?: "paywall_sandwich") == "paywall_sandwich"
        AnalyticsManager.setSuperProperties(OnboardingFunnel.buildFunnelParams(experimentVariant))
        Log.i(TAG, "bootstrapExperimentVariant: funnel=" + "tracker_onboarding_2026_05_02_activation_heroes_v1" + " variant=" + experimentVariant + " isPaywallSandwich=" + shouldBuildPaywallSandwichFlow)
        // With the full list stepCount becomes 8; with noSteps it becomes 0.
        val stepIds: List<Int> = if (shouldBuildPaywallSandwichFlow) fullStepIds else noSteps
        activeStepIds = stepIds
        stepCount.intValue = stepIds.size
        // Each placement loads only when its state is neither ContentState nor EmptyState, so a
        // state the view model already resolved, for example after recreation, is not requested
        // again.
        val beforeOnboardingState = viewModel.beforeOnboardingState.value as PlacementState?
        if (beforeOnboardingState !is ContentState && beforeOnboardingState !is EmptyState) {
            viewModel.loadBeforeOnboardingPlacement(false)
        }
        viewModel.ensureOnboardingLoaded()
        val appOpenState = viewModel.appOpenState.value as PlacementState?
        if (appOpenState !is ContentState && appOpenState !is EmptyState) {
            viewModel.loadAppOpenPlacement(false)
        }
        val inAppState = viewModel.inAppState.value as PlacementState?
        if (inAppState !is ContentState && inAppState !is EmptyState) {
            viewModel.loadInAppPlacement(false)
        }
        val inflater: LayoutInflater = layoutInflater
        binding = ToolbarBaseBinding.inflate(inflater, 2131558433)
        setContentView(binding.root)
        binding.composeView.setContent(composableLambdaInstance(-1443828287, true, OnboardingContentLambda(this, 0)) as @Composable () -> Unit)
        val rootView: View = binding.root
        enableEdgeToEdge()
        val rootLayout: ConstraintLayout = binding.rootLayout
        // Sets the compose view's top padding to the top inset plus 16 pixels, replacing rather
        // than adding to the current top padding, so repeated inset dispatches do not stack. For
        // example, a top inset of 63 gives 79. The insets are returned unconsumed.
        ViewCompat.setOnApplyWindowInsetsListener(rootLayout) { _, insets ->
            val top = insets.getInsets(519).top
            binding.composeView.apply { setPadding(paddingLeft, top + 16, paddingRight, paddingBottom) }
            insets
        }
        val navHostFragment = supportFragmentManager.findFragmentById(2131362707) as NavHostFragment
        val navController: NavHostController = navHostFragment.navController as NavHostController
        this.navController = navController
        val graph: NavGraph = navController.navInflater.inflate(2131820545)
        Log.i("OnboardingActivity", "Cached Referral Source: " + referralSource)
        intent.getBooleanExtra("debug_start_trial_renewal_prompt", false)
        // paywall_surface decides the start destination only when force_paywall_only is set:
        // app_open and in_app each select their own destination, while any other value, or no
        // force flag, keeps the default start.
        graph.setStartDestination(if (forcePaywallOnly && forcedPaywallSurface == "app_open") 2131361974 else (if (forcePaywallOnly && forcedPaywallSurface == "in_app") 2131362474 else 2131362760))
        // The intent extras are passed as the start destination's arguments.
        navController.setGraph(graph, intent?.extras)
        binding.closeButton.setOnClickListener { continueOnboarding() }
        navController.addOnDestinationChangedListener(NavDestinationListener(this, 1))
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the holder's reference to the creation extras assigned in initComponentHolder.
        componentHolder?.extras = null
    }

    fun initComponentHolder(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The holder exists only for a ComponentManagerOwner application, and extras are set only
        // when it reports needing them; otherwise componentHolder stays null and the safe call in
        // onDestroy does nothing.
        if (application is ComponentManagerOwner) {
            componentHolder = ViewModelComponentHolder()
            if (this.componentHolder!!.needsExtras()) {
                this.componentHolder!!.extras = defaultViewModelCreationExtras
            }
        }
    }

    // The close button leaves onboarding for the main screen, once.
    fun continueOnboarding() {
        tryLaunchMainActivity("close_button")
    }

    /**
     * Starts MainActivity with skip_app_open_paywall set and finishes this activity, so onboarding
     * is not left on the back stack. It has no guard of its own; the close button reaches it
     * through tryLaunchMainActivity, while the onCreate short-circuit calls it directly.
     */
    fun launchMainActivity(trigger: String) {
        Log.i(TAG, "Starting MainActivity trigger=" + trigger)
        val intent: Intent = Intent(this@OnboardingActivity, MainActivity::class.java)
        intent.putExtra("skip_app_open_paywall", true)
        this@OnboardingActivity.startActivity(intent)
        this@OnboardingActivity.finish()
    }
}

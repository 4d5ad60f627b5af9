/*
 * Hosts the home screen as Compose content and turns its callbacks into store reviews, feedback
 * email, store links and widget pin requests. During onAttach it wraps the context and fills the
 * scheduler and notification service from the application's component. Those services must be in
 * place before onCreate, which takes the activity-scoped HomeViewModel and builds
 * BackgroundProtectionFlow from them. onViewCreated and onResume then drive the ViewModel, and
 * onResume also advances the protection flow. Session timing and analytics are kept in plain
 * mutable fields on the fragment.
 */
package com.valrivio.dorvitor.detector.ui.home

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.attribution.AnalyticsManager
import app.attribution.PrefsUtils
import app.checklist.ChecklistPrefs
import com.google.android.play.core.review.ReviewManagerFactory
import components.ComponentManagerOwner
import app.home.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import managers.ComponentContextWrapper
import managers.ComponentManager
import permissions.PermissionRequester
import com.valrivio.dorvitor.detector.notifications.NotificationChannels
import com.valrivio.dorvitor.detector.notifications.NotificationService
import app.startup.AppComponentImpl
import app.protection.BackgroundProtectionFlow
import app.startup.InjectedApplication
import app.home.ui.GuideCheckCoroutine
import app.home.ui.ScanTrigger
import app.home.ui.StartupCheckCoroutine
import app.worker.tasks.ScanScheduler

/**
 * Fragment host that also acts as its own component owner, so injection and the context wrapper
 * are handled here rather than by a base class.
 */
class HomeFragment : Fragment(), ComponentManagerOwner {

    lateinit var homeViewModel: HomeViewModel
    /**
     * Updated from the Compose onActiveStateChanged callback; holds the latest active flag
     * reported by the UI.
     */
    val internalActiveState = MutableStateFlow(false)
    var isScanning = false
    /**
     * Despite the name, holds a wall-clock deadline, the session start plus the requested
     * duration; it is cleared when the view is destroyed and when the deadline has already passed.
     */
    var scanStartTimeMs: Long? = null
    var sessionStartTimeMs: Long? = null
    var scanMode: ScanTrigger = ScanTrigger.MANUAL
    var hasScanResult = false
    var elapsedSeconds = 0
    var deviceCount = 0
    val statusFlow = MutableStateFlow(false)
    var lastReportedTrigger: ScanTrigger? = null
    var scanAttempts = 0
    var scanFailures = 0
    var isFirstSession = true

    /**
     * These three lateinit fields are filled by injectComponent during onAttach and read in
     * onCreate, so that order must hold.
     */
    lateinit var backgroundWorkScheduler: ScanScheduler

    lateinit var notificationService: NotificationService

    lateinit var backgroundProtectionFlow: BackgroundProtectionFlow

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        menu.clear()
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext()).apply {
            setContent {
                // Each callback below routes into a method of this fragment, so the Compose tree
                // holds no direct reference to activities or intents.
                OnboardingRoot(
                    viewModel = homeViewModel,
                    onActiveStateChanged = { isActive ->
                        internalActiveState.value = isActive
                    },
                    onReviewCompleted = { rating ->
                        unlockFreeWeek()
                        when {
                            // The free week is unlocked for any rating first; then 4 or 5 stars
                            // start the in-app review, and anything lower, e.g. 3, opens a
                            // feedback email carrying that rating.
                            rating >= 4 -> requestReview()
                            rating < 4 -> sendFeedbackEmail(rating)
                        }
                    },
                    onOpenPlayStore = {
                        contextWrapper?.let { openPlayStore(it) }
                    },
                    onAddWidgetToHomeScreen = { widgetClass ->
                        requestWidgetPin(widgetClass)
                    }
                )
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Scoped to the activity, so the ViewModel outlives this fragment's recreation and is
        // shared with other fragments using the same provider.
        homeViewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        
        // Both calls need a context, which is available because onAttach has run; the flow built
        // next also depends on the services injected there.
        homeViewModel.loadScanDuration(requireContext())
        homeViewModel.startProtection(requireContext())
        
        // Initialize BackgroundProtectionFlow
        backgroundProtectionFlow = BackgroundProtectionFlow(
            fragment = this,
            backgroundWorkScheduler = backgroundWorkScheduler,
            notificationService = notificationService
        )

        // Set up toggle listener for background protection: the stored preference is read again.
        backgroundProtectionFlow.toggleListener = { homeViewModel.loadBackgroundPreference(requireContext()) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Initialize the ViewModel with the activity context
        homeViewModel.initialize(requireActivity())
        
        homeViewModel.loadBackgroundPreference(requireContext())
        homeViewModel.hostContext = requireContext().applicationContext
        homeViewModel.startBackgroundScan()
        // Launched in a standalone main-thread scope rather than lifecycleScope, so this check is
        // not cancelled with the view.
        CoroutineScope(Dispatchers.Main).launch { StartupCheckCoroutine(this@HomeFragment)() }
    }

    /**
     * Registered in a property initializer so registration happens while the fragment is being
     * created, as the Activity Result API requires before STARTED.
     */
    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { res ->
        // Only continue when every requested permission was granted; an empty result also passes.
        if (res.values.all { it }) homeViewModel.startScan(requireActivity())
    }

    override fun onDestroyView() {
        // Dropping the deadline lets resetSessionTimer compute a fresh one when a new view is
        // created.
        scanStartTimeMs = null
        super.onDestroyView()
    }

    fun requestReview() {
        // Returns quietly when detached; context here is the wrapper returned by the overridden
        // getContext.
        val context = context ?: return
        val activity = activity ?: return

        // 1. Create the Manager
        val manager = ReviewManagerFactory.create(context.applicationContext ?: context)

        // 2. Request the flow
        val requestFlow = manager.requestReviewFlow()

        // 3. Add listener
        requestFlow.addOnCompleteListener { task ->
            if (!isAdded) return@addOnCompleteListener
            // The completion callback can arrive after detach or while the activity is closing, so
            // the review flow is launched only on a live, attached host.
            if (task.isSuccessful && !activity.isFinishing && !activity.isDestroyed) {
                manager.launchReviewFlow(activity, task.result)
                return@addOnCompleteListener
            }
            // A failed task, or a finishing activity, falls back to the store page.
            openPlayStore(context as ComponentContextWrapper)
        }
    }

    fun unlockFreeWeek() {
        // Throws if called while the fragment is not attached.
        val context = requireContext()
        
        // 1. Grant the Actual Feature
        ChecklistPrefs.markReviewCompleted(context)
        
        // 2. Trigger the specific "Unlocked" Dialog
        lifecycleScope.launch { GuideCheckCoroutine(context, this@HomeFragment)() }
        
        // 3. Analytics
        AnalyticsManager.capture("review_free_week_unlocked")
    }

    fun sendFeedbackEmail(rating: Int) {
        // SENDTO with a mailto URI; the subject and body embed the star rating, e.g. a rating of 2
        // gives a subject ending in "(2 stars)".
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:") // Only mail apps handle this
            putExtra(Intent.EXTRA_EMAIL, arrayOf("support@feedback.example"))
            putExtra(Intent.EXTRA_SUBJECT, "Tracker Detect Pro Feedback ($rating stars)")
            putExtra(Intent.EXTRA_TEXT, "Hi,\n\nI rated the app $rating stars. Here's my feedback:\n\n")
        }

        try {
            // Any exception from starting the chooser ends in a short toast instead of a crash.
            startActivity(Intent.createChooser(intent, "Send Feedback"))
        } catch (e: Exception) {
            // Fallback if no email app is configured
            Toast.makeText(requireContext(), "No email app found", Toast.LENGTH_SHORT).show()
        }
    }

    fun openPlayStore(context: ComponentContextWrapper) {
        // Tries the market URI first; if starting it throws, the same package id is opened as a
        // web store URL.
        try {
            // Try to open in Google Play App
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}")))
        } catch (e: Exception) {
            // Fallback to Browser if Play Store app is missing
            val webLink = "https://play.google.com/store/apps/details?id=${context.packageName}"
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(webLink)))
        }
    }

    fun requestWidgetPin(widgetClass: Class<*>) {
        // Widget pinning requests exist from API 26; older versions only get instructions.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val appWidgetManager = AppWidgetManager.getInstance(requireContext())
            val myProvider = ComponentName(requireContext(), widgetClass)

            if (appWidgetManager.isRequestPinAppWidgetSupported) {
                // Delegates the pin request with the widget manager and the provider built from
                // the given widget class.
                NotificationChannels.requestPin(appWidgetManager, myProvider)
            } else {
                Toast.makeText(
                    requireContext(),
                    "Your launcher doesn't support pinning widgets. Please add the widget manually from your home screen.",
                    Toast.LENGTH_LONG
                ).show()
            }
        } else {
            Toast.makeText(
                requireContext(),
                "Please add the widget manually from your home screen.",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    fun startSessionTimer() {
        // Does nothing until the duration is loaded; e.g. now 1_000_000 and duration 45_000 give
        // session start 1_000_000 and deadline 1_045_000.
        val duration = homeViewModel.scanDurationMs.value
        if (duration != null) {
            val now = System.currentTimeMillis()
            sessionStartTimeMs = now
            scanStartTimeMs = now + duration
        }
    }

    fun resetSessionTimer() {
        scanAttempts = 0
        scanFailures = 0
        isFirstSession = false
        // Start time falls back from the current session start, to the ViewModel's scanStartTime
        // when positive, to the current time.
        val now = sessionStartTimeMs ?: homeViewModel.scanStartTime.takeIf { it > 0L } ?: System.currentTimeMillis()
        sessionStartTimeMs = now
        // An existing deadline is kept; otherwise it is now plus the loaded duration, or 45_000
        // ms, e.g. now 10_000 with no duration gives 55_000.
        scanStartTimeMs = scanStartTimeMs ?: (now + (homeViewModel.scanDurationMs.value ?: 45_000L))
        val remainingTime = scanStartTimeMs!! - now
        // A deadline at or before the start is cleared, e.g. deadline 9_000 and now 10_000 give
        // -1_000 and a null deadline.
        if (remainingTime <= 0L) scanStartTimeMs = null
        // Throws if the fragment is no longer attached
        requireContext()
    }

    fun logScanSessionStarted(trigger: ScanTrigger) {
        // Nothing is logged, and lastReportedTrigger stays unchanged, while the duration is still
        // null.
        val sessionDuration = homeViewModel.scanDurationMs.value
        if (sessionDuration != null) {
            AnalyticsManager.capture(
                "scan_session_started",
                mutableMapOf(
                    "trigger" to when (trigger) {
                        ScanTrigger.INITIAL_LOAD -> "initial_load"
                        ScanTrigger.MANUAL -> "manual_tap"
                    },
                    "requested_duration_ms" to sessionDuration,
                    "smart_scan_active" to homeViewModel.smartScan
                )
            )
            lastReportedTrigger = trigger
        }
    }

    fun markScanFunctionOpened() {
        val prefs = context ?: return
        // The flag is written once; later calls find it already true and skip the write.
        if (!PrefsUtils.getBoolean2(prefs, "is_scan_function_opened", false)) {
            PrefsUtils.putBoolean2(prefs, "is_scan_function_opened", true)
        }
    }

    var contextWrapper: ComponentContextWrapper? = null
    var contextWrapperReady = false

    /**
     * Returns null only while the base context is missing and contextWrapperReady is false;
     * otherwise it ensures the wrapper exists and returns it, so requireContext and every context
     * use in this class see the wrapper.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !contextWrapperReady) return null
        initContext()
        return contextWrapper
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = super.defaultViewModelProviderFactory

    /**
     * Creates the wrapper once; later calls, including on reattach, keep the existing one.
     */
    fun initContext() {
        if (contextWrapper == null) {
            contextWrapper = ComponentContextWrapper(super.getContext(), this)
            contextWrapperReady = false
        }
    }

    /**
     * Volatile so the unlocked first read in generatedComponent sees a fully published reference.
     */
    @Volatile
    var componentManager: ComponentManager? = null
    val componentLock = Any()
    var componentInjected = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initContext()
        // AndroidX Fragment's onAttach(Context) also calls onAttach(Activity), so both paths run;
        // initContext and the componentInjected flag make the repeats no-ops.
        injectComponent()
    }

    @Suppress("DEPRECATION")
    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        val hilt = contextWrapper
        // Reattaching to a different activity than the wrapper was built for throws
        // IllegalStateException.
        check(hilt == null || ComponentManager.findActivity(hilt) === activity) {
            "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        }
        initContext()
        injectComponent()
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val baseInflater = super.onGetLayoutInflater(savedInstanceState)
        // The inflater is cloned with a wrapper so views inflated for this fragment get the
        // wrapped context.
        return baseInflater.cloneInContext(ComponentContextWrapper(baseInflater, this))
    }

    override fun generatedComponent(): Any {
        // Double-checked creation of the component manager
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    // Requires the application to implement InjectedApplication; the component
                    // manager is taken from it once and reused.
                    componentManager = (requireActivity().application as InjectedApplication).component
                }
            }
        }
        return componentManager!!.generatedComponent()
    }

    fun injectComponent() {
        // The flag keeps the second onAttach call from resolving the services again.
        if (!componentInjected) {
            componentInjected = true
            val component = generatedComponent() as AppComponentImpl
            // The providers are cast to the expected service types; these must be set before
            // onCreate constructs BackgroundProtectionFlow.
            backgroundWorkScheduler = component.providerThirteen.get() as ScanScheduler
            notificationService = component.providerThree.get() as NotificationService
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume re-observes, reloads the background preference, rotates the tip, restarts
        // the background scan and advances the protection flow, in that order.
        homeViewModel.startObserving()
        homeViewModel.loadBackgroundPreference(requireContext())
        homeViewModel.rotateSafetyTip()
        homeViewModel.startBackgroundScan()
        backgroundProtectionFlow.advance()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String?>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Results are forwarded to the shared PermissionRequester instance after the default
        // handling.
        PermissionRequester.getInstance().handleResult(permissions, grantResults)
    }
}

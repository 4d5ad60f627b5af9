/*
 * Walks the user through granting notifications, then the location and Bluetooth set, then
 * background location, all from one switch, and starts or stops the app's background scanning to
 * match. refreshProtectionState reads the live grants into protectionLevel and syncs the switch.
 * requestPermissions uses that level to pick the next launcher or dialog, and every launcher
 * callback runs the refresh again. enableBackgroundProtection and disableBackgroundProtection
 * change the saved flag, the worker flag, the periodic scan and the services together. The
 * fragment builds its own component wiring, so onAttach must set the context wrapper and
 * backgroundWorkScheduler before any view or callback runs.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import app.attribution.AnalyticsManager
import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import app.protection.BackgroundProtectionFlow
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import com.valrivio.dorvitor.detector.vpn.TrackingProtectionVpnService
import com.valrivio.dorvitor.detector.worker.ForegroundService
import app.databinding.FragmentOnboardingBackgroundProtectionBinding
import app.dorvitor.widget.WidgetUpdater
import app.protection.ProtectionState
import app.startup.AppComponentImpl
import app.startup.InjectedApplication
import app.vpn.support.TrackingProtectionPrefs
import app.worker.tasks.ScanScheduler
import components.ComponentManagerOwner
import managers.ComponentContextWrapper as FragmentContextWrapper
import managers.ComponentManager as FragmentComponentManager
import settings.StringResources
import androidx.appcompat.app.AlertDialog.Builder as AlertDialogBuilder

/**
 * Onboarding step that moves the user up the ProtectionState ladder: notifications, then location
 * and Bluetooth, then background location. It starts or stops background work to match, and holds
 * its own Hilt component wiring.
 */
class OnboardingBackgroundProtectionFragment : Fragment(), ComponentManagerOwner {

    /**
     * Wrapped context that getContext hands out and that inflation uses; injectContext creates it
     * once, and it is kept for the fragment's life.
     */
    private var hiltContext: FragmentContextWrapper? = null
    /**
     * Nothing in this class sets it to true, so getContext returns null whenever the base context
     * is null.
     */
    private var hasInjectedContext = false
    /**
     * Volatile so that a value set inside the synchronized block in generatedComponent is visible
     * to other threads that read it outside the lock.
     */
    @Volatile
    private var componentManager: FragmentComponentManager? = null
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! below, including the
     * one in refreshProtectionState, must run while the view exists.
     */
    private var binding: FragmentOnboardingBackgroundProtectionBinding? = null
    
    /**
     * Lock for the one-time fetch of componentManager.
     */
    private val componentLock = Any()
    /**
     * Makes inject run once, although both onAttach overloads call it.
     */
    private var injected = false
    /**
     * True only while the switch's off branch runs disableBackgroundProtection, so the refresh
     * inside it does not write the switch while that switch's listener is still running.
     */
    private var disablingProtection = false

    /**
     * Set by inject during onAttach; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    lateinit var backgroundWorkScheduler: ScanScheduler

    /**
     * Last level computed by refreshProtectionState. requestPermissions and the switch handler
     * branch on it, so it must be refreshed before they run.
     */
    private var protectionLevel: ProtectionState = ProtectionState.Disabled

    /**
     * Registered as a field initializer, so registration happens before the fragment starts, as
     * the Activity Result API requires. A denial changes nothing, and the level stays
     * NotificationsPending until the next refresh.
     */
    private val notificationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            refreshProtectionState()
        }
    }

    /**
     * Refreshes on every result, granted or not. Then, on API 29+, it asks for "Allow all the
     * time" if fine location was granted in this request.
     */
    private val locationPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { permissions ->
        refreshProtectionState()
        
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Only this request's result map is read, so a denied or absent fine-location entry
            // shows no dialog.
            val fineLocationGranted = permissions[Manifest.permission.ACCESS_FINE_LOCATION] == true
            if (fineLocationGranted) {
                // Returns from the callback without a dialog if the fragment is already detached.
                AlertDialogBuilder(context ?: return@registerForActivityResult)
                    .setTitle("⚠️ One More Step")
                    .setMessage("Excellent! Location granted.\n\nNow select 'Allow all the time' for complete 24/7 protection.\n\n✓ Choose 'Allow all the time'\n\nThis ensures protection works even when the app is closed.")
                    .setPositiveButton("Open Settings") { _, _ ->
                        backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                    }
                    .setNegativeButton("Later") { dialog, _ ->
                        dialog.dismiss()
                        // Choosing Later leaves the level at BasicEnabled and only informs the
                        // user.
                        showLimitedProtectionDialog()
                    }
                    .setCancelable(false)
                    .show()
            }
        }
    }

    /**
     * On a grant, the refresh runs first so that the level reads Enabled, and then everything is
     * turned on; a denial only shows the limited-protection dialog.
     */
    private val backgroundLocationLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            refreshProtectionState()
            enableBackgroundProtection()
        } else {
            showLimitedProtectionDialog()
        }
    }

    /**
     * Injection at attach sets backgroundWorkScheduler before any view code uses it. Both
     * injectContext and inject check their own state, so a second call from the other onAttach
     * overload does nothing.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        injectContext()
        inject()
    }

    /**
     * Gets the required location permissions for DorviTor scanning based on Android version.
     * Android 12+ (API 31+): Requires BLUETOOTH_SCAN, BLUETOOTH_CONNECT, and fine with coarse location
     * Android 11 and below: Only requires ACCESS_FINE_LOCATION and ACCESS_COARSE_LOCATION
     */
    private fun getRequiredPermissions(): Array<String> = BackgroundProtectionFlow.requiredPermissions()

    /**
     * The inflater comes from onGetLayoutInflater, so the inflated views receive the wrapped
     * context.
     */
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentOnboardingBackgroundProtectionBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        
        AnalyticsManager.trackOnboardingStep("background_protection", "viewed")

        // Checking the switch asks for the next missing grant. Unchecking it stops protection
        // unless the level is NotificationsPending or PermissionsPending.
        binding!!.switchEnableProtection.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                requestPermissions()
            } else {
                // Example: unchecking at BasicEnabled runs disableBackgroundProtection, while
                // unchecking at PermissionsPending does nothing.
                if (protectionLevel != ProtectionState.NotificationsPending && protectionLevel != ProtectionState.PermissionsPending) {
                    disablingProtection = true
                    disableBackgroundProtection()
                    disablingProtection = false
                }
            }
        }

        // This button only navigates onward; the switch does the enabling.
        binding!!.btnEnableProtection.setOnClickListener {
            navigateBackOrToMain()
        }

        binding!!.btnSkipProtection.setOnClickListener {
            // Skip finishes the whole host activity instead of navigating.
            requireActivity().finish()
        }
    }

    override fun onResume() {
        super.onResume()
        // Running the refresh in onResume picks up grants or revocations made in system Settings
        // while the fragment was not in the foreground.
        refreshProtectionState()
    }

    /**
     * Builds protectionLevel from live permission checks instead of stored flags. It stops
     * background work when the level drops from Enabled, and it syncs the switch.
     */
    private fun refreshProtectionState() {
        // Below API 33 notifications need no runtime grant, so they count as granted.
        val hasNotification = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED
        } else true

        // An empty required list would count as granted, because all() on an empty array is true.
        val hasLocation = getRequiredPermissions().all {
            ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
        }

        val hasBackground = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_BACKGROUND_LOCATION) == PackageManager.PERMISSION_GRANTED
        } else {
            // Para Android < 10 trata o FOREGROUND (igual ao background de permissão de localização)
            getRequiredPermissions().all {
                ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
            }
        }

        // Taken before the recompute so that a drop from Enabled can be detected below.
        val wasFullProtection = protectionLevel == ProtectionState.Enabled

        // The first match wins. Example: notifications and location granted but background denied
        // gives BasicEnabled; notifications denied on API 33+ gives NotificationsPending. Below 33
        // notifications always pass, so the result there is Enabled, BasicEnabled or
        // PermissionsPending. No path here yields Disabled, which exists only as the initial
        // value.
        protectionLevel = when {
            hasNotification && hasLocation && hasBackground -> ProtectionState.Enabled
            hasNotification && hasLocation -> ProtectionState.BasicEnabled
            hasNotification -> ProtectionState.PermissionsPending
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && !hasNotification -> ProtectionState.NotificationsPending
            else -> ProtectionState.Disabled
        }

        // Revoking location in Settings turns off background work. disableBackgroundProtection
        // calls this method again, but the level is no longer Enabled then, so the nested call
        // does not repeat the disable.
        if (wasFullProtection && protectionLevel != ProtectionState.Enabled) {
            disableBackgroundProtection()
        }

        // Sincroniza o Switch de forma visual
        if (!disablingProtection) {
            // Assigning isChecked runs the switch listener when the value changes. For example,
            // going from false to true at BasicEnabled calls requestPermissions and shows the 24/7
            // dialog. BasicEnabled shows as on.
            binding!!.switchEnableProtection.isChecked = protectionLevel == ProtectionState.Enabled || protectionLevel == ProtectionState.BasicEnabled
        }
    }

    /**
     * Chooses the next step from protectionLevel, so it depends on a recent refresh. Any level not
     * listed here throws NoWhenBranchMatchedException.
     */
    private fun requestPermissions() {
        when (protectionLevel) {
            ProtectionState.NotificationsPending -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    notificationPermissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
                }
            }
            ProtectionState.PermissionsPending -> {
                locationPermissionLauncher.launch(getRequiredPermissions())
            }
            // refreshProtectionState never sets BackgroundLocationPending, so BasicEnabled is the
            // level that reaches this branch.
            ProtectionState.BackgroundLocationPending, ProtectionState.BasicEnabled -> {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    AlertDialogBuilder(requireContext())
                        .setTitle("🛡️ Enable 24/7 Protection")
                        .setMessage("⚠️ IMPORTANT: On the next screen, you must select:\n\n✓ \"Allow all the time\"\n\nThis enables protection when the app is closed. Without it, trackers can follow you undetected.")
                        .setPositiveButton("Continue") { _, _ ->
                            backgroundLocationLauncher.launch(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                        }
                        .setNegativeButton("Skip 24/7 Protection") { _, _ ->
                            showLimitedProtectionDialog()
                        }
                        .setCancelable(false)
                        .show()
                } else {
                    // Below API 29 foreground location also covers background use, so protection
                    // turns on directly.
                    enableBackgroundProtection()
                }
            }
            ProtectionState.Enabled -> {
                // Already at full level, so this only schedules the work and starts the services
                // again.
                enableBackgroundProtection()
            }
            ProtectionState.Disabled -> {
                // Disabled is only the initial value, so this branch runs only before the first
                // refresh.
                locationPermissionLauncher.launch(getRequiredPermissions())
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /**
     * Reverses the saved flag, the worker flag, the periodic scan and ForegroundService. It does
     * not stop TrackingProtectionVpnService or reset its prefs. The final refresh syncs the
     * switch, except when the switch handler's guard is set.
     */
    private fun disableBackgroundProtection() {
        saveProtectionState(false)

        // Desabilita os workers e stop service
        StringResources.putBoolean(requireContext(), "DorviTorTrackingDetectionWorkerOn", false)
        
        // The cancel takes effect only if this unique work name matches the one that
        // enqueuePeriodicScan uses.
        backgroundWorkScheduler.workManager.cancelUniqueWork("DorviTorPeriodicScanWorker")

        val serviceIntent = Intent(requireContext(), ForegroundService::class.java)
        // stopService on a service that is not running just returns false.
        requireContext().stopService(serviceIntent)
        
        AnalyticsManager.updatePersonProperties(mapOf("background_protection_enabled" to false))
        refreshProtectionState()
    }

    /**
     * Reached from the Enabled level, from BasicEnabled below API 29, and after a
     * background-location grant. It saves state, schedules scans, starts the VPN and foreground
     * services when their conditions hold, and confirms with a dialog.
     */
    private fun enableBackgroundProtection() {
        saveProtectionState(true)

        // Liga os workers programaticamente
        StringResources.putBoolean(requireContext(), "DorviTorTrackingDetectionWorkerOn", true)
        
        backgroundWorkScheduler.enqueuePeriodicScan()

        // Liga o VPN Local
        val ctxVpn = requireContext()
        // VpnService.prepare returns null only when the user has already approved this app's VPN.
        // Otherwise the VPN is not started, and no consent screen is launched here.
        if (android.net.VpnService.prepare(ctxVpn) == null) {
            TrackingProtectionPrefs.setProtectionEnabled(ctxVpn, true)
            ContextCompat.startForegroundService(ctxVpn, Intent(ctxVpn, TrackingProtectionVpnService::class.java))
        }

        // Liga o Foreground Service (Notificação permanente)
        val serviceIntent = Intent(requireContext(), ForegroundService::class.java)
        // The foreground service starts only when b_2.z returns false for this context and the API
        // level is at most 33.
        if (!android.support.v4.media.session.b_2.z(requireContext()) && Build.VERSION.SDK_INT <= Build.VERSION_CODES.TIRAMISU) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // From API 26 on, startForegroundService is required for the service to be allowed
                // to run while it promotes itself to the foreground.
                requireContext().startForegroundService(serviceIntent)
            } else {
                requireContext().startService(serviceIntent)
            }
        }

        AnalyticsManager.updatePersonProperties(mapOf("background_protection_enabled" to true))
        AnalyticsManager.trackOnboardingStep("background_protection", "full_protection_enabled")

        // Shown on every enable, including repeats from the Enabled state.
        AlertDialogBuilder(requireContext())
            .setTitle("✅ Protection Activated!")
            .setMessage("Excellent! Your device is now protected 24/7 from unwanted tracking.")
            .setPositiveButton("Continue") { _, _ ->

            }
            .setCancelable(false)
            .show()
    }

    /**
     * Writes to app_prefs with apply(), so the disk write is asynchronous. A timestamp is stored
     * only on enable, and the old one remains after a disable. Widgets refresh right after the
     * edit.
     */
    private fun saveProtectionState(enabled: Boolean) {
        requireContext().getSharedPreferences("app_prefs", 0).edit().apply {
            putBoolean("background_protection_enabled", enabled)
            if (enabled) {
                putLong("background_protection_enabled_time", System.currentTimeMillis())
            }
            apply()
        }
        WidgetUpdater.refreshAll(requireContext())
    }

    /**
     * A dismissible notice that changes no state.
     */
    private fun showLimitedProtectionDialog() {
        AlertDialogBuilder(requireContext())
            .setTitle("⚠️ Limited Protection Active")
            .setMessage("Without background location, you are only protected when the app is open.\n\nYou can enable full 24/7 protection anytime in Settings.")
            .setPositiveButton("I Understand") { _, _ ->

            }
            .show()
    }

    /**
     * From onboardingDopaminaFragment it navigates inside the graph to fragmentHome. In every
     * other case, including when no NavController is found, it restarts MainActivity in a fresh
     * task and finishes this activity.
     */
    private fun navigateBackOrToMain() {
        // findNavController throws when the fragment is not inside a NavHost; the catch turns that
        // into the MainActivity path.
        val navController = try {
            findNavController()
        } catch (e: Throwable) {
            null
        }

        val currentDest = navController?.currentDestination

        if (currentDest != null && currentDest.id == R.id.onboardingDopaminaFragment) {
            navController.navigate(R.id.fragmentHome, null, null)
        } else {
            val intent = Intent(requireContext(), MainActivity::class.java).apply {
                // NEW_TASK together with CLEAR_TASK clears the target task first, so MainActivity
                // starts as its only activity.
                flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            }
            startActivity(intent)
            requireActivity().finish()
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after they are destroyed.
        binding = null
    }

    /**
     * Returns the wrapper instead of the base context, so requireContext calls in this class get
     * the wrapper. It returns null whenever the base context is null, before attach or after
     * detach.
     */
    override fun getContext(): Context? {
        if (super.getContext() == null && !hasInjectedContext) {
            return null
        }
        injectContext()
        return hiltContext
    }

    override fun onGetLayoutInflater(savedInstanceState: Bundle?): LayoutInflater {
        val inflater = super.onGetLayoutInflater(savedInstanceState)
        // The cloned inflater carries the wrapper, so views inflated for this fragment see the
        // wrapped context.
        return inflater.cloneInContext(FragmentContextWrapper(inflater, this))
    }

    override fun onAttach(activity: android.app.Activity) {
        super.onAttach(activity)

        val contextToCheck = hiltContext
        // Fails fast if the fragment is attached again to a different activity, because
        // hiltContext was built from the first one and is never rebuilt.
        check(contextToCheck == null || FragmentComponentManager.findActivity(contextToCheck) === activity) { "onAttach called multiple times with different Context! Hilt Fragments should not be retained." }
        injectContext()
        inject()
    }

    /**
     * Builds the wrapper once from the base context; later calls keep the first one.
     */
    private fun injectContext() {
        if (hiltContext == null) {
            hiltContext = FragmentContextWrapper(super.getContext(), this)
            hasInjectedContext = false
        }
    }

    private fun inject() {
        if (!injected) {
            injected = true
            // Takes the scheduler from the application component's providerThirteen. The casts
            // throw ClassCastException if the component or the provided object has a different
            // type.
            backgroundWorkScheduler = (generatedComponent() as AppComponentImpl).providerThirteen.get() as ScanScheduler
        }
    }

    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = super.defaultViewModelProviderFactory

    /**
     * Fetches the application's component lazily, with a check, then a lock, then a second check,
     * so only one thread assigns it. requireActivity throws if this is first called while
     * detached.
     */
    override fun generatedComponent(): Any {
        if (componentManager == null) {
            synchronized(componentLock) {
                if (componentManager == null) {
                    componentManager = (requireActivity().application as InjectedApplication).component
                }
            }
        }
        return componentManager!!.generatedComponent()
    }
}

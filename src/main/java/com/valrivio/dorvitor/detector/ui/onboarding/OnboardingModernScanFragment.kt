/*
 * Runs a timed Bluetooth LE preview scan during onboarding and shows live device counts in a
 * Compose layout. The layout hands its MutableState holders back through registration callbacks,
 * and the fragment keeps them to write into. Scan results go from scanCallback into the
 * DeviceCache and then, on the UI thread, to countDevice, which updates the counters and pushes
 * them out through publishCounts. A scan starts only after checkPermissions or onResume finds
 * every required permission granted. startScan schedules finishScan on the main handler, and
 * onDestroyView cancels pending callbacks, stops the scan and drops the state holders.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.pm.PackageManager
import android.location.LocationManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.attribution.DetectedCategoryHolder
import app.attribution.ScanRecordUtils
import app.bluetooth.BluetoothHelper as BleScanner
import app.cache.DeviceCache
import app.home.DeviceClassifier
import app.home.HomeViewModel
import app.protection.BackgroundProtectionFlow
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.bluetoothlelib.util.ByteUtils
import com.valrivio.dorvitor.detector.R
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.onboarding.OnboardingFunnel
import app.onboarding.PaywallViewModel
import permissions.PermissionRequester
import app.scanner.ScanTimer
import java.lang.ref.WeakReference
import app.attribution.AnalyticsManager
import app.attribution.LocationFinder

/**
 * Onboarding screen that runs a preview Bluetooth scan once the required
 * permissions have been granted.
 */
class OnboardingModernScanFragment : Fragment() {

    private var scanner: BleScanner? = null
    private var scanController: ScanTimer? = null
    private lateinit var devices: DeviceCache
    private var locationChecker: LocationFinder? = null
    /**
     * Main-looper handler that carries the finishScan timeout; onDestroyView clears it.
     */
    private val handler = Handler(Looper.getMainLooper())
    private var scanStarted = false
    private var lastScanMillis = 0L
    private var scanPaused = false
    private var scanJob: Job? = null
    // Preview scan duration in milliseconds.
    private val scanTimeoutMillis = 25000L

    /**
     * These holders are null until the Compose layout registers them and again after
     * onDestroyView, and every write goes through ?. so it is skipped while they are null.
     */
    private var locationEnabledState: MutableState<Boolean>? = null
    private var foundCountState: MutableState<Int>? = null
    private var nearbyCountState: MutableState<Int>? = null
    private var remainingCountState: MutableState<Int>? = null
    private var progressState: MutableState<Int>? = null
    private var alertState: MutableState<Boolean>? = null

    private var foundCount = 0
    private var totalCount = 0
    private var nearbyCount = 0
    private var progress = 0
    /**
     * The sets are keyed by device address, so each address is counted at most once per set.
     */
    private val discoveredDevices = mutableSetOf<Any>()
    private val trackedDevices = mutableSetOf<Any>()
    private val alertedDevices = mutableSetOf<Any>()
    private var timeoutJob: CancellableContinuation<Boolean>? = null
    @JvmField var permissionDialog: AlertDialog? = null
    /**
     * True while a permission request is pending; onResume checks it to start the scan once
     * permissions arrive outside the request callback.
     */
    var awaitingPermission = false
    /**
     * Registered in a field initializer because an activity result launcher has to be registered
     * before the fragment is created. Its callback runs checkPermissions again.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { _ ->
        // re-run check after the system flow finishes
        checkPermissions()
    }
    /**
     * Builds a device from each result and counts it on the main thread. The fragment is held
     * weakly; a collected or detached fragment ignores the result.
     */
    private val scanCallback = object : ScanCallback() {
        // onDestroy clears this reference, after which any late result returns early.
        val fragmentRef = WeakReference(this@OnboardingModernScanFragment)

        override fun onScanResult(callbackType: Int, result: ScanResult) {
            // Results that arrive after the fragment is collected or detached are dropped here.
            val fragment = fragmentRef.get()?.takeIf { it.isAdded } ?: return
            val record = result.scanRecord
            // Each field is copied from the ScanResult; a missing Bluetooth class becomes 0, and a
            // null scanRecord yields null record bytes.
            val device = BluetoothLeDevice(
                result.device.address,
                ScanRecordUtils.lookupManufacturerName(record, fragment.getString(R.string.unknown)),
                result.device.name,
                result.device.bondState,
                result.device.bluetoothClass?.deviceClass ?: 0,
                ByteUtils.byteArrayToHexString(record?.bytes),
                result.rssi,
                System.currentTimeMillis(),
                result.rssi,
                System.currentTimeMillis(),
                record?.bytes,
                null,
                null,
                ScanRecordUtils.getManufacturerId(record)
            )
            device.setServiceData(record?.serviceData)
            device.setAdvertisedServiceUuids(record?.serviceUuids?.toMutableList())
            // The device goes into the cache directly, but counting is posted to the UI thread,
            // and no count happens if the fragment has no activity.
            fragment.devices.record(device)
            fragment.activity?.runOnUiThread { fragment.countDevice(device) }
        }
    }

    /**
     * Results are ignored once the scan has ended. Each address counts once as found, and once
     * either as a tracker (nearbyCount) or as a plain device (progress).
     */
    fun countDevice(device: BluetoothLeDevice) {
        val address = device.address
        // Once finishScan has set scanPaused, late results change no counter.
        if (scanPaused || address == null) return
        // add returns true only for a new address, so three results from one address still give
        // foundCount 1.
        if (alertedDevices.add(address)) foundCount++
        if (DeviceClassifier.classify(device) != DetectedCategoryHolder.BLUETOOTH) {
            if (discoveredDevices.add(address)) {
                nearbyCount++
                trackedDevices.remove(address)
            }
        } else if (trackedDevices.add(address)) {
            progress++
        }
        publishCounts()
    }

    private val paywallViewModel: PaywallViewModel by activityViewModels()
    private lateinit var homeViewModel: HomeViewModel

    /**
     * If any permission is missing, the whole array is requested and the method returns; the
     * request callback starts the scan only when all are granted. After a denial
     * awaitingPermission stays true, so onResume tries again. Without a context nothing happens.
     */
    fun checkPermissions() {
        val context = context ?: return
        val permissions = requiredPermissions()
        for (permission in permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                awaitingPermission = true
                PermissionRequester.getInstance().requestPermissions(this, permissions) {
                    if (permissions.all { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) {
                        awaitingPermission = false
                        startScan()
                    }
                }
                return
            }
        }
        awaitingPermission = false
        startScan()
    }

    /**
     * Launched in the fragment's lifecycle scope. The states are set and the timeout is scheduled
     * only if the controller reports that it is running after start().
     */
    fun startScan() {
        lifecycleScope.launch {
            scanController?.start()
            // Scans only while Bluetooth is on; the preview ends after scanTimeoutMillis.
            if (scanController?.isRunning == true) {
                lastScanMillis = System.currentTimeMillis()
                scanPaused = false
                locationEnabledState?.value = true
                alertState?.value = true
                // finishScan runs 25000 ms later unless onDestroyView removes it first.
                handler.postDelayed(::finishScan, scanTimeoutMillis)
            }
        }
    }

    /**
     * Setting scanPaused makes countDevice ignore results that are still queued after the stop.
     */
    fun finishScan() {
        scanController?.let { ScanTimer.stop(it) }
        scanPaused = true
        locationEnabledState?.value = false
    }

    /**
     * The remaining count is clamped at zero: with totalCount 3 and nearbyCount 5 the difference
     * is -2, and 0 is published.
     */
    fun publishCounts() {
        foundCountState?.value = foundCount
        nearbyCountState?.value = nearbyCount
        val remaining = totalCount - nearbyCount
        remainingCountState?.value = if (remaining < 0) 0 else remaining
        progressState?.value = progress
    }

    /**
     * Builds the scanner, timer and cache before the UI, so the callbacks passed to the layout
     * always find a scanController.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        AnalyticsManager.trackOnboardingStep("modern_scan", "viewed")
        devices = DeviceCache()
        scanner = BleScanner(requireContext(), 29)
        scanController = ScanTimer(scanner!!, scanCallback)
        // Without a LocationManager no locationChecker is made, and the location state below
        // starts as true.
        val locManager = requireContext().getSystemService(LocationManager::class.java)
        if (locManager != null) {
            locationChecker = LocationFinder(locManager)
        }

        val composeView = ComposeView(requireContext())
        // Each onRegister callback stores the layout's state holder so that publishCounts and the
        // scan methods can write to it later.
        composeView.setContent {
            // Scanner Screen Content
            ModernScanLayout(
                checkPermissions = ::checkPermissions,
                onContinue = { (activity as? OnboardingActivity)?.continueOnboarding() },
                onRegisterLocationState = { state ->
                    locationEnabledState = state
                    state.value = locManager?.isLocationEnabled != false
                },
                onRegisterFoundCount = { foundCountState = it },
                onRegisterNearbyCount = { nearbyCountState = it },
                onRegisterRemainingCount = { remainingCountState = it },
                onRegisterProgress = { progressState = it },
                onRegisterAlert = { alertState = it }
            )
        }
        return composeView
    }

    /**
     * homeViewModel is scoped to this fragment, so it is not shared with the activity the way
     * paywallViewModel is.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Preload the scan duration
        homeViewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        homeViewModel.loadScanDuration(requireContext())

        // Activation is reported once per install.
        val appContext = requireContext().applicationContext.applicationContext
        val prefs = appContext.getSharedPreferences("onboarding_experiment", Context.MODE_PRIVATE)
        // The flag is written before the event is captured, so the event is sent at most once per
        // install. Without a known variant the funnel parameters are built for "paywall_sandwich".
        if (!prefs.getBoolean("activation_completed_reported", false)) {
            prefs.edit().putBoolean("activation_completed_reported", true).apply()
            val variant = OnboardingFunnel.lastVariant
            val base = OnboardingFunnel.buildFunnelParams(variant ?: "paywall_sandwich")
            AnalyticsManager.capture(
                "onboarding_activation_completed",
                base + mapOf(
                    "onboarding_step_key" to "activation_levers",
                    "onboarding_step_title" to "Activation Levers"
                )
            )
        }
    }

    /**
     * Stops the scan, removes the pending finishScan, and drops the Compose state holders so that
     * no later write reaches a disposed composition.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        scanController?.let { ScanTimer.stop(it) }
        handler.removeCallbacksAndMessages(null)
        permissionDialog?.dismiss()
        permissionDialog = null
        locationEnabledState = null
        foundCountState = null
        nearbyCountState = null
        remainingCountState = null
        progressState = null
        alertState = null
    }

    /**
     * Stops the scan again, which covers a scan that is still running at this point, and clears
     * the weak reference so results arriving afterwards are ignored.
     */
    override fun onDestroy() {
        super.onDestroy()
        scanController?.let { ScanTimer.stop(it) }
        scanCallback.fragmentRef.clear()
    }

    /**
     * Hands the result to PermissionRequester, which runs the callback given in checkPermissions.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        PermissionRequester.getInstance().onRequestPermissionsResult(permissions, grantResults)
    }

    /**
     * Starts the scan when permissions were granted while the screen was away, for example in
     * system settings, unless a scan is already running.
     */
    override fun onResume() {
        super.onResume()
        if (awaitingPermission) {
            val missing = requiredPermissions().any { ContextCompat.checkSelfPermission(requireContext(), it) != PackageManager.PERMISSION_GRANTED }
            if (!missing && scanController?.isRunning != true) {
                awaitingPermission = false
                startScan()
            }
        }
    }

    companion object {
        fun requiredPermissions(): Array<String> = BackgroundProtectionFlow.requiredPermissions()
    }
}

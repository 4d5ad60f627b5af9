/*
 * Holds the state of a Wi-Fi scan screen and exposes it as a StateFlow that the UI can collect. On
 * creation it logs scanner diagnostics, then reads from KnownNetworkStore whether Wi-Fi is on and
 * whether scanning is allowed. startScan clears the lists, the shared device cache and the scan
 * counters. It then launches a progress animation and a parallel scan action in viewModelScope,
 * and hands both this view model so they can write into its internal state. updateCounts turns the
 * cache into a deduplicated, risk-sorted list with per-category counts, a threat count and an
 * overall risk level, and pushes them into the same state flow.
 */
package app.ui.status

import android.app.Application
import android.content.Context
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Build
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.valrivio.dorvitor.detector.models.WifiDevice
import app.attribution.DeviceCategory
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.wifi.KnownNetworkStore
import app.wifi.WifiScanner

class WifiScanViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The scanner gets this same store as a constructor argument, and refreshWifiState reads Wi-Fi
     * and permission status from it.
     */
    internal val wifiHelper = KnownNetworkStore(application.applicationContext)

    internal val wifiScanner = WifiScanner(application.applicationContext, wifiHelper)

    // Single shared cache — lives for the entire ViewModel lifecycle. Never recreated.
    internal val deviceCache = DeviceCache()

    /**
     * Kotlin runs init blocks and property initializers top to bottom, so this block runs before
     * foundNetworks, scannedDevices and _uiState exist and must not touch them. The looked-up
     * service is discarded; only the cast can throw.
     */
    init {
        // Network device scanner setup; fails when the Wi-Fi system service is unavailable
        application.applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager
        Log.i(SCANNER_TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.i(SCANNER_TAG, "NetworkDeviceScanner initialized")
        val sdkInt = Build.VERSION.SDK_INT
        Log.i(SCANNER_TAG, "Android Version: $sdkInt (${Build.VERSION.RELEASE})")
        // Q is API level 29; this branch only chooses which messages to log and changes no
        // behaviour.
        if (sdkInt >= Build.VERSION_CODES.Q) {
            Log.w(SCANNER_TAG, "\u26a0 Android 10+ Limitations:")
            Log.w(SCANNER_TAG, "  \u2022 /proc/net/arp requires system permissions")
            Log.w(SCANNER_TAG, "  \u2022 Using 'ip neighbor' command as primary method")
            Log.w(SCANNER_TAG, "  \u2022 ARP table may only show recently communicated devices")
            Log.w(SCANNER_TAG, "  \u2022 MAC address retrieval success may vary by device")
        } else {
            Log.i(SCANNER_TAG, "\u2713 Android <10 - /proc/net/arp should be accessible")
        }
        Log.i(SCANNER_TAG, "Detection Strategy:")
        Log.i(SCANNER_TAG, "  1. Ping all subnet hosts to populate ARP table")
        Log.i(SCANNER_TAG, "  2. Retrieve MAC from ARP via 4 fallback methods")
        Log.i(SCANNER_TAG, "  3. Match MAC against camera manufacturer database")
        Log.i(SCANNER_TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
    }

    // Wi-Fi networks found during the current scan
    internal val foundNetworks = mutableListOf<ScanResult>()

    // Devices found during the current scan
    private val scannedDevices = mutableListOf<WifiDevice>()

    /**
     * Starts with Wi-Fi on and permission granted; the second init block replaces both flags with
     * real values right after construction. It is internal so the scan actions, which receive this
     * view model, can write to it.
     */
    internal val _uiState = MutableStateFlow(
        WifiScanScreenState(
            isWifiEnabled = true,
            hasLocationPermission = true
        )
    )
    /**
     * Read-only view for the UI; every write goes through _uiState.
     */
    val uiState: StateFlow<WifiScanScreenState> = _uiState.asStateFlow()

    internal var scanStartTime = 0L
    /**
     * Holds only the progress animation job, so cancelling it stops the animation but not the
     * parallel scan launched next to it.
     */
    internal var scanJob: Job? = null

    /**
     * Placed after _uiState so refreshWifiState finds the flow initialised; calling it from the
     * first init block would dereference a field that is still null.
     */
    init {
        Log.d(TAG, "WifiScanViewModel initialized")
        refreshWifiState()
    }

    // ─────────────────────────────────────────────
    // Refresh Wi-Fi state
    // ─────────────────────────────────────────────

    fun refreshWifiState() {
        // update applies the lambda atomically and may run it more than once if another writer
        // races, so the Wi-Fi and permission reads inside can repeat.
        _uiState.update { current ->
            val wifiEnabled: Boolean = try {
                // If wifiManager is not a WifiManager, the cast throws and the catch reports Wi-Fi
                // as off; a null manager also yields false.
                val wifiManager = wifiHelper.wifiManager as WifiManager?
                @Suppress("DEPRECATION")
                wifiManager?.isWifiEnabled ?: false
            } catch (e: Exception) {
                false
            }

            current.copy(
                isWifiEnabled = wifiEnabled,
                hasLocationPermission = wifiHelper.canScan()
            )
        }
    }

    // ─────────────────────────────────────────────
    // START SCAN
    // ─────────────────────────────────────────────

    fun startScan() {
        // Returns early while a scan is marked running, so a repeated tap does not wipe results
        // mid-scan.
        if (_uiState.value.isScanning) {
            Log.d(TAG, "Scan already in progress")
            return
        }

        Log.i(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")
        Log.i(TAG, "\u2551  WI-FI NETWORK SCAN STARTED                         \u2551")
        Log.i(TAG, "\u2551  Mode: Networks Only (Device scan disabled)         \u2551")
        Log.i(TAG, "\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550\u2550")

        scanStartTime = System.currentTimeMillis()

        // Clear previous results, the cache and the discovered devices
        foundNetworks.clear()
        scannedDevices.clear()
        // The cache must be emptied before the scan actions start, because updateCounts rebuilds
        // allDevices from it and leftovers from the last scan would be counted again.
        deviceCache.clear()

        // Resets progress, threat count, device list and error in one atomic step; the
        // per-category counts keep their old values until updateCounts next runs.
        _uiState.update { current ->
            current.copy(
                isScanning = true,
                scanProgress = 0f,
                threatsDetected = 0,
                allDevices = emptyList(),
                error = null
            )
        }

        // Cancels an earlier animation job so it stops driving scanProgress before a new one
        // starts.
        scanJob?.cancel()
        scanJob = viewModelScope.launch { ProgressAnimationAction(this@WifiScanViewModel)() }

        // The action receives this coroutine's scope, a child of viewModelScope that is cancelled
        // when the view model is cleared; this job is not stored anywhere.
        viewModelScope.launch { ParallelScanAction(this, this@WifiScanViewModel)() }
    }

    // Networks sharing an SSID collapse to one entry; blank SSIDs fall back to the BSSID.
    internal fun deduplicateDevices(devices: ArrayList<WifiDevice>): List<WifiDevice> {
        // Empty input comes back as the same list instance, not a copy.
        if (devices.isEmpty()) return devices

        val groups = LinkedHashMap<String, MutableList<WifiDevice>>()
        for (device in devices) {
            // SSIDs " Cafe " and "Cafe" both trim to "Cafe" and share a group; a null or blank
            // SSID is keyed by its BSSID, so each such access point stays separate.
            var key = device.ssid?.trim() ?: ""
            if (key.isBlank()) {
                key = device.bssid
            }
            // LinkedHashMap keeps groups in first-seen order, but the final sort replaces that
            // order except where compareDevices ties.
            groups.getOrPut(key) { ArrayList() }.add(device)
        }

        val unique = ArrayList<WifiDevice>()
        for (group in groups.values) {
            // Keeps the member that compareDevices ranks first: for two "Cafe" entries both at
            // WARNING with signals -70 and -50, the -50 entry wins as the stronger signal.
            val best = when {
                group.isEmpty() -> null
                group.size == 1 -> group.first()
                else -> group.sortedWith(Comparator { left, right -> compareDevices(left, right) }).firstOrNull()
            }
            if (best != null) {
                unique.add(best)
            }
        }
        // The survivors are sorted by the same ordering, so the riskiest and strongest networks
        // lead the list.
        return unique.sortedWith(Comparator { left, right -> compareDevices(left, right) })
    }

    override fun onCleared() {
        super.onCleared()
        Log.d(TAG, "WifiScanViewModel cleared")
        // Stops the scanner listening when the view model is destroyed, passing a reason string.
        wifiScanner.stopListening("view_model_cleared")
    }

    companion object {
        private const val TAG = "WifiScanViewModel"
        private const val SCANNER_TAG = "NetworkDeviceScanner"

        /**
         * Orders by risk descending, then signal descending, then BSSID ascending. Example: for a
         * at DANGER and b at SAFE, 1.compareTo(3) is negative, so a sorts first.
         */
        internal fun compareDevices(
            a: WifiDevice,
            b: WifiDevice
        ): Int {
            val riskComparison = riskRank(b.riskLevel).compareTo(
                riskRank(a.riskLevel)
            )

            if (riskComparison != 0) return riskComparison

            val signalComparison = b.signalLevel.compareTo(a.signalLevel)

            if (signalComparison != 0) return signalComparison

            // Comparing BSSIDs as strings keeps the order deterministic when risk and signal are
            // equal.
            return a.bssid.compareTo(b.bssid)
        }

        /**
         * Matching is exact and case-sensitive, so any other string, such as "danger", ranks 0,
         * below SAFE.
         */
        private fun riskRank(level: String): Int {
            return when (level) {
                "DANGER" -> 3
                "WARNING" -> 2
                "SAFE" -> 1
                else -> 0
            }
        }

        private fun filterByCategory(
            devices: List<WifiDevice>,
            category: DeviceCategory?
        ): List<WifiDevice> = when (category) {
            // A null category means no filter and returns the list unchanged.
            null -> devices
            else -> devices.filter { it.category == category }
        }

        /**
         * An empty list, or one holding only unrecognised levels, reports SAFE.
         */
        internal fun highestRiskLevel(devices: List<WifiDevice>): String = when {
            devices.any { it.riskLevel == "DANGER" } -> "DANGER"
            devices.any { it.riskLevel == "WARNING" } -> "WARNING"
            else -> "SAFE"
        }

        // Recompute all categorised counts from the current cache and sync into UI state.
        fun updateCounts(viewModel: WifiScanViewModel) {
            // Counts come from a fresh, deduplicated snapshot, so each SSID (or BSSID for blank
            // names) counts once rather than once per raw scan result.
            val devices = viewModel.deduplicateDevices(viewModel.deviceCache.snapshot())
            val hiddenCameras = devices.count { it.category == DeviceCategory.HIDDEN_CAMERA }
            val spyDevices    = devices.count { it.category == DeviceCategory.SPY_DEVICE }
            val rogueAps      = devices.count { it.category == DeviceCategory.ROGUE_AP }
            val iotDevices    = devices.count { it.category == DeviceCategory.IOT_DEVICE }
            val safeNetworks  = devices.count { it.category == DeviceCategory.STANDARD_NETWORK }
            // Only the camera, spy and rogue-AP categories count as threats, and only when the
            // risk is not exactly "SAFE". A ROGUE_AP at WARNING counts, a HIDDEN_CAMERA at SAFE
            // does not, and one with an unrecognised risk string does.
            val threatCount   = devices.count {
                (it.category == DeviceCategory.HIDDEN_CAMERA ||
                        it.category == DeviceCategory.SPY_DEVICE ||
                        it.category == DeviceCategory.ROGUE_AP) && it.riskLevel != "SAFE"
            }
            val overallRisk   = highestRiskLevel(devices)
            // Writes every count in one atomic update. The filtered list uses the category
            // selected at the moment of the update. wifiNetworkCount is the deduplicated total,
            // including categories without their own counter.
            viewModel._uiState.update { current ->
                current.copy(
                    wifiNetworkCount     = devices.size,
                    hiddenCameraCount    = hiddenCameras,
                    spyDeviceCount       = spyDevices,
                    rogueApCount         = rogueAps,
                    iotDeviceCount       = iotDevices,
                    standardNetworkCount = safeNetworks,
                    threatsDetected      = threatCount,
                    highestRiskLevel     = overallRisk,
                    allDevices           = devices,
                    filteredDevices   = filterByCategory(devices, current.selectedCategory)
                )
            }

            Log.d(TAG, "Updated counts: total=${devices.size}, threats=$threatCount, cameras=$hiddenCameras, spy=$spyDevices")
        }
    }
}

/*
 * Shows the detail screen for the device currently chosen in DevicesReportManager, as a Compose
 * screen driven by one MutableState<DeviceDetailsState>. onCreateView reads the selected item,
 * binds the activity-scoped HomeViewModel, classifies the device and builds the first state.
 * onViewCreated subscribes to view-model LiveData through DeviceDetailsObserver, asks for location
 * permission and starts IO coroutines (RenameLookup, DeviceHistoryLoadTask) that report back
 * through showCustomName and applyOfflineResult. onDeviceUpdated refreshes the state on each new
 * reading for the same address, and onPause ends the scan. The later methods need selectedItem and
 * uiState from onCreateView; until these are set, their null checks make them do nothing.
 */
package app.detector.screen

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.attribution.AnalyticsManager
import app.attribution.ScanRecordUtils
import app.attribution.DeviceDetector
import app.attribution.DeviceLabelHelper
import app.attribution.PrefsUtils
import app.attribution.toServiceLabels
import app.devicelist.RiskLevel
import app.home.HomeViewModel
import app.onboarding.PermissionCallback
import app.onboarding.PermissionRequester
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.util.DistanceAndCompanyUtils
import naming.DeviceNames
import tracking.MapConfigStore
import app.trackers.isAirPods
import app.trackers.isDorviTor
import app.trackers.isChipolo
import app.trackers.isSmartTag
import app.trackers.isTile
import app.trackers.isTracker
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.services.BluetoothLeSoundService
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceDetailFragment : Fragment() {

    val TAG: String = DeviceDetailFragment::class.java.simpleName

    var viewModel: HomeViewModel? = null
    private lateinit var fragmentContext: Context
    var gattServiceIntent: Intent? = null
    /**
     * Holds the whole screen state; every update assigns a copy of the old value, and that
     * assignment is what makes Compose redraw.
     */
    var uiState: MutableState<DeviceDetailsState>? = null

    private var selectedItem: LeDeviceItem? = null
    /**
     * 0 for DorviTor, 1 for AirPods, -1 otherwise; the sound button is enabled only when this is
     * not -1.
     */
    var deviceKind = -1
    private var rssi: Int = 0
    /**
     * Time the last history load started; onDeviceUpdated uses it to start at most one reload
     * every 15 seconds.
     */
    private var lastUpdateTime: Long = 0

    /**
     * Read once on first access and cached, so it needs an attached context at that moment.
     */
    private val metricUnits by lazy { PrefsUtils.getBoolean2(requireContext(), "metric_units", true) }

    val resultCallback = SoundServiceConnection(this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentContext = requireContext()
        selectedItem = DevicesReportManager.getInstance().currentItem
        // With no item or no device there is nothing to show, so the activity closes and an empty
        // placeholder view is returned.
        if (selectedItem == null || selectedItem?.device == null) {
            activity?.finish()
            return View(requireContext())
        }

        // Scoped to the activity, so the same HomeViewModel instance is shared with other
        // fragments of that activity.
        viewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        viewModel?.initialize(requireActivity())
        // If the current item has become null since the check above, a blank view is returned
        // before anything else is set up.
        viewModel?.selectDevice(DevicesReportManager.getInstance().currentItem ?: return View(requireContext()))

        deviceKind = if (selectedItem!!.device.isDorviTor()) 0
        else if (selectedItem!!.device.isAirPods()) 1 else -1

        gattServiceIntent = Intent(fragmentContext, BluetoothLeSoundService::class.java)

        val device = selectedItem!!.device

        // 1. Retrieve Human-Readable Name & Manufacturer
        val identity = DeviceDetector.classifyDevice(device)
        // Falls back to the company name stored on the device, or "", when dataTransformer is null
        // or returns null.
        val manufacturerName = DistanceAndCompanyUtils.dataTransformer?.transform(device.manufacturerId.toString()) ?: device.companyName.orEmpty()

        // 2. Signals matched by the detector
        val foundSignals = device.toServiceLabels()

        // 3. Device report, with the MAC address when known
        val ignored = PrefsUtils.getString2(App.instance, "ignore_devices", "")

        // Used when there is no context to read the string resource from.
        val unknownDevice = context?.getString(R.string.unknown_device) ?: "Unknown Device"
        val displayName = DeviceLabelHelper.deviceDisplayName(selectedItem!!.device, unknownDevice)
        // The first matching branch wins, so a DorviTor that also carries Apple manufacturer data
        // is labelled "DorviTor", not "Apple Device".
        val typeName = when {
            selectedItem!!.device.isDorviTor() -> "DorviTor"
            selectedItem!!.device.isAirPods() -> "AirPods"
            selectedItem?.device?.let { DeviceDetector.isSmartGlasses(it) } == true -> "Smart Glasses"
            // Apple manufacturer data (0x004C) that is neither an DorviTor nor AirPods
            selectedItem?.device!!.let {
                it.scanRecord.contains("FF, 4C, 00") && !it.isDorviTor(true) && !it.isAirPods()
            } -> "Apple Device"
            selectedItem!!.device.isTile() -> "Tile"
            selectedItem!!.device.isSmartTag() -> "SmartTag"
            selectedItem!!.device.isChipolo() -> "Chipolo"
            else -> "Tracking Device"
        }

        val scanRecord = selectedItem?.device?.scanRecord ?: ""
        val distance = getDistanceMeters(selectedItem!!)
        // A missing reading is treated as -100, which gives 0 bars below.
        val deviceRssi = selectedItem?.device?.rssi ?: -100
        // Signal bars (0..4) from the RSSI
        val signalBars = when {
            // Example: -65 fails the -60 test and passes the -70 test, giving 3 bars.
            deviceRssi >= -60 -> 4
            deviceRssi >= -70 -> 3
            deviceRssi >= -80 -> 2
            deviceRssi >= -90 -> 1
            else -> 0
        }

        // The first state has rssi -100 and empty histories until onDeviceUpdated fills them.
        // isIgnored is a substring match of the name or address against the stored ignore string.
        // The manufacturer ID is shown as 0x plus four hex digits, for example 6 becomes "0x0006".
        uiState = mutableStateOf(
            DeviceDetailsState(
                deviceName = displayName,
                deviceType = typeName,
                distance = distance,
                distanceUnit = "m",
                signalStrength = signalBars,
                rssi = -100,
                rssiHistory = emptyList(),
                riskLevel = getSafetyLevel(getDistanceMeters(selectedItem!!)),
                firstSeen = PrefsUtils.formatTimestamp(device.getmFirstTimestamp()),
                bondingState = device.bluetoothDeviceBondState,
                bondingEquivalence = null,
                manufacturer = manufacturerName,
                manufacturerId = device.manufacturerId?.let { String.format("0x%04X", it) },
                deviceAddress = device.address.orEmpty(),
                scanRecord = scanRecord,
                deviceHistory = emptyList(),
                isAdvancedDataExpanded = false,
                isSoundPlaying = false,
                canPlaySound = deviceKind != -1,
                isConnecting = false,
                isIgnored = ignored.contains(DeviceNames.nameOf(device)) || ignored.contains(device.address.orEmpty()),
                identityLabel = identity?.canonicalName,
                identityConfidence = identity?.confidence,
                identitySignals = identity?.detectionSignals ?: emptyList(),
                identityEcosystem = identity?.ecosystem,
                identityNotes = identity?.notes,
                serviceSummary = foundSignals
            )
        )

        return ComposeView(requireContext()).apply {
            // This ensures the Compose UI is destroyed when the View is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // Each callback reads uiState when it runs, so it always acts on the latest state;
                // the ones that use DeviceDetailsAction pass it a numeric code and this fragment.
                DeviceDetailScreen(
                    state = uiState!!.value,
                    onPlaySound = { DeviceDetailsAction(1, this@DeviceDetailFragment).invoke() },
                    onToggleIgnore = { DeviceDetailsAction(2, this@DeviceDetailFragment).invoke() },
                    onToggleAdvanced = { uiState!!.value = uiState!!.value.copy(isAdvancedDataExpanded = !uiState!!.value.isAdvancedDataExpanded) },
                    onBack = { DeviceDetailsAction(3, this@DeviceDetailFragment).invoke() }
                )
            }
        }
    }

    /**
     * Binds the view model, requests permission and starts the background loads once the Compose
     * view exists.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Checked again because the shared manager may have been cleared after onCreateView.
        if (DevicesReportManager.getInstance().currentItem == null) { activity?.finish(); return }

        try {
            // Tells the view model which address to scan for; if this throws, the screen closes
            // instead of showing stale data.
            viewModel?.pendingScanState?.value = DevicesReportManager.getInstance().currentItem?.device?.address
        } catch (e: Exception) {
            activity?.finish()
        }

        // Observers are tied to viewLifecycleOwner, so they stop when the view is destroyed; each
        // one hands the value to DeviceDetailsObserver with its own numeric code.
        viewModel?.trackedItemUpdates?.observe(viewLifecycleOwner, Observer { DeviceDetailsObserver(1, this).invoke(it) })
        viewModel?.connecting?.observe(viewLifecycleOwner, Observer { DeviceDetailsObserver(0, this).invoke(it) })
        viewModel?.soundPlaying?.observe(viewLifecycleOwner, Observer { DeviceDetailsObserver(3, this).invoke(it) })
        viewModel?.soundFailed?.observe(viewLifecycleOwner, Observer { DeviceDetailsObserver(2, this).invoke(it) })

        AnalyticsManager.capture("free_ring_time")
        requestLocationPermission()

        selectedItem?.let { item ->
            lifecycleScope.launch(Dispatchers.IO) {
                // Runs on IO inside lifecycleScope, so it is cancelled if the fragment is
                // destroyed; the state itself is written on Main.
                RenameLookup(this@DeviceDetailFragment, item).lookup()
                // The maker table may still be loading: the maker is shown once it has loaded.
                if (DistanceAndCompanyUtils.checkDataTransformer(fragmentContext)) {
                    val maker = DistanceAndCompanyUtils.dataTransformer?.transform(item.device.manufacturerId.toString())
                    withContext(Dispatchers.Main) { if (maker != null) uiState?.let { it.value = it.value.copy(manufacturer = maker) } }
                }
            }

            // Set before the first history load so that onDeviceUpdated waits 15 seconds before
            // starting another one.
            lastUpdateTime = System.currentTimeMillis()
            lifecycleScope.launch(Dispatchers.IO) {
                DeviceHistoryLoadTask(this@DeviceDetailFragment, item).load()
            }
        }
    }

    /**
     * The scan ends whenever the screen leaves the foreground; nothing in this class restarts it
     * on resume.
     */
    override fun onPause() { super.onPause(); viewModel?.finishScan() }

    fun requestLocationPermission() {
        // API 29 and later request fine location, with coarse as Android 12 requires. Older versions
        // request coarse location.
        val (perm, stringRes) = if (Build.VERSION.SDK_INT >= 29) Manifest.permission.ACCESS_FINE_LOCATION to R.string.permission_location_precise else Manifest.permission.ACCESS_COARSE_LOCATION to R.string.permission_location
        // The set drops the duplicate when both entries are coarse location, so below API 29 only
        // one permission is requested.
        PermissionRequester.getInstance().requestPermissions(this, setOf(perm, Manifest.permission.ACCESS_COARSE_LOCATION).toTypedArray(), PermissionCallback(stringRes, 1, this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        // The request code is ignored; PermissionRequester matches results by the permission
        // names.
        PermissionRequester.getInstance().onRequestPermissionsResult(permissions, grantResults)
    }

    /** A stored custom name (RenameLookup) replaces the shown name. */
    fun showCustomName(name: String) {
        uiState?.let { it.value = it.value.copy(deviceName = name) }
    }

    /** The stored sightings and first-seen time (DeviceHistoryLoadTask). */
    fun applyOfflineResult(history: List<DeviceHistoryItem>, firstSeen: String?) {
        // A null firstSeen keeps the value already shown.
        uiState?.let { it.value = it.value.copy(deviceHistory = history, firstSeen = firstSeen ?: it.value.firstSeen) }
    }

    /**
     * Applies a live scan result to the screen; results for other addresses are ignored.
     */
    fun onDeviceUpdated(item: LeDeviceItem) {
        val current = selectedItem ?: return
        if (current.device.address != item.device.address) return
        rssi = item.device.rssi

        // The reading is stored on the selected item's device, so the running average that
        // getDistanceMeters uses includes it.
        current.device.updateRssiReading(System.currentTimeMillis(), rssi)

        // Example: if the last load started at 10,000 ms, a reading at 25,001 ms starts a new load
        // and resets the timer.
        if (System.currentTimeMillis() - lastUpdateTime > 15000) {
            selectedItem?.let { i ->
                lastUpdateTime = System.currentTimeMillis()
                lifecycleScope.launch(Dispatchers.IO) { DeviceHistoryLoadTask(this@DeviceDetailFragment, i).load() }
            }
        }

        uiState?.let { proxy ->
            selectedItem?.let { latest ->
                val device = current.device
                // Each lookup is redone on every update, and a null result keeps the previous
                // value, so a failed lookup never blanks a field.
                val identity = DeviceDetector.classifyDevice(device)
                val manuName = DistanceAndCompanyUtils.dataTransformer?.transform(device.manufacturerId.toString())
                val signals = device.toServiceLabels()
                val distance = getDistanceMeters(latest)
                // Rolling window of the last 30 readings: once it is full, the oldest entry is
                // dropped.
                val newHistory = (proxy.value.rssiHistory + rssi).takeLast(30)
                // An empty result keeps the previous summary.
                val foundSignals = signals.takeIf { it.isNotEmpty() } ?: proxy.value.serviceSummary
                val signalBars = when {
                    rssi >= -60 -> 4
                    rssi >= -70 -> 3
                    rssi >= -80 -> 2
                    rssi >= -90 -> 1
                    else -> 0
                }

                val safety = getSafetyLevel(distance)
                val scanRecord = device.scanRecord ?: ""
                proxy.value = proxy.value.copy(
                    distance = distance,
                    signalStrength = signalBars,
                    rssi = rssi,
                    rssiHistory = newHistory,
                    riskLevel = safety,
                    manufacturer = manuName ?: proxy.value.manufacturer,
                    scanRecord = scanRecord,
                    identityLabel = identity?.canonicalName ?: proxy.value.identityLabel,
                    identityConfidence = identity?.confidence ?: proxy.value.identityConfidence,
                    identitySignals = identity?.detectionSignals ?: proxy.value.identitySignals,
                    identityEcosystem = identity?.ecosystem ?: proxy.value.identityEcosystem,
                    serviceSummary = foundSignals
                )
            }
        }
    }

    /**
     * Non-trackers are WARNING under 10 m and SAFE otherwise, for example 4.5 gives WARNING and 12
     * gives SAFE. For trackers the result depends on the ordinal of the MapConfigStore status:
     * ordinal 2 is always DANGER, 0 and 1 give WARNING under 2 m, and 3 gives WARNING under 10 m.
     * Any other ordinal throws.
     */
    fun getSafetyLevel(distance: Float): RiskLevel {
        val device = selectedItem?.device
        val isTracker = device != null && device.isTracker()
        if (device != null && isTracker) {
            // Branches by the ordinal of the device's tracking risk class
            return when (MapConfigStore.evaluate(device).status.ordinal) {
                0, 1 -> if (distance < 2f) RiskLevel.WARNING else RiskLevel.SAFE
                2 -> RiskLevel.DANGER
                3 -> when {
                    distance < 2f -> RiskLevel.WARNING
                    distance < 10f -> RiskLevel.WARNING
                    else -> RiskLevel.SAFE
                }
                else -> throw NoWhenBranchMatchedException()
            }
        }
        return if (distance < 10f) RiskLevel.WARNING else RiskLevel.SAFE
    }

    /**
     * Formats the running average RSSI as a distance string, takes the number before the first
     * space and returns it in meters. Any failure gives 0.
     */
    fun getDistanceMeters(item: LeDeviceItem): Float {
        var s = ""
        try {
            // If this throws, s stays empty, toFloatOrNull returns null and the result is 0.
            s = ScanRecordUtils.formatDistance(item.device.runningAverageRssi, PrefsUtils.getBoolean2(requireContext(), "metric_units", true))
        } catch (e: Exception) {
        }
        return try {
            // Example: "12.0 ft" with metric units off gives 12 / 3.28084, about 3.66 m.
            val value = s.substringBefore(" ").toFloatOrNull() ?: 0f
            // The formatted distance is in feet unless metric units are on
            if (!metricUnits) value / 3.28084f else value
        } catch (e: Exception) {
            0f
        }
    }
}

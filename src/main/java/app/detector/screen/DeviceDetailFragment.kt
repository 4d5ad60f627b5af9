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
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.analytics.AnalyticsManager
import app.attribution.BluetoothParser
import app.attribution.DeviceDetector
import app.attribution.DeviceLabelHelper
import app.attribution.PrefsUtils
import app.data.DorviTorRepository
import app.home.HomeViewModel
import app.onboarding.PermissionCallback
import app.onboarding.PermissionRequester
import app.safety.getTrackingSafetyLevel
import app.trackers.isAirPods
import app.trackers.isDorviTor
import app.trackers.isChipolo
import app.trackers.isSmartTag
import app.trackers.isTile
import app.trackers.isTracker
import app.util.describeDevice
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.services.BluetoothLeSoundService
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class DeviceDetailFragment : Fragment() {

    private val tag: String = DeviceDetailFragment::class.java.simpleName

    private var viewModel: HomeViewModel? = null
    private lateinit var fragmentContext: Context
    private var serviceIntent: Intent? = null
    private var uiState: MutableState<DeviceDetailsState>? = null

    private var selectedItem: LeDeviceItem? = null
    private var deviceKind = -1
    private var rssi: Int = 0
    private var lastUpdateTime: Long = 0

    private val metricUnits by lazy { PrefsUtils.getBoolean2(requireContext(), "metric_units", true) }

    private val resultCallback = ServiceConnectionImpl(0, this)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        fragmentContext = requireContext()
        selectedItem = DorviTorRepository.getInstance().selectedItem
        // With no selected device there is nothing to show. The host activity is finished and an
        // empty placeholder view is returned.
        if (selectedItem == null || selectedItem?.device == null) {
            activity?.finish()
            return View(requireContext())
        }

        viewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        viewModel?.attach(requireActivity())
        viewModel?.selectDevice(DorviTorRepository.getInstance().selectedItem ?: return View(requireContext()))

        // 0 and 1 mark the two ringable kinds. -1 hides the ring alert through showRingAlert.
        deviceKind = if (selectedItem!!.device.isDorviTor(!DorviTorRepository.getInstance().strictDetection)) 0
        else if (selectedItem!!.device.isAirPods()) 1 else -1

        serviceIntent = Intent(fragmentContext, BluetoothLeSoundService::class.java)

        val device = selectedItem!!.device

        // 1. Retrieve Human-Readable Name & Manufacturer
        val identity = DeviceDetector.identify(device)
        val manufacturerName = DeviceDetector.manufacturerName(device.manufacturerId)

        // 2. Signals matched by the detector
        val foundSignals = DeviceDetector.findSignals(device)

        // 3. Device report, with the MAC address when known
        var technicalDetails = describeDevice(device)
        // The MAC line is added only when the address is not blank.
        if (!selectedItem?.device?.address.isNullOrBlank()) {
            technicalDetails = technicalDetails + "\nMAC: " + selectedItem?.device?.address
        }

        val trackingSafety = device.getTrackingSafetyLevel()

        val unknownDevice = context?.getString(R.string.unknown_device) ?: "Unknown Device"
        val displayName = DeviceLabelHelper.displayName(selectedItem!!.device, unknownDevice) ?: "Unknown Device"
        val typeName = when {
            selectedItem?.device.isDorviTor(!DorviTorRepository.getInstance().strictDetection) -> "DorviTor"
            selectedItem?.device.isAirPods() -> "AirPods"
            selectedItem?.device?.let { DeviceDetector.isSmartGlasses(it) } == true -> "Smart Glasses"
            // Apple manufacturer data (0x004C) that is neither an DorviTor nor AirPods
            selectedItem?.device!!.let {
                it.scanRecord.contains("FF, 4C, 00") && !it.isDorviTor(true) && !it.isAirPods()
            } -> "Apple Device"
            selectedItem?.device.isTile() -> "Tile"
            selectedItem?.device.isSmartTag() -> "SmartTag"
            selectedItem?.device.isChipolo() -> "Chipolo"
            else -> "Tracking Device"
        }

        val companyLabel = DeviceLabelHelper.companyLabel(selectedItem?.device?.companyName)
        val scanRecord = selectedItem?.device?.scanRecord ?: ""
        val distance = getDistanceMeters(selectedItem!!)
        // A missing RSSI is treated as -100, which gives 0 bars.
        val deviceRssi = selectedItem?.device?.rssi ?: -100
        // Signal bars (0..4) from the RSSI
        val signalBars = when {
            deviceRssi >= -60 -> 4
            deviceRssi >= -70 -> 3
            deviceRssi >= -80 -> 2
            deviceRssi >= -90 -> 1
            else -> 0
        }

        // Starts with -100 dBm and an empty history until the first matching update arrives.
        // Replacing value triggers recomposition.
        uiState = mutableStateOf(
            DeviceDetailsState(
                deviceName = displayName,
                trackingDevice = typeName,
                distance = distance,
                distanceUnit = "ft",
                signalBars = signalBars,
                signalStrengthDbm = -100,
                rssiHistory = emptyList(),
                safetyLevel = getSafetyLevel(getDistanceMeters(selectedItem!!)),
                lastSeenLabel = "Just now",
                regionLabel = trackingSafety.regionLabel,
                riskLevel = trackingSafety.riskLevel.name,
                companyName = companyLabel,
                manufacturer = manufacturerName,
                technicalDetails = technicalDetails,
                scanRecord = scanRecord,
                logEntries = emptyList(),
                isLoadingDetails = false,
                isScanning = false,
                showRingAlert = deviceKind != -1,
                canonicalName = identity?.canonicalName,
                confidenceLevel = identity?.confidence,
                detectionSignals = identity?.detectionSignals ?: emptyList(),
                ecosystem = identity?.ecosystem,
                notes = identity?.notes,
                foundSignals = foundSignals
            )
        )

        return ComposeView(requireContext()).apply {
            // This ensures the Compose UI is destroyed when the View is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)

            setContent {
                // Reading uiState.value inside setContent makes the screen recompose each time the
                // state is replaced.
                DeviceDetailScreen(
                    state = uiState!!.value
                )
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreateView may already have finished the activity and returned a placeholder, so the
        // selection is checked again here.
        if (DorviTorRepository.getInstance().selectedItem == null) { activity?.finish(); return }

        try {
            viewModel?.selectedAddress?.value = DorviTorRepository.getInstance().selectedItem?.device?.address
        } catch (e: Exception) {
            activity?.finish()
        }

        // These observers are tied to the view lifecycle, so they are removed when the view is
        // destroyed.
        viewModel?.deviceUpdates?.observe(viewLifecycleOwner, ObserverAdapter { onDeviceUpdated(it) })
        viewModel?.loadingState?.observe(viewLifecycleOwner, ObserverAdapter { loading ->
            uiState?.let { it.value = it.value.copy(isLoadingDetails = loading) }
        })
        viewModel?.ringingState?.observe(viewLifecycleOwner, ObserverAdapter { ringing ->
            uiState?.let { it.value = it.value.copy(isRinging = ringing) }
        })
        viewModel?.connectionState?.observe(viewLifecycleOwner, ObserverAdapter { connected ->
            uiState?.let { it.value = it.value.copy(isConnected = connected) }
        })

        AnalyticsManager.trace("free_ring_time").start()
        requestLocationPermission()

        selectedItem?.let { item ->
            lifecycleScope.launch(Dispatchers.IO) {
                val name = RenameLookup.lookup(item, requireContext())
                // The lookup runs on IO and its result is applied on Main. Unlike onDeviceUpdated,
                // a null result clears the identity fields.
                withContext(Dispatchers.Main) {
                    uiState?.let { state ->
                        state.value = state.value.copy(
                            canonicalName = name?.canonicalName,
                            ecosystem = name?.ecosystem,
                            confidenceLevel = name?.confidence,
                            detectionSignals = name?.detectionSignals ?: emptyList(),
                            notes = name?.notes
                        )
                    }
                }
            }

            // Starts the 15 s window that onDeviceUpdated checks before recording again.
            lastUpdateTime = System.currentTimeMillis()
            lifecycleScope.launch(Dispatchers.IO) {
                DeviceHistoryLoadTask.record(item, requireContext())
            }
        }
    }

    /**
     * Scanning stops whenever the fragment pauses.
     */
    override fun onPause() { super.onPause(); viewModel?.stopScanning() }

    fun requestLocationPermission() {
        // API 29 and later request fine location. Older versions request coarse location.
        val (perm, stringRes) = if (Build.VERSION.SDK_INT >= 29) Manifest.permission.ACCESS_FINE_LOCATION to R.string.permission_location_precise else Manifest.permission.ACCESS_COARSE_LOCATION to R.string.permission_location
        PermissionRequester.getInstance().requestPermissions(this, arrayOf(perm), PermissionCallback(stringRes, 1, this))
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        PermissionRequester.getInstance().onRequestPermissionsResult(permissions, grantResults)
    }

    fun onDeviceUpdated(item: LeDeviceItem) {
        val current = selectedItem ?: return
        // Only updates for the shown device's address are applied.
        if (current.device.address != item.device.address) return
        rssi = item.device.rssi

        // This reading is stored before getDistanceMeters runs below, which reads the device's
        // running average RSSI.
        current.device.updateRssiReading(System.currentTimeMillis(), rssi)

        // History is recorded at most once per 15 s window. For updates at 10 s and 16 s after the
        // last record, only the 16 s one records.
        if (System.currentTimeMillis() - lastUpdateTime > 15000) {
            selectedItem?.let { i ->
                lastUpdateTime = System.currentTimeMillis()
                lifecycleScope.launch(Dispatchers.IO) { DeviceHistoryLoadTask.record(i, requireContext()) }
            }
        }

        uiState?.let { proxy ->
            selectedItem?.let { latest ->
                val device = current.device
                val identity = DeviceDetector.identify(device)
                val manuName = DeviceDetector.manufacturerName(device.manufacturerId)
                val signals = DeviceDetector.findSignals(device)
                val trackingSafety = device.getTrackingSafetyLevel()
                val distance = getDistanceMeters(latest)
                // Keeps the newest 30 readings. Appending a 31st drops the oldest.
                val newHistory = (proxy.value.rssiHistory + rssi).takeLast(30)
                // An empty signal list, or a null identity field, keeps the previous value instead
                // of clearing it.
                val foundSignals = signals.takeIf { it.isNotEmpty() } ?: proxy.value.foundSignals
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
                    signalBars = signalBars,
                    signalStrengthDbm = rssi,
                    rssiHistory = newHistory,
                    safetyLevel = safety,
                    regionLabel = trackingSafety.regionLabel,
                    riskLevel = trackingSafety.riskLevel.name,
                    manufacturer = manuName ?: proxy.value.manufacturer,
                    scanRecord = scanRecord,
                    canonicalName = identity?.canonicalName ?: proxy.value.canonicalName,
                    confidenceLevel = identity?.confidence ?: proxy.value.confidenceLevel,
                    detectionSignals = identity?.detectionSignals ?: proxy.value.detectionSignals,
                    ecosystem = identity?.ecosystem ?: proxy.value.ecosystem,
                    foundSignals = foundSignals
                )
            }
        }
    }

    /**
     * Non-trackers, and a missing device, give WARNING under 10 m and SAFE otherwise. Trackers go
     * by risk class: ordinals 0 and 1 warn under 2 m, 2 is always DANGER, and 3 warns under 10 m.
     * Any other ordinal throws.
     */
    fun getSafetyLevel(distance: Float): RiskLevel {
        val device = selectedItem?.device
        val isTracker = device != null && device.isTracker()
        if (device != null && isTracker) {
            // Branches by the ordinal of the device's tracking risk class
            return when (device.getTrackingSafetyLevel().riskLevel.ordinal) {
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
     * Takes the leading number of the formatted distance and converts feet to metres when metric
     * units are off, e.g. "6.5 ft" gives 6.5 / 3.28084 ≈ 1.98 m. If formatting throws, or the text
     * has no leading number, the result is 0f. The conversion uses metricUnits, which is read once
     * on first use.
     */
    fun getDistanceMeters(item: LeDeviceItem): Float {
        var s = ""
        try {
            s = BluetoothParser.formatDistance(item.device.runningAverageRssi, PrefsUtils.getBoolean2(requireContext(), "metric_units", true))
        } catch (e: Exception) {
        }
        return try {
            val value = s.substringBefore(" ").toFloatOrNull() ?: 0f
            // The formatted distance is in feet unless metric units are on
            if (!metricUnits) value / 3.28084f else value
        } catch (e: Exception) {
            0f
        }
    }
}

/*
 * Runs a time-limited Bluetooth LE scan, passes each advertisement through a classifier, and
 * publishes the matches plus status text as one immutable state object through a StateFlow. The
 * init block subscribes to permission changes and calls updateAdapterState. startScan checks its
 * preconditions in order, clears old results, registers scanCallback and schedules an automatic
 * stop. Each callback result flows through handleScanResult into devicesByAddress and then into
 * the published list. stopScan builds the final status from the same map, and both status builders
 * rank missing permissions above a disabled adapter above the device count.
 */
package app.devices.ui

import android.app.Application
import android.bluetooth.BluetoothManager
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanFilter
import android.bluetooth.le.ScanResult
import android.bluetooth.le.ScanSettings
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import app.attribution.DeviceDetector
import app.attribution.ScanRecordUtils
import app.identity.computeUniqueId
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.bluetoothlelib.util.ByteUtils
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * Holds the scan session's results and status, exposed to the UI only through state.
 */
class BluetoothScanViewModel(
    private val application: Application,
) : AndroidViewModel(application) {
    private val bluetoothManager =
        application.getSystemService(BluetoothManager::class.java)
    /**
     * Keyed by address, so repeated advertisements from one device replace its entry instead of
     * adding duplicates; it is cleared only when a new scan starts, so results stay visible after
     * stopping.
     */
    private val devicesByAddress = linkedMapOf<String, DeviceUiModel>()
    /**
     * Starts as if permissions are missing and Bluetooth is off until the init collector runs
     * updateAdapterState.
     */
    private val uiState = MutableStateFlow(
        SmartGlassesScanUiState(
            statusTitle = application.getString(R.string.smart_glasses_status_idle_title),
            statusMessage = application.getString(R.string.smart_glasses_status_idle_message),
            errorMessage = null,
            devices = emptyList(),
            isScanning = false,
            hasPermissions = false,
            isBluetoothEnabled = false,
            hasScanCompleted = false,
        ),
    )
    val state: StateFlow<SmartGlassesScanUiState> = uiState.asStateFlow()
    /**
     * One shared instance, so stopScan can pass the same callback that startScan registered and
     * the scanner can match the scan to stop.
     */
    private val scanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            handleScanResult(result)
        }

        // With the report delay of 0 set in startScan, results normally arrive one at a time
        // through onScanResult instead.
        override fun onBatchScanResults(results: MutableList<ScanResult>) {
            results.forEach(::handleScanResult)
        }

        // Goes through stopScan so the state ends with isScanning false and hasScanCompleted true,
        // with the error code formatted into the message.
        override fun onScanFailed(errorCode: Int) {
            stopScan(
                errorMessage = application.getString(
                    R.string.smart_glasses_scan_failed,
                    errorCode,
                ),
            )
        }
    }
    /**
     * Pending auto-stop timer for the current scan; null before the first successful start.
     */
    private var scanJob: Job? = null

    init {
        viewModelScope.launch {
            // Either flow changing triggers a combined value, but the category is discarded and
            // distinctUntilChanged drops values where only the category changed, so
            // updateAdapterState reruns only when the permission flag flips.
            combine(
                BluetoothScanStateMachine.permissionsGranted,
                BluetoothScanStateMachine.selectedCategoryId
            ) { granted, _ -> granted }
                .distinctUntilChanged()
                .collect { hasPermissions -> updateAdapterState(hasPermissions) }
        }
    }

    /**
     * Returns null when the result has no device or address, or when building the device throws.
     */
    private fun buildBluetoothLeDevice(result: ScanResult): BluetoothLeDevice? {
        val device = result.device ?: return null
        val address = device.address ?: return null
        val scanRecord = result.scanRecord
        // The same timestamp and rssi are passed twice, as both the first and the latest reading
        // of this device.
        val timestamp = System.currentTimeMillis()
        // Reading device details may throw (e.g. missing permission); such results are skipped.
        return runCatching {
            BluetoothLeDevice(
                address,
                ScanRecordUtils.lookupManufacturerName(
                    scanRecord,
                    application.getString(R.string.unnamed_device),
                ),
                device.name,
                device.bondState,
                device.bluetoothClass?.deviceClass ?: 0,
                ByteUtils.byteArrayToHexString(scanRecord?.bytes),
                result.rssi,
                timestamp,
                result.rssi,
                timestamp,
                scanRecord?.bytes,
                null,
                null,
                ScanRecordUtils.getManufacturerId(scanRecord),
            ).apply {
                setServiceData(scanRecord?.serviceData)
                // Runs after setServiceData, so the device passed to computeUniqueId already has
                // its service data set.
                setUniqueId(computeUniqueId(this))
            }
        }.getOrNull()
    }

    private fun handleScanResult(result: ScanResult) {
        val device = buildBluetoothLeDevice(result) ?: return
        // Devices the classifier does not match are dropped here and never reach the map.
        val detection = DeviceDetector.classifyMetaGlasses(device) ?: return
        // stableId falls back to the address when no unique id was computed; the confidence name
        // is lowercased and then capitalized, so a name like MEDIUM is shown as Medium.
        devicesByAddress[device.address] = DeviceUiModel(
            stableId = device.uniqueId ?: device.address,
            name = detection.canonicalName,
            address = device.address,
            rssi = device.rssi,
            confidence = detection.confidence.name.lowercase().replaceFirstChar(Char::uppercase),
            signals = detection.detectionSignals,
        )
        // The whole list is re-sorted on every result: strongest signal first, so -40 dBm comes
        // before -70 dBm, and equal RSSI values are ordered by name.
        uiState.update { currentState ->
            currentState.copy(
                devices = devicesByAddress.values.sortedWith(
                    compareByDescending<DeviceUiModel> { it.rssi }.thenBy { it.name },
                ),
            )
        }
    }

    /**
     * Each failed precondition only updates the status and error text and returns without starting
     * a scan.
     */
    fun startScan() {
        val currentState = uiState.value
        // A call while a scan is already running is ignored.
        if (currentState.isScanning) {
            return
        }
        if (!currentState.hasPermissions) {
            uiState.update {
                it.copy(
                    errorMessage = application.getString(
                        R.string.smart_glasses_scan_permissions_required,
                    ),
                    statusTitle = application.getString(
                        R.string.smart_glasses_status_permission_title,
                    ),
                    statusMessage = application.getString(
                        R.string.smart_glasses_status_permission_message,
                    ),
                )
            }
            return
        }
        val adapter = bluetoothManager?.adapter
        if (adapter == null || !adapter.isEnabled) {
            uiState.update {
                it.copy(
                    isBluetoothEnabled = false,
                    errorMessage = application.getString(
                        R.string.smart_glasses_scan_failed_disabled,
                    ),
                    statusTitle = application.getString(
                        R.string.smart_glasses_status_disabled_title,
                    ),
                    statusMessage = application.getString(
                        R.string.smart_glasses_status_disabled_message,
                    ),
                )
            }
            return
        }
        // Only the error message changes here; the status title and text are left as they were.
        val scanner = adapter.bluetoothLeScanner
        if (scanner == null) {
            uiState.update {
                it.copy(
                    errorMessage = application.getString(
                        R.string.smart_glasses_scan_failed_unavailable,
                    ),
                )
            }
            return
        }

        // Cleared before the state update so results from the previous scan cannot appear in the
        // new list.
        devicesByAddress.clear()
        uiState.update {
            it.copy(
                isScanning = true,
                errorMessage = null,
                devices = emptyList(),
                hasScanCompleted = false,
                statusTitle = application.getString(
                    R.string.smart_glasses_status_scanning_title,
                ),
                statusMessage = application.getString(
                    R.string.smart_glasses_status_scanning_message,
                ),
            )
        }

        // Low-latency mode with no report delay, so each advertisement is delivered as soon as it
        // is seen.
        val settings = ScanSettings.Builder()
            .setScanMode(ScanSettings.SCAN_MODE_LOW_LATENCY)
            .setReportDelay(0)
            .build()
        // An empty filter list lets every advertisement through, and any exception from startScan
        // is caught and treated as a failed start.
        val started = runCatching {
            scanner.startScan(ArrayList<ScanFilter>(), settings, scanCallback)
        }.isSuccess
        // Restores the idle status; hasScanCompleted stays false because no scan ran.
        if (!started) {
            uiState.update {
                it.copy(
                    isScanning = false,
                    errorMessage = application.getString(
                        R.string.smart_glasses_scan_failed_start,
                    ),
                    statusTitle = application.getString(
                        R.string.smart_glasses_status_idle_title,
                    ),
                    statusMessage = application.getString(
                        R.string.smart_glasses_status_idle_message,
                    ),
                )
            }
            return
        }
        // Cancels any earlier timer so only one auto-stop is pending at a time.
        scanJob?.cancel()
        // Stop scanning automatically after 12 seconds.
        scanJob = viewModelScope.launch {
            delay(12_000L)
            stopScan(errorMessage = null)
        }
    }

    /**
     * Called by the timer, by onScanFailed, by onCleared and by callers; errorMessage replaces any
     * current error, and the default of null clears it.
     */
    fun stopScan(errorMessage: String? = null) {
        scanJob?.cancel()
        // Exceptions from stopping the scanner are ignored, so the state below is still finalized.
        runCatching {
            bluetoothManager?.adapter?.bluetoothLeScanner?.stopScan(scanCallback)
        }
        uiState.update { currentState ->
            val devicesShown = devicesByAddress.values.sortedWith(
                compareByDescending<DeviceUiModel> { it.rssi }.thenBy { it.name },
            )
            // Reads the adapter again because Bluetooth may have been switched off during the
            // scan.
            val adapterReady = bluetoothManager?.adapter?.isEnabled == true
            currentState.copy(
                isScanning = false,
                errorMessage = errorMessage,
                devices = devicesShown,
                isBluetoothEnabled = adapterReady,
                hasScanCompleted = true,
                statusTitle = buildStatusTitle(
                    deviceCount = devicesShown.size,
                    hasPermissions = currentState.hasPermissions,
                    isBluetoothEnabled = adapterReady,
                ),
                statusMessage = buildStatusMessage(
                    deviceCount = devicesShown.size,
                    hasPermissions = currentState.hasPermissions,
                    isBluetoothEnabled = adapterReady,
                ),
            )
        }
    }

    /**
     * Clears any error and refreshes the permission and adapter flags; the status text is rebuilt
     * from the current device count.
     */
    fun updateAdapterState(hasPermissions: Boolean) {
        val adapterReady = bluetoothManager?.adapter?.isEnabled == true
        uiState.update { currentState ->
            val updated = currentState.copy(
                hasPermissions = hasPermissions,
                isBluetoothEnabled = adapterReady,
                errorMessage = null,
            )
            // While a scan runs, the scanning title and message are left alone until stopScan
            // replaces them.
            if (updated.isScanning) {
                updated
            } else {
                updated.copy(
                    statusTitle = buildStatusTitle(
                        deviceCount = updated.devices.size,
                        hasPermissions = hasPermissions,
                        isBluetoothEnabled = adapterReady,
                    ),
                    statusMessage = buildStatusMessage(
                        deviceCount = updated.devices.size,
                        hasPermissions = hasPermissions,
                        isBluetoothEnabled = adapterReady,
                    ),
                )
            }
        }
    }

    /**
     * Priority example: with 3 devices, permissions granted and Bluetooth off, the disabled title
     * wins over the found title.
     */
    fun buildStatusTitle(
        deviceCount: Int,
        hasPermissions: Boolean,
        isBluetoothEnabled: Boolean,
    ): String {
        return when {
            !hasPermissions -> application.getString(R.string.smart_glasses_status_permission_title)
            !isBluetoothEnabled -> application.getString(R.string.smart_glasses_status_disabled_title)
            deviceCount == 0 -> application.getString(R.string.smart_glasses_status_empty_title)
            else -> application.getString(R.string.smart_glasses_status_found_title)
        }
    }

    /**
     * Same priority as buildStatusTitle; the count is passed both as the plural quantity and as
     * the format argument, so 1 and 3 can get different wording.
     */
    fun buildStatusMessage(
        deviceCount: Int,
        hasPermissions: Boolean,
        isBluetoothEnabled: Boolean,
    ): String {
        return when {
            !hasPermissions -> application.getString(
                R.string.smart_glasses_status_permission_message,
            )
            !isBluetoothEnabled -> application.getString(
                R.string.smart_glasses_status_disabled_message,
            )
            deviceCount == 0 -> application.getString(R.string.smart_glasses_status_empty_message)
            else -> application.resources.getQuantityString(
                R.plurals.smart_glasses_status_found_message,
                deviceCount,
                deviceCount,
            )
        }
    }

    /**
     * stopScan cancels scanJob again and unregisters the callback so the scanner no longer reports
     * to this cleared instance.
     */
    override fun onCleared() {
        super.onCleared()
        scanJob?.cancel()
        stopScan()
    }
}

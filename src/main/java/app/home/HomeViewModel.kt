/*
 * Runs the home screen's Bluetooth LE scan and gathers everything the screen shows into one state
 * flow. initialize builds the cache, Bluetooth helper, scanner and location finder. startScan then
 * clears the cache, starts the scanner and schedules finishScan after scanDurationMs. Each
 * advertisement reaching scanCallback becomes a device record that is either cached, which
 * triggers a list rebuild through scanEvents, or posted to trackedItemUpdates while one device is
 * selected. finishScan classifies the cached devices, saves a scan record and its items through
 * LitePal, counts categories while skipping ignored devices, stores the counts in preferences and
 * publishes them. updateHomeState merges all of this into homeState, showing live counts while
 * scanning and the last finished result otherwise.
 */
package app.home

import android.bluetooth.BluetoothAdapter
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import android.util.Log
import android.widget.Toast
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.bluetoothlelib.util.ByteUtils
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import app.attribution.BleScanDebugLogger
import app.attribution.DetectedCategoryHolder
import app.attribution.DeviceLabelHelper
import app.attribution.LocationFinder
import app.attribution.PrefsUtils
import app.attribution.ScanRecordUtils
import app.bluetooth.BluetoothHelper
import app.cache.DeviceCache
import app.di.SizeUnitsKt
import app.scanner.ScanTimer
import app.vpn.support.TrackingProtectionPrefs
import app.vpn.support.TrackingProtectionState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext
import naming.DeviceNames
import org.litepal.LitePal
import java.util.concurrent.TimeUnit

/**
 * initialize must run before startScan, because startScan dereferences bluetoothHelper, bleScanner
 * and deviceCache with !!.
 */
class HomeViewModel : ViewModel() {

    // === Core Managers ===
    private var bluetoothHelper: BluetoothHelper? = null
    /**
     * Created in initialize and bound to scanCallback; it stays null until then.
     */
    private var bleScanner: ScanTimer? = null
    /**
     * Holds the devices seen in the current scan. startScan empties it, scanCallback fills it, and
     * both the list rebuild and finishScan read it.
     */
    private var deviceCache: DeviceCache? = null
    /**
     * While set, scan results bypass the cache and finishScan records nothing.
     */
    private var activeDevice: LeDeviceItem? = null
    /**
     * Set only when the system returns a LocationManager; while null, every device record gets
     * null coordinates.
     */
    private var locationHelper: LocationFinder? = null

    // === Context ===
    private var appContext: Context? = null
    /**
     * Assigned from outside. While it is null, startObserving, startBackgroundScan and
     * refreshProtection skip the work that needs a context.
     */
    var hostContext: Context? = null

    // === State / Counters ===
    var scanStartTime: Long = 0L
    /**
     * True from a successful startScan until finishScan. isScanning also treats the scanner's own
     * running flag as scanning.
     */
    private var scanRunning = false
    /**
     * The airtag plus other-tracker count of the last finished scan; startScan resets it to 0.
     */
    private var suspiciousCount = 0
    /**
     * Makes startProtection launch its preference collector only once per view model.
     */
    private var protectionObserved = false
    /**
     * Set only by loadScanDuration for the "smart_scan" preference, and nothing in this class sets
     * it back to false.
     */
    var smartScan = false
    var lastScanResult: DeviceBreakdown? = null

    // === Job control ===
    private var scanJob: Job? = null
    /**
     * Kept so that startPeriodicRefresh does not launch a second collector while the first is
     * active.
     */
    var monitorJob: Job? = null
    private var finishJob: Job? = null

    // === LiveData / State ===
    val scanDurationMs = MutableLiveData<Long>(45000L)
    private val devicesState = MutableLiveData<DeviceCache>()
    private val scanStatus = MutableLiveData<Boolean>()
    /**
     * tryEmit never suspends, so scanCallback can signal from any coroutine. Each event rebuilds
     * the whole list, so dropping the oldest of more than 64 buffered events during a burst loses
     * no device.
     */
    private val scanEvents = MutableSharedFlow<Unit>(extraBufferCapacity = 64, onBufferOverflow = BufferOverflow.DROP_OLDEST)
    /**
     * The latest list snapshot. Its suspiciousCount is what updateHomeState shows when no scan is
     * running.
     */
    private val uiState = MutableLiveData<ScanUiState>()
    private val backgroundProtection = MutableLiveData(false)
    val homeState = MutableStateFlow(HomeScreenState())
    val readonlyHomeState: StateFlow<HomeScreenState> = homeState.asStateFlow()
    private val scanFilterState = MutableStateFlow(WeeklyStreak())
    /**
     * Counts from the last finished scan, restored from preferences in init and replaced in
     * finishScan.
     */
    private val fullBreakdownState = MutableStateFlow<DeviceBreakdown?>(DeviceBreakdown(0, 0, 0, 0))
    /**
     * Counts shown while scanning; startScan zeroes them and finishScan sets them to the new
     * result.
     */
    private val visibleBreakdownState = MutableStateFlow(DeviceBreakdown(0, 0, 0, 0))
    private val suspiciousCountState = MutableStateFlow(0)
    /**
     * Copied into every ScanUiState built by the list rebuild.
     */
    private var lastBreakdown = DeviceBreakdown(0, 0, 0, 0)
    val connecting = MutableLiveData(false)
    val soundFailed = MutableLiveData(false)
    val soundPlaying = MutableLiveData(false)
    val pendingScanState = MutableLiveData<String?>()
    /**
     * Null until a scan has finished, or until a stored timestamp greater than 0 is restored in
     * init.
     */
    private val lastScanTimestamp = MutableStateFlow<Long?>(null)
    /**
     * Used as the fallback breakdown when updateHomeState receives null.
     */
    private val breakdownState = MutableLiveData(DeviceBreakdown(0, 0, 0, 0))
    private val currentTip = MutableLiveData<ReportSummary?>()
    private val protectionState = MutableStateFlow(TrackingProtectionState())
    private val uiMutex = Mutex()

    /**
     * There are 27 entries, each pairing a heading with the tip text. rotateSafetyTip picks from
     * them.
     */
    val safetyTips = listOf(
        ReportSummary("Scan Routine", "Run a Tracker Detect Pro scan before and after rideshares, crowded venues, or dates."),
        ReportSummary("Scan Routine", "Schedule a weekly deep scan so you always know which Bluetooth devices belong to you."),
        ReportSummary("Scan Routine", "Let each scan run the full duration—quick exits can miss trackers that broadcast intermittently."),
        ReportSummary("Physical Inspection", "Check bag linings, coat pockets, stroller compartments, and luggage handles for hidden trackers."),
        ReportSummary("Vehicle Safety", "Inspect under seats, inside wheel wells, and along tow hitches every time an alert appears."),
        ReportSummary("Vehicle Safety", "Feel for magnetic mounts or adhesive pads on license plates and bumpers after overnight parking."),
        ReportSummary("Response Protocol", "Move to a safe, public location or stay with trusted friends before you begin investigating a tracker."),
        ReportSummary("Response Protocol", "Document the device, then remove the battery only when you are confident the situation is safe."),
        ReportSummary("Response Protocol", "Store the tracker and its battery in separate sealed bags so evidence stays intact for police."),
        ReportSummary("Evidence Preservation", "Take time-stamped photos or screenshots of every alert, serial number, and location ping."),
        ReportSummary("Evidence Preservation", "Log discovery details—time, place, who you were with—to build a clear timeline if you report the incident."),
        ReportSummary("Support Network", "Share repeated alerts with a trusted contact so someone else knows what you are experiencing."),
        ReportSummary("Support Network", "Let a friend track your location temporarily when you plan to confront a suspicious situation."),
        ReportSummary("Digital Hygiene", "Rotate passwords and enable multi-factor authentication on phones, email, and smart-home accounts."),
        ReportSummary("Digital Hygiene", "Review which apps and services can access your location, calendars, and shared photos every month."),
        ReportSummary("Awareness", "Label your own Bluetooth accessories so new, unfamiliar device names stand out instantly."),
        ReportSummary("Awareness", "Remove old device pairings from your phone so only current, trusted hardware stays on the list."),
        ReportSummary("Travel Security", "Ask hotel staff for a new room if you uncover a tracker while staying away from home."),
        ReportSummary("Travel Security", "Alter daily routes temporarily after you discover a tracker until you confirm the threat is resolved."),
        ReportSummary("Travel Security", "Place bags inside hotel closets or safes overnight to make hidden devices easier to notice."),
        ReportSummary("Legal Awareness", "Know local laws on electronic tracking—many states treat unauthorized tracking as a serious crime."),
        ReportSummary("Legal Awareness", "When you file a report, request the incident number so future updates connect to your case."),
        ReportSummary("Emergency Support", "Contact survivor advocacy groups for safety planning if a tracker alert makes you feel unsafe."),
        ReportSummary("Emergency Support", "Avoid confronting suspected abusers alone—bring law enforcement or trusted allies when sharing evidence."),
        ReportSummary("Preparedness", "Teach family members how to run a scan so they can help monitor shared vehicles and spaces."),
        ReportSummary("Preparedness", "Keep a small evidence kit—a spare bag, gloves, and notepad—in your vehicle for unexpected finds."),
        ReportSummary("Preparedness", "Set reminders to run Tracker Detect Pro scans after major life events like moving or ending a relationship.")
    )

    /**
     * The collector starts first so that it receives the events emitted by later calls. At
     * construction hostContext is still null, so startObserving only loads the streak and
     * startBackgroundScan does nothing.
     */
    init {
        // Rebuild the scan list whenever a scan event is emitted
        viewModelScope.launch(Dispatchers.Default) {
            // The list is rebuilt from the whole cache on each event. Before initialize
            // deviceCache is null, so the list comes out empty.
            scanEvents.collect {
                uiMutex.withLock {
                    val items = deviceCache?.getDevices().orEmpty().map { LeDeviceItem(it) }
                    // The item count is used as both visibleCount and totalDevices.
                    val state = ScanUiState(items, suspiciousCount, items.size, items.size, lastBreakdown)
                    // LiveData.value may only be set on the main thread, hence the switch away
                    // from Dispatchers.Default.
                    withContext(Dispatchers.Main) { uiState.value = state }
                }
                // Called after the lock is released, so the home state sees the uiState just
                // published.
                updateHomeState(null)
            }
        }

        // Called before reading DeviceLabelHelper.prefs, as happens everywhere this class uses its
        // prefs or editor.
        DeviceLabelHelper.getInstance()
        val prefs = DeviceLabelHelper.prefs

        // finishScan writes this flag, which tells "never scanned" apart from "a scan found
        // nothing".
        val hasData = prefs.getBoolean("home_last_breakdown_has_data", false)

        fullBreakdownState.value = if (!hasData) {
            DeviceBreakdown(0, 0, 0, 0)
        } else {
            // The fourth count is 0 in every breakdown built in this class.
            DeviceBreakdown(
                prefs.getInt("home_last_breakdown_airtags", 0),
                prefs.getInt("home_last_breakdown_other_trackers", 0),
                prefs.getInt("home_last_breakdown_bluetooth", 0),
                0
            )
        }

        val storedLastScan = prefs.getLong("home_last_scan_timestamp", 0L)
        // A stored 0 means no scan has finished yet, so the timestamp stays null.
        lastScanTimestamp.value = if (storedLastScan > 0) storedLastScan else null

        rotateSafetyTip()

        startObserving()

        startBackgroundScan()

        updateHomeState(null)
    }

    /** Follows one device (the detail screen): scan results then only update trackedItemUpdates. */
    fun selectDevice(item: LeDeviceItem) { activeDevice = item }

    // Latest reading of the device being followed, while activeDevice is set
    val trackedItemUpdates = MutableLiveData<LeDeviceItem>()

    // Invoked by the scanner for each advertisement: the device goes into the cache and the list
    // is rebuilt, or, while one device is followed, only that device's reading is posted.
    private val scanCallback: ScanCallback = object : ScanCallback() {
        // The work moves to Dispatchers.Default so that the callback returns at once. Each result
        // gets its own coroutine.
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            viewModelScope.launch(Dispatchers.Default) {
                Log.i("BleScan", "ScanResult: " + result)
                val device = result.getDevice()
                val rssi = result.getRssi()
                try {
                    val location = locationHelper?.findBestLocation(false)
                    // If no manufacturer name is found, the localized "unknown" string is used.
                    val manufacturer = ScanRecordUtils.lookupManufacturerName(
                        result.getScanRecord(),
                        App.instance!!.getString(R.string.unknown)
                    )
                    // A device without a Bluetooth class gets device class 0. The RSSI and the
                    // current time are each passed twice.
                    val bluetoothLeDevice = BluetoothLeDevice(
                        device.getAddress(),
                        manufacturer,
                        device.getName(),
                        device.getBondState(),
                        device.getBluetoothClass()?.getDeviceClass() ?: 0,
                        ByteUtils.byteArrayToHexString(result.getScanRecord()?.getBytes()),
                        rssi,
                        System.currentTimeMillis(),
                        rssi,
                        System.currentTimeMillis(),
                        result.getScanRecord()?.getBytes(),
                        location?.getLatitude(),
                        location?.getLongitude(),
                        ScanRecordUtils.getManufacturerId(result.getScanRecord())
                    )
                    bluetoothLeDevice.setServiceData(result.getScanRecord()?.getServiceData())
                    bluetoothLeDevice.setAdvertisedServiceUuids(
                        result.getScanRecord()?.getServiceUuids()?.toMutableList()
                    )
                    // Uses the same DeviceNames.nameOf value that finishScan matches against the
                    // ignore list.
                    bluetoothLeDevice.setUniqueId(DeviceNames.nameOf(bluetoothLeDevice))
                    // activeDevice is read once, so a selectDevice call during this coroutine
                    // cannot change the branch halfway through.
                    val trackedItem = activeDevice
                    if (trackedItem == null) {
                        // The device is recorded before the event is emitted, so the rebuild
                        // triggered by the event already includes it.
                        deviceCache?.record(bluetoothLeDevice)
                        scanEvents.tryEmit(Unit)
                    } else {
                        val trackedAddress = trackedItem.getDevice()?.getAddress()
                        // While a device is followed, advertisements from every other address are
                        // dropped.
                        if (trackedAddress != null && trackedAddress == bluetoothLeDevice.getAddress()) {
                            val updatedItem = LeDeviceItem(bluetoothLeDevice)
                            // Classified here because these readings skip the cache and so never
                            // pass through finishScan's classification.
                            updatedItem.setDetectedCategory(DeviceClassifier.classify(bluetoothLeDevice).label)
                            // postValue is used because this runs off the main thread.
                            trackedItemUpdates.postValue(updatedItem)
                        }
                    }
                } catch (e: Exception) {
                    // Any exception drops only this advertisement; the scan keeps running.
                    Log.i("dddd", "From scancallback catch " + e.message)
                }
            }
        }
    }

    /**
     * Runs when the scanJob timer fires or when called directly. It has no suspension points, so
     * cancelling scanJob from inside that same job does not interrupt the rest of the method.
     */
    fun finishScan() {
        // Captured before the method resets scanStartTime to 0 at its end.
        val startedAt = scanStartTime
        val scanner = bleScanner
        val scannerRunning = scanner != null && scanner.isRunning
        if (scannerRunning && scanner != null) {
            ScanTimer.stop(scanner)
        }
        scanJob?.cancel()
        scanJob = null

        // While a device is followed, the scan just stops and no result is recorded.
        if (activeDevice != null) {
            scanRunning = false
            scanStartTime = 0L
            updateHomeState(null)
            return
        }
        // Nothing was scanning, so there is no result to record
        if (!scanRunning && !scannerRunning && scanStartTime == 0L) {
            updateHomeState(null)
            return
        }
        // Cleared before the counts are published, so every updateHomeState call below already
        // shows the idle state.
        scanRunning = false

        val scannedList = ArrayList<LeDeviceItem>()

        // Every cached device is classified and its category label is stored on the item.
        deviceCache?.let { cache ->
            for (device in cache.getDevices()) {
                val category = DeviceClassifier.classify(device)
                val item = LeDeviceItem(device)
                item.detectedCategory = category.label
                scannedList.add(item)
            }
        }

        // The false flag is passed through unchanged.
        DevicesReportManager.getInstance().updateItemList(scannedList, false)
        val finishedAt = System.currentTimeMillis()

        // The record stores the finish time and the number of devices seen.
        val record = ScanRecord(finishedAt, scannedList.size)
        // A save that fails or throws counts as not saved, and the device items are then not
        // persisted.
        val saved = try {
            record.save()
        } catch (e: Exception) {
            Log.w("HomeViewModel", "Failed to persist manual scan record", e)
            false
        }

        // The devices are saved first, then each item gets the record's id and the items are
        // saved, which links them to this scan. Without an id there is nothing to link to.
        if (saved && record.id != null && scannedList.isNotEmpty()) {
            try {
                LitePal.saveAll(scannedList.map { it.device })
                for (item in scannedList) {
                    item.recordId = record.id
                }
                LitePal.saveAll(scannedList)
            } catch (e: Exception) {
                Log.w("HomeViewModel", "Failed to batch persist device items", e)
            }
        }

        // The ignore list is a single string. Matching is a case-sensitive substring test, so a
        // device counts as ignored if its name or address appears anywhere in that string.
        val ignored = PrefsUtils.getString2(App.instance, "ignore_devices", "")

        var airtags = 0
        var otherTrackers = 0
        var bluetoothDevices = 0
        var ignoredDevices = 0

        for (item in scannedList) {
            val device = item.device
            if (!ignored.contains(DeviceNames.nameOf(device), false) &&
                !ignored.contains(device.address, false)
            ) {
                // If the stored label does not map back to a category, the device is classified
                // again and the label is replaced.
                var category = DetectedCategoryHolder.fromKey(item.detectedCategory)
                if (category == null) {
                    category = DeviceClassifier.classify(device)
                    item.detectedCategory = category.label
                }
                // A category other than these three adds to no counter.
                when (category) {
                    DetectedCategoryHolder.DORVITOR -> airtags++
                    DetectedCategoryHolder.OTHER_TRACKER -> otherTrackers++
                    DetectedCategoryHolder.BLUETOOTH -> bluetoothDevices++
                }
            } else {
                ignoredDevices++
            }
        }

        // A missing start time, stored as 0, is logged as null.
        BleScanDebugLogger.logScan(
            "manual_scan",
            startedAt.takeIf { it > 0L },
            finishedAt,
            record.id,
            airtags,
            otherTrackers,
            bluetoothDevices,
            ignoredDevices,
            ArrayList(scannedList.map { it.device })
        )

        // Example: 2 airtags, 1 other tracker and 5 Bluetooth devices give a breakdown of (2, 1,
        // 5, 0) and a visibleCount of 3.
        val newBreakdown = DeviceBreakdown(airtags, otherTrackers, bluetoothDevices, 0)
        fullBreakdownState.value = newBreakdown

        DeviceLabelHelper.getInstance()
        // Persisted so that init can restore the last result after the process restarts.
        DeviceLabelHelper.putInt(newBreakdown.airTags, "home_last_breakdown_airtags")
        DeviceLabelHelper.putInt(newBreakdown.otherTrackers, "home_last_breakdown_other_trackers")
        DeviceLabelHelper.putInt(newBreakdown.bluetoothDevices, "home_last_breakdown_bluetooth")
        DeviceLabelHelper.editor.putBoolean("home_last_breakdown_has_data", true)
        DeviceLabelHelper.editor.commit()
        DeviceLabelHelper.editor.putLong("home_last_scan_timestamp", finishedAt)
        DeviceLabelHelper.editor.commit()

        lastScanTimestamp.value = finishedAt

        // Only airtags and other trackers count as suspicious; plain Bluetooth devices do not.
        val visibleCount = airtags + otherTrackers

        SizeUnitsKt.recordScanSummary(
            newBreakdown.airTags,
            newBreakdown.otherTrackers,
            newBreakdown.bluetoothDevices,
            visibleCount,
            finishedAt
        )

        // Reloads the streak and the checklist so that they include the record just saved.
        startObserving()
        startBackgroundScan()
        SizeUnitsKt.notifyScanCompleted(App.instance)

        // === Update state ===
        lastBreakdown = newBreakdown
        // Picked up by the next list rebuild, which the tryEmit below triggers.
        suspiciousCount = visibleCount
        visibleBreakdownState.value = newBreakdown
        suspiciousCountState.value = visibleCount

        // === Cancel finish job if running ===
        finishJob?.cancel()
        finishJob = null

        // The rebuild runs asynchronously. updateHomeState here may still read the previous
        // uiState count, and the collector calls updateHomeState again once the new snapshot is
        // set.
        scanEvents.tryEmit(Unit)
        updateHomeState(null)
        // Reset last; since scanning is already false, updateHomeState does not show a start time.
        scanStartTime = 0L
    }

    /**
     * Every object is created only when missing, so repeated calls reuse the existing cache,
     * helper, scanner and location finder.
     */
    fun initialize(context: FragmentActivity) {
        val applicationContext = context.applicationContext
        appContext = applicationContext

        if (deviceCache == null) deviceCache = DeviceCache()
        if (bluetoothHelper == null) {
            bluetoothHelper = BluetoothHelper(applicationContext!!, 29)
        }
        if (bleScanner == null && bluetoothHelper != null) {
            // The scanner delivers every advertisement to scanCallback.
            bleScanner = ScanTimer(bluetoothHelper!!, scanCallback)
        }
        if (locationHelper == null) {
            val locationManager = applicationContext.getSystemService(LocationManager::class.java)
            if (locationManager != null) locationHelper = LocationFinder(locationManager)
        }
        devicesState.value = deviceCache
        // Seeds an empty snapshot only on the first call, keeping a list that already exists.
        if (uiState.value == null) {
            uiState.value = ScanUiState(
                items = emptyList(),
                suspiciousCount = 0,
                visibleCount = 0,
                totalDevices = 0,
                visibleBreakdown = DeviceBreakdown(0, 0, 0, 0)
            )
        }

        loadBackgroundPreference(applicationContext!!)
        startProtection(applicationContext)

        // If there is something to show, the list rebuild publishes it, and the rebuild also
        // updates the home state. Otherwise the home state is updated directly.
        val hasDevices = deviceCache?.getDevices()?.isNotEmpty() == true
        if (hasDevices || isScanning()) {
            scanEvents.tryEmit(Unit)
            return
        }
        updateHomeState(null)
    }

    fun publishState(state: TrackingProtectionState) {
        protectionState.value = state
    }

    /**
     * True when either the view model's flag or the scanner reports a running scan.
     */
    fun isScanning(): Boolean {
        return scanRunning || (bleScanner?.isRunning == true)
    }

    /**
     * The first call starts collecting stored protection changes. Later calls only re-read the
     * current stored state.
     */
    fun startProtection(context: Context) {
        val appCtx = context.applicationContext
        if (protectionObserved) {
            protectionState.value = TrackingProtectionPrefs.readState(appCtx!!)
            return
        }
        protectionObserved = true
        // Each emitted state replaces protectionState and refreshes the home state.
        viewModelScope.launch(Dispatchers.IO) {
            TrackingProtectionPrefs.getStateHolder(appCtx!!).collect {
                protectionState.value = it
                updateHomeState(null)
            }
        }
        // Read immediately so that the state is filled before the collector's first emission.
        protectionState.value = TrackingProtectionPrefs.readState(appCtx!!)
    }

    /**
     * The streak loads on Dispatchers.IO. The checklist update runs only when hostContext is set.
     */
    fun startObserving() {
        viewModelScope.launch(Dispatchers.IO) {
            // The security streak from the saved scan records.
            scanFilterState.value = SecurityStreakLoader(2, null).invokeSuspend(Unit) as WeeklyStreak
            updateHomeState(null)
        }
        // The setup checklist is reloaded with the counts; it needs the host context.
        hostContext?.let { ctx -> viewModelScope.launch { ScanStateUpdater(ctx, this@HomeViewModel)() } }
    }

    /**
     * A missing preference reads as false.
     */
    fun loadBackgroundPreference(context: Context) {
        val enabled = context.getSharedPreferences("app_prefs", Context.MODE_PRIVATE)
            .getBoolean("background_protection_enabled", false)
        backgroundProtection.value = enabled
        updateHomeState(null)
    }

    /**
     * Starts no scan: it only reloads the background-protection preference on the main scope, and
     * only when hostContext is set.
     */
    fun startBackgroundScan() {
        viewModelScope.launch {
            hostContext?.let { loadBackgroundPreference(it) }
        }
    }

    /**
     * Without a hostContext, it returns without reading anything.
     */
    fun refreshProtection() {
        val context = hostContext ?: return
        viewModelScope.launch(Dispatchers.IO) {
            protectionState.value = TrackingProtectionPrefs.readState(context)
            updateHomeState(null)
        }
    }

    /**
     * Shuffles the tips and takes the first one different from the current tip. The fallbacks
     * apply only when no tip differs from it.
     */
    fun rotateSafetyTip() {
        if (safetyTips.isEmpty()) return
        val last = currentTip.value
        val nextTip = safetyTips.shuffled().firstOrNull { it != last }
        currentTip.value = nextTip ?: last ?: safetyTips.first()
        updateHomeState(null)
    }

    /**
     * The preference holds milliseconds as text. "smart_scan" maps to 15000 ms; any other value
     * must parse as a Long, or toLong throws.
     */
    fun loadScanDuration(context: Context) {
        val duration = PrefsUtils.getString2(context, "scan_duration", "45000")
        if (duration == "smart_scan") {
            smartScan = true
            scanDurationMs.setValue(15000L)
            return
        }
        scanDurationMs.setValue(duration.toLong())
    }

    /**
     * The live counters are reset before any check, so even a start that returns early shows
     * zeroed live counts.
     */
    fun startScan(context: FragmentActivity) {
        lastBreakdown = DeviceBreakdown(0, 0, 0, 0)
        suspiciousCount = 0

        visibleBreakdownState.value = DeviceBreakdown(0, 0, 0, 0)
        suspiciousCountState.value = 0
        finishJob?.cancel()
        finishJob = null

        DeviceLabelHelper.getInstance()
        DeviceLabelHelper.editor.putBoolean("has_setted", true)
        DeviceLabelHelper.editor.commit()
        PrefsUtils.getString2(App.instance, "ignore_devices", "")

        // Requires initialize to have run, or the !! throws.
        val adapter = bluetoothHelper!!.adapter
        val bluetoothEnabled = adapter?.isEnabled ?: false

        val hasBle = bluetoothHelper!!.context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
        // Without BLE support the method only shows a toast; scanRunning and scanStartTime stay
        // unchanged.
        if (!hasBle) {
            Toast.makeText(context, "This device does not support BTLE. Cannot scan...", Toast.LENGTH_LONG).show()
            return
        }

        // With Bluetooth off, it asks the system to enable it and returns without scanning, so the
        // scan must be started again later.
        if (!bluetoothEnabled) {
            val helper = bluetoothHelper!!
            if (helper.context.packageManager.hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)) {
                val realAdapter = helper.adapter
                if (realAdapter == null || !realAdapter.isEnabled) {
                    try {
                        context.startActivityForResult(
                            Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE),
                            2001
                        )
                    } catch (_: Exception) {
                    }
                }
            }
            Toast.makeText(
                context,
                "Please enable Bluetooth to scan for trackers",
                Toast.LENGTH_SHORT
            ).show()
            return
        }

        // Set before the cache is cleared and the scanner starts, so finishScan sees a scan to
        // record even if the scanner fails to start.
        scanStartTime = System.currentTimeMillis()
        scanRunning = true

        // clear any cached devices before starting the scan
        deviceCache?.let { cache ->
            synchronized(cache.lock) {
                cache.devices.clear()
            }
        }
        // Publishes the emptied cache and triggers a rebuild so that the list clears at once.
        devicesState.postValue(deviceCache!!)
        scanEvents.tryEmit(Unit)

        // A failure to start is only logged; scanRunning stays true and the timer still calls
        // finishScan.
        try {
            bleScanner!!.start()
        } catch (e: Exception) {
            Log.e("HomeViewModel", "Failed to start scan", e)
        }

        updateHomeState(null)

        // A timer left from a previous start is cancelled. A duration of 0 or less schedules
        // nothing, so the scan runs until finishScan is called elsewhere.
        scanJob?.cancel()
        val durationMs = scanDurationMs.value ?: 45000L
        if (durationMs > 0L) {
            // viewModelScope runs on the main dispatcher, so finishScan runs on the main thread
            // after the delay.
            scanJob = viewModelScope.launch {
                delay(durationMs)
                finishScan()
            }
        }
    }

    /**
     * There is no timer here: the home state is re-published each time suspiciousCountState
     * changes. A StateFlow emits nothing when the new value equals the old one.
     */
    fun startPeriodicRefresh() {
        monitorJob?.let { if (it.isActive) return }
        monitorJob = viewModelScope.launch(Dispatchers.IO) {
            suspiciousCountState.collect {
                updateHomeState(null)
            }
        }
    }

    /**
     * The argument only sets the shown breakdown. Everything else is read fresh from the view
     * model's state on each call.
     */
    fun updateHomeState(breakdown: DeviceBreakdown?) {
        homeState.update { current ->
            val shownBreakdown = breakdown ?: breakdownState.value ?: DeviceBreakdown(0, 0, 0, 0)
            val scanning = isScanning()
            val lastResult = fullBreakdownState.value ?: DeviceBreakdown(0, 0, 0, 0)
            val liveBreakdown = visibleBreakdownState.value
            // While scanning the live counts are shown, otherwise the last finished scan
            val activeBreakdown = if (scanning) liveBreakdown else lastResult
            // The device count follows the same choice between live and last-result counts.
            val deviceCount = if (scanning) liveBreakdown.totalDevices() else lastResult.totalDevices()
            // While scanning, the live flow is used. Otherwise the uiState snapshot is used,
            // falling back to the count already in the state.
            val suspicious = if (scanning) {
                suspiciousCountState.value
            } else {
                uiState.value?.suspiciousCount ?: current.suspiciousCount
            }
            // The arguments are positional, so their order must match HomeScreenState's
            // constructor; reordering either one silently swaps values.
            current.copy(
                scanning,
                backgroundProtection.value ?: false,
                if (scanning) scanStartTime else null,
                activeBreakdown,
                shownBreakdown,
                lastScanTimestamp.value,
                currentTip.value,
                suspicious,
                deviceCount,
                scanDurationMs.value ?: 45000L,
                scanFilterState.value,
                protectionState.value.enabled,
                protectionState.value.blockedThisWeek,
                protectionState.value.lastBlockedTs
            )
        }
    }

    companion object {
        const val INITIAL_COUNT = 0
        private val ONE_DAY_MS = TimeUnit.DAYS.toMillis(1L)
    }
}

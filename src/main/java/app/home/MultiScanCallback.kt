/*
 * Routes Bluetooth LE scan callbacks to one owner, chosen by the kind code given at construction,
 * and casts the stored target to that owner's type on every call. For kinds 0, 2 and 3, each
 * result becomes a BluetoothLeDevice that carries the address, manufacturer, signal strength,
 * timestamps, raw record bytes, location, service data and a unique id. That device is then
 * recorded in the owner's scan tracker, or, for the home view model while an item is tracked,
 * matched against that item. Kind 1 passes raw results, batches and failures to a
 * ScanResultHandler. Any other kind stores first sightings in the scan worker's map.
 */
package app.home

import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.util.Log
import androidx.glance.appwidget.protobuf.DeviceCategoryClassifier
import androidx.lifecycle.viewModelScope
import app.attribution.ScanRecordUtils
import app.bluetooth.resolveAddress
import app.devices.ui.ScanResultHandler
import app.dispatch2.DispatchRunnable
import app.identity.computeUniqueId
import app.onboarding.AppUtils
import app.worker.tasks.ScanEntry
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.bluetoothlelib.util.ByteUtils
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingModernScanFragment
import com.valrivio.dorvitor.detector.ui.onboarding.OnboardingStep4Fragment
import com.valrivio.dorvitor.detector.worker.ScanBluetoothWorker
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

// kind selects the owner of the callback: 0 the home view model, 1 the scan result handler,
// 2 and 3 the onboarding fragments, anything else the background scan worker
internal class MultiScanCallback(
    private val kind: Int,
    private val target: Any,
) : ScanCallback() {

    // The modern onboarding fragment is held weakly so the callback does not keep it alive
    constructor(fragment: OnboardingModernScanFragment) : this(2, WeakReference(fragment))

    /**
     * Kind and target must agree: if the target has another type, the cast in that branch throws
     * ClassCastException.
     */
    override fun onScanResult(callbackType: Int, result: ScanResult) {
        when (this.kind) {
            0 -> {
                super.onScanResult(callbackType, result)
                val viewModel = this.target as HomeViewModel
                // The work leaves the callback thread for the Default dispatcher inside the view
                // model's scope, so it is cancelled along with the view model, and separate
                // results may be processed concurrently.
                viewModel.viewModelScope.launch(Dispatchers.Default) {
                    Log.i("BleScan", "ScanResult: " + result)
                    val device = result.getDevice()
                    val rssi = result.getRssi()
                    try {
                        // The location is null when the provider is missing or returns null, and
                        // latitude and longitude then reach the device as null.
                        val location = viewModel.locationProvider?.getLocation(false)
                        // Kinds 2 and 3 use the device's raw address, but this branch gets its
                        // address through resolveAddress.
                        val address = resolveAddress(result)
                        // The unknown string is the fallback name passed to the lookup. If
                        // App.appContext is unset, the !! throws and the catch below absorbs it.
                        val manufacturer = ScanRecordUtils.lookupManufacturerName(
                            result.getScanRecord(),
                            App.appContext!!.getString(R.string.unknown)
                        )
                        // The RSSI and the current time are each passed in two argument positions,
                        // so both pairs start from this single sighting. The device class falls
                        // back to 0 when the device reports no Bluetooth class.
                        val bluetoothLeDevice = BluetoothLeDevice(
                            address,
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
                        // The id is computed after the service data and UUIDs are set, so any of
                        // those fields it reads already hold this result's values.
                        bluetoothLeDevice.setUniqueId(computeUniqueId(bluetoothLeDevice))
                        val trackedItem = viewModel.trackedItem
                        // With nothing tracked, every parsed device is recorded and the refresh
                        // signal fires once per result.
                        if (trackedItem == null) {
                            viewModel.scanTracker?.record(bluetoothLeDevice)
                            viewModel.refreshSignal.fire(Unit)
                        } else {
                            // While an item is tracked, results for other addresses are dropped
                            // without being recorded. A tracked item with no device or no address
                            // matches nothing.
                            val trackedAddress = trackedItem.getDevice()?.getAddress()
                            if (trackedAddress != null && trackedAddress == bluetoothLeDevice.getAddress()) {
                                // A matching result is classified and wrapped in a fresh item, and
                                // postValue is used because this code runs in a background
                                // coroutine.
                                val classification = DeviceCategoryClassifier.classify(bluetoothLeDevice)
                                val updatedItem = LeDeviceItem(bluetoothLeDevice)
                                updatedItem.setDetectedCategory(classification.category)
                                viewModel.trackedItemUpdates.postValue(updatedItem)
                            }
                        }
                    } catch (e: Exception) {
                        // Any failure while building the device ends handling of this one result
                        // with only a log line.
                        Log.i("dddd", "From scancallback catch " + e.message)
                    }
                }
                return
            }
            1 -> {
                // Each result goes to the handler unchanged, and the handler does all parsing.
                val handler = this.target as ScanResultHandler
                handler.handleScanResult(result)
                return
            }
            2 -> {
                // The weak reference may already be cleared. A null or detached fragment makes
                // this result a no-op, which also keeps requireActivity below from running on a
                // detached fragment.
                val fragment = (this.target as WeakReference<*>).get() as OnboardingModernScanFragment?
                if (fragment != null && fragment.isAdded()) {
                    try {
                        val device = result.getDevice()
                        val rssi = result.getRssi()
                        val location = fragment.locationProvider.getLocation(false)
                        val address = result.getDevice().getAddress()
                        val manufacturer = ScanRecordUtils.lookupManufacturerName(
                            result.getScanRecord(),
                            App.appContext!!.getString(R.string.unknown)
                        )
                        val name = device.getName()
                        val bondState = device.getBondState()
                        val bluetoothClass = device.getBluetoothClass()
                        val bluetoothLeDevice = BluetoothLeDevice(
                            address,
                            manufacturer,
                            name,
                            bondState,
                            bluetoothClass?.getDeviceClass() ?: 0,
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
                        bluetoothLeDevice.setUniqueId(computeUniqueId(bluetoothLeDevice))
                        fragment.scanTracker?.record(bluetoothLeDevice)
                        // Tracker recording happens on the callback thread, and only the follow-up
                        // step is posted to the activity's UI thread through DispatchRunnable with
                        // code 12.
                        fragment.requireActivity().runOnUiThread(DispatchRunnable(12, fragment, bluetoothLeDevice))
                    } catch (e: Exception) {
                        AppUtils.logError("Error processing scan result: ", e.message, "OnboardingModernScan")
                    }
                }
                return
            }
            3 -> {
                // This fragment is held strongly and is not checked for attachment, so if it is
                // detached, requireActivity throws and the catch below logs it.
                val fragment = this.target as OnboardingStep4Fragment
                super.onScanResult(callbackType, result)
                try {
                    Log.i("BLESCAN", "Scan Result: " + result)
                    val device = result.getDevice()
                    val rssi = result.getRssi()
                    val location = fragment.locationProvider?.getLocation(false)
                    val address = result.getDevice().getAddress()
                    val manufacturer = ScanRecordUtils.lookupManufacturerName(
                        result.getScanRecord(),
                        App.appContext!!.getString(R.string.unknown)
                    )
                    val name = device.getName()
                    val bondState = device.getBondState()
                    val bluetoothClass = device.getBluetoothClass()
                    val bluetoothLeDevice = BluetoothLeDevice(
                        address,
                        manufacturer,
                        name,
                        bondState,
                        bluetoothClass?.getDeviceClass() ?: 0,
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
                    bluetoothLeDevice.setUniqueId(computeUniqueId(bluetoothLeDevice))
                    fragment.scanTracker?.record(bluetoothLeDevice)
                    // This is the same UI-thread hand-off as kind 2, with code 14 and this
                    // fragment.
                    fragment.requireActivity().runOnUiThread(DispatchRunnable(14, fragment, bluetoothLeDevice))
                } catch (e: Exception) {
                    AppUtils.logError("Error processing scan result: ", e.message, "OnboardingScan")
                }
                return
            }
            else -> {
                super.onScanResult(callbackType, result)
                Log.d("ScanWorkerTrace", "Detect device:    " + result.getDevice().getAddress())
                val worker = this.target as ScanBluetoothWorker
                // Only the first result per address is stored, so the saved time is when that
                // address was first seen while its entry stays in the map. Later results, even
                // with a new RSSI, are ignored.
                if (!worker.scanResults.containsKey(result.getDevice().getAddress())) {
                    val scanResults = worker.scanResults
                    val address = result.getDevice().getAddress()
                    val seenAt = System.currentTimeMillis()
                    scanResults.put(address, ScanEntry(result, seenAt))
                }
                return
            }
        }
    }

    /**
     * Only kind 1 consumes batches, feeding each result to the same handler method used for single
     * results, and it requires a non-null list. Other kinds fall through to the base class, so
     * their per-result handling never sees batched results.
     */
    override fun onBatchScanResults(results: MutableList<ScanResult>?) {
        when (this.kind) {
            1 -> {
                val handler = this.target as ScanResultHandler
                for (result in results!!) {
                    handler.handleScanResult(result)
                }
                return
            }
            else -> {
                super.onBatchScanResults(results)
                return
            }
        }
    }

    override fun onScanFailed(errorCode: Int) {
        when (this.kind) {
            1 -> {
                val handler = this.target as ScanResultHandler
                // A failure stops the handler's scan with a message that embeds the numeric error
                // code through the errors_wrapper format string.
                handler.stopScan(handler.context.getString(R.string.errors_wrapper, errorCode))
                return
            }
            else -> {
                // Other owners get only the base class behaviour on failure.
                super.onScanFailed(errorCode)
                return
            }
        }
    }
}

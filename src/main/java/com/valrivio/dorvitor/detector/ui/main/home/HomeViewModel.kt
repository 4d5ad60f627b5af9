/*
 * Runs Bluetooth LE scanning for the home screen and publishes results through LiveData.
 * initViewModel must run first: it creates the device store, the adapter wrapper, the scanner
 * bound to the scan callback, and the location provider that startScan and the callback use. Each
 * scan result becomes a device carrying a key, a company name and the last known location. With no
 * device selected, the device is added to the store and the whole store is republished; after
 * initCurrentDevice, only results matching that device's address are published. stopScan halts the
 * scanner and, in list mode, hands every stored device to the shared report manager.
 */
package com.valrivio.dorvitor.detector.ui.main.home

import android.app.Activity
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.content.Context
import android.location.LocationManager
import android.os.Build
import android.os.ParcelUuid
import android.util.Log
import android.widget.Toast
import androidx.annotation.RequiresApi
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.bluetoothlelib.util.ByteUtils
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.containers.BluetoothLeDeviceStore
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.util.BluetoothAdapterWrapper
import com.valrivio.dorvitor.detector.util.BluetoothLeScanner
import com.valrivio.dorvitor.detector.util.DistanceAndCompanyUtils
import com.valrivio.dorvitor.detector.util.LocationProvider
import com.valrivio.dorvitor.detector.util.SharedPreferencesUtil
import com.valrivio.dorvitor.detector.util.Utils

@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
class HomeViewModel : ViewModel() {
    private lateinit var mBluetoothAdapterWrapper: BluetoothAdapterWrapper
    private var mScanner: BluetoothLeScanner? = null
    /**
     * Null means list mode; once set, the callback and stopScan switch to tracking this one
     * device.
     */
    private var deviceItem: LeDeviceItem? = null
    var devicesNum: Int = 0
    var ignoredDevicesNumber: Int = 0
    var scanStart: Long = 0
    private var ignore: String? = null
    private var mDeviceStore: BluetoothLeDeviceStore? = null
    /**
     * Scan length in milliseconds, 25000 until setScanDurationPref overrides it.
     */
    private val _scanDuration = MutableLiveData<Long>(25000L)
    val scanDuration: LiveData<Long> = _scanDuration
    val deviceList: MutableLiveData<BluetoothLeDeviceStore?> = MutableLiveData()
    val deviceData: MutableLiveData<LeDeviceItem?> = MutableLiveData()
    val error: MutableLiveData<Boolean?> = MutableLiveData(false)
    val soundPlaying: MutableLiveData<Boolean?> = MutableLiveData(false)
    val connecting: MutableLiveData<Boolean?> = MutableLiveData(false)
    val deviceAddress: MutableLiveData<String?> = MutableLiveData()
    var isSmartScanActive = false
    private lateinit var locationProvider: LocationProvider
    /**
     * The value "smart_scan" sets the smart-scan flag and 15000 ms; any other value is parsed as
     * milliseconds, so "30000" gives 30000, and a non-numeric value makes toLong throw.
     */
    fun setScanDurationPref(context: Context) {
        val scanDurationPreference = Utils.getString(context, "scan_duration", "25000")
        when (scanDurationPreference) {
            "smart_scan" -> {
                isSmartScanActive = true
                _scanDuration.value = 15000
            }

            else -> {
                _scanDuration.value = scanDurationPreference.toLong()
            }
        }
    }

    fun isScanning(): Boolean {
        return mScanner?.isScanning ?: false
    }

    fun initViewModel(context: Activity) {
        mDeviceStore = BluetoothLeDeviceStore()
        mBluetoothAdapterWrapper = BluetoothAdapterWrapper(context.applicationContext)
        mScanner = BluetoothLeScanner(mBluetoothAdapterWrapper, mLeScanCallback)
        val locationManager = context.getSystemService(
            LocationManager::class.java
        )
        locationProvider = LocationProvider(locationManager)
    }

    fun stopScan() {
        if (mScanner?.isScanning == true) {
            mScanner?.stopScan()
        }
        // While a single device is tracked, the store is not reported.
        if (deviceItem != null) {
            return
        }
        val list = ArrayList<LeDeviceItem>()
        mDeviceStore?.deviceList?.forEach {
            list.add(LeDeviceItem(it))
        }
        DevicesReportManager.getInstance().updateItemList(list, false)
    }

    /**
     * Bluetooth state is read before the enable prompt, so if Bluetooth was off this call starts
     * no scan even if the user turns it on. Errors thrown by startScan are swallowed.
     */
    fun startScan(context: Activity) {
        scanStart = System.currentTimeMillis()
        SharedPreferencesUtil.getInstance()
            .putBoolean("has_setted", true)
        ignore = Utils.getString(App.mContext, "ignore_devices", "")
        val btEnabled = mBluetoothAdapterWrapper.isBluetoothOn
        if (!mBluetoothAdapterWrapper.isBluetoothLeSupported) {
            val toastText = "This device does not support BTLE. Cannot scan..."
            val toast = Toast.makeText(context, toastText, Toast.LENGTH_LONG)
            toast.show()
            return
        }
        // Clearing and republishing the store first lets observers show an empty list before new
        // results arrive.
        mDeviceStore?.clear()
        deviceList.value = mDeviceStore
        mBluetoothAdapterWrapper.askUserToEnableBluetoothIfNeeded(context)
        if (btEnabled) {
            try {
                mScanner?.startScan()
            } catch (e: Exception) {
            }
        }
    }

    fun initCurrentDevice(deviceItem: LeDeviceItem) {
        this.deviceItem = deviceItem
    }

    /*
    * Callback when a BluetoothLE device has been found.
    */
    private val mLeScanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, scanResult: ScanResult) {
            //either find on the current scan or the deviceItem
            super.onScanResult(callbackType, scanResult)
            Log.i("BleScan", "ScanResult: $scanResult")
            val device = scanResult.device
            val rssi = scanResult.rssi
            try {
                // If any step below throws, the result is logged and dropped without reaching the
                // store or deviceData.
                val currentLocation = locationProvider.getLastLocation(false)
                // RSSI and the current time are each passed twice, filling two separate
                // constructor slots with the same values.
                val mdevice = BluetoothLeDevice(
                    scanResult.getPublicKey(),
                    DistanceAndCompanyUtils.getCompanyName(
                        scanResult.scanRecord, App.mContext!!.getString(R.string.unknown_device)
                    ),
                    device.name,
                    device.bondState,
                    device.bluetoothClass.deviceClass,
                    ByteUtils.byteArrayToHexString(scanResult.scanRecord?.bytes),
                    rssi,
                    System.currentTimeMillis(),
                    rssi,
                    System.currentTimeMillis(),
                    scanResult.scanRecord?.bytes,
                    currentLocation?.latitude,
                    currentLocation?.longitude
                )
                mdevice.serviceData = scanResult.scanRecord?.serviceData
                //check if the deviceItem calling us is either a new device or one we are actively tracking
                if (deviceItem == null) {
                    // addDevice handles repeats of the same device; the full store is posted each
                    // time, not just the new device.
                    mDeviceStore?.addDevice(mdevice)
                    deviceList.value = mDeviceStore
                } else if (deviceItem?.device?.address != null && deviceItem?.device?.address == mdevice.address) {
                    // Results from any other address are ignored while a device is tracked.
                    deviceData.value = LeDeviceItem(mdevice)
                }
            } catch (e: Exception) {
                Log.i("dddd", "From scancallback catch " + e.message)
            }
        }
    }
}

/**
 * Builds a device key: with at least 12 bytes of service data under the UUID below, bytes 4 to 11
 * become 16 lowercase hex characters, so 0x0A then 0xFF give "0aff…" because %02x prints a
 * negative byte as its two's-complement value. Otherwise the MAC address is used.
 */
@RequiresApi(Build.VERSION_CODES.LOLLIPOP)
fun ScanResult.getPublicKey(): String {
    fun toHexString(bytes: ByteArray): String {
        return bytes.joinToString("") { eachByte -> "%02x".format(eachByte) }
    }

    val DORVITOR_SERVICE_UUID = ParcelUuid.fromString("0000FD5A-0000-1000-8000-00805F9B34FB")
    val serviceData = scanRecord?.getServiceData(DORVITOR_SERVICE_UUID)
    if (serviceData != null && serviceData.size >= 12) {
        // 提取 bytes[4] 到 bytes[11] 的数据
        val key = toHexString(
            byteArrayOf(
                serviceData[4], serviceData[5], serviceData[6], serviceData[7],
                serviceData[8], serviceData[9], serviceData[10], serviceData[11]
            )
        )
        return key
    } else {
        // Covers a missing scan record, no service data for this UUID, or fewer than 12 bytes.
        return device.address
    }
}

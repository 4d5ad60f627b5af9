/*
 * Runs a Bluetooth LE scan and publishes what it finds through LiveData. initViewModel must run
 * first to create the device store, adapter wrapper and scanner. startScan reloads the ignore
 * list, clears the store and starts the scanner, and every result then reaches mLeScanCallback.
 * With no device set through initCurrentDevice, results are added to the store and the whole store
 * is republished; once one is set, only that device's results go to deviceData. stopScan stops
 * scanning and, in list mode, hands the store's contents to DevicesReportManager.
 */
package com.valrivio.dorvitor.detector.ui.main.ui.home

import android.annotation.SuppressLint
import android.app.Activity
import android.bluetooth.le.ScanCallback
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.bluetoothlelib.util.ByteUtils
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.containers.BluetoothLeDeviceStore
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.util.BluetoothAdapterWrapper
import com.valrivio.dorvitor.detector.util.BluetoothLeScanner
import com.valrivio.dorvitor.detector.util.DistanceAndCompanyUtils
import com.valrivio.dorvitor.detector.util.SharedPreferencesUtil
import com.valrivio.dorvitor.detector.util.Utils

class HomeViewModel : ViewModel() {
    private lateinit var mScanner: BluetoothLeScanner
    val deviceList = MutableLiveData<BluetoothLeDeviceStore>()
    val deviceData = MutableLiveData<LeDeviceItem>()
    val error = MutableLiveData(false)
    val soundPlaying = MutableLiveData(false)
    val connecting = MutableLiveData(false)
    val deviceAddress = MutableLiveData<String>()

    private var mDeviceStore: BluetoothLeDeviceStore? = null

    private lateinit var mBluetoothAdapterWrapper: BluetoothAdapterWrapper

    /**
     * mLeScanCallback is a property initialized during construction, so it is already set when
     * this passes it to the scanner; startScan before this call would fail on the uninitialized
     * adapter wrapper.
     */
    fun initViewModel(context: Activity) {
        mDeviceStore = BluetoothLeDeviceStore()
        mBluetoothAdapterWrapper = BluetoothAdapterWrapper(context.applicationContext)
        mScanner = BluetoothLeScanner(mBluetoothAdapterWrapper, mLeScanCallback)
    }


    /**
     * When non-null the model is in single-device mode: results feed deviceData, the store is left
     * alone and stopScan sends no report.
     */
    private var deviceItem: LeDeviceItem? = null
    /**
     * Raw ignore_devices string, null until startScan; an address is ignored if it appears
     * anywhere in it, since matching is by substring.
     */
    private var ignore: String? = null

    fun isScanning(): Boolean {
        // The isInitialized check lets this be called before initViewModel, returning false
        // instead of throwing.
        return this::mScanner.isInitialized && mScanner.isScanning()
    }

    fun initCurrentDevice(deviceItem: LeDeviceItem) {
        this.deviceItem = deviceItem
    }

    fun stopScan() {
        if (this::mScanner.isInitialized && mScanner.isScanning()) {
            mScanner.stopScan()
        }
        // In single-device mode the store was not filled, so the report update is skipped.
        if(null!=deviceItem){
            return
        }
        val mList: MutableList<LeDeviceItem> = mutableListOf()
        // If the store is null the loop does not run and an empty list is reported.
        mDeviceStore?.deviceList?.forEach {
            mList.add(LeDeviceItem(it))
        }
        DevicesReportManager.getInstance().updateItemList(mList, false)
    }

    private val mLeScanCallback: ScanCallback = object : ScanCallback() {
        override fun onScanResult(callbackType: Int, result: android.bluetooth.le.ScanResult) {
            super.onScanResult(callbackType, result)
            // Skip devices the user has chosen to ignore
            if (ignore!=null&&ignore!!.contains(result.device.address))
                return
            val device = result.device
            val rssi = result.rssi
            try {
                // Any exception while building or publishing a result, such as a null App.mContext
                // at the !!, drops just that result.
                val bluetoothDevice = BluetoothLeDevice(
                    device.address,
                    DistanceAndCompanyUtils.getCompanyName(
                        result.scanRecord, App.mContext!!.getString(
                            R.string.unknown_device
                        )
                    ),
                    device.name,
                    device.bondState,
                    device.bluetoothClass.deviceClass,
                    ByteUtils.byteArrayToHexString(result.scanRecord?.bytes),
                    rssi,
                    System.currentTimeMillis(),
                    rssi,
                    System.currentTimeMillis(),result.scanRecord?.bytes
                )
                // Service data is not a constructor argument, so it is set afterwards.
                bluetoothDevice.serviceData = result.scanRecord?.serviceData
                if (deviceItem == null) {
                    mDeviceStore?.addDevice(bluetoothDevice)
                    // Observers get the same store object each time, holding all devices so far,
                    // not only the new one.
                    deviceList.value = mDeviceStore
                } else {
                    val uuid = deviceItem?.device?.address
                    // Results from every other address are discarded in this mode.
                    if (deviceItem != null && uuid != null && uuid == bluetoothDevice.address) {
                        deviceData.value = LeDeviceItem(bluetoothDevice)
                    }
                }
            }catch (e:Exception){
            }

        }
    }

    @SuppressLint("MissingPermission")
    fun startScan(context: Activity) {
        SharedPreferencesUtil.getInstance().putBoolean("has_setted", true)
        // Reread on each start, so edits to the ignore list apply from the next scan; the default
        // is an empty string.
        ignore= Utils.getString(App.mContext,"ignore_devices","")
        // Read before the enable prompt, so if the user turns Bluetooth on from that prompt, this
        // call still does not start scanning.
        val mBluetoothOn = mBluetoothAdapterWrapper.isBluetoothOn()
        if(!mBluetoothAdapterWrapper.isBluetoothLeSupported()){
            Toast.makeText(
                context,
                "This device does not support BTLE. Cannot scan...",
                Toast.LENGTH_LONG
            ).show()
            return
        }
        // Publishing the cleared store lets observers show an empty list before new results
        // arrive.
        mDeviceStore?.clear()
        deviceList.value = mDeviceStore
        mBluetoothAdapterWrapper.askUserToEnableBluetoothIfNeeded(context)
        if (mBluetoothOn) {
            try {
                mScanner.startScan()
            } catch (e: Exception) {
            }
        }
    }
}

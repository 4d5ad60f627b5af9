/*
 * The data constructors all end in the fullest one. It copies the identity, advertisement and
 * location fields, then passes the first reading through updateRssiReading, so rssi, the last-seen
 * timestamp and the running average are set by that one method. Later readings take the same path,
 * while firstRssi and mFirstTimestamp keep the values given at construction. Service data and
 * advertised UUIDs are transient: their getters parse them from the advertisement bytes on first
 * use and cache the result, and the setters can fill them directly.
 */
package com.valrivio.dorvitor.bluetoothlelib.device;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanRecord;
import android.os.ParcelUuid;

import org.litepal.crud.LitePalSupport;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * One sighting of a BLE device: who it is (address, names, bond state, class), its raw
 * advertisement, when and where it was first and last seen and its signal. Stored with LitePal,
 * one row per sighting; service data and service UUIDs are kept in memory and, for a sighting
 * read back from the database, parsed again from the stored advertisement.
 */
public class BluetoothLeDevice extends LitePalSupport {
    /** How many recent RSSI readings the running average covers. */
    private static final int RSSI_WINDOW = 10;

    public String address;
    public String name;
    private String companyName;
    private int bondState;
    private int deviceClass;
    /** The advertisement as hex text (see ByteUtils.byteArrayToHexString). */
    private String scanRecord;
    /**
     * Raw advertisement bytes, which getServiceData and getAdvertisedServiceUuids parse; the
     * getter turns null into an empty array.
     */
    private byte[] mScanRecordArray;
    /**
     * Set once by the constructor; updateRssiReading leaves it alone, so it keeps the first
     * reading while rssi moves on.
     */
    private int firstRssi;
    private int rssi;
    /**
     * Mean of the readings in rssiReadings, recomputed on each new reading.
     */
    private double runningAverageRssi;
    public long mFirstTimestamp;
    public long mCurrentTimestamp;
    /**
     * Latitude, longitude and manufacturerId stay null when a shorter constructor is used, since
     * those constructors pass null for them.
     */
    private Double latitude;
    private Double longitude;
    private Integer manufacturerId;
    /**
     * No constructor sets this; it stays null until setUniqueId.
     */
    private String uniqueId;

    private transient Map<ParcelUuid, byte[]> serviceData;
    private transient List<ParcelUuid> advertisedServiceUuids;
    /**
     * Oldest first, with at most RSSI_WINDOW entries; created on the first reading.
     */
    private transient List<Integer> rssiReadings;

    /**
     * Leaves every field at its default; rssiReadings stays null until updateRssiReading first
     * runs.
     */
    public BluetoothLeDevice() {
    }

    public BluetoothLeDevice(String address, String companyName, String name, int bondState,
                             int deviceClass, String scanRecord, int firstRssi, long firstTimestamp,
                             int rssi, long currentTimestamp, byte[] scanRecordArray) {
        this(address, companyName, name, bondState, deviceClass, scanRecord, firstRssi,
                firstTimestamp, rssi, currentTimestamp, scanRecordArray, null, null, null);
    }

    public BluetoothLeDevice(String address, String companyName, String name, int bondState,
                             int deviceClass, String scanRecord, int firstRssi, long firstTimestamp,
                             int rssi, long currentTimestamp, byte[] scanRecordArray,
                             Double latitude, Double longitude) {
        this(address, companyName, name, bondState, deviceClass, scanRecord, firstRssi,
                firstTimestamp, rssi, currentTimestamp, scanRecordArray, latitude, longitude, null);
    }

    public BluetoothLeDevice(String address, String companyName, String name, int bondState,
                             int deviceClass, String scanRecord, int firstRssi, long firstTimestamp,
                             int rssi, long currentTimestamp, byte[] scanRecordArray,
                             Double latitude, Double longitude, Integer manufacturerId) {
        this.address = address;
        this.companyName = companyName;
        this.name = name;
        this.bondState = bondState;
        this.deviceClass = deviceClass;
        this.scanRecord = scanRecord;
        this.firstRssi = firstRssi;
        this.mFirstTimestamp = firstTimestamp;
        this.mScanRecordArray = scanRecordArray;
        this.latitude = latitude;
        this.longitude = longitude;
        this.manufacturerId = manufacturerId;
        // rssi and mCurrentTimestamp are not assigned directly. This call sets them and starts the
        // history with one reading, so a device built with rssi -60 has a running average of
        // -60.0.
        updateRssiReading(currentTimestamp, rssi);
    }

    /** Records a new reading: it becomes the current RSSI and joins the running average. */
    public void updateRssiReading(long timestamp, int rssi) {
        if (rssiReadings == null) rssiReadings = new ArrayList<>();
        rssiReadings.add(rssi);
        // remove(0) takes the int-index overload, so the oldest reading is dropped rather than a
        // reading equal to 0; with RSSI_WINDOW 10, the 11th reading pushes out the 1st.
        if (rssiReadings.size() > RSSI_WINDOW) rssiReadings.remove(0);
        long sum = 0;
        for (int reading : rssiReadings) sum += reading;
        // The list holds at least the reading just added, so this never divides by zero; readings
        // -60 and -70 give -65.0.
        this.runningAverageRssi = (double) sum / rssiReadings.size();
        this.rssi = rssi;
        this.mCurrentTimestamp = timestamp;
    }

    public String getAddress() {
        return address;
    }

    public String getName() {
        return name;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getBondState() {
        return bondState;
    }

    /** The bond state as text for display. */
    public String getBluetoothDeviceBondState() {
        switch (bondState) {
            case BluetoothDevice.BOND_BONDED:
                return "Paired";
            case BluetoothDevice.BOND_BONDING:
                return "Pairing";
            case BluetoothDevice.BOND_NONE:
                return "Not paired";
            default:
                // Any value other than the three platform bond constants shows as Unknown.
                return "Unknown";
        }
    }

    public int getDeviceClass() {
        return deviceClass;
    }

    public String getScanRecord() {
        return scanRecord == null ? "" : scanRecord;
    }

    /** The raw advertisement; empty (never null) when there was none. */
    public byte[] getmScanRecordArray() {
        // Returns a fresh empty array on each call when no advertisement was stored.
        return mScanRecordArray == null ? new byte[0] : mScanRecordArray;
    }

    public int getFirstRssi() {
        return firstRssi;
    }

    public int getRssi() {
        return rssi;
    }

    public double getRunningAverageRssi() {
        return runningAverageRssi;
    }

    public long getFirstTimestamp() {
        return mFirstTimestamp;
    }

    public long getmFirstTimestamp() {
        return mFirstTimestamp;
    }

    /** When the device was last seen. */
    public long getTimestamp() {
        return mCurrentTimestamp;
    }

    public long getmCurrentTimestamp() {
        return mCurrentTimestamp;
    }

    public Double getLatitude() {
        return latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public Integer getManufacturerId() {
        return manufacturerId;
    }

    public String getUniqueId() {
        return uniqueId;
    }

    public void setUniqueId(String uniqueId) {
        this.uniqueId = uniqueId;
    }

    public Map<ParcelUuid, byte[]> getServiceData() {
        // Parsed on the first call and cached. A map given through setServiceData is returned
        // instead, and a null result is parsed again on the next call.
        if (serviceData == null) serviceData = ScanRecord.parseFromBytes(getmScanRecordArray()).getServiceData();
        return serviceData;
    }

    public void setServiceData(Map<ParcelUuid, byte[]> serviceData) {
        // Setting null makes the next getServiceData parse the advertisement again.
        this.serviceData = serviceData;
    }

    public List<ParcelUuid> getAdvertisedServiceUuids() {
        // Parsed and cached the same way as getServiceData.
        if (advertisedServiceUuids == null) advertisedServiceUuids = ScanRecord.parseFromBytes(getmScanRecordArray()).getServiceUuids();
        return advertisedServiceUuids;
    }

    public void setAdvertisedServiceUuids(List<ParcelUuid> advertisedServiceUuids) {
        this.advertisedServiceUuids = advertisedServiceUuids;
    }
}

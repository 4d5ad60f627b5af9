package com.valrivio.dorvitor.detector.ui.main.recyclerview.model;

import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice;

import org.litepal.crud.LitePalSupport;

/**
 * A device as listed in one scan: the sighting, the scan it belongs to (recordId, the
 * ScanRecord's id) and the category it was classified as. Saving it saves its device first.
 */
public class LeDeviceItem extends LitePalSupport {
    private Long id;
    private Long recordId;
    private BluetoothLeDevice device;
    private String detectedCategory;

    public LeDeviceItem() {
    }

    public LeDeviceItem(BluetoothLeDevice device) {
        this.device = device;
    }

    public Long getId() {
        return id;
    }

    public Long getRecordId() {
        return recordId;
    }

    public void setRecordId(Long recordId) {
        this.recordId = recordId;
    }

    public BluetoothLeDevice getDevice() {
        return device;
    }

    public void setDevice(BluetoothLeDevice device) {
        this.device = device;
    }

    public String getDetectedCategory() {
        return detectedCategory;
    }

    public void setDetectedCategory(String detectedCategory) {
        this.detectedCategory = detectedCategory;
    }
}

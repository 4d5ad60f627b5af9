/*
 * Holds the state behind a device report: a list of scanned Bluetooth LE devices sorted by
 * estimated distance, the device currently selected, a record flag and the last report time. Two
 * instances exist side by side, one created lazily by getInstance and one created eagerly for the
 * background, and they share no state. Ignored devices are kept across runs as one stored string
 * of concatenated addresses.
 */
package com.valrivio.dorvitor.detector.ui;

import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice;
import com.valrivio.dorvitor.detector.App;
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem;
import com.valrivio.dorvitor.detector.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DevicesReportManager {

    private LeDeviceItem currentItem;
    private List<LeDeviceItem> itemList = new ArrayList<>();
    private boolean isRecord = false;
    public long lastReportTime = 0;
    /** busy: a scan is running; saving: a report save is in progress (cleared when it ends). */
    public boolean busy = false;
    public boolean saving = false;

    private static DevicesReportManager instance;

    /**
     * Created when the class loads, separately from the lazily created instance, so a list or
     * selection set on one is not seen through the other.
     */
    public static final DevicesReportManager backGroundInstance = new DevicesReportManager();

    public static DevicesReportManager getInstance() {
        if (instance == null) {
            instance = new DevicesReportManager();
        }
        return instance;
    }

    public static DevicesReportManager getBackGroundInstance() {
        return backGroundInstance;
    }

    /**
     * Sorts the given list in place and returns that same list, with the nearest estimated
     * distance first.
     */
    public List<LeDeviceItem> listSort(List<LeDeviceItem> mLeDeviceItems) {
        Collections.sort(mLeDeviceItems, (LeDeviceItem o1, LeDeviceItem o2) -> {
            // If reading either device throws, the comparison falls back to 1 and treats o1 as the
            // larger.
            int ret = 1;
            try {
                double runningAverageRssi1 = o1.getDevice().getRunningAverageRssi();
                double runningAverageRssi2 = o2.getDevice().getRunningAverageRssi();

                // This is a log-distance estimate with -59 dBm as the reference and a path-loss
                // exponent of 3. An average of -89 dBm gives 10^(30/30) = 10, while -59 dBm gives
                // 1, so stronger signals sort first.
                double calculatedDistance1 = computeDistance(runningAverageRssi1, -59.0, 3);
                double calculatedDistance2 = computeDistance(runningAverageRssi2, -59.0, 3);
                ret = Double.compare(calculatedDistance1, calculatedDistance2);
            } catch (Exception e) {
            }
            return ret;
        });
        return mLeDeviceItems;
    }

    private double computeDistance(double real_rssi, double ref_rssi, double m) {
        double v = ref_rssi - real_rssi;
        double distance = Math.pow(10.0, v / (10 * m));
        return distance;
    }

    public static final String IGNORE_KEY = "ignore_devices";

    public Boolean isDeviceIgnored(BluetoothLeDevice device) {
        String ignore_devices = Utils.getString(App.instance, IGNORE_KEY, "");
        // This is a substring check on the stored string, so any address contained anywhere in it
        // counts as ignored.
        if (ignore_devices.contains(device.address)) {
            return true;
        } else {
            return false;
        }
    }

    public Boolean isDeviceIgnored() {
        String ignore_devices = Utils.getString(App.instance, IGNORE_KEY, "");
        // Requires a current item set through setCurrentItem beforehand.
        if (ignore_devices.contains(currentItem.getDevice().address)) {
            return true;
        } else {
            return false;
        }
    }

    public void ignoreCurrentDevice() {
        Utils.putString(App.instance, IGNORE_KEY,
                Utils.getString(App.instance, IGNORE_KEY, "") + this.currentItem.getDevice().address);
    }

    public void unIgnoreCurrentDevice() {
        Utils.putString(App.instance, IGNORE_KEY,
                Utils.getString(App.instance, IGNORE_KEY, "").replace(this.currentItem.getDevice().address, ""));
    }

    public void updateItemList(List<LeDeviceItem> items, boolean isRecord) {
        this.isRecord = isRecord;
        this.itemList.clear();
        // listSort reorders the caller's list itself before it is copied. getItemList later
        // returns this internal list, not a copy.
        itemList.addAll(listSort(items));
    }

    public void updateReportTime() {
        lastReportTime = System.currentTimeMillis();
    }

    public LeDeviceItem getCurrentItem() {
        return currentItem;
    }

    public List<LeDeviceItem> getItemList() {
        return itemList;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setCurrentItem(LeDeviceItem currentItem) {
        this.currentItem = currentItem;
    }

    public void setRecord(boolean record) {
        isRecord = record;
    }
}

/*
 * Keeps the scanned device list for reporting, sorted by signal strength, along with the device
 * being reported, a record flag and the last report time. There are two separate lazily created
 * instances, one for foreground and one for background use, and each keeps its own state.
 * updateItemList sorts the incoming list and copies it into the stored one. ignoreCurrentDevice
 * appends the current device's address to a stored preference string, so setCurrentItem must be
 * called first.
 */
package com.valrivio.dorvitor.detector.ui.main.ui;

import com.valrivio.dorvitor.detector.App;
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem;
import com.valrivio.dorvitor.detector.util.Utils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DevicesReportManager {
    private static DevicesReportManager instance;//前台实例
    private static DevicesReportManager backgroundInstance;//后台实例

    private List<LeDeviceItem> itemList = new ArrayList<>();//广播设备list
    private boolean isRecord = false;
    public static final String IGNORE_KEY = "ignore_devices";//忽略设备的key
    public long lastReportTime = 0;//最后一次上报时间
    private LeDeviceItem currentItem;//当前上报的设备item

    public static DevicesReportManager getInstance() {
        if (instance == null) {
            instance = new DevicesReportManager();
        }
        return instance;
    }

    public static DevicesReportManager getBackGroundInstance() {
        if (backgroundInstance == null) {
            backgroundInstance = new DevicesReportManager();
        }
        return backgroundInstance;
    }

    public List<LeDeviceItem> getItemList() {//返回广播设备List
        return itemList;
    }

    /**
     * 按信号大小进行设备排序
     * @param beforesort 未排序前的列表
     * @return 排序后的列表
     */
    public List<LeDeviceItem> listSort(List<LeDeviceItem> beforesort) {
        // Sorts the given list in place and returns that same list. Each RSSI becomes
        // 10^((|rssi|-59)/25), so -59 gives 1 and -84 gives 10. Ascending order therefore puts the
        // strongest signals first.
        Collections.sort(beforesort, (o1, o2) -> {
            double x = 0;
            double y = 0;
            try {
                x = Math.pow(10.0, (((int) Math.abs(o1.getDevice().getRunningAverageRssi()) - 59)) / (25.0));
                y = Math.pow(10.0, (((int) Math.abs(o2.getDevice().getRunningAverageRssi()) - 59)) / (25.0));
            } catch (Exception e) {
                // If reading either RSSI throws, o1 is ranked after o2.
                return 1;
            }

            if (x == y) {
                return 0;
            } else {
                if (x - y > 0)
                    return 1;
                else
                    return -1;
            }
        });
        return beforesort;
    }

    public boolean isRecord() {
        return isRecord;
    }

    public void setRecord(boolean isRecord) {
        this.isRecord = isRecord;
    }

    public LeDeviceItem getCurrentItem() {
        return currentItem;
    }

    public void ignoreCurrentDevice() {//忽略当前的设备
        // Addresses are joined with no separator between them, and a null currentItem throws here.
        String result = Utils.getString(App.Companion.getMContext(), IGNORE_KEY, "") + currentItem.getDevice().address;//将当前MAC加入string
        Utils.putString(App.Companion.getMContext(), IGNORE_KEY, result);//重新put
    }

    public void setCurrentItem(LeDeviceItem currentItem) {
        this.currentItem = currentItem;
    }

    public void updateItemList(List<LeDeviceItem> l, boolean isRecord) {//更新设备item
        this.isRecord = isRecord;
        // Clearing and refilling keeps the same list object that getItemList returned to callers.
        itemList.clear();
        itemList.addAll(listSort(l));
    }

    public void updateReportTime() {//更新最后上报时间
        // Records the current wall-clock time in milliseconds.
        lastReportTime = System.currentTimeMillis();
    }
}

/*
 * Appends a JSON summary of each completed BLE scan to a log with one entry per line, but only
 * while the debug_ble_scan_logging preference is on. logScan turns the device list and scan
 * counters into one JSON object. Then, holding a shared lock, it appends that object as a line to
 * debug/ble-scans.jsonl under the app's external files directory, or under its internal one when
 * no external directory is returned. After each successful write rotateIfTooLarge keeps the file
 * bounded by copying it to a backup and emptying it.
 */
package app.attribution;

import android.content.Context;
import android.util.Log;

import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice;
import com.valrivio.dorvitor.detector.App;

import kotlin.io.CloseableKt;
import kotlin.io.FilesKt;

import java.io.File;
import java.io.FileWriter;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class BleScanDebugLogger {
    /**
     * Formats logged_at as date and time with milliseconds and a numeric zone offset; the US
     * locale keeps digits and separators independent of the device setting.
     */
    public static final SimpleDateFormat timestampFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", Locale.US);
    /**
     * Serialises file access so that appends and rotation from different threads of the process do
     * not interleave.
     */
    public static final Object lock = new Object();

    // Once the log grows past 512 KiB it is copied to a backup and emptied.
    public static void rotateIfTooLarge(File directory, File logFile) {
        // The backup ble-scans.bak beside the log is overwritten each time, so only the latest
        // rotated contents survive. Each step logs its own failure, and the truncation still runs
        // if the copy failed.
        if (logFile.length() > 524288) {
            try {
                FilesKt.copyTo(logFile, new File(directory, "ble-scans.bak"), true, 8192);
            } catch (Exception e) {
                Log.w("BleScanDebugLogger", "Failed to copy BLE scan log backup", e);
            }
            try {
                // Opening a FileWriter without append mode empties the file; closing it at once
                // leaves it at zero length.
                new FileWriter(logFile, false).close();
            } catch (Exception e) {
                Log.w("BleScanDebugLogger", "Failed to truncate BLE scan log file", e);
            }
        }
    }

    /**
     * device_count comes from the list size, while the four counters are logged as passed, so they
     * need not agree with it. Exceptions thrown while building the JSON go back to the caller;
     * only failures in the file-writing block are caught and logged.
     */
    public static void logScan(String source, Long scanStartedAt, long scanCompletedAt, Long scanRecordId, int airTags, int otherTrackers, int bluetoothDevices, int ignoredDevices, ArrayList devices) {
        try {
            App app = App.instance;
            // A missing App instance counts as logging disabled.
            if (app != null ? PrefsUtils.getBoolean2(app, "debug_ble_scan_logging", false) : false) {
                Context context = App.instance;
                if (context != null) {
                    JSONArray devicesArray = new JSONArray();
                    Iterator it = devices.iterator();
                    while (it.hasNext()) {
                        BluetoothLeDevice bluetoothLeDevice = (BluetoothLeDevice) it.next();
                        JSONObject deviceJson = new JSONObject();
                        // Optional fields such as unique_id, name, manufacturer_id, latitude and
                        // longitude are left out when null, and service_uuids is left out when the
                        // label list is empty, rather than being written as null.
                        deviceJson.put("address", bluetoothLeDevice.getAddress());
                        String uniqueId = bluetoothLeDevice.getUniqueId();
                        if (uniqueId != null) {
                            deviceJson.put("unique_id", uniqueId);
                        }
                        deviceJson.put("company", bluetoothLeDevice.getCompanyName());
                        String name = bluetoothLeDevice.getName();
                        if (name != null) {
                            deviceJson.put("name", name);
                        }
                        Number manufacturerId = bluetoothLeDevice.getManufacturerId();
                        if (manufacturerId != null) {
                            deviceJson.put("manufacturer_id", manufacturerId.intValue());
                        }
                        List serviceUuids = DeviceDetectorKt.toServiceLabels(bluetoothLeDevice);
                        if (!serviceUuids.isEmpty()) {
                            deviceJson.put("service_uuids", new JSONArray((Collection) serviceUuids));
                        }
                        deviceJson.put("rssi", bluetoothLeDevice.getRssi());
                        deviceJson.put("first_seen_ms", bluetoothLeDevice.getFirstTimestamp());
                        deviceJson.put("last_seen_ms", bluetoothLeDevice.getTimestamp());
                        Number latitude = bluetoothLeDevice.getLatitude();
                        if (latitude != null) {
                            deviceJson.put("latitude", latitude.doubleValue());
                        }
                        Number longitude = bluetoothLeDevice.getLongitude();
                        if (longitude != null) {
                            deviceJson.put("longitude", longitude.doubleValue());
                        }
                        devicesArray.put(deviceJson);
                    }
                    JSONObject entry = new JSONObject();
                    entry.put("logged_at", timestampFormat.format(new Date()));
                    entry.put("source", source);
                    // Duration is recorded only when a start time is given, and a start later than
                    // completion is clamped to 0. Example: start 1000 and completion 1750 give
                    // 750; completion 900 gives 0.
                    long duration = 0;
                    if (scanStartedAt != null) {
                        long startedAt = scanStartedAt.longValue();
                        entry.put("scan_started_at_ms", startedAt);
                        long elapsed = scanCompletedAt - startedAt;
                        if (elapsed >= 0) {
                            duration = elapsed;
                        }
                        entry.put("scan_duration_ms", duration);
                    }
                    entry.put("scan_completed_at_ms", scanCompletedAt);
                    if (scanRecordId != null) {
                        entry.put("scan_record_id", scanRecordId.longValue());
                    }
                    entry.put("device_count", devices.size());
                    entry.put("air_tags", airTags);
                    entry.put("other_trackers", otherTrackers);
                    entry.put("bluetooth_devices", bluetoothDevices);
                    entry.put("ignored_devices", ignoredDevices);
                    entry.put("version_name", "9.3.2");
                    entry.put("version_code", 903020);
                    entry.put("devices", devicesArray);
                    synchronized (lock) {
                        try {
                            File externalFilesDir = context.getExternalFilesDir(null);
                            if (externalFilesDir == null) {
                                externalFilesDir = context.getFilesDir();
                            }
                            File file = new File(externalFilesDir, "debug");
                            // If the directory is missing and cannot be made, the entry is dropped
                            // with a warning; returning here also releases the lock.
                            if (!file.exists() && !file.mkdirs()) {
                                Log.w("BleScanDebugLogger", "Unable to create BLE scan debug directory at " + file.getAbsolutePath());
                                return;
                            }
                            File file2 = new File(file, "ble-scans.jsonl");
                            // Append mode puts each entry on a new line after the earlier ones.
                            FileWriter fileWriter = new FileWriter(file2, true);
                            try {
                                fileWriter.append((CharSequence) entry.toString());
                                fileWriter.append('\n');
                            } catch (Throwable cause) {
                                try {
                                    throw cause;
                                } catch (Throwable pending) {
                                    CloseableKt.closeFinally(fileWriter, cause);
                                    throw pending;
                                }
                            }
                            fileWriter.close();
                            // Rotation is checked only after a successful append and close, while
                            // the lock is still held.
                            rotateIfTooLarge(file, file2);
                        } catch (Exception e) {
                            Log.w("BleScanDebugLogger", "Failed to write BLE scan debug entry", e);
                        }
                    }
                }
            }
        } catch (Throwable thrown) {
            // rethrow never returns. Throwing its result satisfies the compiler, while the
            // original throwable, checked or not, propagates unchanged.
            throw rethrow(thrown);
        }
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}

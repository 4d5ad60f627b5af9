/*
 * Fills local storage with demo tracker data. It saves one ScanRecord and three devices, each
 * wrapped in a LeDeviceItem tied to that record. It adds three extra SmartTag sightings at other
 * places and times, then stores the latest-items list and the home breakdown preferences. All
 * writes run in order on the caller's context, and only at the end does it switch to the main
 * dispatcher to run SampleDataCoroutine for the fragment.
 */
package app.cancelflow

import app.attribution.DeviceLabelHelper
import app.services.AppServices
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun seedSampleData(fragment: SettingsFragment) {
    val now = System.currentTimeMillis()

    // Seed device records
    val record = ScanRecord(now, 3)
    // The record must be saved first so it has an id for the items to reference; with no id, the
    // function returns before creating any device.
    record.save()
    val recordId = record.id ?: return

    // DorviTor sample device
    val dorvitorDevice = BluetoothLeDevice(
        "AA:BB:CC:DD:EE:01",
        "Apple Inc.",
        "DorviTor",
        10,
        0,
        "0201061AFF4C000215AABBCCDD...",
        -65,
        now - 3600_000,
        -58,
        now,
        byteArrayOf(),
        37.7749,
        -122.4194,
        76,
    )
    dorvitorDevice.setUniqueId("dorvitor_sample_001")
    dorvitorDevice.save()
    val dorvitorItem = LeDeviceItem(dorvitorDevice)
    // Linking each item to recordId places it under the scan record seeded above.
    dorvitorItem.setRecordId(recordId)
    dorvitorItem.setDetectedCategory("DorviTor")
    dorvitorItem.save()

    // Tile sample device
    val tileDevice = BluetoothLeDevice(
        "AA:BB:CC:DD:EE:02",
        "Tile, Inc.",
        "Tile Pro",
        12,
        0,
        "0201061AFF...",
        -72,
        now - 7200_000,
        -68,
        now,
        byteArrayOf(),
        37.7849,
        -122.4094,
        null,
    )
    tileDevice.setUniqueId("tile_sample_002")
    tileDevice.save()
    val tileItem = LeDeviceItem(tileDevice)
    tileItem.setRecordId(recordId)
    tileItem.setDetectedCategory("Tile")
    tileItem.save()

    // SmartTag sample device
    val smartTagDevice = BluetoothLeDevice(
        "AA:BB:CC:DD:EE:03",
        "Samsung Electronics",
        "SmartTag",
        10,
        0,
        "0201061AFF...",
        -55,
        now - 86400_000,
        -52,
        now,
        byteArrayOf(),
        37.7649,
        -122.4294,
        117,
    )
    // This unique id is reused by the three extra rows below, so they count as the same device.
    smartTagDevice.setUniqueId("smarttag_sample_003")
    smartTagDevice.save()
    val smartTagItem = LeDeviceItem(smartTagDevice)
    smartTagItem.setRecordId(recordId)
    smartTagItem.setDetectedCategory("SmartTag")
    smartTagItem.save()

    // Save a few more locations for the smart tag
    listOf(
        Triple(37.7659, -122.4284, now - 43200_000),
        Triple(37.7669, -122.4274, now - 21600_000),
        Triple(37.7649, -122.4294, now - 3600_000),
    ).forEach { p ->
        val lat = p.first
        val lng = p.second
        val time = p.third
        val device = BluetoothLeDevice(
            "AA:BB:CC:DD:EE:03",
            "Samsung Electronics",
            "SmartTag",
            10,
            0,
            "0201061AFF...",
            -60,
            time,
            -58,
            time,
            byteArrayOf(),
            lat,
            lng,
            117,
        )
        device.setUniqueId("smarttag_sample_003")
        device.save()
    }

    // Store the sample items and the latest breakdown (preferences)
    val savedItems = listOf(dorvitorItem, tileItem, smartTagItem)
    val dorviTorRepository = AppServices.repository
    // Only the three items enter the latest list; the extra SmartTag rows stay out of it.
    dorviTorRepository.deviceItemDao().setLatestItems(false, savedItems)
    dorviTorRepository.deviceItemDao()

    DeviceLabelHelper.getInstance()
    // The counts match the seeded devices: one DorviTor, two other trackers (Tile and SmartTag), and
    // no plain Bluetooth.
    DeviceLabelHelper.putInt(1, "home_last_breakdown_airtags")
    DeviceLabelHelper.putInt(2, "home_last_breakdown_other_trackers")
    DeviceLabelHelper.putInt(0, "home_last_breakdown_bluetooth")
    // commit() writes synchronously, and the flag and the scan timestamp are stored in two
    // separate commits.
    DeviceLabelHelper.editor.putBoolean("home_last_breakdown_has_data", true)
    DeviceLabelHelper.editor.commit()
    DeviceLabelHelper.editor.putLong("home_last_scan_timestamp", now)
    DeviceLabelHelper.editor.commit()

    // Runs SampleDataCoroutine on the main thread only after every write above has finished.
    withContext(Dispatchers.Main, SampleDataCoroutine(fragment, null) as suspend CoroutineScope.() -> Unit)
}

package com.valrivio.dorvitor.detector.ui.main.recyclerview.model

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.bluetoothlelib.util.ByteUtils
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.litepal.LitePal
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StoredScanTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    @Test
    fun scanIsStoredAndReadBack() {
        LitePal.initialize(context)
        val bytes = byteArrayOf(0x1E, 0xFF.toByte(), 0x4C, 0x00, 0x12, 0x19)
        assertEquals("1E, FF, 4C, 00, 12, 19", ByteUtils.byteArrayToHexString(bytes))
        val device = BluetoothLeDevice("AA:BB", "Apple", "Tag", 10, 0, ByteUtils.byteArrayToHexString(bytes),
            -60, 1000L, -70, 2000L, bytes, 1.5, 2.5, 76)
        device.updateRssiReading(3000L, -80)
        assertEquals(-75.0, device.runningAverageRssi, 0.0)
        device.setUniqueId("u1")
        val record = ScanRecord(recordTimestamp = 5000L, deviceCount = 1)
        record.save()
        assertNotNull(record.id)
        val item = LeDeviceItem(device)
        item.recordId = record.id
        item.detectedCategory = "DorviTor"
        item.save()

        val records = LitePal.order("time desc").find(ScanRecord::class.java)
        assertEquals(5000L, records[0].time)
        assertEquals(1, records[0].count)
        val items = LitePal.where("recordId == ?", record.id.toString()).find(LeDeviceItem::class.java, true)
        assertEquals("AA:BB", items[0].device.address)
        assertEquals(76, items[0].device.manufacturerId)
        assertEquals(3000L, items[0].device.mCurrentTimestamp)
        assertEquals(-75.0, items[0].device.runningAverageRssi, 0.0)
        assertEquals("DorviTor", items[0].detectedCategory)
        val first = LitePal.where("(uniqueId == ? OR address == ?)", "u1", "x").order("mFirstTimestamp asc")
            .find(BluetoothLeDevice::class.java, true)
        assertEquals(1000L, first[0].mFirstTimestamp)
        assertEquals(6, first[0].getmScanRecordArray().size)

        val rename = RenameRecord()
        rename.name = "Keys"
        rename.address = "AA:BB"
        rename.save()
        assertEquals("Keys", LitePal.where("address == ?", "AA:BB").find(RenameRecord::class.java)[0].name)
    }
}

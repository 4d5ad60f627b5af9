package com.valrivio.dorvitor.detector.ui.main.recyclerview.model

import org.litepal.crud.LitePalSupport

/**
 * One finished scan: when it ended and how many devices it listed. Its LeDeviceItems point at
 * it through their recordId; id stays null until the record is saved.
 */
class ScanRecord(recordTimestamp: Long = 0L, deviceCount: Int = 0) : LitePalSupport() {
    var id: Long? = null
    var time: Long = recordTimestamp
    var count: Int = deviceCount
}

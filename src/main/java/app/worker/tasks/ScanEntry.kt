package app.worker.tasks

import android.bluetooth.le.ScanResult

/**
 * A device's first scan result during a background scan and when it arrived.
 */
data class ScanEntry(val result: ScanResult, val seenAt: Long)

/*
 * Shared worker tag names and timing values; the scan interval is in minutes.
 */
package com.valrivio.dorvitor.detector.worker

object WorkerConstants {

    const val TRACKING_DETECTION_WORKER_ON = "DorviTorTrackingDetectionWorkerOn"

    const val PERIODIC_SCAN_WORKER = "DorviTorPeriodicScanWorker"

    const val MIN_MINUTES_TO_NEXT_BT_SCAN = 30L

    const val KIND_DELAY = 1L

}

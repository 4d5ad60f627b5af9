/*
 * Builds the periodic WorkManager request that runs ScanBluetoothWorker every
 * MIN_MINUTES_TO_NEXT_BT_SCAN (30) minutes, tagged with PERIODIC_SCAN_WORKER so the work can be
 * found or cancelled by tag.
 */
package com.valrivio.dorvitor.detector.worker

import androidx.work.BackoffPolicy
import androidx.work.PeriodicWorkRequest
import com.valrivio.dorvitor.detector.worker.WorkerConstants.KIND_DELAY
import com.valrivio.dorvitor.detector.worker.WorkerConstants.MIN_MINUTES_TO_NEXT_BT_SCAN
import com.valrivio.dorvitor.detector.worker.WorkerConstants.PERIODIC_SCAN_WORKER
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import javax.inject.Singleton

@Singleton
class BackgroundWorkBuilder@Inject constructor() {

    /**
     * Each call builds a new request, and retries back off linearly from KIND_DELAY, one second.
     */
    fun buildScanWorker() =
        PeriodicWorkRequest.Builder(
            ScanBluetoothWorker::class.java,
            MIN_MINUTES_TO_NEXT_BT_SCAN, TimeUnit.MINUTES
        )
            .addTag(PERIODIC_SCAN_WORKER)
            .setBackoffCriteria(BackoffPolicy.LINEAR, KIND_DELAY, TimeUnit.SECONDS)
            .build()
}

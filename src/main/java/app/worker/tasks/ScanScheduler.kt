package app.worker.tasks

import androidx.work.BackoffPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.PeriodicWorkRequest
import androidx.work.Logger as WorkLogger
import androidx.work.WorkManager as WorkManagerClient
import androidx.work.WorkRequest
import com.valrivio.dorvitor.detector.worker.BackgroundWorkBuilder
import com.valrivio.dorvitor.detector.worker.ScanBluetoothWorker
import androidx.work.impl.WorkContinuationImpl as UniqueWorkContinuation
import androidx.work.impl.WorkManagerImpl as WorkManagerWrapper
import java.util.Collections
import java.util.concurrent.TimeUnit

/**
 * Single responsibility: enqueue periodic WorkManager scanning tasks.
 */
class ScanScheduler(
    val workManager: WorkManagerClient,
    private val backgroundWorkBuilder: BackgroundWorkBuilder
) {
    fun enqueuePeriodicScan() {
        val unit = TimeUnit.MINUTES
        // flex starts at 30 minutes (1,800,000 ms). The checks below also copy it into interval,
        // so both end at 1,800,000.
        var flex: Long = unit.toMillis(30L)
        var interval = 900000L
        val tag: String = WorkLogger.tagWithPrefix("WorkSpec")
        // 900,000 ms (15 minutes) is the minimum interval these checks enforce. 300,000 ms (5
        // minutes) is the minimum flex.
        if (flex < 900000L) {
            WorkLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
            flex = 900000L
        }
        if (flex < 900000L) {
            WorkLogger.get().warning(tag, "Interval duration lesser than minimum allowed value; Changed to 900000")
        } else {
            interval = flex
        }
        if (flex < 300000L) {
            WorkLogger.get().warning(tag, "Flex duration lesser than minimum allowed value; Changed to 300000")
            flex = 300000L
        }
        // Flex may never exceed the interval. With both at 1,800,000, no clamp happens here.
        if (flex > interval) {
            WorkLogger.get().warning(tag, "Flex duration greater than interval duration; Changed to $interval")
            flex = interval
        }
        // The builder's WorkSpec is not public: interval and flex go in through its constructor.
        val builder = PeriodicWorkRequest.Builder(ScanBluetoothWorker::class.java, interval, TimeUnit.MILLISECONDS, flex, TimeUnit.MILLISECONDS)
        builder.addTag("DorviTorPeriodicScanWorker")
        val backoffUnit = TimeUnit.SECONDS
        // Backoff delay of one second, clamped to the allowed range
        var backoffDelay: Long = backoffUnit.toMillis(1L)
        if (backoffDelay > 18000000L) {
            WorkLogger.get().warning(tag, "Backoff delay duration exceeds maximum value")
            backoffDelay = 18000000L
        }
        // The 1,000 ms request falls below the 10,000 ms floor, so the effective backoff delay is
        // 10 seconds.
        if (backoffDelay < 10000L) {
            WorkLogger.get().warning(tag, "Backoff delay duration less than minimum value")
            backoffDelay = 10000L
        }
        // Policy 2 counts BackoffPolicy's values from 1: LINEAR, as in BackgroundWorkBuilder.
        builder.setBackoffCriteria(BackoffPolicy.LINEAR, backoffDelay, TimeUnit.MILLISECONDS)
        val request: WorkRequest = builder.build()
        val periodicWork = request as PeriodicWorkRequest
        val manager = workManager as WorkManagerWrapper
        // Repeat calls are matched against existing work with this unique name, and the policy
        // value 2 decides how they are handled: counted from 1 it is KEEP, so a scheduled scan
        // stays as it is.
        UniqueWorkContinuation(
            manager,
            "DorviTorPeriodicScanWorker",
            ExistingWorkPolicy.KEEP,
            Collections.singletonList(periodicWork)
        ).enqueue()
    }
}

package security.scan

import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore

import app.input.ApplicationResolver

class StorageStatsCollector(
    private val scanner: FileScanner
) {
    fun collect(): StorageOverview {
        // Total and used bytes come from the data partition. Media sizes are queried from external
        // content URIs.
        val stat = StatFs(Environment.getDataDirectory().path)
        val total = stat.totalBytes
        val used = total - stat.availableBytes

        val scanTargets = scanner.scanStorage()
        val images = scanner.getUriSize(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val videos = scanner.getUriSize(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        val audio = scanner.getUriSize(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
        // Any exception while walking Downloads yields 0 rather than failing the whole overview.
        val downloads = runCatching {
            val f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            var acc = 0L
            if (f != null && f.exists()) {
                for (file in FileScanner.listFilesRecursive(f, 3)) {
                    acc += ApplicationResolver.sizeOf(file)
                }
            }
            acc
        }.getOrDefault(0L)

        val mediaAndDownloads = images + videos + audio + downloads
        // Roughly 12% of the total is assumed to be taken by the system.
        val systemApprox = (total * 0.12).toLong()
        // Example: total 100, used 60, media plus downloads 20. System is 12, other is 28, and
        // apps is 60 − 28 − 20 = 12. Unless other is clamped to 0, apps always equals
        // systemApprox.
        val otherEstimate = (used - mediaAndDownloads - systemApprox).coerceAtLeast(0L)
        val appsEstimate = (used - otherEstimate - mediaAndDownloads).coerceAtLeast(0L)

        val breakdown = StorageOverviewBreakdown(
            totalBytes = total,
            usedBytes = used,
            otherBytes = otherEstimate,
            photosBytes = images,
            videosBytes = videos,
            audioBytes = audio,
            downloadsBytes = downloads,
            appsEstimateBytes = appsEstimate
        )

        // Cache directories are what the overview reports as safe to clear.
        val safeToClearBytes = scanTargets.cacheDirs.sumOf { dir -> ApplicationResolver.sizeOf(dir) }
        val oldCaptures = scanTargets.oldMedia
        val oldCapturesBytes = oldCaptures.sumOf { file -> ApplicationResolver.sizeOf(file) }
        val tempLogs = scanTargets.bigFiles
        val tempLogsBytes = tempLogs.sumOf { file -> ApplicationResolver.sizeOf(file) }

        return StorageOverview(
            usedBytes = used,
            totalBytes = total,
            safeToClearBytes = safeToClearBytes,
            oldCapturesCount = oldCaptures.size,
            oldCapturesBytes = oldCapturesBytes,
            tempLogsCount = tempLogs.size,
            tempLogsBytes = tempLogsBytes,
            breakdown = breakdown
        )
    }
}

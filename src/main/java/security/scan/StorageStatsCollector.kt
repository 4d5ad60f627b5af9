/*
 * Builds a StorageOverview from StatFs figures for the data partition, MediaStore sizes reported
 * by the injected FileScanner, a walk of the public Downloads folder and the scanner's sorted file
 * lists. Used space is split into media plus downloads, an assumed system share, an "other" share
 * and an apps remainder, with the last two clamped at zero.
 */
package security.scan

import android.os.Environment
import android.os.StatFs
import android.provider.MediaStore

class StorageStatsCollector(
    private val scanner: FileScanner
) {
    fun collect(): StorageOverview {
        val stat = StatFs(Environment.getDataDirectory().path)
        val total = stat.totalBytes
        // availableBytes counts only space open to apps, so blocks reserved by the file system
        // count as used.
        val used = total - stat.availableBytes

        val scanTargets = scanner.scanStorage()
        val images = scanner.getUriSize(MediaStore.Images.Media.EXTERNAL_CONTENT_URI)
        val videos = scanner.getUriSize(MediaStore.Video.Media.EXTERNAL_CONTENT_URI)
        val audio = scanner.getUriSize(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI)
        // Any exception while listing or measuring yields 0 instead of failing the whole
        // collection.
        val downloads = runCatching {
            val f = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
            var acc = 0L
            if (f != null && f.exists()) {
                for (file in FileScanner.listFilesRecursive(f, 3)) {
                    acc += file.length()
                }
            }
            acc
        }.getOrDefault(0L)

        val mediaAndDownloads = images + videos + audio + downloads
        // Roughly 12% of the total is assumed to be taken by the system.
        val systemApprox = (total * 0.12).toLong()
        val otherEstimate = (used - mediaAndDownloads - systemApprox).coerceAtLeast(0L)
        // Unless "other" was clamped, this equals systemApprox. Example: total 100 GB, used 60,
        // media 20 gives system 12, other 60−20−12 = 28 and apps 60−28−20 = 12. With used 25,
        // media 20, other clamps to 0 and apps becomes 5.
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

        // Cache files are reported as clearable bytes, while export and junk files are reported
        // with both a count and a byte total.
        val safeToClearBytes = scanTargets.cacheFiles.sumOf { file -> file.sizeBytes }
        val oldCaptures = scanTargets.exportFiles
        val oldCapturesBytes = oldCaptures.sumOf { file -> file.sizeBytes }
        val tempLogs = scanTargets.junkFiles
        val tempLogsBytes = tempLogs.sumOf { file -> file.sizeBytes }

        return StorageOverview(
            usedBytes = used,
            totalBytes = total,
            cacheBytes = safeToClearBytes,
            staleExportCount = oldCaptures.size,
            staleExportBytes = oldCapturesBytes,
            tempJunkCount = tempLogs.size,
            tempJunkBytes = tempLogsBytes,
            breakdown = breakdown
        )
    }
}

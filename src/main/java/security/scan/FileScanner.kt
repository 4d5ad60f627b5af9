/*
 * Finds and deletes three kinds of storage clutter: every file under the app's cache directories,
 * old export-like files in app-owned and shared Download/Documents folders, and old temporary
 * files in the app's file directories. scanStorage walks each root breadth-first through
 * listFilesRecursive, filters by age and name rules, and returns sizes and paths. The clear and
 * cleanup actions rescan on every call, then pass the chosen paths to deleteFiles, which reports
 * only what was actually removed.
 */
package security.scan

import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Environment
import android.provider.MediaStore
import java.io.File

class FileScanner(private val context: Context) {
    /**
     * Matched case-insensitively against both the file name and the full path; these entries are
     * lowercased at comparison time, while the other lists are already lowercase.
     */
    private val trackerNames = listOf("TagTracker", "TrackerDetect", "DorviTor", "com.example.dorvitor.detector")
    private val riskKeywords = listOf("export", "report", "scan", "history", "dorvitor", "tracker")
    private val trackerPackages = listOf("tagtracker", "trackerdetect", "dorvitor", "com.example.dorvitor.detector")
    private val exportExtensions = setOf("csv", "json", "txt", "pdf", "zip", "log")
    private val tempExtensions = setOf("tmp", "temp", "bak", "old", "partial")

    fun scanStorage(): CleanupTargets {
        val cacheFiles = buildList {
            // Cache files get no age or name filter. The internal cache and every external cache
            // directory are walked to depth 4, and a null external entry yields nothing.
            addAll(listFilesRecursive(context.cacheDir, maxDepth = 4))
            context.externalCacheDirs.orEmpty().forEach { dir ->
                addAll(listFilesRecursive(dir, maxDepth = 4))
            }
        }.filter(File::isFile)
            .distinctBy { it.absolutePath }

        val now = System.currentTimeMillis()
        val exportFiles = buildList {
            // App-owned external dirs use strict matching, so a risky keyword anywhere in the path
            // is enough.
            context.getExternalFilesDirs(null)
                .orEmpty()
                .filterNotNull()
                .forEach { dir ->
                    addAll(
                        listFilesRecursive(dir, maxDepth = 3)
                            .filter { file -> isCleanupCandidate(file, now, strict = true) }
                    )
                }

            // Shared Downloads and Documents are searched only two levels deep with the non-strict
            // rule; an unreadable folder contributes nothing.
            val fallbackRoots = listOf(
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS),
                Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS)
            )
            fallbackRoots.forEach { dir ->
                addAll(
                    listFilesRecursive(dir, maxDepth = 2)
                        .filter { file -> isCleanupCandidate(file, now, strict = false) }
                )
            }
        }.distinctBy { it.absolutePath }

        val junkNow = System.currentTimeMillis()
        val tempJunk = (listOfNotNull(context.filesDir) +
                (context.getExternalFilesDirs(null)?.filterNotNull() ?: emptyList()))
            .flatMap { root -> listFilesRecursive(root, maxDepth = 4) }
            .filter { file ->
                file.isFile && junkNow - file.lastModified() >= 24 * 60 * 60 * 1000L && run {
                    val lowerName = file.name.lowercase()
                    val ext = file.extension.lowercase()
                    tempExtensions.contains(ext) ||
                        lowerName.startsWith("temp_") ||
                        lowerName.contains("scan_tmp") ||
                        lowerName.contains("tracker_tmp")
                }
            }
            .distinctBy { it.absolutePath }

        // Sizes are read at scan time and can differ from what a later deletion reports.
        return CleanupTargets(
            cacheFiles = cacheFiles.mapTo(ArrayList()) { RemovedFile(it.length(), it.absolutePath) },
            exportFiles = exportFiles.mapTo(ArrayList()) { RemovedFile(it.length(), it.absolutePath) },
            junkFiles = tempJunk.mapTo(ArrayList()) { RemovedFile(it.length(), it.absolutePath) }
        )
    }

    fun deleteFiles(files: List<File>): CleanupResult {
        val removed = files
            .distinctBy { it.absolutePath }
            .sortedWith(compareByDescending<File> { it.absolutePath.length }.thenBy { it.absolutePath })
            .mapNotNullTo(ArrayList()) { file ->
                if (file.exists() && file.isFile) {
                    // The length is read before deleting because a file that no longer exists
                    // reports zero.
                    val size = file.length()
                    // An exception from delete counts as not deleted, so one failure doesn't stop
                    // the remaining files.
                    val deleted = runCatching { file.delete() }.getOrDefault(false)
                    if (deleted) RemovedFile(size, file.absolutePath) else null
                } else {
                    null
                }
            }

        return CleanupResult(removed)
    }

    // The storage cleanup actions of the tools screen: an overview, then deletion of one or all
    // of the three target lists that scanStorage finds.
    fun loadOverview(): StorageOverview = StorageStatsCollector(this).collect()

    /**
     * Each action rescans first, so only files present at that moment are deleted.
     */
    fun clearCaches(): CleanupResult = deleteFiles(scanStorage().cacheFiles.map { File(it.path) })

    fun clearExports(): CleanupResult = deleteFiles(scanStorage().exportFiles.map { File(it.path) })

    /**
     * A path found in more than one list is deleted once, because deleteFiles drops duplicate
     * paths.
     */
    fun smartCleanup(): CleanupResult = scanStorage().let { targets ->
        deleteFiles((targets.cacheFiles + targets.exportFiles + targets.junkFiles).map { File(it.path) })
    }

    /**
     * Strict mode (app-owned storage) accepts any risky name, or an export type tied to a tracker name.
     * Otherwise (shared storage) the file must be an export type with both a risky name and a package match.
     */
    private fun isCleanupCandidate(file: File, now: Long, strict: Boolean): Boolean {
        if (!file.isFile) return false

        // 3 * 24 * 60 * 60 * 1000 = 259,200,000 ms; files younger than three days are never
        // candidates in either mode.
        val olderThanThreeDays = now - file.lastModified() >= 3 * 24 * 60 * 60 * 1000L
        if (!olderThanThreeDays) return false

        val lowerName = file.name.lowercase()
        val ext = file.extension.lowercase()
        val lowerPath = file.absolutePath.lowercase()
        // Because the full path is searched, a keyword in a root directory's own path makes every
        // old enough file under that root match.
        val riskyName = riskKeywords.any { lowerName.contains(it) || lowerPath.contains(it) }
        val trackerScoped = trackerNames.any { lowerName.contains(it.lowercase()) || lowerPath.contains(it.lowercase()) }
        val packageScoped = trackerPackages.any { lowerName.contains(it) || lowerPath.contains(it) }
        val exportType = ext in exportExtensions

        return if (strict) {
            riskyName || (exportType && trackerScoped)
        } else {
            // E.g. Download/dorvitor_report.csv aged four days passes: csv is an export type,
            // report is a risky keyword, dorvitor matches a package.
            exportType && riskyName && packageScoped
        }
    }

    fun getUriSize(uri: Uri): Long {
        return runCatching {
            val cursor: Cursor? = context.contentResolver.query(
                uri,
                arrayOf(MediaStore.MediaColumns.SIZE),
                null,
                null,
                null
            )
            // Sums SIZE over all returned rows; a null cursor gives 0, and a missing column throws
            // inside runCatching, which also gives 0.
            cursor?.use { c ->
                val sizeIdx = c.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
                var total = 0L
                while (c.moveToNext()) {
                    total += c.getLong(sizeIdx)
                }
                total
            } ?: 0L
        }.getOrDefault(0L)
    }

    companion object {
        internal fun listFilesRecursive(root: File?, maxDepth: Int): List<File> {
            if (root == null || !root.exists() || !root.canRead()) return emptyList()
            val files = mutableListOf<File>()
            val queue: ArrayDeque<Pair<File, Int>> = ArrayDeque()
            queue.add(root to 0)
            while (queue.isNotEmpty()) {
                // Breadth-first: root is depth 0 and a directory is listed only if its depth is at
                // most maxDepth, e.g. maxDepth 2 reaches files in root/a/b but never enters
                // root/a/b/c.
                val (dir, depth) = queue.removeFirst()
                // A null or throwing listing, as for an unreadable directory, is treated as empty.
                val children = runCatching { dir.listFiles()?.toList().orEmpty() }.getOrDefault(emptyList())
                children.forEach { child ->
                    when {
                        child.isFile -> files += child
                        depth < maxDepth && child.isDirectory -> queue.add(child to depth + 1)
                    }
                }
            }
            return files
        }
    }
}

/*
 * Checks files for signs of tracker software and stores scan results. evaluateFile and
 * evaluateSharedFile apply the same three tests in order: a tracking keyword in the name gives
 * HIGH, one in the path or parent path gives MEDIUM, and a bin, tmp or dat file over 5 MiB gives
 * MEDIUM. Each returns the first hit or null, and evaluateFile first skips anything under the
 * app's own package path. scan hands off to ScanJob, the last result round-trips as JSON in
 * private preferences, and clearFlaggedFile deletes through a content Uri or the file system.
 */
package security.scan

import android.content.Context
import android.net.Uri
import app.cleaner.ui.SecurityScanUiState
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.io.File
import java.util.Locale
import kotlinx.coroutines.flow.MutableStateFlow
import security.scan.ScanJsonParser.trackingKeywords

class SecurityScanRepository(context: Context) {
    /**
     * Only the application context is kept, so holding this repository does not keep an Activity
     * alive.
     */
    val context = context.applicationContext

    /**
     * Private preferences file that holds the JSON of the last result under "last_result".
     */
    val prefs = this.context.getSharedPreferences("security_scan_repo", Context.MODE_PRIVATE)

    val gson =

            Gson()

    /**
     * Example: a package a.b.c becomes a/b/c where the separator is '/'; evaluateFile skips any
     * path containing it.
     */
    val packagePath = this.context.packageName
        .replace('.', File.separatorChar)   // package name turned into a relative directory path
        .lowercase(Locale.US)

    fun evaluateFile(file: File): FileEvaluation? {
        // Lowercased with Locale.US so keyword matches ignore case, for keywords given in lower
        // case, and do not depend on the device locale.
        val path = file.absolutePath.lowercase(Locale.US)
        val name = file.name.lowercase(Locale.US)

        //skip own app files
        if (path.contains(packagePath)) return null
        //check if file name contains tracker keyword
        for (determiner in trackingKeywords) {
            // The name check runs over all keywords first, so a name hit returns HIGH even when
            // the path would also match.
            if (name.contains(determiner)) {
                return FileEvaluation(
                    reason = "File name references trackers",
                    threatLevel = ThreatLevel.HIGH,
                    explanation = "This file’s name contains keywords associated with Bluetooth tracking devices. " +
                            "It may be a log or data file created by a tracking app."
                )
            }
        }
        //check if file is stored in directory associated with tracking software
        for (determiner in trackingKeywords) {
            // Reached only when no keyword is in the name, so a match here involves the directory
            // part of the path.
            if (path.contains(determiner)) {
                return FileEvaluation(
                    reason = "File path references tracker artifacts",
                    threatLevel = ThreatLevel.MEDIUM,
                    explanation = "This file is stored in a directory associated with tracking device software."
                )
            }
        }
        //check if file size is too large
        if (file.extension.lowercase(Locale.US) in setOf("bin", "tmp", "dat")
            && file.length() > 5L * 1024L * 1024L) {
            // The limit is 5 * 1024 * 1024 = 5,242,880 bytes and the test is strictly greater: a 6
            // MB .dat file is flagged, one of exactly 5 MiB is not.
            return FileEvaluation(
                reason = "Large binary left in cache",
                threatLevel = ThreatLevel.MEDIUM,
                explanation = "This is an unusually large temporary file that could contain " +
                        "tracking data or cached location information."
            )
        }

        return null
    }

    /**
     * Runs one scan; its progress goes into [progress] as copies of the scan screen state.
     */
    suspend fun scan(progress: MutableStateFlow<SecurityScanUiState>): SecurityScanResult =
        ScanJob(this, progress).run()

    // The last result is kept as JSON under "last_result", the key ScanJob writes.
    fun loadCachedResult(): SecurityScanResult? {
        // A missing key gives null, so before any save there is no cached result.
        val json = prefs.getString("last_result", null) ?: return null
        // Malformed JSON or a root that is not an object yields null instead of throwing.
        val root = runCatching { JsonParser.parseString(json).asJsonObject }.getOrNull() ?: return null
        // Each field is read by name from the root object, so these names must match those written
        // by saveLastResult.
        return SecurityScanResult(
            timestamp = ScanJsonParser.getLongOrZero(root, "timestamp"),
            totalAppsScanned = ScanJsonParser.getIntOrZero(root, "totalAppsScanned"),
            flaggedApps = ScanJsonParser.parseFlaggedApps(ScanJsonParser.getArrayOrEmpty(root, "flaggedApps")),
            flaggedFiles = ScanJsonParser.parseFlaggedFiles(ScanJsonParser.getArrayOrEmpty(root, "flaggedFiles")),
            scannedFileCount = ScanJsonParser.getIntOrZero(root, "scannedFileCount"),
        )
    }

    fun saveLastResult(result: SecurityScanResult) {
        // Saved with apply: the in-memory preferences update at once and the disk write happens in
        // the background.
        prefs.edit().putString("last_result", gson.toJson(result)).apply()
    }

    /**
     * Deletes a flagged file, through its content Uri when it came from MediaStore. True when it
     * is gone.
     */
    fun clearFlaggedFile(file: SuspiciousFile): Boolean = runCatching {
        // Any exception, such as a SecurityException from the resolver, is caught by runCatching
        // and becomes false.
        val uri = file.contentUri
        if (uri != null) {
            // A MediaStore entry counts as gone only when at least one row was deleted.
            context.contentResolver.delete(Uri.parse(uri), null, null) > 0
        } else {
            // File.delete returns false when nothing was removed, including when the path no
            // longer exists.
            File(file.absolutePath).delete()
        }
    }.getOrDefault(false)

    companion object {
        // Runs the same three tests as evaluateFile on a name, a parent path and a given size, for
        // files known only by these values. Unlike evaluateFile, it does not skip the app's own
        // package path.
        fun evaluateSharedFile(fileName: String, parentPath: String, sizeBytes: Long): FileEvaluation? {
            val name = fileName.lowercase(Locale.US)
            val parent = parentPath.lowercase(Locale.US)
            for (determiner in trackingKeywords) {
                if (name.contains(determiner)) {
                    return FileEvaluation(
                        reason = "Shared file references tracker artifacts",
                        threatLevel = ThreatLevel.HIGH,
                        explanation = "This file’s name contains keywords associated with Bluetooth tracking devices. " +
                                "It may be a log or data file created by a tracking app."
                    )
                }
            }
            for (determiner in trackingKeywords) {
                if (parent.contains(determiner)) {
                    return FileEvaluation(
                        reason = "Shared file references tracker artifacts",
                        threatLevel = ThreatLevel.MEDIUM,
                        explanation = "This file is stored in a directory associated with tracking device software."
                    )
                }
            }
            // The extension is the text after the last dot, so 'log.DAT' gives 'dat', and a name
            // with no dot cannot match.
            val ext = fileName.substringAfterLast('.', "").lowercase(Locale.US)
            // Size comes from the caller rather than File.length, with the same strict 5 MiB
            // limit.
            if (ext in setOf("bin", "tmp", "dat") && sizeBytes > 5L * 1024L * 1024L) {
                return FileEvaluation(
                    reason = "Large binary in shared storage",
                    threatLevel = ThreatLevel.MEDIUM,
                    explanation = "This is an unusually large temporary file that could contain " +
                            "tracking data or cached location information."
                )
            }
            return null
        }
    }

}

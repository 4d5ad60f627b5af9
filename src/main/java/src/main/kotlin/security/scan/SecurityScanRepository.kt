package security.scan

import android.content.Context
import com.google.gson.Gson
import java.io.File
import java.util.Locale

class SecurityScanRepository(context: Context) {
    val context = context.applicationContext

    val prefs = this.context.getSharedPreferences("security_scan_repo", Context.MODE_PRIVATE)

    val gson =

            Gson()

    /**
     * Lowercased to match the lowercased absolute path in evaluateFile; "a.b.c" becomes "a/b/c"
     * where the separator is '/'.
     */
    val packagePath = this.context.packageName
        .replace('.', File.separatorChar)   // package name turned into a relative directory path
        .lowercase(Locale.US)

    fun evaluateFile(file: File): FileEvaluation? {
        // Locale.US keeps keyword matching case-insensitive without locale rules such as the
        // Turkish dotless i.
        val path = file.absolutePath.lowercase(Locale.US)
        val name = file.name.lowercase(Locale.US)

        //skip own app files
        if (path.contains(packagePath)) return null
        //check if file name contains tracker keyword
        for (determiner in trackingKeywords) {
            // Name matches are checked against every keyword before any path match, so a name hit
            // always yields HIGH even when the directory matches too.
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
            // The path also contains the name, but any name hit has already returned, so only
            // directory matches get here.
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
            return FileEvaluation(
                reason = "Large binary left in cache",
                threatLevel = ThreatLevel.MEDIUM,
                explanation = "This is an unusually large temporary file that could contain " +
                        "tracking data or cached location information."
            )
        }

        return null
    }

    companion object {
        /**
         * Applies the same checks without a File and without the own-package skip. The name and
         * parent path are tested separately.
         */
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
            // A name with no dot gives an empty extension, which never matches, while ".dat" gives
            // "dat".
            val ext = fileName.substringAfterLast('.', "").lowercase(Locale.US)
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

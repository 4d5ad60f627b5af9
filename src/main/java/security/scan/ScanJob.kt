/*
 * Runs one device security scan in a single suspend call. It scores installed third-party apps,
 * then collects suspicious files from local directories and, when media permission is granted,
 * from MediaStore. Progress goes into the shared MutableStateFlow in fixed bands: apps 0–60%, file
 * roots 60–95%, then 95% and finally 1 on completion. Heuristic lists and weights come from
 * ScanJsonParser, and per-file verdicts come from the repository's evaluateFile and
 * evaluateSharedFile. The result is serialised with the repository's Gson into its preferences
 * under "last_result" before it is returned.
 */
package security.scan

import app.cleaner.ui.SecurityScanUiState
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.File
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update

/**
 * A single security scan run.
 */
class ScanJob(
    private val repo: SecurityScanRepository,
    private val progressHolder: MutableStateFlow<SecurityScanUiState>,
) {
    /**
     * Works only on locals plus the shared progress flow, so concurrent calls would interleave
     * their progress updates in the same flow. Each phase writes its phase label and counters, and
     * the flow ends at "Complete" with progress 1 only after the result is persisted.
     */
    suspend fun run(): SecurityScanResult {
        val packageManager = repo.context.packageManager
        // GET_PERMISSIONS is what makes requestedPermissions available later. Any failure yields
        // an empty list instead of aborting the scan. Keying by package name lets the launcher
        // pass below skip known packages, and the map is mutable so those extra packages can be
        // added.
        val installedApps = (runCatching {
            // API 33 and above take the PackageInfoFlags overload; older levels use the deprecated
            // int-flag call with the same GET_PERMISSIONS bit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.getInstalledPackages(
                    PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.getInstalledPackages(PackageManager.GET_PERMISSIONS)
            }
        }.getOrNull() ?: emptyList())
            .associateBy { it.packageName }
            .toMutableMap()

        // Supplement with launcher apps missing from the installed-packages list
        val launcherIntent = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
        // Lists every activity that resolves for MAIN/LAUNCHER; a failed query becomes an empty
        // list, so the supplement pass does nothing.
        val launcherActivities = runCatching {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                packageManager.queryIntentActivities(
                    launcherIntent,
                    PackageManager.ResolveInfoFlags.of(0)
                )
            } else {
                @Suppress("DEPRECATION")
                packageManager.queryIntentActivities(launcherIntent, 0)
            }
        }.getOrElse { emptyList() }
        // Package names are deduplicated and filtered against the map, so each missing package is
        // looked up once. A lookup that throws, for example for an unknown name, is swallowed, and
        // that package is just left out.
        launcherActivities
            .mapNotNull { it.activityInfo?.packageName }
            .distinct()
            .filterNot { it in installedApps }
            .forEach { missingPackage ->
                runCatching {
                    val pkg = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        packageManager.getPackageInfo(
                            missingPackage,
                            PackageManager.PackageInfoFlags.of(PackageManager.GET_PERMISSIONS.toLong())
                        )
                    } else {
                        @Suppress("DEPRECATION")
                        packageManager.getPackageInfo(
                            missingPackage,
                            PackageManager.GET_PERMISSIONS
                        )
                    }
                    installedApps[missingPackage] = pkg
                }
            }
        // Order follows the map's insertion order: bulk-listed packages first, then supplemented
        // launcher packages.
        val appPackages = installedApps.values.toList()
        // Floored at 1 so the progress division below never divides by zero when no packages were
        // found.
        val totalApps = appPackages.size.coerceAtLeast(1)
        val threatApps = mutableListOf<ThreatApp>()

        // Phase: "Analyzing apps..."
        progressHolder.update { it.copy(progress = 0f.coerceIn(0f, 1f), scanPhase = "Analyzing apps...", appsScannedCount = 0, filesScannedCount = 0) }

        // Every package advances progress and appsScannedCount, including those skipped by the
        // filters below.
        appPackages.forEachIndexed { index, appPackage ->
            val appInfo = appPackage.applicationInfo
            // *** System apps are never flagged ***
            val isSystem = appInfo != null && (appInfo.flags and ApplicationInfo.FLAG_SYSTEM) != 0
            
            // Packages without ApplicationInfo, system packages and this app's own package are
            // never scored.
            if (appInfo != null && !isSystem && appPackage.packageName != repo.context.packageName) {
                // A package that requests no permissions is not scored at all, so even a name
                // match cannot flag it.
                val permissions = appPackage.requestedPermissions?.toSet().orEmpty()
                if (permissions.isNotEmpty()) {
                    // The linked set keeps advisories in the order they were found and drops
                    // repeats. RECEIVE_SMS and READ_SMS both add their weights, but "Can read SMS
                    // messages" appears only once.
                    val advisories = linkedSetOf<String>()
                    var score = 0

                    // Both strings are lowercased with Locale.US so that substring matching does
                    // not change with the device locale.
                    val appLabel = appInfo.loadLabel(packageManager).toString()
                    val labelLower = appLabel.lowercase(Locale.US)
                    val packageLower = appPackage.packageName.lowercase(Locale.US)

                    // 1. Known spyware package heuristics
                    if (ScanJsonParser.spywarePackageNames.any { pkg -> packageLower.contains(pkg) }) {
                        // Substring matching means an entry also matches any longer package name
                        // that contains it.
                        score += 10
                        advisories.add("Matches known stalkerware package signature")
                    }

                    // 2. Spy-keyword heuristics
                    if (ScanJsonParser.spyKeywords.any { keyword -> labelLower.contains(keyword) || packageLower.contains(keyword) }) {
                        score += 3
                        advisories.add("Name references tracker or stealth tooling")
                    }

                    // 3. Dangerous permission audit
                    for ((permission, weight) in ScanJsonParser.permissionWeights) {
                        // Every listed permission the app requests adds its weight. Permissions
                        // without a message in the when expression still add weight but produce no
                        // advisory.
                        if (permission in permissions) {
                            score += weight
                            val message = when (permission) {
                                "android.permission.BIND_DEVICE_ADMIN" -> "Requests device admin access"
                                "android.permission.RECEIVE_SMS" -> "Can read SMS messages"
                                "android.permission.READ_SMS" -> "Can read SMS messages"
                                "android.permission.RECEIVE_BOOT_COMPLETED" -> "Starts automatically after reboot"
                                "android.permission.READ_CALL_LOG" -> "Can read call log"
                                "android.permission.READ_CONTACTS" -> "Can read contacts"
                                "android.permission.CAMERA" -> "Can access camera"
                                "android.permission.RECORD_AUDIO" -> "Can record audio"
                                "android.permission.ACCESS_FINE_LOCATION" -> "Accesses precise location"
                                "android.permission.ACCESS_BACKGROUND_LOCATION" -> "Requests background location"
                                "android.permission.BIND_ACCESSIBILITY_SERVICE" -> "Requests accessibility access"
                                "android.permission.BIND_NOTIFICATION_LISTENER_SERVICE" -> "Can read notification content"
                                "android.permission.SYSTEM_ALERT_WINDOW" -> "Can draw overlays above other apps"
                                "android.permission.FOREGROUND_SERVICE" -> "Runs persistent background service"
                                else -> null
                            }
                            if (message != null) {
                                advisories.add(message)
                            }
                        }
                    }

                    // 4. Composite Bluetooth tracker pattern
                    if (permissions.any { it in ScanJsonParser.bluetoothPermissions } && permissions.any { it in ScanJsonParser.locationPermissions }) {
                        // Needs at least one permission from each list. This bonus comes on top of
                        // whatever the permission weights already added.
                        score += 2
                        advisories.add("Uses Bluetooth and location together")
                    }

                    // 5. Hidden from launcher
                    val hasLauncherIcon = runCatching {
                        // A null launch intent means the package has no launcher entry. If the
                        // check throws, the default of true avoids the hidden-app penalty.
                        packageManager.getLaunchIntentForPackage(appPackage.packageName) != null
                    }.getOrDefault(true) // Default to true (has icon) if check fails
                    if (!hasLauncherIcon) {
                        score += 4
                        advisories.add("Hidden from app launcher")
                    }

                    // 6. Auto-start + location combo
                    val hasBootCompletedPermission = "android.permission.RECEIVE_BOOT_COMPLETED" in permissions
                    val hasBackgroundLocationPermission = "android.permission.ACCESS_BACKGROUND_LOCATION" in permissions
                    // The combination bonus of 3 is added on top of the individual weights of both
                    // permissions.
                    if (hasBootCompletedPermission && hasBackgroundLocationPermission) {
                        score += 3
                        advisories.add("Auto-starts with background location tracking")
                    }

                    // 7. Sideloaded app
                    val installerPackageName = runCatching {
                        // API 30 and above report the initiating package from install source info;
                        // older levels use the deprecated installer name. A failure gives null,
                        // which counts as a sideload.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            packageManager.getInstallSourceInfo(appPackage.packageName).initiatingPackageName
                        } else {
                            @Suppress("DEPRECATION")
                            packageManager.getInstallerPackageName(appPackage.packageName)
                        }
                    }.getOrNull()
                    // A missing or blank installer, or one equal to the platform package
                    // installer, marks the app as sideloaded.
                    val isSideloaded = installerPackageName.isNullOrBlank() || installerPackageName == "com.android.packageinstaller"
                    if (isSideloaded) {
                        advisories.add("Sideloaded outside trusted stores")

                        // A sideload installed over 30 days ago scores 3, any other sideload 2
                        val firstInstallTime = runCatching { appPackage.firstInstallTime }.getOrDefault(0L)
                        // 30 days is 2,592,000,000 ms. An unknown install time of 0 falls to the
                        // else branch and scores 2.
                        if (firstInstallTime > 0 &&
                            System.currentTimeMillis() - firstInstallTime > 30L * 24 * 60 * 60 * 1000L
                        ) {
                            score += 3
                            advisories.add("Sideloaded app installed over 30 days ago")
                        } else {
                            score += 2
                        }
                    }

                    // Six points flags an app. For example, hidden from the launcher (4) plus the
                    // auto-start and background-location combination (3) gives 7 before any
                    // permission weights. A keyword match (3) plus a recent sideload (2) gives 5,
                    // which stays unflagged unless permission weights add more.
                    if (score >= 6) {
                        threatApps.add(
                            ThreatApp(
                                label = appLabel,
                                packageName = appPackage.packageName,
                                riskScore = score,
                                riskReasons = advisories.toList(),
                                installerPackage = installerPackageName,
                            )
                        )
                    }
                }
            }

            // Update progress during app analysis (0% -> 60% across all apps)
            val progress = (index.toFloat() / totalApps) * 0.6f
            // Progress uses index before it is incremented. With 10 apps, the last update reports
            // 0.54, and the phase update that follows sets it to 0.60.
            progressHolder.update { it.copy(progress = progress.coerceIn(0f, 1f), scanPhase = "Analyzing apps...", appsScannedCount = index + 1, filesScannedCount = 0) }
        }

        // Phase: "Scanning files..." — 60% to 95%
        progressHolder.update { it.copy(progress = 0.60f.coerceIn(0f, 1f), scanPhase = "Scanning files...", appsScannedCount = appPackages.size, filesScannedCount = 0) }

        // maxFiles caps flagged files across all sources, while maxFilesScanned caps the files
        // examined within each single root.
        val maxFiles = 25
        val maxFilesScanned = 10000
        // The app's own filesDir and cacheDir are added and then removed by the path comparison.
        // External app dirs and the public Downloads and Documents folders remain, and distinct
        // drops roots listed twice.
        val scanRoots = mutableListOf<File>().also { list ->
            list.add(repo.context.filesDir)
            list.add(repo.context.cacheDir)
            repo.context.externalCacheDirs?.filterNotNull()?.forEach(list::add)
            repo.context.getExternalFilesDirs(null)?.filterNotNull()?.forEach(list::add)
            list.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS))
            list.add(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOCUMENTS))
        }.mapNotNull { directory ->
            // Skip the app's own internal storage roots
            val filesRoot = repo.context.filesDir.absolutePath
            val cacheRoot = repo.context.cacheDir.absolutePath
            directory?.takeUnless { file ->
                file.absolutePath == filesRoot || file.absolutePath == cacheRoot
            }
        }.distinct()

        // seenLocations holds lowercased paths or URIs and is shared with the MediaStore stage, so
        // the same key is never reported twice.
        val suspiciousFiles = mutableListOf<SuspiciousFile>()
        val seenLocations = linkedSetOf<String>()
        var filesScanned = 0

        // Calculate total roots for file scanning progress
        val totalRoots = scanRoots.size.coerceAtLeast(1)
        var rootIndex = 0

        for (root in scanRoots) {
            // Once the cap is reached, the remaining roots are skipped, but each still moves
            // progress forward.
            if (suspiciousFiles.size >= maxFiles) break
            if (root.exists() && root.isDirectory) {
                // An exception during one root's walk ends that root only. Files already added
                // from it are kept, and the error is logged.
                runCatching {
                    // Walks top-down and descends at most four levels below the root.
                    val walker = root.walk()
                        .maxDepth(4)

                    // Directories are filtered out before take, so the per-root limit counts files
                    // only.
                    walker.filter { it.isFile }
                        .take(maxFilesScanned)
                        .forEach inner@{ file ->
                            if (suspiciousFiles.size >= maxFiles) return@inner

                            // Counts every file examined, whether or not it is flagged. Once the
                            // cap is hit, later files are passed over without being counted.
                            filesScanned++

                            val analysis = repo.evaluateFile(file)
                            if (analysis != null) {
                                val absolutePath = file.absolutePath
                                // Duplicates are detected case-insensitively, and the first
                                // occurrence wins.
                                if (seenLocations.add(absolutePath.lowercase(Locale.US))) {
                                    suspiciousFiles.add(
                                        SuspiciousFile(
                                            id = UUID.randomUUID().toString(),
                                            relativePath = file.relativeTo(root).path,
                                            sizeBytes = file.length(),
                                            reason = analysis.reason,
                                            parent = root.name,
                                            absolutePath = absolutePath,
                                            contentUri = null,
                                            threatLevel = analysis.threatLevel,
                                            ownerPackage = ScanJsonParser.appDataPathPattern.find(absolutePath)?.let { match -> match.groupValues.getOrNull(1) },
                                            explanation = analysis.explanation,
                                        ),
                                    )
                                }
                            }
                        }
                }.onFailure { error ->
                    Log.w("SecurityScanRepo", "Failed to scan files in ${root.absolutePath}", error)
                }
            }

            // Update file scanning progress (60% -> 95% across scan roots)
            val fileProgress = 0.60f + (rootIndex.toFloat() / totalRoots) * 0.35f
            // Uses rootIndex before incrementing it, so with four roots the last update reports
            // 0.60 + 0.75 × 0.35 ≈ 0.86.
            progressHolder.update { it.copy(progress = fileProgress.coerceIn(0f, 1f), scanPhase = "Scanning files...", appsScannedCount = appPackages.size, filesScannedCount = filesScanned) }
            rootIndex++
        }

        // MediaStore scanning for shared storage
        val hasMediaAccess = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // On API 33 and above, any one of the three granular media permissions is enough.
            // Older levels need READ_EXTERNAL_STORAGE.
            listOf(
                "android.permission.READ_MEDIA_IMAGES",
                "android.permission.READ_MEDIA_VIDEO",
                "android.permission.READ_MEDIA_AUDIO",
            ).any {
                androidx.core.content.ContextCompat.checkSelfPermission(repo.context, it) ==
                    android.content.pm.PackageManager.PERMISSION_GRANTED
            }
        } else {
            @Suppress("DEPRECATION")
            androidx.core.content.ContextCompat.checkSelfPermission(repo.context, "android.permission.READ_EXTERNAL_STORAGE") ==
                android.content.pm.PackageManager.PERMISSION_GRANTED
        }

        // The MediaStore pass runs only if there are free slots, and it fills at most that many.
        if (hasMediaAccess && suspiciousFiles.size < maxFiles) {
            val remainingSlots = maxFiles - suspiciousFiles.size
            val mediaStoreFiles = mutableListOf<SuspiciousFile>()
            var mediaStoreScanned = 0

            val projection = mutableListOf(MediaStore.Files.FileColumns._ID, MediaStore.Files.FileColumns.DISPLAY_NAME, MediaStore.Files.FileColumns.SIZE)
            // RELATIVE_PATH exists only from API 29, so the projection omits it on older levels.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                projection.add(MediaStore.Files.FileColumns.RELATIVE_PATH)
            }

            // Queries the external-volume files table sorted by modification time, newest first,
            // so the 200-row budget covers the most recent entries.
            val queryUri = MediaStore.Files.getContentUri(MediaStore.VOLUME_EXTERNAL)
            try {
                repo.context.contentResolver.query(
                    queryUri,
                    projection.toTypedArray(),
                    null,
                    null,
                    "${MediaStore.Files.FileColumns.DATE_MODIFIED} DESC",
                )?.use { cursor ->
                    val idCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)
                    val nameCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.DISPLAY_NAME)
                    val sizeCol = cursor.getColumnIndexOrThrow(MediaStore.Files.FileColumns.SIZE)
                    // getColumnIndex, unlike the OrThrow calls above, returns -1 when the column
                    // is absent, and that drives the empty-path fallback below.
                    val pathCol = cursor.getColumnIndex(MediaStore.Files.FileColumns.RELATIVE_PATH)

                    // Stops after 200 rows or when the free slots are full, whichever comes first.
                    while (cursor.moveToNext() && mediaStoreScanned < 200) {
                        if (mediaStoreFiles.size >= remainingSlots) break
                        mediaStoreScanned++

                        val name = cursor.getString(nameCol) ?: continue
                        val size = cursor.getLong(sizeCol)
                        // Without the column, or with a null value, the path is empty and
                        // evaluateSharedFile judges by name and size alone.
                        val relativePath = if (pathCol >= 0) cursor.getString(pathCol) ?: "" else ""
                        val analysis = SecurityScanRepository.evaluateSharedFile(name, relativePath, size)
                        if (analysis != null) {
                            // The item URI is built by appending the row _ID to the table URI.
                            val uri = Uri.withAppendedPath(queryUri, cursor.getLong(idCol).toString())
                            // Path and name are joined without inserting a separator; with an
                            // empty path, the label is just the name.
                            val label = if (relativePath.isNotBlank()) "$relativePath$name" else name
                            mediaStoreFiles.add(
                                SuspiciousFile(
                                    id = UUID.randomUUID().toString(),
                                    relativePath = label,
                                    sizeBytes = size,
                                    reason = analysis.reason,
                                    parent = "shared_storage",
                                    absolutePath = "",
                                    contentUri = uri.toString(),
                                    threatLevel = analysis.threatLevel,
                                    ownerPackage = ScanJsonParser.appDataPathPattern.find(label)?.let { it.groupValues.getOrNull(1) },
                                    explanation = analysis.explanation,
                                ),
                            )
                        }
                    }
                }
            } catch (e: Throwable) {
                // Catching Throwable keeps the scan going. Files gathered before the failure are
                // still merged below.
                Log.w("SecurityScanRepo", "Failed to scan MediaStore files", e)
            }

            for (mediaFile in mediaStoreFiles) {
                // MediaStore entries are keyed by their lowercased content URI, because
                // absolutePath is always empty for them.
                val key = (mediaFile.contentUri ?: mediaFile.absolutePath).lowercase(Locale.US)
                if (seenLocations.add(key)) {
                    suspiciousFiles.add(mediaFile)
                }
            }
            // Counts every row read, including rows skipped for a null name.
            filesScanned += mediaStoreScanned
        }

        // A final cap, so the result never holds more than maxFiles entries whatever the earlier
        // stages added.
        val cappedFiles = suspiciousFiles.take(maxFiles)

        // Phase: "Checking permissions..." — 95% to 100%
        progressHolder.update { it.copy(progress = 0.95f.coerceIn(0f, 1f), scanPhase = "Checking permissions...", appsScannedCount = appPackages.size, filesScannedCount = filesScanned) }

        // Flagged apps are ordered by descending risk score, with ties broken by case-insensitive
        // label.
        val result = SecurityScanResult(
            timestamp = System.currentTimeMillis(),
            totalAppsScanned = appPackages.size,
            flaggedApps = threatApps.sortedWith(compareByDescending<ThreatApp> { it.riskScore }.thenBy { it.label.lowercase(Locale.US) }),
            flaggedFiles = cappedFiles,
            scannedFileCount = filesScanned,
        )

        // Persist the result as JSON
        val prefsManager = repo.prefs
        // apply writes asynchronously, so the stored JSON may land after this method returns.
        val edit = prefsManager.edit()
        val jsonString = repo.gson.toJson(result)
        edit.putString("last_result", jsonString)
        edit.apply()

        // Final completion
        progressHolder.update { it.copy(progress = 1f.coerceIn(0f, 1f), scanPhase = "Complete", appsScannedCount = appPackages.size, filesScannedCount = filesScanned) }

        // The returned object is the same one that was serialised, so callers see what was
        // persisted.
        return result
    }
}

/*
 * Renders the tools area: a dashboard of tool cards plus the security scan, storage cleanup and
 * hidden photo vault screens. Each screen is drawn purely from a UI state object and a set of
 * callbacks. ToolsScreen holds the one piece of navigation state, the selected ToolTab. From the
 * three states and the subscription flag it builds the card list, then swaps between
 * DashboardContent and a CategoryTab wrapping the chosen screen. Subscription status has three
 * states, and null means still loading, during which card taps are ignored. The vault moves
 * through intro, PIN creation, PIN unlock and photo grid according to pinSet and isUnlocked, which
 * the caller updates after the callbacks run.
 */
package app.cleaner.ui

import android.graphics.BitmapFactory
import android.net.Uri
import android.text.format.Formatter
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.compose.animation.AnimatedContent
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.togetherWith
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.gestures.detectTransformGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.Delete
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.core.graphics.drawable.toBitmap
import com.valrivio.dorvitor.detector.R
import security.scan.ThreatLevel as Severity
import security.scan.SuspiciousFile
import security.scan.ThreatApp
import app.cleaner.support.SupportChatScreen
import app.support.SupportChatViewModel
import app.cleaner.ui.components.AccentCard
import app.cleaner.ui.components.GlassCard
import app.cleaner.ui.components.GradientButton
import app.cleaner.ui.components.GradientProgressBar
import app.cleaner.ui.components.HeroIcon
import app.cleaner.ui.components.MessageBanner
import app.cleaner.ui.components.StatCard
import app.cleaner.ui.components.StatusChip
import app.cleaner.ui.components.StatusLabel
import app.cleaner.ui.components.StorageRing
import app.cleaner.ui.icons.AppIcons
import app.cleaner.ui.theme.AppColors
import app.daltetia.DalteTia
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Draws one cleanup action card: the icon, then title and subtitle, then a text button whose label
 * is the duration string. The icon and the button text both use the value color. enabled gates
 * only the button, so a disabled row still shows all its text.
 */
@Composable
private fun StorageRow(
    icon: ImageVector,
    title: String,
    subtitle: String,
    duration: String,
    value: Color,
    enabled: Boolean,
    onClick: () -> Unit
) {
    GlassCard {
        Row(
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(24.dp), tint = value)
            Column(modifier = Modifier.weight(1f)) {
                Text(title, color = Color.White, fontSize = 15.sp, fontWeight = FontWeight.SemiBold)
                Text(subtitle, color = AppColors.TextSecondary, fontSize = 13.sp)
            }
            // StorageScreen passes a string resource as the button label here and puts the
            // formatted size into subtitle.
            TextButton(onClick = onClick, enabled = enabled) {
                Text(duration, color = value)
            }
        }
    }
}

/**
 * Neither button closes the dialog by itself, so the caller must clear its own pending state in
 * both onConfirm and onDismiss, as HiddenPhotosSection does.
 */
@Composable
private fun DeletePhotoDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) { Text("Delete", color = AppColors.Danger) }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) { Text("Cancel") }
        },
        title = { Text("Delete photo?") },
        text = { Text("This cannot be undone.") },
        shape = RoundedCornerShape(20.dp),
        containerColor = AppColors.Surface
    )
}

/**
 * Chooses the vault stage from state.pinSet, state.isUnlocked and a local flag. With no PIN the
 * intro shows first, and "get started" sets the flag that routes to PIN creation. Once a PIN
 * exists, a locked vault shows the unlock pad and an unlocked one shows the photo grid.
 */
@Composable
fun HiddenVaultContent(
    state: HiddenLockerUiState,
    onSetPin: (String) -> Unit,
    onUnlock: (String) -> Unit,
    onBiometricUnlock: () -> Unit,
    onLock: () -> Unit,
    onAddPhoto: () -> Unit,
    onAddFromFiles: (() -> Unit)?,
    onDeletePhoto: (DalteTia) -> Unit,
    onExportPhoto: (DalteTia) -> Unit,
    onDismissBanner: () -> Unit,
    isBiometricAvailable: Boolean,
    lockoutSeconds: Int,
    daysRemaining: Int,
    isPro: Boolean
) {
    // Plain remember, not rememberSaveable. If this composable leaves composition, or the activity
    // is recreated before a PIN is saved, the user lands back on the intro.
    var showPinSetup by remember { mutableStateOf(false) }
    if (!state.pinSet && !showPinSetup) {
        VaultIntro(onGetStarted = { showPinSetup = true })
    } else {
        // errorResId feeds both PIN screens. PinEntry clears the typed digits and shakes whenever
        // the resolved message changes.
        val error = state.errorResId
        // In CREATE mode, onUnlock fires only after the PIN has been typed twice and both entries
        // match, so onSetPin receives the confirmed four digits. Lockout is fixed at 0 and the
        // biometric key is off, since nothing exists to unlock yet.
        if (!state.pinSet && showPinSetup) {
            PinEntry(
                mode = PinMode.CREATE,
                errorMessage = error?.let { stringResource(it) },
                onDismissError = onDismissBanner,
                onUnlock = { onSetPin(it) },
                lockoutSeconds = 0,
                onBiometricClick = null,
                modifier = Modifier.fillMaxSize()
            )
        } else if (!state.isUnlocked) {
            // weight(1f) on PinEntry lets the pad take whatever height is left after the optional
            // banner.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                // The biometric hint replaces this specific message when biometrics are available.
                if (isBiometricAvailable && state.statusResId == 2132018657) {
                    // Dismissing calls onDismissBanner, the same callback used for PIN errors, so
                    // the caller decides which message it clears.
                    MessageBanner(
                        message = stringResource(2132018629),
                        isError = false,
                        onDismiss = onDismissBanner
                    )
                }
                // The biometric key appears only when isBiometricAvailable is true. Any positive
                // lockoutSeconds disables the digit keys.
                PinEntry(
                    mode = PinMode.UNLOCK,
                    errorMessage = error?.let { stringResource(it) },
                    onDismissError = onDismissBanner,
                    onUnlock = { onUnlock(it) },
                    lockoutSeconds = lockoutSeconds,
                    onBiometricClick = if (isBiometricAvailable) onBiometricUnlock else null,
                    modifier = Modifier.weight(1f)
                )
            }
        } else {
            // Reached only when a PIN exists and the vault is unlocked. Locking goes out through
            // onLock; once the caller flips isUnlocked, this branch gives way to the unlock pad.
            HiddenPhotosSection(
                state = state,
                onAddPhoto = onAddPhoto,
                onAddFromFiles = onAddFromFiles,
                onDelete = onDeletePhoto,
                onExport = onExportPhoto,
                onLock = onLock,
                onDismissBanner = onDismissBanner,
                daysRemaining = daysRemaining,
                isPro = isPro
            )
        }
    }
}

/**
 * Full-screen viewer for one vault photo with pinch zoom and pan. Delete and Export are passed up,
 * and HiddenPhotosSection turns Delete into a confirmation step rather than deleting at once.
 */
@Composable
private fun PhotoViewerDialog(
    photo: DalteTia,
    onDismiss: () -> Unit,
    onDelete: () -> Unit,
    onExport: () -> Unit
) {
    // produceState restarts whenever photo.path changes and decodes the file on the IO dispatcher,
    // keeping disk work off the main thread. bitmap stays null until decoding finishes, and also
    // when decodeFile returns null for an unreadable file; in both cases only the buttons are
    // drawn.
    val bitmap by produceState<ImageBitmap?>(initialValue = null, photo.path) {
        value = withContext(Dispatchers.IO) {
            BitmapFactory.decodeFile(photo.path)?.asImageBitmap()
        }
    }
    // The transform state lives only while this dialog is in composition, so reopening a photo
    // starts at scale 1 with no offset.
    var scale by remember { mutableFloatStateOf(1f) }
    var offsetX by remember { mutableFloatStateOf(0f) }
    var offsetY by remember { mutableFloatStateOf(0f) }
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(usePlatformDefaultWidth = false)
    ) {
        Box(modifier = Modifier.fillMaxSize().background(Color.Black)) {
            bitmap?.let { image ->
                Image(
                    bitmap = image,
                    contentDescription = null,
                    modifier = Modifier
                        .fillMaxSize()
                        .graphicsLayer {
                            // Reading the state inside graphicsLayer applies it in the draw phase.
                            // Each gesture frame therefore updates the layer without recomposing
                            // the Image.
                            scaleX = scale
                            scaleY = scale
                            translationX = offsetX
                            translationY = offsetY
                        }
                        .pointerInput(Unit) {
                            // Each gesture event multiplies its zoom factor into scale and adds
                            // its pan delta to the offsets. Example: pinches reporting zoom 1.5
                            // and then 2.0 leave scale at 3.0. The offsets are raw pixel sums, so
                            // a 10 px drag moves the layer 10 px at any scale.
                            detectTransformGestures { _, pan, zoom, _ ->
                                scale *= zoom
                                offsetX += pan.x
                                offsetY += pan.y
                            }
                        },
                    contentScale = ContentScale.Fit
                )
            }
            // Declared after the image, so the buttons are drawn above it at the bottom centre.
            Row(
                modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
                horizontalArrangement = Arrangement.spacedBy(12.dp)
            ) {
                TextButton(onClick = onDismiss) { Text("Close", color = Color.White) }
                TextButton(onClick = onExport) { Text("Export", color = AppColors.Info) }
                TextButton(onClick = onDelete) { Text("Delete", color = AppColors.Danger) }
            }
        }
    }
}

/**
 * While isScanning, the header uses Info and the stat cards show live counts from the state;
 * otherwise they show totals from lastResult. Flagged apps and flagged files are each listed, up
 * to ten rows apiece. A finished result with nothing flagged shows a success card instead.
 */
@Composable
fun SecurityScreen(
    state: SecurityScanUiState,
    onRunScan: () -> Unit,
    onUninstallApp: (String) -> Unit,
    onOpenAppInfo: (String) -> Unit,
    onDeleteFile: ((SuspiciousFile) -> Unit)?
) {
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        val isScanning = state.isScanning
        val result = state.lastResult
        // The header is Info while scanning and Danger when the last result has flagged apps. In
        // every other case it is Success, including before any scan; flagged files alone leave it
        // Success.
        val headerColor = if (isScanning) {
            AppColors.Info
        } else if (result?.flaggedApps?.isNotEmpty() == true) {
            AppColors.Danger
        } else {
            AppColors.Success
        }
        AccentCard(null, headerColor) {
            Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
                // The button is disabled during a scan, so this screen cannot start a second scan
                // through onRunScan.
                GradientButton(text = "Run scan", onClick = onRunScan, enabled = !state.isScanning)
            }
        }
        // No chip appears before the first result. While scanning, the phase text replaces the
        // result chip.
        if (!isScanning) {
            if (result != null) {
                val threats = result.flaggedApps
                // The Success label appears only when both lists are empty. The Danger label is
                // formatted with the number of flagged apps, so a result with 0 apps and 2 files
                // shows Danger with a count of 0.
                val chip = if (threats.isEmpty() && result.flaggedFiles.isEmpty()) {
                    StatusLabel(AppColors.Success, stringResource(2132018702))
                } else {
                    StatusLabel(AppColors.Danger, stringResource(2132018715, threats.size))
                }
                StatusChip(chip, null)
            }
        } else {
            val progress = state.scanPhase
            // An empty scanPhase falls back to a generic scanning string.
            val label = if (progress.isEmpty()) stringResource(2132018709) else progress
            StatusChip(StatusLabel(AppColors.Info, label), null)
        }
        // The stat row appears during a scan and after one has finished.
        if (result != null || isScanning) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                // During a scan this card shows the live appsScannedCount; otherwise it shows
                // totalAppsScanned from the result, or 0 when there is no result. The files card
                // below follows the same rule.
                StatCard(
                    AppIcons.Apps,
                    stringResource(2132018698),
                    (if (isScanning) state.appsScannedCount else result?.totalAppsScanned ?: 0).toString(),
                    Modifier.weight(1f),
                    AppColors.Info
                )
                StatCard(
                    AppIcons.Files,
                    stringResource(2132018699),
                    (if (isScanning) state.filesScannedCount else result?.scannedFileCount ?: 0).toString(),
                    Modifier.weight(1f),
                    AppColors.Accent
                )
                // The issue count always comes from the last finished result, even mid-scan, so it
                // can show the previous scan's number beside the live counters. Example: 3 flagged
                // apps and 2 flagged files give 5 with a Danger tint; 0 gives Success.
                val issueCount = (result?.flaggedApps?.size ?: 0) + (result?.flaggedFiles?.size ?: 0)
                StatCard(
                    AppIcons.Threat,
                    stringResource(2132018700),
                    issueCount.toString(),
                    Modifier.weight(1f),
                    if (issueCount > 0) AppColors.Danger else AppColors.Success
                )
            }
        }
        // The error banner offers a retry action wired to onRunScan.
        state.errorResId?.let { error ->
            MessageBanner(
                message = stringResource(error),
                isError = true,
                actionLabel = stringResource(2132018678),
                onAction = onRunScan
            )
        }
        if (result != null) {
            val threats = result.flaggedApps
            if (threats.isNotEmpty()) {
                Text(
                    stringResource(2132018694),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Only the first ten flagged apps get a row; any further apps are still counted in
                // the issues card.
                threats.take(10).forEach { app ->
                    AppRow(
                        app = app,
                        onUninstall = { onUninstallApp(app.packageName) },
                        onOpenInfo = { onOpenAppInfo(app.packageName) }
                    )
                }
            }
        }
        if (result != null) {
            val files = result.flaggedFiles
            if (files.isNotEmpty()) {
                Spacer(modifier = Modifier.height(4.dp))
                Text(
                    stringResource(2132018696),
                    color = Color.White,
                    fontSize = 15.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // Flagged files have the same ten-row cap. When onDeleteFile is null, the rows
                // offer no delete option.
                files.take(10).forEach { file ->
                    CacheRow(file, onDeleteFile)
                }
            }
        }
        // Shown only when a finished result has no flagged apps and no flagged files.
        if (result != null && result.flaggedApps.isEmpty() && result.flaggedFiles.isEmpty()) {
            AccentCard(null, AppColors.Success) {
                Text("No threats found", color = AppColors.Success)
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * While the overview is null or loading, a spinner card replaces the ring and the stat cards.
 * Smart cleanup is enabled only when no cleanup is running and reclaimableBytes is above zero.
 * Each individual row has its own enable rule.
 */
@Composable
fun StorageScreen(
    state: StorageCleanupUiState,
    onSmartCleanup: () -> Unit,
    onClearCaches: () -> Unit,
    onClearExports: () -> Unit,
    isPro: Boolean
) {
    val context = LocalContext.current
    val overview = state.overview
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier.fillMaxSize().verticalScroll(scrollState),
        verticalArrangement = Arrangement.spacedBy(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val isLoading = state.isLoading
        if (overview != null && !isLoading) {
            // Formatter.formatFileSize turns raw byte counts into localized, human-readable size
            // strings for the ring labels.
            val used = Formatter.formatFileSize(context, overview.usedBytes)
            val total = Formatter.formatFileSize(context, overview.totalBytes)
            StorageRing(overview.breakdown, used, total, null, 0f)
            // The reclaimable line appears only when there is something to free; a value of zero
            // hides it.
            if (overview.reclaimableBytes > 0L) {
                val cleanable = Formatter.formatFileSize(context, overview.reclaimableBytes)
                Text(
                    stringResource(2132018750, cleanable),
                    color = AppColors.Success,
                    fontSize = 13.sp,
                    fontWeight = FontWeight.Medium
                )
            }
        } else {
            AccentCard(null, AppColors.Accent) {
                CircularProgressIndicator(color = AppColors.Accent)
            }
        }
        val freed = state.freedBytes
        // The freed chip shows only when freedBytes is above zero, so it stays hidden before the
        // first cleanup.
        if (freed > 0L) {
            val size = Formatter.formatFileSize(context, freed)
            StatusChip(StatusLabel(AppColors.Success, stringResource(2132018737, size)), null)
        }
        val isCleaning = state.isProcessing
        // While isProcessing is true, a status chip and a progress bar driven by cleanupProgress
        // appear. The same flag disables every action further down.
        if (isCleaning) {
            StatusChip(StatusLabel(AppColors.Info, stringResource(2132018730)), null)
            GradientProgressBar(
                progress = state.cleanupProgress,
                startColor = AppColors.Accent,
                endColor = AppColors.Info
            )
        }
        // The three breakdown cards follow the same loaded-and-not-loading rule as the ring.
        if (overview != null && !isLoading) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.spacedBy(8.dp)
            ) {
                StatCard(
                    AppIcons.Cache,
                    stringResource(2132018740),
                    Formatter.formatFileSize(context, overview.cacheBytes),
                    Modifier.weight(1f),
                    AppColors.Info
                )
                StatCard(
                    AppIcons.Export,
                    stringResource(2132018741),
                    Formatter.formatFileSize(context, overview.staleExportBytes),
                    Modifier.weight(1f),
                    AppColors.Accent
                )
                StatCard(
                    AppIcons.Files,
                    stringResource(2132018742),
                    Formatter.formatFileSize(context, overview.tempJunkBytes),
                    Modifier.weight(1f),
                    AppColors.Warning
                )
            }
        }
        // Example: a reclaimableBytes of 0, or a null overview, gives false; 200 MB reclaimable
        // with no cleanup running gives true.
        val canClean = !isCleaning && (overview?.reclaimableBytes ?: 0L) > 0L
        // Subscription status changes only the button's colors, never whether it is enabled. Free
        // users get a Warning-colored button plus the hint below, and onSmartCleanup decides what
        // happens next.
        GradientButton(
            text = stringResource(2132018751),
            onClick = onSmartCleanup,
            enabled = canClean,
            startColor = if (!isPro) AppColors.Warning else AppColors.Accent,
            endColor = if (!isPro) AppColors.Warning else AppColors.Info
        )
        if (!isPro && overview != null && overview.reclaimableBytes > 0L) {
            Text(
                stringResource(2132018749),
                modifier = Modifier.fillMaxWidth(),
                color = AppColors.Warning.copy(alpha = 0.7f),
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
        }
        // This hint explains the disabled button. It appears only once an overview is loaded and
        // no cleanup is running, so it never shows during loading or cleaning.
        if (!canClean && overview != null && !isLoading && !isCleaning) {
            Text(
                stringResource(2132018744),
                modifier = Modifier.fillMaxWidth(),
                color = Color.White.copy(alpha = 0.45f),
                fontSize = 11.sp,
                textAlign = TextAlign.Center
            )
        }
        if (overview != null && !isLoading) {
            val cacheBytes = overview.cacheBytes
            // The cache row is enabled only when no cleanup is running and cacheBytes is above
            // zero.
            StorageRow(
                AppIcons.Cache,
                stringResource(2132018722),
                Formatter.formatFileSize(context, cacheBytes),
                stringResource(2132018723),
                AppColors.Info,
                !isCleaning && cacheBytes > 0L,
                onClearCaches
            )
            val exportSize = Formatter.formatFileSize(context, overview.staleExportBytes)
            val exportCount = overview.staleExportCount
            // The exports row is gated by file count rather than bytes. Its subtitle reads like "3
            // files (12 MB)".
            StorageRow(
                AppIcons.Export,
                stringResource(2132018724),
                "$exportCount files ($exportSize)",
                stringResource(2132018725),
                AppColors.Accent,
                !isCleaning && exportCount > 0,
                onClearExports
            )
            val otherCount = overview.tempJunkCount
            // The temporary junk row appears only when such files exist. It is always disabled
            // with an empty click handler, so it serves purely as information.
            if (otherCount > 0) {
                val otherSize = Formatter.formatFileSize(context, overview.tempJunkBytes)
                StorageRow(
                    AppIcons.OtherFiles,
                    stringResource(2132018727),
                    "$otherCount files ($otherSize)",
                    stringResource(2132018726),
                    AppColors.Warning,
                    false,
                    {}
                )
            }
        }
        // The retry action runs smart cleanup again.
        state.errorResId?.let { error ->
            MessageBanner(
                message = stringResource(error),
                isError = true,
                actionLabel = stringResource(2132018678),
                onAction = onSmartCleanup
            )
        }
        // Shown whenever a loaded overview reports zero reclaimable bytes, alongside the disabled
        // button and its hint.
        if (overview != null && overview.reclaimableBytes == 0L && !isLoading) {
            AccentCard(null, AppColors.Success) {
                Text("Nothing to clean", color = AppColors.Success)
            }
        }
        Spacer(modifier = Modifier.height(16.dp))
    }
}

/**
 * Row for one flagged file: the owner app's icon and package name, expandable to a Delete button
 * that asks for confirmation first. The border color comes from the file's threat level.
 */
@Composable
private fun CacheRow(
    file: SuspiciousFile,
    onDelete: ((SuspiciousFile) -> Unit)?
) {
    val context = LocalContext.current
    var expanded by remember { mutableStateOf(false) }
    var showDeleteConfirm by remember { mutableStateOf(false) }
    // Confirming calls onDelete and closes the dialog; dismissing only closes it. The row never
    // removes itself from the list; the caller's next result decides that.
    if (showDeleteConfirm) {
        AlertDialog(
            onDismissRequest = { showDeleteConfirm = false },
            confirmButton = {
                TextButton(onClick = {
                    onDelete?.invoke(file)
                    showDeleteConfirm = false
                }) { Text("Delete", color = AppColors.Danger) }
            },
            dismissButton = {
                TextButton(onClick = { showDeleteConfirm = false }) { Text("Cancel") }
            },
            title = { Text("Delete file?") },
            text = { Text("This cannot be undone.") },
            containerColor = AppColors.Surface
        )
    }
    // The icon lookup is cached per ownerPackage. getApplicationIcon throws when the package is
    // not installed, and runCatching turns that into null. A null ownerPackage skips the lookup
    // entirely, so neither case draws an icon.
    val icon = remember(file.ownerPackage) {
        file.ownerPackage?.let { packageName ->
            runCatching { context.packageManager.getApplicationIcon(packageName) }.getOrNull()
        }
    }
    // Used as an expression, this when must cover every threat level, so a newly added level needs
    // a color here before the code compiles.
    val severityColor = when (file.threatLevel) {
        Severity.HIGH -> AppColors.Danger
        Severity.MEDIUM -> AppColors.Warning
        Severity.LOW -> AppColors.TextTertiary
    }
    GlassCard(Modifier.border(1.dp, severityColor.copy(alpha = 0.4f), RoundedCornerShape(16.dp))) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().clickable { expanded = !expanded },
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                icon?.let {
                    // toBitmap converts the Drawable again on every recomposition of this row.
                    Image(it.toBitmap().asImageBitmap(), contentDescription = null, modifier = Modifier.size(40.dp))
                }
                // A null ownerPackage shows as empty text.
                Text(
                    file.ownerPackage.orEmpty(),
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 14.sp
                )
            }
            // Delete is offered only when the row is expanded and a delete callback exists.
            if (expanded && onDelete != null) {
                TextButton(onClick = { showDeleteConfirm = true }) {
                    Text("Delete", color = severityColor)
                }
            }
        }
    }
}

/**
 * Row for one flagged app, showing its icon and package name. Tapping the row toggles App info and
 * Uninstall buttons, which pass the package name up through the lambdas that SecurityScreen binds.
 */
@Composable
private fun AppRow(
    app: ThreatApp,
    onUninstall: () -> Unit,
    onOpenInfo: () -> Unit
) {
    val context = LocalContext.current
    var expanded by remember { mutableStateOf(false) }
    // Uses the same cached, failure-tolerant icon lookup as CacheRow, keyed on packageName.
    val icon = remember(app.packageName) {
        runCatching { context.packageManager.getApplicationIcon(app.packageName) }.getOrNull()
    }
    val riskScore = app.riskScore
    // Scores of 5 or more get Danger; every other score gets Warning. Example: 6 is Danger, while
    // 4 and 1 are Warning.
    val riskColor = if (riskScore >= 5) {
        AppColors.Danger
    } else if (riskScore >= 3) {
        AppColors.Warning
    } else {
        AppColors.Warning
    }
    GlassCard(Modifier.border(1.dp, riskColor.copy(alpha = 0.4f), RoundedCornerShape(16.dp))) {
        Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
            Row(
                modifier = Modifier.fillMaxWidth().clickable { expanded = !expanded },
                horizontalArrangement = Arrangement.spacedBy(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                icon?.let {
                    Image(it.toBitmap().asImageBitmap(), contentDescription = null, modifier = Modifier.size(40.dp))
                }
                Text(
                    app.packageName,
                    modifier = Modifier.weight(1f),
                    color = Color.White,
                    fontSize = 14.sp
                )
            }
            if (expanded) {
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    TextButton(onClick = onOpenInfo) { Text("App info") }
                    TextButton(onClick = onUninstall) { Text("Uninstall", color = riskColor) }
                }
            }
        }
    }
}

/**
 * Wraps the selected tool's screen in a Scaffold whose top bar has a back arrow calling onClick,
 * titled with the tab's enum name. ToolsScreen passes leaveTool here, so the arrow behaves like
 * system back.
 */
@Composable
private fun CategoryTab(tab: ToolTab, onClick: () -> Unit, content: @Composable () -> Unit) {
    // remember with no key builds the gradient once; its colors are fixed, so it never needs
    // rebuilding.
    val background = remember {
        Brush.linearGradient(
            listOf(AppColors.BackgroundStart, AppColors.BackgroundEnd, Color.Black),
            start = Offset(0f, 0f),
            end = Offset(1000f, 1000f)
        )
    }
    Scaffold(
        topBar = {
            Row(verticalAlignment = Alignment.CenterVertically) {
                IconButton(onClick = onClick) {
                    Icon(Icons.Filled.ArrowBack, contentDescription = null, tint = Color.White)
                }
                Text(tab.name, color = Color.White, fontWeight = FontWeight.SemiBold)
            }
        },
        containerColor = Color.Transparent
    ) { padding ->
        Box(modifier = Modifier.fillMaxSize().background(background).padding(padding)) {
            content()
        }
    }
}

/**
 * Dashboard card for one tool: a soft radial glow behind it, a hero image with an optional badge,
 * then the icon, title, description and status. The whole card is one click target through
 * onClick.
 */
@Composable
private fun CategoryCard(
    card: ToolCardData,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    val accent = card.accentColor
    val statusBorder = accent.copy(alpha = 0.25f)
    Box(modifier = modifier) {
        // matchParentSize sizes the glow to the Column below without affecting the Box's measured
        // size, so the glow never makes the card taller.
        Box(
            modifier = Modifier
                .matchParentSize()
                .padding(4.dp)
                .background(
                    Brush.radialGradient(
                        listOf(accent.copy(alpha = 0.08f), accent.copy(alpha = 0.03f), Color.Transparent),
                        radius = 280f
                    ),
                    RoundedCornerShape(28.dp)
                )
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(20.dp))
                .background(
                    Brush.linearGradient(
                        listOf(AppColors.BackgroundEnd.copy(alpha = 0.9f), AppColors.Surface.copy(alpha = 0.5f))
                    )
                )
                .border(1.dp, statusBorder, RoundedCornerShape(20.dp))
                .clickable(onClick = onClick)
        ) {
            Box(
                modifier = Modifier.fillMaxWidth().height(200.dp).padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                // heroImageRes must be non-null, or the !! throws during composition. ToolsScreen
                // supplies a drawable for every card it builds.
                Image(
                    painter = painterResource(card.heroImageRes!!),
                    contentDescription = card.title,
                    modifier = Modifier.size(170.dp),
                    contentScale = ContentScale.Fit
                )
                // The badge is aligned to the top-right corner of the hero area.
                if (card.showProBadge) {
                    Box(
                        modifier = Modifier
                            .align(Alignment.TopEnd)
                            .clip(RoundedCornerShape(8.dp))
                            .background(AppColors.Warning.copy(alpha = 0.15f))
                            .border(0.5.dp, AppColors.Warning.copy(alpha = 0.3f), RoundedCornerShape(8.dp))
                            .padding(horizontal = 8.dp, vertical = 4.dp)
                    ) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(4.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            Icon(
                                AppIcons.Premium,
                                contentDescription = null,
                                modifier = Modifier.size(12.dp),
                                tint = AppColors.Warning
                            )
                            Text(
                                stringResource(2132018674),
                                color = AppColors.Warning,
                                fontSize = 10.sp,
                                fontWeight = FontWeight.Bold,
                                letterSpacing = 0.5.sp
                            )
                        }
                    }
                }
            }
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 18.dp, top = 0.dp, end = 18.dp, bottom = 18.dp),
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(contentAlignment = Alignment.Center) {
                    // Two stacked boxes, a 52dp circular glow and a 40dp rounded tile holding the
                    // icon, both tinted from the card's accent color.
                    Box(
                        modifier = Modifier
                            .size(52.dp)
                            .background(
                                Brush.radialGradient(
                                    listOf(accent.copy(alpha = 0.25f), accent.copy(alpha = 0.08f), Color.Transparent),
                                    radius = 26f
                                ),
                                CircleShape
                            )
                    )
                    Box(
                        modifier = Modifier
                            .size(40.dp)
                            .background(
                                Brush.linearGradient(listOf(accent.copy(alpha = 0.2f), accent.copy(alpha = 0.1f))),
                                RoundedCornerShape(12.dp)
                            )
                            .border(1.dp, accent.copy(alpha = 0.2f), RoundedCornerShape(12.dp)),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(card.icon, contentDescription = card.title, modifier = Modifier.size(22.dp), tint = accent)
                    }
                }
                // weight(1f) gives the text column all the width left after the icon and the
                // chevron, so long descriptions wrap instead of pushing the chevron out.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(3.dp)
                ) {
                    Text(
                        card.title,
                        color = Color.White,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.SemiBold,
                        letterSpacing = (-0.2).sp
                    )
                    Text(
                        card.description,
                        color = AppColors.TextSecondary,
                        fontSize = 13.sp,
                        lineHeight = 18.sp
                    )
                    Text(
                        card.status,
                        color = card.statusColor,
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Medium
                    )
                }
                Icon(
                    AppIcons.ChevronRight,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppColors.TextTertiary
                )
            }
        }
    }
}

/**
 * Draws two large, faint radial glows: Primary near the top-right and Secondary near the
 * bottom-left.
 */
@Composable
private fun AmbientBackground() {
    val density = LocalDensity.current
    // Sizes are given in dp and converted to pixels for the Canvas. Example: at density 3, the
    // 300dp offset becomes 900 px, placing the first centre at (width minus 900, 900) with an 1800
    // px radius.
    val primaryOffset = with(density) { 300.dp.toPx() }
    val secondaryOffset = with(density) { 250.dp.toPx() }
    val primaryRadius = with(density) { 600.dp.toPx() }
    val secondaryRadius = with(density) { 500.dp.toPx() }
    // The color lists are remembered once. The brushes are built inside the draw block, so they
    // use the current canvas size.
    val primaryGlow = remember {
        listOf(
            AppColors.Primary.copy(alpha = 0.1f),
            AppColors.Primary.copy(alpha = 0.06f),
            AppColors.Primary.copy(alpha = 0.03f),
            Color.Transparent
        )
    }
    val secondaryGlow = remember {
        listOf(
            AppColors.Secondary.copy(alpha = 0.1f),
            AppColors.Secondary.copy(alpha = 0.06f),
            AppColors.Secondary.copy(alpha = 0.03f),
            Color.Transparent
        )
    }
    // The gradient radius equals the circle radius, so the last stop, Transparent, lands exactly
    // at the circle's edge and the glow fades out with no hard rim.
    Canvas(modifier = Modifier.fillMaxSize()) {
        val primaryCenter = Offset(size.width - primaryOffset, primaryOffset)
        drawCircle(
            brush = Brush.radialGradient(primaryGlow, center = primaryCenter, radius = primaryRadius),
            radius = primaryRadius,
            center = primaryCenter
        )
        val secondaryCenter = Offset(secondaryOffset, size.height - secondaryOffset)
        drawCircle(
            brush = Brush.radialGradient(secondaryGlow, center = secondaryCenter, radius = secondaryRadius),
            radius = secondaryRadius,
            center = secondaryCenter
        )
    }
}

/**
 * Shows a header, then a loading row, an upgrade card or nothing, then one CategoryCard per entry
 * in cards. Card taps go straight to onCategoryClick; ToolsScreen does the gating.
 */
@Composable
private fun DashboardContent(
    cards: List<ToolCardData>,
    isPro: Boolean,
    isLoading: Boolean,
    onShowPaywall: (ToolTab?) -> Unit,
    onCategoryClick: (ToolCardData) -> Unit,
) {
    val scrollState = rememberScrollState()
    val background = remember {
        Brush.linearGradient(
            listOf(AppColors.BackgroundStart, AppColors.BackgroundEnd, Color.Black),
            start = Offset(0f, 0f),
            end = Offset(1000f, 1000f)
        )
    }
    // AmbientBackground sits outside the scrolling column, so the glows stay fixed behind the
    // content while it scrolls.
    Box(modifier = Modifier.fillMaxSize().background(background)) {
        AmbientBackground()
        // The 100dp bottom padding leaves room below the last card.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(scrollState)
                .padding(horizontal = 24.dp)
                .padding(top = 48.dp, bottom = 100.dp)
        ) {
            Row(
                horizontalArrangement = Arrangement.spacedBy(14.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Box(contentAlignment = Alignment.Center) {
                    Box(
                        modifier = Modifier
                            .size(56.dp)
                            .background(
                                Brush.radialGradient(
                                    listOf(
                                        AppColors.Primary.copy(alpha = 0.25f),
                                        AppColors.Primary.copy(alpha = 0.08f),
                                        Color.Transparent
                                    )
                                ),
                                CircleShape
                            )
                    )
                    Box(
                        modifier = Modifier
                            .size(42.dp)
                            .background(
                                Brush.linearGradient(listOf(AppColors.Primary, AppColors.PrimaryDark)),
                                RoundedCornerShape(14.dp)
                            ),
                        contentAlignment = Alignment.Center
                    ) {
                        Icon(
                            AppIcons.Forward,
                            contentDescription = null,
                            modifier = Modifier.size(22.dp),
                            tint = Color.White
                        )
                    }
                }
                Column {
                    Text(
                        stringResource(2132018624),
                        color = Color.White,
                        style = MaterialTheme.typography.headlineSmall.copy(
                            fontWeight = FontWeight.Bold,
                            letterSpacing = (-0.3).sp
                        )
                    )
                    Text(
                        stringResource(2132018623),
                        color = AppColors.TextSecondary,
                        style = MaterialTheme.typography.bodyMedium
                    )
                }
            }
            Spacer(modifier = Modifier.height(28.dp))
            // Loading takes precedence, so the upgrade card does not appear while the subscription
            // is unknown. Subscribers see neither the loading row nor the card.
            if (isLoading) {
                Box(
                    modifier = Modifier
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(16.dp))
                        .background(AppColors.BackgroundEnd.copy(alpha = 0.85f))
                        .border(1.dp, AppColors.Primary.copy(alpha = 0.15f), RoundedCornerShape(16.dp))
                        .padding(16.dp),
                    contentAlignment = Alignment.Center
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        CircularProgressIndicator(
                            modifier = Modifier.size(20.dp),
                            color = AppColors.Success,
                            strokeWidth = 2.dp
                        )
                        Text(
                            stringResource(2132018672),
                            color = AppColors.TextSecondary,
                            fontSize = 13.sp
                        )
                    }
                }
                Spacer(modifier = Modifier.height(24.dp))
            } else if (!isPro) {
                // Null as the tab distinguishes this paywall request from the per-tool requests
                // that ToolsScreen sends with card.tab.
                UpgradeCard(onClick = { onShowPaywall(null) })
                Spacer(modifier = Modifier.height(24.dp))
            }
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(14.dp)
            ) {
                cards.forEach { card ->
                    CategoryCard(
                        card = card,
                        onClick = { onCategoryClick(card) },
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            }
        }
    }
}

/**
 * Turns hasSubscription into loading, pro and free flags and builds the card list. The selected
 * tool is held in rememberSaveable, so it survives recreation. AnimatedContent crossfades between
 * the dashboard and the selected tool. Entering the Hidden tab triggers a biometric prompt, and
 * leaving it while unlocked locks the vault.
 */
@Composable
fun ToolsScreen(
    securityState: SecurityScanUiState,
    storageState: StorageCleanupUiState,
    hiddenState: HiddenLockerUiState,
    supportChatViewModel: SupportChatViewModel,
    hasSubscription: Boolean?,
    onShowPaywall: (ToolTab?) -> Unit,
    onRunSecurityScan: () -> Unit,
    onUninstallApp: (String) -> Unit,
    onOpenAppInfo: (String) -> Unit,
    onDeleteFile: (SuspiciousFile) -> Unit,
    onSmartCleanup: () -> Unit,
    onClearCaches: () -> Unit,
    onClearExports: () -> Unit,
    onSetPin: (String) -> Unit,
    onUnlockVault: (String) -> Unit,
    onBiometricUnlock: () -> Unit,
    onLockVault: () -> Unit,
    onAddDalteTia: (Uri) -> Unit,
    onDeleteDalteTia: (DalteTia) -> Unit,
    onExportDalteTia: (DalteTia) -> Unit,
    onHiddenBannerDismiss: () -> Unit,
    onBack: (() -> Unit)?,
    onMore: (() -> Unit)?,
    isBiometricAvailable: Boolean,
    lockoutSeconds: Int
) {
    var selectedTool by rememberSaveable { mutableStateOf<ToolTab?>(null) }
    val context = LocalContext.current
    // Null means loading, true means pro and false means free, so exactly one of the three flags
    // is true for any value.
    val isLoading = hasSubscription == null
    val isPro = hasSubscription == true
    val isFree = hasSubscription == false
    val photoLauncher = rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let(onAddDalteTia)
    }
    val fileLauncher = rememberLauncherForActivityResult(androidx.activity.result.contract.ActivityResultContracts.GetContent()) { uri: Uri? ->
        uri?.let(onAddDalteTia)
    }
    // Keyed on selectedTool, so this effect runs on each tab change and reads hiddenState as it is
    // at that moment. Entering the Hidden tab with a PIN set and the vault locked starts the
    // biometric prompt once. Returning to the dashboard (null) does nothing.
    LaunchedEffect(selectedTool) {
        if (selectedTool == ToolTab.HIDDEN && isBiometricAvailable && hiddenState.pinSet && !hiddenState.isUnlocked) {
            onBiometricUnlock()
        }
    }
    // System back locks an unlocked vault before returning to the dashboard. The top bar arrow
    // does the same.
    val leaveTool = {
        if (selectedTool == ToolTab.HIDDEN && hiddenState.isUnlocked) {
            onLockVault()
        }
        selectedTool = null
    }
    // Enabled only while a tool is open, so back on the dashboard falls through to whatever
    // handles back next.
    BackHandler(enabled = selectedTool != null, onBack = leaveTool)
    // Rebuilt whenever any of the three states or isPro changes. context is not a key, so the
    // strings come from whichever context was current at the last rebuild.
    val cards = remember(securityState, storageState, hiddenState, isPro) {
        val isLocked = !isPro
        val lockedStatus = context.getString(2132018676)
        val danger = AppColors.Danger
        val result = securityState.lastResult
        val hasIssues = result?.flaggedApps?.isNotEmpty() == true ||
            result?.flaggedFiles?.isNotEmpty() == true
        val securityStatus = if (hasIssues) {
            context.getString(2132018676)
        } else {
            context.getString(2132018677)
        }
        val overview = storageState.overview
        // The percent is truncated to an Int. Example: 8.6 GB used of 10 GB gives 86, which is at
        // least 85 and yields the warning string and Danger; 8.4 GB gives 84 and Success. A
        // missing overview or a zero total gives 0 without dividing.
        val usedPercent = if (overview != null && overview.totalBytes != 0L) {
            (overview.usedBytes.toDouble() / overview.totalBytes * 100).toInt()
        } else {
            0
        }
        val storageStatus = if (usedPercent >= 85) {
            context.getString(2132018676)
        } else {
            context.getString(2132018677)
        }
        val isUnlocked = hiddenState.isUnlocked
        // When unlocked, the status is a formatted string carrying the photo count; when locked,
        // it is a fixed string without the count.
        val hiddenStatus = if (isUnlocked) {
            context.getString(2132018669, hiddenState.photos.size)
        } else {
            context.getString(2132018668)
        }
        // isPro false always gives Danger. Subscribers see Neutral while the vault is locked and
        // Success once it is unlocked.
        val hiddenStatusColor = if (!isPro) {
            danger
        } else if (!isUnlocked) {
            AppColors.Neutral
        } else {
            AppColors.Success
        }
        // Six cards in a fixed order. Whenever isPro is false, including while loading, every card
        // except smart glasses shows the locked status string in Danger. The smart glasses card
        // never depends on subscription.
        listOf(
            ToolCardData(
                ToolTab.SECURITY,
                AppIcons.Security,
                R.drawable.security_scan,
                context.getString(2132018716),
                context.getString(2132018687),
                if (!isPro) lockedStatus else securityStatus,
                if (!isPro || hasIssues) danger else AppColors.Success,
                AppColors.Success,
                isLocked
            ),
            ToolCardData(
                ToolTab.STORAGE,
                AppIcons.Cache,
                R.drawable.cleaner,
                context.getString(2132018754),
                context.getString(2132018733),
                if (!isPro) lockedStatus else storageStatus,
                if (isPro && usedPercent < 85) AppColors.Success else danger,
                AppColors.Info,
                isLocked
            ),
            ToolCardData(
                ToolTab.CAMERA,
                AppIcons.Camera,
                R.drawable.ic_camera_detector,
                context.getString(2132018621),
                context.getString(2132018615),
                if (!isPro) lockedStatus else context.getString(2132018620),
                if (!isPro) danger else AppColors.Success,
                AppColors.Warning,
                isLocked
            ),
            ToolCardData(
                ToolTab.SMART_GLASSES,
                AppIcons.SmartGlasses,
                2131231224,
                context.getString(2132018719),
                context.getString(2132018717),
                context.getString(2132018718),
                AppColors.Success,
                AppColors.Info,
                false
            ),
            ToolCardData(
                ToolTab.HELP,
                AppIcons.Help,
                R.drawable.ic_support,
                context.getString(2132018626),
                context.getString(2132018625),
                if (!isPro) lockedStatus else context.getString(2132018677),
                if (!isPro) danger else AppColors.Success,
                AppColors.Secondary,
                isLocked
            ),
            ToolCardData(
                ToolTab.HIDDEN,
                AppIcons.Hidden,
                R.drawable.gallery_photo,
                context.getString(2132018670),
                context.getString(2132018637),
                if (!isPro) lockedStatus else hiddenStatus,
                hiddenStatusColor,
                danger,
                isLocked
            )
        )
    }
    // Tools that require a subscription before they can be opened.
    val lockedTools = setOf(ToolTab.SECURITY, ToolTab.STORAGE, ToolTab.CAMERA, ToolTab.HELP, ToolTab.HIDDEN)
    // The content lambda uses tool rather than selectedTool, so the outgoing screen keeps
    // rendering its own content during the fade.
    AnimatedContent(
        targetState = selectedTool,
        transitionSpec = { fadeIn() togetherWith fadeOut() },
        label = "tools_navigation"
    ) { tool ->
        if (tool == null) {
            // Example: a free user tapping Storage sees the paywall for that tab, while a
            // subscriber opens the tab. While hasSubscription is null the tap is ignored. Smart
            // glasses is not in lockedTools, so free users open it directly.
            DashboardContent(
                cards = cards,
                isPro = isPro,
                isLoading = isLoading,
                onShowPaywall = onShowPaywall,
                onCategoryClick = { card ->
                    if (isFree && card.tab in lockedTools) {
                        onShowPaywall(card.tab)
                    } else if (!isLoading) {
                        selectedTool = card.tab
                    }
                }
            )
        } else {
            // leaveTool serves both the top-bar arrow and BackHandler, so both paths lock an
            // unlocked vault.
            CategoryTab(tab = tool, onClick = leaveTool) {
                when (tool) {
                    ToolTab.SECURITY -> SecurityScreen(
                        state = securityState,
                        onRunScan = onRunSecurityScan,
                        onUninstallApp = onUninstallApp,
                        onOpenAppInfo = onOpenAppInfo,
                        onDeleteFile = onDeleteFile
                    )
                    ToolTab.STORAGE -> StorageScreen(
                        state = storageState,
                        onSmartCleanup = onSmartCleanup,
                        onClearCaches = onClearCaches,
                        onClearExports = onClearExports,
                        isPro = isPro
                    )
                    // daysRemaining is fixed at 0 here, so the expiry banner in
                    // HiddenPhotosSection never shows when opened from this screen.
                    ToolTab.HIDDEN -> HiddenVaultContent(
                        state = hiddenState,
                        onSetPin = onSetPin,
                        onUnlock = onUnlockVault,
                        onBiometricUnlock = onBiometricUnlock,
                        onLock = onLockVault,
                        onAddPhoto = { photoLauncher.launch("image/*") },
                        onAddFromFiles = { fileLauncher.launch("image/*") },
                        onDeletePhoto = onDeleteDalteTia,
                        onExportPhoto = onExportDalteTia,
                        onDismissBanner = onHiddenBannerDismiss,
                        isBiometricAvailable = isBiometricAvailable,
                        lockoutSeconds = lockoutSeconds,
                        daysRemaining = 0,
                        isPro = isPro
                    )
                    // The Help tab hands the caller-owned view model to the chat screen.
                    ToolTab.HELP -> SupportChatScreen(viewModel = supportChatViewModel)
                    // These two tabs have no screen of their own. The LaunchedEffect runs the
                    // callback once when the tab is first composed, and runs it again only if the
                    // callback instance changes. selectedTool is then cleared. When the
                    // callback is null, the tab body is empty.
                    ToolTab.CAMERA -> onBack?.let { action -> LaunchedEffect(action) { action(); selectedTool = null } }
                    ToolTab.SMART_GLASSES -> onMore?.let { action -> LaunchedEffect(action) { action(); selectedTool = null } }
                }
            }
        }
    }
}

/**
 * Tappable upsell banner with a premium icon, two lines of text and a forward arrow. The whole box
 * is the click target.
 */
@Composable
private fun UpgradeCard(onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(16.dp))
            .background(
                Brush.linearGradient(
                    listOf(AppColors.Warning.copy(alpha = 0.15f), AppColors.WarningDark.copy(alpha = 0.08f))
                )
            )
            .border(
                1.dp,
                Brush.linearGradient(
                    listOf(AppColors.Warning.copy(alpha = 0.4f), AppColors.WarningDark.copy(alpha = 0.2f))
                ),
                RoundedCornerShape(16.dp)
            )
            .clickable(onClick = onClick)
            .padding(16.dp)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(12.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(AppColors.Warning.copy(alpha = 0.2f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    AppIcons.Premium,
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppColors.Warning
                )
            }
            Column(modifier = Modifier.weight(1f)) {
                Text(
                    stringResource(2132018419),
                    color = Color.White,
                    fontSize = 14.sp,
                    fontWeight = FontWeight.SemiBold
                )
                // maxLines = 2 truncates any longer text.
                Text(
                    stringResource(2132018418),
                    color = Color.White.copy(alpha = 0.7f),
                    fontSize = 12.sp,
                    maxLines = 2
                )
            }
            Icon(
                AppIcons.Forward,
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppColors.Warning
            )
        }
    }
}

/**
 * One icon-and-text line of the vault intro, with the icon inside a tinted rounded square.
 */
@Composable
private fun InfoRow(
    icon: ImageVector,
    message: String
) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(12.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(36.dp)
                .clip(RoundedCornerShape(10.dp))
                .background(AppColors.Success.copy(alpha = 0.12f)),
            contentAlignment = Alignment.Center
        ) {
            Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = AppColors.Success)
        }
        Text(message, color = Color.White.copy(alpha = 0.85f), fontSize = 14.sp)
    }
}

/**
 * Intro shown before any PIN exists. onGetStarted sets the flag in HiddenVaultContent that routes
 * to PIN creation.
 */
@Composable
private fun VaultIntro(onGetStarted: () -> Unit) {
    Column(
        modifier = Modifier.fillMaxSize().padding(horizontal = 24.dp),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The two weighted spacers split the leftover height 1:2. Example: with 450dp spare, 150dp
        // goes above the icon and 300dp above the button, so the content sits above centre and the
        // button stays near the bottom.
        Spacer(modifier = Modifier.weight(0.15f))
        HeroIcon(AppIcons.Hidden, AppColors.Success, null, 80.dp)
        Spacer(modifier = Modifier.height(28.dp))
        Text(
            stringResource(2132018769),
            color = Color.White,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineSmall
        )
        Spacer(modifier = Modifier.height(12.dp))
        Text(
            stringResource(2132018768),
            color = Color.White.copy(alpha = 0.7f),
            textAlign = TextAlign.Center,
            lineHeight = 22.sp,
            style = MaterialTheme.typography.bodyMedium
        )
        Spacer(modifier = Modifier.height(32.dp))
        InfoRow(AppIcons.Hidden, stringResource(2132018764))
        Spacer(modifier = Modifier.height(14.dp))
        InfoRow(AppIcons.Device, stringResource(2132018765))
        Spacer(modifier = Modifier.height(14.dp))
        InfoRow(AppIcons.Fingerprint, stringResource(2132018766))
        Spacer(modifier = Modifier.weight(0.3f))
        GradientButton(
            text = stringResource(2132018767),
            onClick = onGetStarted,
            modifier = Modifier.fillMaxWidth()
        )
        Spacer(modifier = Modifier.height(24.dp))
    }
}

/**
 * Numeric keypad: three rows of 1 to 9, then a bottom row holding a biometric key or a blank, then
 * 0 and backspace. Digits are passed up as strings; the pad keeps no state of its own.
 */
@Composable
private fun PinPad(
    keySize: Dp,
    rowSpacing: Dp,
    keySpacing: Dp,
    enabled: Boolean,
    onDigitClick: (String) -> Unit,
    onDelete: () -> Unit,
    onBiometricClick: (() -> Unit)?
) {
    // Disabled keys drop to 30% alpha and lose their click handlers but stay in place, so the
    // layout does not shift during a lockout.
    val contentAlpha = if (enabled) 1.0f else 0.3f
    val digits = listOf(
        listOf("1", "2", "3"),
        listOf("4", "5", "6"),
        listOf("7", "8", "9")
    )
    Column(
        verticalArrangement = Arrangement.spacedBy(rowSpacing),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        digits.forEach { row ->
            Row(horizontalArrangement = Arrangement.spacedBy(keySpacing)) {
                row.forEach { digit ->
                    Box(
                        modifier = Modifier
                            .size(keySize)
                            .clip(CircleShape)
                            .background(AppColors.Surface)
                            .then(if (enabled) Modifier.clickable { onDigitClick(digit) } else Modifier),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            digit,
                            color = Color.White.copy(alpha = contentAlpha),
                            fontSize = 28.sp,
                            fontWeight = FontWeight.Medium
                        )
                    }
                }
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(keySpacing)) {
            // The biometric key ignores enabled and stays clickable during a lockout. Without a
            // callback, a same-size Spacer holds the slot so 0 stays centred under 8.
            if (onBiometricClick != null) {
                Box(
                    modifier = Modifier
                        .size(keySize)
                        .clip(CircleShape)
                        .clickable { onBiometricClick() },
                    contentAlignment = Alignment.Center
                ) {
                    Icon(
                        AppIcons.Fingerprint,
                        contentDescription = stringResource(2132018630),
                        modifier = Modifier.size(28.dp),
                        tint = AppColors.Success
                    )
                }
            } else {
                Spacer(modifier = Modifier.size(keySize))
            }
            Box(
                modifier = Modifier
                    .size(keySize)
                    .clip(CircleShape)
                    .background(AppColors.Surface)
                    .then(if (enabled) Modifier.clickable { onDigitClick("0") } else Modifier),
                contentAlignment = Alignment.Center
            ) {
                Text(
                    "0",
                    color = Color.White.copy(alpha = contentAlpha),
                    fontSize = 28.sp,
                    fontWeight = FontWeight.Medium
                )
            }
            // Unlike the digit keys, backspace has no background, but it shares the same enabled
            // gate.
            Box(
                modifier = Modifier
                    .size(keySize)
                    .clip(CircleShape)
                    .then(if (enabled) Modifier.clickable { onDelete() } else Modifier),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    AppIcons.Backspace,
                    contentDescription = stringResource(2132018651),
                    modifier = Modifier.size(28.dp),
                    tint = Color.White.copy(alpha = contentAlpha)
                )
            }
        }
    }
}

/**
 * Square grid tile that decodes its photo off the main thread and shows a placeholder icon until
 * then or if decoding fails. The corner delete icon hands the photo up, and the parent asks for
 * confirmation.
 */
@Composable
private fun PhotoTile(
    photo: DalteTia,
    onClick: () -> Unit,
    onDelete: (DalteTia) -> Unit
) {
    // Decodes on the IO dispatcher, keyed on the path, the same way as the viewer.
    val bitmap by produceState<ImageBitmap?>(initialValue = null, photo.path) {
        value = withContext(Dispatchers.IO) {
            BitmapFactory.decodeFile(photo.path)?.asImageBitmap()
        }
    }
    // aspectRatio(1f) makes each tile as tall as its grid cell is wide, and Crop fills that
    // square.
    Box(
        modifier = Modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(16.dp))
            .background(Color.Black)
            .clickable { onClick() }
    ) {
        val image = bitmap
        if (image != null) {
            Image(
                bitmap = image,
                contentDescription = null,
                modifier = Modifier.fillMaxSize(),
                contentScale = ContentScale.Crop
            )
        } else {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                Icon(
                    AppIcons.Camera,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = Color.White.copy(alpha = 0.4f)
                )
            }
        }
        // The IconButton consumes its own taps, so pressing delete does not also trigger the
        // tile's click and open the viewer.
        IconButton(
            onClick = { onDelete(photo) },
            modifier = Modifier.align(Alignment.TopEnd)
        ) {
            Icon(Icons.Filled.Delete, contentDescription = null, tint = Color.White)
        }
    }
}

/**
 * Four-digit PIN entry used both to create a PIN and to unlock. In UNLOCK mode, four digits go to
 * onUnlock at once. In CREATE mode, the first four digits switch to a confirmation pass, and
 * onUnlock fires only when the second entry matches; a mismatch silently restarts.
 */
@Composable
private fun PinEntry(
    mode: PinMode,
    errorMessage: String?,
    onDismissError: () -> Unit,
    onUnlock: (String) -> Unit,
    lockoutSeconds: Int,
    onBiometricClick: (() -> Unit)?,
    modifier: Modifier
) {
    // rememberSaveable keeps partial input across recreation.
    var pin by rememberSaveable { mutableStateOf("") }
    var confirmPin by rememberSaveable { mutableStateOf("") }
    var isConfirming by rememberSaveable { mutableStateOf(false) }
    val scope = rememberCoroutineScope()
    val shake = remember { Animatable(0f) }
    // Keyed on the message value, so the reset and shake replay only when the message changes. The
    // same error twice in a row triggers once unless the message returns to null in between. The
    // three animateTo calls run in order in this coroutine: 12 px right, then 12 px left, then
    // back to 0.
    LaunchedEffect(errorMessage) {
        if (errorMessage != null) {
            pin = ""
            confirmPin = ""
            isConfirming = false
            shake.animateTo(12f)
            shake.animateTo(-12f)
            shake.animateTo(0f)
        }
    }
    // Runs after each change to any of the three values. Example in CREATE mode: typing 1234 sets
    // isConfirming; typing 1234 again calls onUnlock("1234"); typing 1243 instead clears both
    // entries and starts over.
    LaunchedEffect(pin, confirmPin, isConfirming) {
        if (mode == PinMode.UNLOCK) {
            if (pin.length == 4) {
                onUnlock(pin)
                // Clearing right after the call lets a wrong PIN be retyped at once. The effect
                // then reruns with an empty pin and does nothing.
                pin = ""
            }
        } else if (!isConfirming) {
            if (pin.length == 4) {
                isConfirming = true
            }
        } else if (confirmPin.length == 4) {
            if (confirmPin == pin) {
                onUnlock(pin)
            } else {
                pin = ""
                confirmPin = ""
                isConfirming = false
            }
        }
    }
    // The dots follow whichever of the two entries is being typed.
    val displayPin = if (isConfirming) confirmPin else pin
    val title = if (mode == PinMode.UNLOCK) {
        stringResource(2132018663)
    } else if (isConfirming) {
        stringResource(2132018661)
    } else {
        stringResource(2132018662)
    }
    val subtitle = if (mode == PinMode.UNLOCK) {
        stringResource(2132018660)
    } else if (isConfirming) {
        stringResource(2132018658)
    } else {
        stringResource(2132018659)
    }
    // Any positive lockout disables the digit keys and shows the remaining seconds.
    val isLockedOut = lockoutSeconds > 0
    BoxWithConstraints(
        modifier = modifier.fillMaxSize().padding(horizontal = 20.dp, vertical = 12.dp)
    ) {
        Column(
            modifier = Modifier.fillMaxSize().graphicsLayer { translationX = shake.value },
            verticalArrangement = Arrangement.spacedBy(16.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(title, color = Color.White, fontSize = 22.sp, fontWeight = FontWeight.Bold)
            Text(subtitle, color = AppColors.TextSecondary, fontSize = 14.sp, textAlign = TextAlign.Center)
            // One bullet per typed digit; the digits themselves are never drawn.
            Text("\u2022".repeat(displayPin.length), color = Color.White, fontSize = 28.sp)
            if (errorMessage != null) {
                MessageBanner(message = errorMessage, isError = true, onDismiss = onDismissError)
            }
            if (isLockedOut) {
                Text(lockoutSeconds.toString(), color = AppColors.Danger)
            }
            // Digits append to the active entry, and the length effect above acts as soon as that
            // entry reaches four.
            PinPad(
                keySize = 72.dp,
                rowSpacing = 16.dp,
                keySpacing = 24.dp,
                enabled = !isLockedOut,
                onDigitClick = { digit ->
                    if (isConfirming) confirmPin += digit else pin += digit
                },
                onDelete = {
                    if (isConfirming) confirmPin = confirmPin.dropLast(1) else pin = pin.dropLast(1)
                },
                onBiometricClick = onBiometricClick
            )
        }
    }
}

/**
 * Unlocked vault view with a header, a free-tier counter, an add menu, a lock button, the photo
 * grid or an empty card, and status and error banners. Two local states route photo actions:
 * viewingPhoto opens the viewer and pendingDelete opens the confirmation. The dialogs are composed
 * outside the Column, so they overlay it.
 */
@Composable
private fun HiddenPhotosSection(
    state: HiddenLockerUiState,
    onAddPhoto: () -> Unit,
    onAddFromFiles: (() -> Unit)?,
    onDelete: (DalteTia) -> Unit,
    onExport: (DalteTia) -> Unit,
    onLock: () -> Unit,
    onDismissBanner: () -> Unit,
    daysRemaining: Int,
    isPro: Boolean
) {
    var viewingPhoto by remember { mutableStateOf<DalteTia?>(null) }
    var pendingDelete by remember { mutableStateOf<DalteTia?>(null) }
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.spacedBy(16.dp)
    ) {
        // The banner shows only for 1 to 30 days; 0 or 31 hides it.
        if (daysRemaining in 1..30) {
            MessageBanner(message = stringResource(2132018628, daysRemaining), isError = false)
        }
        GlassCard {
            Icon(AppIcons.Hidden, contentDescription = null, tint = AppColors.Success)
        }
        val photos = state.photos
        if (!isPro) {
            // Example: 4 photos show "4 / 5" in secondary text, and 5 or more turn it Warning. The
            // counter is display only; it does not block adding here.
            val limitReached = photos.size >= 5
            GlassCard {
                Text(
                    "${state.photos.size} / 5",
                    color = if (limitReached) AppColors.Warning else AppColors.TextSecondary
                )
            }
        }
        Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
            Box(modifier = Modifier.weight(1f)) {
                // The menu state lives inside this Box, so the dropdown anchors to the add button.
                var menuExpanded by remember { mutableStateOf(false) }
                val isImporting = state.isProcessing
                // While processing, the button shows a busy label and is disabled, so this screen
                // cannot start a second import.
                val label = if (isImporting) stringResource(2132018639) else stringResource(2132018761)
                GradientButton(
                    text = label,
                    onClick = { menuExpanded = true },
                    modifier = Modifier.fillMaxWidth(),
                    enabled = !isImporting
                )
                DropdownMenu(
                    expanded = menuExpanded,
                    onDismissRequest = { menuExpanded = false },
                    modifier = Modifier.background(AppColors.Surface)
                ) {
                    DropdownMenuItem(
                        text = { Text("Gallery") },
                        onClick = {
                            menuExpanded = false
                            onAddPhoto()
                        }
                    )
                    // The Files entry appears only when onAddFromFiles is non-null.
                    onAddFromFiles?.let { addFromFiles ->
                        DropdownMenuItem(
                            text = { Text("Files") },
                            onClick = {
                                menuExpanded = false
                                addFromFiles()
                            }
                        )
                    }
                }
            }
            // Calls onLock; once the caller's state changes, HiddenVaultContent returns to the
            // unlock pad.
            Box(
                modifier = Modifier
                    .height(48.dp)
                    .clip(RoundedCornerShape(14.dp))
                    .background(AppColors.Surface)
                    .clickable { onLock() }
                    .padding(horizontal = 20.dp),
                contentAlignment = Alignment.Center
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Icon(
                        AppIcons.Hidden,
                        contentDescription = null,
                        modifier = Modifier.size(16.dp),
                        tint = Color.White.copy(alpha = 0.8f)
                    )
                    Text(
                        stringResource(2132018652),
                        color = Color.White.copy(alpha = 0.8f),
                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold
                    )
                }
            }
        }
        if (state.isProcessing) {
            // The bar is drawn at a fixed half fill for as long as processing lasts.
            GradientProgressBar(progress = 0.5f)
        }
        // weight(1f) in both branches gives the empty card or the grid the height left between the
        // header rows and the banners.
        if (photos.isEmpty()) {
            Box(
                modifier = Modifier.weight(1f).fillMaxWidth(),
                contentAlignment = Alignment.Center
            ) {
                GlassCard {
                    Text("No photos yet", color = AppColors.TextSecondary)
                }
            }
        } else {
            Box(modifier = Modifier.weight(1f)) {
                // Three fixed columns. The grid scrolls on its own inside its weighted Box.
                LazyVerticalGrid(
                    columns = GridCells.Fixed(3),
                    modifier = Modifier.fillMaxSize(),
                    contentPadding = PaddingValues(bottom = 16.dp),
                    verticalArrangement = Arrangement.spacedBy(12.dp),
                    horizontalArrangement = Arrangement.spacedBy(12.dp)
                ) {
                    // A tile's delete only sets pendingDelete, so nothing is deleted without the
                    // dialog.
                    items(state.photos) { photo ->
                        PhotoTile(
                            photo = photo,
                            onClick = { viewingPhoto = photo },
                            onDelete = { pendingDelete = it }
                        )
                    }
                }
            }
        }
        // The status and error banners share onDismissBanner.
        state.statusResId?.let { message ->
            MessageBanner(message = stringResource(message), isError = false, onDismiss = onDismissBanner)
        }
        state.errorResId?.let { error ->
            MessageBanner(message = stringResource(error), isError = true, onDismiss = onDismissBanner)
        }
    }
    // Confirming runs onDelete and then clears pendingDelete; cancelling only clears it.
    pendingDelete?.let { photo ->
        DeletePhotoDialog(
            onConfirm = {
                onDelete(photo)
                pendingDelete = null
            },
            onDismiss = { pendingDelete = null }
        )
    }
    // The viewer's Delete closes the viewer and moves the photo into pendingDelete, so the
    // confirmation dialog opens next. Export runs and then closes the viewer.
    viewingPhoto?.let { photo ->
        PhotoViewerDialog(
            photo = photo,
            onDismiss = { viewingPhoto = null },
            onDelete = {
                pendingDelete = photo
                viewingPhoto = null
            },
            onExport = {
                onExport(photo)
                viewingPhoto = null
            }
        )
    }
}

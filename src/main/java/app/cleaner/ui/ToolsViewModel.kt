/*
 * Holds UI state for a security scan, a storage overview and a PIN-protected photo vault as
 * separate state flows, each shown read-only beside its mutable source. The mutable flows are
 * public, so helpers such as unlockVaultBiometric write pinState directly. The storage overview is
 * fetched on the IO dispatcher as soon as the model is created. Once photos are placed in
 * pinState, startScan walks them to load previews and counts progress, and lockHiddenPhotos
 * cancels that walk and clears the vault state. Premium access is derived from two AdaptyManager
 * flows.
 */
package app.cleaner.ui

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.attribution.AdaptyManager
import app.attribution.AnalyticsManager
import com.valrivio.dorvitor.detector.R
import app.daltetia.BiometricHelper
import app.daltetia.DalteTiaStore
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import security.scan.FileScanner
import security.scan.SecurityScanRepository

class ToolsViewModel(
    val securityScanRepository: SecurityScanRepository,
    val storageCleanupRepository: FileScanner,
    val dalteTiaRepository: DalteTiaStore,
    val biometricHelper: BiometricHelper,
) : ViewModel() {

    /**
     * Preview loop launched by startScan; it is cancelled before a new one starts and on lock, so
     * an older loop stops loading previews.
     */
    private var previewJob: Job? = null
    /**
     * Countdown launched by activateVaultIfNeeded; it is cancelled on each call, so at most one
     * countdown is kept.
     */
    private var autoLockJob: Job? = null

    /**
     * One extra buffer slot lets an emit go through while a collector is still handling the
     * previous action; with no collector and no replay, emissions are dropped.
     */
    val eventPipe = MutableSharedFlow<DeleteAction>(extraBufferCapacity = 1)
    val events: SharedFlow<DeleteAction> = eventPipe.asSharedFlow()

    /**
     * Starts idle with the repository's cached scan result, so an earlier result is available
     * before any new scan runs.
     */
    val scanState = MutableStateFlow(
        SecurityScanUiState(false, 0f, "", 0, 0, securityScanRepository.loadCachedResult(), null)
    )
    val scanStateFlow: StateFlow<SecurityScanUiState> = scanState.asStateFlow()

    /**
     * This starting value is replaced by init's loadStorageOverview, which clears isLoading on
     * both success and failure.
     */
    val storageState = MutableStateFlow(StorageCleanupUiState(true, false, 0f, null, 0L, null))
    val storageStateFlow: StateFlow<StorageCleanupUiState> = storageState.asStateFlow()

    /**
     * Whether a PIN exists comes from the presence of the pin_hash preference; every other value
     * starts false, empty, null or zero.
     */
    val pinState = MutableStateFlow(
        HiddenLockerUiState(
            dalteTiaRepository.prefs.contains("pin_hash"),
            false,
            false,
            emptyList(),
            null,
            null,
            0,
            0,
        )
    )
    val pinStateFlow: StateFlow<HiddenLockerUiState> = pinState.asStateFlow()

    // The access mode decides premium access; mode 0 defers to the stored premium flag.
    val isPremium: StateFlow<Boolean> = combine(AdaptyManager.profileFlow, AdaptyManager.fetchPolicyFlow) { premium, mode ->
        when (mode.ordinal) {
            // Comparing with true treats a null profile value as not premium.
            0 -> premium == true
            1 -> false
            2, 3 -> true
            else -> throw NoWhenBranchMatchedException()
        }
    }.stateIn(
        viewModelScope,
        SharingStarted.Eagerly,
        when (AdaptyManager.fetchPolicyState.value.ordinal) {
            // The initial value applies the same mapping to the current state values, so isPremium
            // is right before combine emits; Eagerly starts collecting at once, and ordinal 3
            // gives true whatever the profile says.
            0 -> AdaptyManager.profileState.value == true
            1 -> false
            2, 3 -> true
            else -> throw NoWhenBranchMatchedException()
        },
    )

    init {
        // Passing 0L means the first load reports no freed bytes.
        viewModelScope.launch { loadStorageOverview(0L) }
    }

    /**
     * Runs loadOverview on Dispatchers.IO, and any exception it throws takes the failure branch.
     * freedBytes and the overview are written only on success, so a failed load keeps the previous
     * values and just sets the load error.
     */
    internal suspend fun loadStorageOverview(freedBytes: Long) {
        runCatching { withContext(Dispatchers.IO) { storageCleanupRepository.loadOverview() } }
            .onSuccess { overview ->
                storageState.update {
                    it.copy(
                        isLoading = false,
                        isProcessing = false,
                        overview = overview,
                        freedBytes = freedBytes,
                        errorResId = null,
                    )
                }
            }
            .onFailure {
                storageState.update {
                    it.copy(isLoading = false, isProcessing = false, errorResId = R.string.storage_error_load)
                }
            }
    }

    /**
     * Cancels preview loading before the repository clears its previews, so the loop stops feeding
     * a cleared vault; the copy then resets to the locked shape and keeps fields not listed, such
     * as whether a PIN exists.
     */
    fun lockHiddenPhotos() {
        previewJob?.cancel()
        dalteTiaRepository.clearPreviews()
        pinState.update { current ->
            current.copy(
                isUnlocked = false,
                isProcessing = false,
                photos = emptyList(),
                statusResId = null,
                errorResId = null,
                lockoutRemainingSeconds = 0,
                loadedPreviewCount = 0,
            )
        }
        AnalyticsManager.capture("tools_hidden_photos_locked")
    }

    /**
     * Restarts the five-minute auto-lock countdown while the vault is open; called on each vault
     * action.
     */
    fun activateVaultIfNeeded() {
        autoLockJob?.cancel()
        // The countdown restarts only while the vault is unlocked; when it is locked, the old
        // countdown is still cancelled and nothing replaces it.
        if (pinState.value.isUnlocked) {
            autoLockJob = viewModelScope.launch { startAutoLockCountdown() }
        }
    }

    /**
     * Cancels any earlier loop and zeroes the counter before relaunching, so progress restarts
     * from the current photo list.
     */
    fun startScan() {
        previewJob?.cancel()
        pinState.update { it.copy(loadedPreviewCount = 0) }
        previewJob = viewModelScope.launch { runScan() }
    }

    /**
     * Callbacks run on viewModelScope after unlockVault settles, and an exception thrown by
     * unlockVault counts as failure.
     */
    fun runAction(value: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        viewModelScope.launch { runActionInternal(value, onSuccess, onFailure) }
    }

    private suspend fun runScan() {
        // Photos are read once at the start, so a list set later is not seen; after each preview
        // loads the count becomes index + 1, so three photos give 1, 2, then 3.
        val photos = pinState.value.photos
        for ((index, photo) in photos.withIndex()) {
            dalteTiaRepository.loadPreview(photo)
            pinState.update { it.copy(loadedPreviewCount = index + 1) }
        }
    }

    private suspend fun runActionInternal(value: String, onSuccess: () -> Unit, onFailure: () -> Unit) {
        val succeeded = runCatching { dalteTiaRepository.unlockVault(value) }.getOrDefault(false)
        if (succeeded) onSuccess() else onFailure()
    }
}

package app.cleaner.ui

import security.scan.StorageOverview

/** Full UI state for the storage cleanup screen. */
data class StorageCleanupUiState(
    val isLoading: Boolean,
    val isProcessing: Boolean,
    val cleanupProgress: Float,
    val overview: StorageOverview?,
    val freedBytes: Long,
    val errorResId: Int?,
)

/*
 * Immutable snapshot of the hidden photo locker screen; each change replaces it with copy, as
 * AddDalteTiaAction does through pinState.
 */
package app.cleaner.ui

import app.daltetia.DalteTia

data class HiddenLockerUiState(
    val pinSet: Boolean = false,
    val isUnlocked: Boolean = false,
    val isProcessing: Boolean = false,
    val photos: List<DalteTia> = emptyList(),
    val statusResId: Int? = null,
    val errorResId: Int? = null,
    val lockoutRemainingSeconds: Int = 0,
    val autoLockWarningSeconds: Int = 0,
    val loadedPreviewCount: Int = 0,
    val isExporting: Boolean = false,
)

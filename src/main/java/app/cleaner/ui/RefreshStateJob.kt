/*
 * Launches a coroutine that marks storage as loading, loads the repository overview on the IO
 * dispatcher, and writes either the new overview or an error resource id back into storageState.
 */
package app.cleaner.ui

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Refresh the storage overview from the repository scan.
 */
private fun ToolsViewModel.refreshStorageState(scope: CoroutineScope) {
    scope.launch {
        storageState.update { it.copy(isLoading = true, errorResId = null) }
        // runCatching catches any failure from the load, so the loading and processing flags are
        // cleared on both paths.
        runCatching {
            withContext(Dispatchers.IO) {
                storageCleanupRepository.loadOverview()
            }
        }.onSuccess { overview ->
            storageState.update {
                // A freshly loaded overview resets freedBytes to 0.
                it.copy(
                    isLoading = false,
                    isProcessing = false,
                    overview = overview,
                    freedBytes = 0L,
                    errorResId = null,
                )
            }
        }.onFailure {
            // 2132018734 is a string resource id
            storageState.update { it.copy(isLoading = false, isProcessing = false, errorResId = 2132018734) }
        }
    }
}

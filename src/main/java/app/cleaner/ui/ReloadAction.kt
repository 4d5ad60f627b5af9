/*
 * Runs loadOverview on the IO dispatcher and returns its result to the caller.
 */
package app.cleaner.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ReloadAction(
    private val viewModel: ToolsViewModel
) {
    suspend operator fun invoke() =
        withContext(Dispatchers.IO) {
            viewModel.storageCleanupRepository.loadOverview()
        }
}

package app.cleaner.ui

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import security.scan.LoadPhotosAction

class ReloadAction(
    private val viewModel: ToolsViewModel
) {
    /**
     * Loading runs on the IO dispatcher, off the caller's thread.
     */
    suspend operator fun invoke() =
        withContext(Dispatchers.IO) {
            LoadPhotosAction(viewModel.storageCleanupRepository).invoke()
        }
}

/*
 * Returns the storage cleanup repository's overview, suspending while it loads.
 */
package app.cleaner.ui

class LoadVaultPhotosAction(
    private val viewModel: ToolsViewModel,
) {
    suspend operator fun invoke() =
        viewModel.storageCleanupRepository.loadOverview()
}

/*
 * Fetches the storage cleanup overview again through the same repository call.
 */
package app.cleaner.ui

class RefreshVaultPhotosAction(
    private val viewModel: ToolsViewModel,
) {
    suspend operator fun invoke() =
        viewModel.storageCleanupRepository.loadOverview()
}

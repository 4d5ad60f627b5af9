/*
 * Deletes one hidden photo, then reloads the full hidden-photo list into pinState and logs the new
 * count. If the delete throws, the list is left unchanged and a removal error is set.
 */
package app.cleaner.ui

import app.daltetia.DalteTia
import com.valrivio.dorvitor.detector.R
import app.attribution.AnalyticsManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Deletes a hidden photo, then reloads the list and reports the removal.
 */
class RemovePhotosAction(
    private val viewModel: ToolsViewModel,
    private val photo: DalteTia,
) {
    suspend fun run(scope: CoroutineScope) {
        val repository = viewModel.dalteTiaRepository
        runCatching { repository.deletePhoto(photo) }
            .onSuccess {
                // This reload runs outside runCatching's body, so an exception here is not caught
                // by onFailure.
                val photos = repository.loadHiddenPhotos()
                AnalyticsManager.capture(
                    "tools_hidden_photos_photo_removed",
                    mapOf("photo_count" to photos.size)
                )
                // Clearing errorResId removes any earlier failure message.
                viewModel.pinState.update { it.copy(photos = photos, errorResId = null) }
            }
            .onFailure {
                viewModel.pinState.update {
                    it.copy(errorResId = R.string.hidden_photos_remove_failed)
                }
            }
    }
}

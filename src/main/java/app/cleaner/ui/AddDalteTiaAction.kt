/*
 * Stores a picked photo through the view model's repository and reports progress and outcome in
 * pinState. It first marks processing and clears old messages, then calls storePhoto. A throw and
 * a null result both end the same way, with processing off, the store-failed error set and no
 * further steps. On success it reloads the hidden photo list, sends an analytics event with the
 * new count and publishes the list. Only after that does it emit RequestSourceDeletion, so the
 * screen asks to delete the source only once the copy is known to be stored.
 */
package app.cleaner.ui

import android.net.Uri
import app.attribution.AnalyticsManager
import com.valrivio.dorvitor.detector.R
import kotlinx.coroutines.flow.update

class AddDalteTiaAction(
    private val viewModel: ToolsViewModel,
    private val photoUri: Uri,
) {
    suspend operator fun invoke() {
        val repo = viewModel.dalteTiaRepository

        // Show progress and clear earlier messages before storing.
        viewModel.pinState.update { it.copy(isProcessing = true, statusResId = null, errorResId = null) }

        android.util.Log.d("ToolsVM", "addDalteTia: starting store for uri=$photoUri")
        val result = try {
            // storePhoto does its I/O on Dispatchers.IO.
            repo.storePhoto(photoUri)
        } catch (throwable: Throwable) {
            android.util.Log.e("ToolsVM", "addDalteTia: storePhoto threw", throwable)
            viewModel.pinState.update {
                it.copy(
                    isProcessing = false,
                    errorResId = R.string.error_store_photo_failed,
                )
            }
            return
        }
        // A null result counts as a failure, just like a thrown error.
        if (result == null) {
            android.util.Log.e("ToolsVM", "addDalteTia: storePhoto returned null")
            viewModel.pinState.update {
                it.copy(
                    isProcessing = false,
                    errorResId = R.string.error_store_photo_failed,
                )
            }
            return
        }

        // Reload the photo list so it includes the new entry.
        val refreshed = repo.loadHiddenPhotos()
        // photo_count is the size of the reloaded list, so it includes the new photo.
        AnalyticsManager.capture(
            event = "tools_hidden_photos_photo_added",
            properties = mapOf(
                "photo_count" to refreshed.size,
            )
        )

        // statusResId stays null here because it was cleared at the start.
        viewModel.pinState.update {
            it.copy(
                isProcessing = false,
                photos = refreshed,
                errorResId = null,
            )
        }

        // Notify the screen that the source can now be deleted.
        viewModel.eventPipe.emit(RequestSourceDeletion(photoUri))
    }
}

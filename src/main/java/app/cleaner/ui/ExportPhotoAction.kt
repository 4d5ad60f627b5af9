/*
 * Exports one hidden photo through the photo repository. While it runs, pinState is marked as
 * exporting, and any old status and error are cleared first.
 */
package app.cleaner.ui

import app.attribution.AnalyticsManager
import app.daltetia.DalteTia
import com.valrivio.dorvitor.detector.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Exports a hidden photo and signals success or an error through the view model.
 */
class ExportPhotoAction(
    private val viewModel: ToolsViewModel,
    private val photo: DalteTia,
) {
    suspend fun run(scope: CoroutineScope) {
        val state = viewModel.pinState
        state.update { it.copy(isExporting = true, statusResId = null, errorResId = null) }
        // runCatching gives a thrown exception the same error as a null uri, and both paths reset
        // isExporting.
        runCatching { viewModel.dalteTiaRepository.exportPhoto(photo) }
            .onSuccess { uri ->
                state.update { it.copy(isExporting = false) }
                if (uri == null) {
                    state.update { it.copy(errorResId = R.string.charging_export) }
                } else {
                    AnalyticsManager.capture("tools_hidden_photos_photo_exported")
                    // Success is reported by emitting PhotoExported on eventPipe rather than
                    // through a pinState field.
                    viewModel.eventPipe.emit(PhotoExported)
                }
            }
            .onFailure {
                state.update { it.copy(isExporting = false, errorResId = R.string.charging_export) }
            }
    }
}

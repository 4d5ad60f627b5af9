/*
 * Clears one flagged file through the scan repository. On success it removes entries with that
 * file's id from the last result in scanState and saves the trimmed result; otherwise it sets an
 * error id.
 */
package app.cleaner.ui

import com.valrivio.dorvitor.detector.R
import security.scan.SuspiciousFile
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

/**
 * Clears a flagged file and drops it from the stored scan result.
 */
class ClearFlaggedFileAction(
    private val viewModel: ToolsViewModel,
    private val file: SuspiciousFile,
) {
    suspend fun run(scope: CoroutineScope) {
        val repository = viewModel.securityScanRepository
        val cleared = repository.clearFlaggedFile(file)
        val state = viewModel.scanState
        if (cleared) {
            // Three flagged files with one matching id leave two. With no last result nothing is
            // saved and lastResult stays null.
            state.update { current ->
                val result = current.lastResult?.let { lastResult ->
                    lastResult.copy(flaggedFiles = lastResult.flaggedFiles.filter { it.id != file.id })
                }
                if (result != null) {
                    repository.saveLastResult(result)
                }
                current.copy(lastResult = result)
            }
        } else {
            state.update { it.copy(errorResId = R.string.auto_opt_left_system_files) }
        }
    }
}

/*
 * Reloads the setup checklist and copies its current state into the home state. Pro status counts
 * as false when the profile flow holds no value yet.
 */
package app.home

import android.content.Context
import app.attribution.AdaptyManager
import app.checklist.ChecklistPrefs
import app.checklist.SetupChecklistLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ScanStateUpdater(
    private val context: Context,
    private val scanner: HomeViewModel,
) {
    suspend operator fun invoke() {
        val isNotPro = !(AdaptyManager.profileFlow.value ?: false)
        // The loader runs on IO and is awaited, so the checklist state below is read only after
        // loading returns.
        withContext(Dispatchers.IO) { SetupChecklistLoader.load(context, isNotPro) }
        val checklistState = ChecklistPrefs.checklistState.value
        scanner.homeState.update { it.copy(setupChecklistState = checklistState) }
    }
}

package app.home

import android.content.Context
import app.attribution.AdaptyManager
import app.checklist.ChecklistRefreshTask
import app.checklist.SetupChecklistLoader
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

class ScanStateUpdater(
    private val context: Context,
    private val scanner: HomeViewModel,
) {
    suspend operator fun invoke() {
        // A null profile value counts as not pro.
        val isNotPro = !(AdaptyManager.profileFlow.value ?: false)
        // withContext returns only after the refresh task finishes, so the checklist state read
        // below reflects it.
        withContext(Dispatchers.IO) { ChecklistRefreshTask(context, isNotPro).invoke() }
        val checklistState = SetupChecklistLoader.checklistState.value
        scanner._homeState.update { it.copy(setupChecklistState = checklistState) }
    }
}

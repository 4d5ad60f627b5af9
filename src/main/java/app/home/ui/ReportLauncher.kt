/*
 * Waits for the view model's monitorJob, or launches ScanCancelTask on Dispatchers.IO as a new
 * monitorJob and waits for it, then opens ReportActivity with the category value as
 * "extra_device_category".
 */
package app.home.ui

import android.content.Intent
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewModelScope
import app.detector.background.DeviceCategory
import app.home.ScanCancelTask
import com.valrivio.dorvitor.detector.ui.home.HomeFragment
import com.valrivio.dorvitor.detector.ui.report.ReportActivity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ReportLauncher(
    val fragment: HomeFragment,
    val composeView: ComposeView,
    val category: DeviceCategory,
) {

    suspend operator fun invoke() {
        val viewModel = fragment.homeViewModel
        val existingJob = viewModel.monitorJob
        // An active job is joined rather than replaced, so this path never starts a second one
        // alongside it.
        if (existingJob != null && existingJob.isActive) {
            existingJob.join()
        } else {
            val scope = viewModel.viewModelScope
            val dispatcher = Dispatchers.IO
            val job = scope.launch(dispatcher) { ScanCancelTask(viewModel)() }
            // The job is stored before joining, so a concurrent caller finds it active and joins
            // the same job.
            viewModel.monitorJob = job
            job.join()
        }
        val context = composeView.context
        // The activity starts only when the ComposeView still has a context.
        if (context != null) {
            val intent = Intent(context, ReportActivity::class.java)
            intent.putExtra("extra_device_category", category.value)
            fragment.startActivity(intent)
        }
    }
}

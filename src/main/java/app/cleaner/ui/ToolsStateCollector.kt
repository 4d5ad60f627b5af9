package app.cleaner.ui

import com.valrivio.dorvitor.detector.ui.tools.ToolsFragment

/**
 * Collects the view model's events and hands them to the fragment.
 */
class ToolsStateCollector(val fragment: ToolsFragment) {
    suspend fun collect() {
        // Suspends while collecting, and every event goes to EmitCollector with id 6.
        fragment.toolsViewModel.events.collect(EmitCollector(6, fragment))
    }
}

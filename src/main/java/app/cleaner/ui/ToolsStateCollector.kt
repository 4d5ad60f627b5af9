package app.cleaner.ui

import app.ui.wrapper.EmitCollector
import com.valrivio.dorvitor.detector.ui.tools.ToolsFragment

/**
 * Collects the view model's events and hands them to the fragment.
 */
class ToolsStateCollector(val fragment: ToolsFragment) {
    suspend fun collect() {
        // Suspends while collecting, and every event goes to EmitCollector with id 6.
        fragment.getToolsViewModel().events.collect(EmitCollector(6, fragment))
    }
}

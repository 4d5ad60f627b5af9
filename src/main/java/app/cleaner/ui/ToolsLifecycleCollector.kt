package app.cleaner.ui

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.valrivio.dorvitor.detector.ui.tools.ToolsFragment

/**
 * Runs ToolsStateCollector while the fragment is at least STARTED.
 */
class ToolsLifecycleCollector(val fragment: ToolsFragment) {
    suspend fun collect() {
        // Collection is cancelled when the fragment drops below STARTED and restarts when it
        // returns.
        fragment.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            ToolsStateCollector(fragment).collect()
        }
    }
}

/*
 * Suspending job that reloads the view model's settings store and only then refreshes the block
 * statistics.
 */
package app.vpn.ui

import app.vpn.support.BlockStats
import kotlinx.coroutines.CoroutineScope

class RefreshCoroutine(val viewModel: BlocklistViewModel) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.settingsStore.reload()
        // Runs on the IO dispatcher inside BlockStats.
        BlockStats.refresh(viewModel.context)
    }
}

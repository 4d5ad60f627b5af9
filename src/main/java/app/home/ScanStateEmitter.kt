/*
 * Loads scan filter state on the IO dispatcher, emits it to the view model, and only then
 * refreshes devices with a null argument.
 */
package app.home

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ScanStateEmitter(
    private val scanner: HomeViewModel,
) {
    suspend operator fun invoke() {
        val result = withContext(Dispatchers.IO) { ScanFilterStateLoader().invoke() }
        scanner.scanFilterState.emit(result)
        scanner.refreshDevices(null)
    }
}

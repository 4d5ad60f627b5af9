/*
 * Waits the given delay, then starts periodic refresh only if the view model is still scanning at
 * that moment.
 */
package app.home

import kotlinx.coroutines.delay

class ScanDelayTask(
    private val delayMillis: Long,
    private val scanner: HomeViewModel,
) {
    suspend operator fun invoke() {
        delay(delayMillis)
        if (scanner.isScanning()) {
            scanner.startPeriodicRefresh()
        }
    }
}

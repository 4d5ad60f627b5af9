/*
 * Suspending task that stops scanning by delegating to the view model's finishScan.
 */
package app.home

class ScanStopTask(
    private val scanner: HomeViewModel,
) {
    suspend operator fun invoke() {
        scanner.finishScan()
    }
}

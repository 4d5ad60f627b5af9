/*
 * Suspending task that ends the home view model's scan by calling finishScan.
 */
package app.home

class ScanCancelTask(
    private val scanner: HomeViewModel,
) {
    suspend operator fun invoke() {
        scanner.finishScan()
    }
}

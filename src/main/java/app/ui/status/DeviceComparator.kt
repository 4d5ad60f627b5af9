/*
 * Adapts WifiScanViewModel.compareDevices into a two-argument function for ordering WifiDevice
 * pairs, and returns that comparison's result for every kind value.
 */
package app.ui.status

import com.valrivio.dorvitor.detector.models.WifiDevice

internal class DeviceComparator(private val kind: Int, viewModel: WifiScanViewModel) : (WifiDevice, WifiDevice) -> Int {
    private val owner = viewModel
    override fun invoke(o1: WifiDevice, o2: WifiDevice): Int {
        return when (kind) {
            0 -> WifiScanViewModel.compareDevices(o1, o2)
            else -> WifiScanViewModel.compareDevices(o1, o2)
        }
    }
}

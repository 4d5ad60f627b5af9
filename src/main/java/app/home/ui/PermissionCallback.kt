/*
 * Handles a permission result for one of two fragments chosen by mode: 0 expects a HomeFragment,
 * any other value a DeviceDetailFragment, and a mismatched target throws ClassCastException. On
 * denial it shows messageId as a short toast; on grant it starts a scan on the matching view
 * model.
 */
package app.home.ui

import android.widget.Toast
import app.detector.screen.DeviceDetailFragment
import com.valrivio.dorvitor.detector.ui.home.HomeFragment

class PermissionCallback(
    val messageId: Int,
    val mode: Int,
    val target: androidx.fragment.app.Fragment,
) : o5.PermissionCallback() {

    override fun onDenied(permission: String) {
        when (mode) {
            0 -> {
                val fragment = target as HomeFragment
                // requireContext throws on a detached fragment, so the toast is skipped unless the
                // fragment is added.
                if (fragment.isAdded) {
                    Toast.makeText(fragment.requireContext(), fragment.getString(messageId), Toast.LENGTH_SHORT).show()
                    fragment.requireContext()
                }
            }
            else -> {
                (target as DeviceDetailFragment).context?.let { Toast.makeText(it, messageId, Toast.LENGTH_SHORT).show() }
            }
        }
    }

    override fun onGranted() {
        when (mode) {
            0 -> {
                val fragment = target as HomeFragment
                if (fragment.isAdded) {
                    // The timer reset comes first, then the scan starts and is logged with the
                    // current scanMode, which is MANUAL after HomeFragmentAction code 0.
                    fragment.resetSessionTimer()
                    val viewModel = fragment.homeViewModel
                    viewModel.startScan(fragment.requireActivity())
                    fragment.logScanSessionStarted(fragment.scanMode)
                    fragment.startSessionTimer()
                    fragment.markScanFunctionOpened()
                }
            }
            else -> {
                val fragment = target as DeviceDetailFragment
                // Without an activity nothing runs, and a null viewModel also skips the scan
                // through the safe call.
                if (fragment.activity != null) {
                    fragment.viewModel?.startScan(fragment.requireActivity())
                }
            }
        }
    }
}

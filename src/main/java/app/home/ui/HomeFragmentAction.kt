/*
 * Runs one home-screen action picked by the action code. Code 0 resets scan state and requests
 * permissions, leaving the actual scan start to PermissionCallback. Code 1 toggles background
 * protection, and 2 and 3 open activities. Code 4 clears statusFlow, and the remaining codes
 * update the setup checklist in SharedPreferences, ChecklistPrefs.defaultState and homeState.
 */
package app.home.ui

import android.content.Intent
import android.os.Build
import app.attribution.PrefsUtils
import app.checklist.ChecklistPrefs
import app.permission.PermissionRequester
import com.valrivio.dorvitor.detector.ui.home.HomeFragment
import com.valrivio.dorvitor.detector.ui.main.wifi.WifiScanActivity
import com.valrivio.dorvitor.detector.ui.securitycheck.SecurityCheckActivity
import kotlinx.coroutines.flow.update

class HomeFragmentAction(
    val fragment: HomeFragment,
    val action: Int,
) : () -> Unit {

    override fun invoke() {
        // Any code not matched above, including negatives and values over 6, lands in the else
        // branch that dismisses the rating prompt.
        when (action) {
            0 -> {
                // Counters and the cached result are cleared before the request, so a granted scan
                // starts from zero and a denied one still leaves the old result gone.
                fragment.scanMode = ScanTrigger.MANUAL
                fragment.hasScanResult = false
                fragment.elapsedSeconds = 0
                fragment.deviceCount = 0
                fragment.homeViewModel.lastScanResult = null
                val sdk = Build.VERSION.SDK_INT
                // The API 33+ and 31+ branches ask for the same four permissions; below 31 only
                // the two location permissions are requested, since the Bluetooth runtime
                // permissions exist only from API 31.
                val permissions = if (sdk >= 33) {
                    arrayOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.BLUETOOTH_SCAN",
                        "android.permission.BLUETOOTH_CONNECT",
                    )
                } else if (sdk >= 31) {
                    arrayOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION",
                        "android.permission.BLUETOOTH_SCAN",
                        "android.permission.BLUETOOTH_CONNECT",
                    )
                } else {
                    arrayOf(
                        "android.permission.ACCESS_FINE_LOCATION",
                        "android.permission.ACCESS_COARSE_LOCATION",
                    )
                }
                // Message shown when a permission is denied
                val messageId = if (sdk >= 29) 2132018264 else 2132018263
                PermissionRequester.getInstance().request(fragment, permissions, PermissionCallback(messageId, 0, fragment))
            }
            1 -> {
                val ctx = fragment.requireContext()
                val isOn = PrefsUtils.getBoolean2(ctx, "DorviTorTrackingDetectionWorkerOn", false)
                // The stored worker flag decides the direction of the toggle: true disables
                // protection, false or missing starts the flow with "home_monitoring_badge".
                if (isOn) {
                    fragment.backgroundProtectionFlow.disableProtection()
                } else {
                    fragment.backgroundProtectionFlow.startFlow("home_monitoring_badge")
                }
            }
            2 -> {
                fragment.startActivity(Intent(fragment.requireContext(), SecurityCheckActivity::class.java))
            }
            3 -> {
                fragment.startActivity(Intent(fragment.requireContext(), WifiScanActivity::class.java))
            }
            4 -> {
                fragment.statusFlow.value = false
            }
            5 -> {
                val viewModel = fragment.homeViewModel
                // All checklist branches do nothing when hostContext is null: no preference is
                // written and no state changes.
                viewModel.hostContext?.let { ctx ->
                    ctx.getSharedPreferences("setup_checklist_prefs", 0)
                        .edit().putBoolean("checklist_dismissed", true).apply()
                    // The preference is written first, then both in-memory copies are updated, so
                    // defaultState and homeState agree with what is stored.
                    ChecklistPrefs.defaultState.value = ChecklistPrefs.defaultState.value.copy(isDismissed = true)
                    viewModel.homeState.update { old ->
                        old.copy(setupChecklistState = old.setupChecklistState.copy(isDismissed = true))
                    }
                }
            }
            6 -> {
                val viewModel = fragment.homeViewModel
                viewModel.hostContext?.let { ctx ->
                    val prefs = ctx.getSharedPreferences("setup_checklist_prefs", 0)
                    prefs.edit().putBoolean("celebration_shown", true).apply()
                    // Example: rating_dismissed false and rating_given true gives false; both
                    // false gives true, so the prompt is offered only if neither was recorded.
                    val shouldShowPrompt = !(prefs.getBoolean("rating_dismissed", false) || prefs.getBoolean("rating_given", false))
                    ChecklistPrefs.defaultState.value = ChecklistPrefs.defaultState.value.copy(
                        shouldShowCelebration = false,
                        hasShownCelebration = true,
                        shouldShowRatingPrompt = shouldShowPrompt,
                    )
                    // checklistState is read after defaultState is written, so homeState receives
                    // whatever checklistState holds at that point.
                    val checklistState = ChecklistPrefs.checklistState.value
                    viewModel.homeState.update { old -> old.copy(setupChecklistState = checklistState) }
                }
            }
            else -> {
                val viewModel = fragment.homeViewModel
                viewModel.hostContext?.let { ctx ->
                    ctx.getSharedPreferences("setup_checklist_prefs", 0)
                        .edit().putBoolean("rating_dismissed", true).apply()
                    // Only shouldShowRatingPrompt is cleared here; the other checklist fields keep
                    // their current values.
                    ChecklistPrefs.defaultState.value = ChecklistPrefs.defaultState.value.copy(shouldShowRatingPrompt = false)
                    val checklistState = ChecklistPrefs.checklistState.value
                    viewModel.homeState.update { old -> old.copy(setupChecklistState = checklistState) }
                }
            }
        }
    }
}

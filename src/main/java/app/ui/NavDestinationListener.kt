package app.ui

import android.os.Bundle
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import app.detector.background.DeviceCategory
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.activities.MainActivity

/**
 * Keeps the main screen's bottom bar on the tab of the shown destination; a destination outside
 * the four tabs leaves the selection as it is. kind 0 is the main screen's listener; onboarding's
 * (kind 1) shows no tab.
 */
class NavDestinationListener(
    private val activity: android.app.Activity,
    private val kind: Int,
) : NavController.OnDestinationChangedListener {
    override fun onDestinationChanged(controller: NavController, destination: NavDestination, arguments: Bundle?) {
        val category =
            when (destination.id) {
                R.id.homeFragment -> DeviceCategory.DEVICES
                R.id.protectionFragment -> DeviceCategory.PROTECTION
                R.id.toolsFragment -> DeviceCategory.TOOLS
                R.id.settingsFragment -> DeviceCategory.SETTINGS
                else -> return
            }
        (activity as MainActivity).deviceCategory.value = category
    }
}

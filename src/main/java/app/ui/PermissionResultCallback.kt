/*
 * A granted permission enables auto scan. A denied one shows a short toast and opens this app's
 * system details settings page.
 */
package app.ui

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import com.valrivio.dorvitor.detector.ui.activities.MainActivity
import o5.PermissionCallback

class PermissionResultCallback(private val activity: MainActivity) : PermissionCallback() {

    override fun onGranted() {
        activity.enableAutoScan()
    }

    override fun onDenied(permission: String) {
        Toast.makeText(activity.baseContext, 2132018262, 0).show()
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        val uri = Uri.fromParts("package", activity.packageName, null)
                        intent.data = uri
                      // Starting the settings screen can fail when no activity handles the intent;
                      // the exception is printed and only the toast remains.
                      try {
                          activity.startActivity(intent)
                      } catch (e: Exception) {
                          e.printStackTrace()
                      }
    }
}

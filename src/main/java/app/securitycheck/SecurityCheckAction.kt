/*
 * Acts as a no-argument callback bound to a SecurityCheckActivity: kind 0 finishes the activity,
 * and any other kind opens DeviceListActivity with "extra_category" set to "total".
 */
package app.securitycheck

import android.content.Intent
import com.valrivio.dorvitor.detector.ui.devicelist.DeviceListActivity
import com.valrivio.dorvitor.detector.ui.securitycheck.SecurityCheckActivity

class  SecurityCheckAction(
    private val activity: SecurityCheckActivity,
    private val kind: Int,
) : (() -> Unit) {
    override fun invoke() {
        when (kind) {
            0 -> activity.finish()
            else -> {
                val intent = Intent(activity, DeviceListActivity::class.java)
                intent.putExtra("extra_category", "total")
                activity.startActivity(intent)
            }
        }
    }
}

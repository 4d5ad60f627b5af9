/*
 * Looks up a saved custom name for one scanned device and, if one with a non-blank name exists,
 * shows it on the owning fragment. The query runs in the caller's coroutine context, and only the
 * call to showCustomName is switched to the main dispatcher.
 */
package app.detector.screen

import android.util.Log
import naming.DeviceNames
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.RenameRecord
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.litepal.LitePal
import org.litepal.extension.find

internal class RenameLookup(
    private val owner: DeviceDetailFragment,
    private val item: LeDeviceItem
) {

    suspend fun lookup() {
        val renameRecord = try {
            // A record matches on either the name DeviceNames gives the device or the device
            // address, and limit(1) keeps the first match only. A match whose name is null or
            // blank becomes null.
            LitePal.where(
                "(uniqueId == ? OR address == ?)",
                DeviceNames.nameOf(item.device),
                item.device.address
            ).limit(1).find<RenameRecord>(true).firstOrNull()?.let {
                if (!it.name.isNullOrBlank()) {
                    it
                } else {
                    null
                }
            }
        } catch (e: Exception) {
            // Any query failure is logged and treated as no record, so nothing is shown.
            Log.w(owner.TAG, "Failed to load rename record", e)
            null
        }

        if (renameRecord != null && !renameRecord.name.isBlank()) {
            withContext(Dispatchers.Main) {
                owner.showCustomName(renameRecord.name)
            }
        }
    }
}

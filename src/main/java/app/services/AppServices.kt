package app.services

import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem

/**
 * The app's device repository. The latest scan's items are kept by DevicesReportManager (the list
 * the report and the home scan read), so the item dao hands them to it.
 */
object AppServices {
    val repository = DeviceRepository()
}

class DeviceRepository {
    fun deviceItemDao() = DeviceItemDao
}

object DeviceItemDao {
    /** isRecord: the items come from a stored record rather than a live scan (false after a scan). */
    fun setLatestItems(isRecord: Boolean, items: List<LeDeviceItem>) {
        DevicesReportManager.getInstance().updateItemList(items, isRecord)
    }
}

/*
 * Turns scanned Bluetooth LE devices into report rows, each with a name, a MAC or first-seen line,
 * a category icon, a signal dot and a distance text. The owner pushes a list through updateData,
 * and every row is redrawn from the adapter's own copy. Each bind runs two LitePal queries: rename
 * records choose the title, and stored device rows give the earliest sighting. Tapping a row puts
 * its item in the DevicesReportManager singleton and then calls the ActionListener.
 */
package com.valrivio.dorvitor.detector.ui.main.ui.report

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.RenameRecord
import com.valrivio.dorvitor.detector.ui.main.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.util.DeviceFilterUtil
import com.valrivio.dorvitor.detector.util.DistanceAndCompanyUtils
import com.valrivio.dorvitor.detector.util.Utils
import org.litepal.LitePal
import kotlin.math.abs
import kotlin.math.pow

class ReportAdapter : RecyclerView.Adapter<ReportViewHolder>() {
    private var dataList: MutableList<LeDeviceItem>? = ArrayList()
    private var actionListener: ActionListener? = null

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    /**
     * The list is cleared and then copied, so later changes to the caller's list show only after
     * another updateData call.
     */
    fun updateData(dataList: List<LeDeviceItem>) {
        this.dataList?.clear()
        this.dataList?.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.item_report_list_layout, parent, false)

        return ReportViewHolder(view)
    }

    /**
     * The title is chosen in this order: a saved rename for the address, unless it is blank or
     * equals the localized unknown-device text; then the advertised name; then a category label;
     * and last the company name. A Tile with neither a rename nor a name gets the Tile label.
     */
    private fun getDeviceName(context: Context?, device: LeDeviceItem): String? {
        val records = LitePal.where(
            "address == ?", device.device.address
        ).find(RenameRecord::class.java, true)

        if (records.isNotEmpty() && (!records[0].name.isNullOrBlank()
                    && records[0].name != App.mContext!!.getString(R.string.unknown_device))
        ) {
            return records[0].name
        }

        if (!device.device.name.isNullOrBlank()) {
            return device.device.name
        }

        // Passes the negated record flag, the same argument onBindViewHolder uses, so the title
        // and icon agree; only the first true case below applies.
        val isDorviTor = DeviceFilterUtil.isDorviTorDevice(device.device, !DevicesReportManager.getInstance().isRecord())
        val isAirPods = DeviceFilterUtil.isAirPods(device.device)
        val isTileDevice = DeviceFilterUtil.isTileDevice(device.device)
        val isSmartTagDevice = DeviceFilterUtil.isSmartTagDevice(device.device)
        val isChipolo = DeviceFilterUtil.isChipoloDevice(device.device)

        return when {
            isDorviTor -> context?.getText(R.string.air_tag).toString()
            isAirPods -> context?.getText(R.string.air_pods).toString()
            isTileDevice -> context?.getText(R.string.str_tile).toString()
            isSmartTagDevice -> context?.getText(R.string.str_smart_tag).toString()
            isChipolo -> context?.getText(R.string.str_chipolo).toString()
            else -> {
                device.device.companyName
            }
        }
    }

    /**
     * Returns the earliest stored first-seen time for the address, formatted without the year, or
     * an empty string when no row exists or the timestamp is not positive.
     */
    private fun getFirstSeenTime(device: BluetoothLeDevice?) : String {
        val records = LitePal.where(
            "address == ?", device?.address ?: ""
        ).order("mFirstTimestamp asc").find(BluetoothLeDevice::class.java, true)

        val firstTimestamp = records?.firstOrNull()?.getmFirstTimestamp() ?: 0L

        return if (firstTimestamp > 0L) {
            Utils.getDayTimeWithoutYear(firstTimestamp)
        } else {
            ""
        }
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        val item = dataList!![position]
        holder.device_mac?.text = item.device.address
        holder.device_name?.text = getDeviceName(holder.device_name?.context, item)
        val firstSeenTime = getFirstSeenTime(item.device)
        if (firstSeenTime.isNotBlank()){
            // A first-seen time replaces the MAC set above and hides the new badge; without one,
            // the MAC stays and the badge shows.
            holder.device_mac?.text = holder.device_mac?.context?.getString(R.string.str_first_seen, firstSeenTime)
            holder.tvNew?.visibility = View.GONE
        } else {
            holder.tvNew?.visibility = View.VISIBLE
        }

        val isDorviTor = DeviceFilterUtil.isDorviTorDevice(item.device,  !DevicesReportManager.getInstance().isRecord())
        val isAirPods = DeviceFilterUtil.isAirPods(item.device)
        val isAppleDevices = DeviceFilterUtil.isAppleDevice(item.device)
        val isTileDevice = DeviceFilterUtil.isTileDevice(item.device)
        val isSmartTagDevice = DeviceFilterUtil.isSmartTagDevice(item.device)
        val isChipolo = DeviceFilterUtil.isChipoloDevice(item.device)

        // The order matters: DorviTor and AirPods are tested before the generic Apple icon.
        if (isDorviTor) {
            holder.ivIcon?.setImageResource(R.drawable.ic_dorvitor)
        } else if (isAirPods) {
            holder.ivIcon?.setImageResource(R.drawable.ic_airpods)
        } else if (isAppleDevices) {
            holder.ivIcon?.setImageResource(R.drawable.ic_apple_devices)
        } else if (isTileDevice) {
            holder.ivIcon?.setImageResource(R.drawable.icon_tile)
        } else if (isSmartTagDevice) {
            holder.ivIcon?.setImageResource(R.drawable.icon_smart_tag)
        } else if (isChipolo) {
            holder.ivIcon?.setImageResource(R.drawable.icon_chipolo)
        } else {
            holder.ivIcon?.setImageResource(R.drawable.ic_others)
        }

        // An exception here is swallowed, which skips the rest of this block; the click listener
        // is still set.
        try {
            val rssi = item.device.runningAverageRssi
            // Signal level is compared as a whole number
            val level = abs(rssi).toInt()
            // An average of -75 gives level 75, which is over 70 but not over 80, so the dot is
            // yellow; -85 gives red and -60 gives green.
            if (level > 80) {
                holder.ivLevel?.setImageResource(R.drawable.ic_red)
            } else if (level > 70) {
                holder.ivLevel?.setImageResource(R.drawable.ic_yellow)
            } else {
                holder.ivLevel?.setImageResource(R.drawable.ic_green)
            }

            // Uses the integer level: 59 gives 1.0, 66 gives about 1.91 (red), and 67 gives about
            // 2.09 (black). The shown text comes separately from the raw average.
            val distance = 10.0.pow(((level - 59) / 25.0))
            if (distance < 2.0) {
                holder.tvDistance?.setTextColor(holder.tvDistance?.context!!.resources.getColor(R.color.color_red))
            } else {
                holder.tvDistance?.setTextColor(holder.tvDistance?.context!!.resources.getColor(R.color.black))
            }
            holder.tvDistance?.text = DistanceAndCompanyUtils.getDistance(true, rssi);
        }catch (e: Exception) {
        }


        // The current item is set before goDetail, so the manager already holds this row's item
        // when the callback runs.
        holder.itemView.setOnClickListener {
            DevicesReportManager.getInstance().setCurrentItem(item)
            actionListener?.goDetail()
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * The single callback that ReportFragment implements to open the detail screen.
     */
    interface ActionListener {
        fun goDetail()
    }
}

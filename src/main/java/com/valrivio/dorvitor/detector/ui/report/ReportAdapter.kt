/*
 * Shows the device report as collapsible groups in one flat list: a parent row shows a group's
 * title, device count and icon, and tapping it inserts or removes one child row per device right
 * after it. Device rows look up a saved rename and the earliest stored sighting in LitePal, pick a
 * type icon, and color the signal level and distance from the running average RSSI. Tapping a
 * device row stores it as DevicesReportManager's current item and then calls the ActionListener's
 * goDetail. updateData copies new rows into the list the adapter owns.
 */
package com.valrivio.dorvitor.detector.ui.report

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.details.recyclerview.model.ParentItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.RenameRecord
import com.valrivio.dorvitor.detector.util.DeviceFilterUtil
import com.valrivio.dorvitor.detector.util.DistanceAndCompanyUtils
import com.valrivio.dorvitor.detector.util.Utils
import com.google.android.material.color.MaterialColors
import org.litepal.LitePal
import kotlin.math.abs
import kotlin.math.pow

class ReportAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Any other view type is bound as a device row; the default from super is 0.
     */
    private val VIEW_TYPE_PARENT = 1

    /**
     * Parent rows and, while a parent is expanded, its inserted device rows in display order; each
     * device row wraps exactly one device in childs.
     */
    private var dataList: MutableList<ParentItem>? = ArrayList()

    override fun getItemViewType(position: Int): Int {
        return if (dataList?.get(position)?.isParent == true) {
            VIEW_TYPE_PARENT
        } else {
            super.getItemViewType(position)
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    /**
     * Copies into the adapter's own list rather than keeping the caller's, so later expand and
     * collapse inserts and removals leave the caller's list untouched.
     */
    fun updateData(dataList: MutableList<ParentItem>) {
        this.dataList?.clear()
        this.dataList?.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == VIEW_TYPE_PARENT) {
            val parentView: View = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_device_parent, parent, false)
            ParentViewHolder(parentView)
        } else {
            val view = LayoutInflater.from(parent.context)
                .inflate(R.layout.item_report_list_layout, parent, false)
            ReportViewHolder(view)
        }
    }

    /**
     * Name priority: a saved rename that is not blank and not the "unknown device" text, then the
     * advertised name, then a label for a recognized tracker type, else the company name.
     */
    private fun getDeviceName(context: Context?, device: LeDeviceItem): String? {
        val result = LitePal.where("address == ?", device.device.address)
            .find(RenameRecord::class.java, true)
        // Only the first rename record for the address is used; the "unknown device" comparison
        // reads App.mContext, which must already be set.
        if (!result.isNullOrEmpty()
            && result[0].name?.isBlank() != true && result[0].name != App.mContext!!.getString(R.string.unknown_device)
        ) {
            return result[0].name
        } else if (!device.device.name.isNullOrBlank()) {
            return device.device.name
        } else {
            // The flag passed is true when the report manager is not recording.
            return if (DeviceFilterUtil.isDorviTorDevice(
                    device.device,
                    !DevicesReportManager.getInstance().isRecord
                )
            ) {
                context?.getText(R.string.air_tag).toString()
            } else if (DeviceFilterUtil.isAirPods(device.device)) {
                context?.getText(R.string.air_pods).toString()
            } else if (DeviceFilterUtil.isTileDevice(device.device)) {
                context?.getText(R.string.str_tile).toString()
            } else if (DeviceFilterUtil.isSmartTagDevice(device.device)) {
                context?.getText(R.string.str_smart_tag).toString()
            } else if (DeviceFilterUtil.isChipoloDevice(device.device)) {
                context?.getText(R.string.str_chipolo).toString()
            } else device.device.companyName
        }
    }

    /**
     * Returns the earliest stored mFirstTimestamp for the address, formatted without the year, or
     * an empty string when no record exists or its timestamp is not positive; a null device
     * queries with an empty address.
     */
    private fun getFirstSeenTime(device: BluetoothLeDevice?): String {
        val list =
            LitePal.where("address == ?", device?.address ?: "").order("mFirstTimestamp asc")
                .find(BluetoothLeDevice::class.java, true)
        var time = ""
        val item = list.firstOrNull()
        val date = item?.getmFirstTimestamp() ?: 0L
        if (date > 0)
            time = Utils.getDayTimeWithoutYear(date)
        return time
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item: ParentItem? = dataList?.get(position)
        if (holder is ReportViewHolder) {
            val holder = holder as ReportViewHolder
            // Device rows are built with exactly one device (see expandParentRow), so first()
            // takes it; a row with no devices would throw here.
            val data = item?.childs?.first()!!
            holder.device_mac?.text = data.device.address
            holder.device_name?.text = getDeviceName(holder.device_name?.context, data)
            // An empty time means no stored sighting, so the "new" badge shows and the MAC stays;
            // otherwise the MAC text is replaced by the first-seen text.
            val timeStr = getFirstSeenTime(data.device)
            if (timeStr.isNotBlank()) {
                if (holder.device_mac != null) {
                    holder.device_mac?.text =
                        holder.device_mac?.context?.getString(R.string.str_first_seen, timeStr)
                }
                holder.tvNew?.visibility = View.GONE
            } else {
                holder.tvNew?.visibility = View.VISIBLE
            }

            // Order matters: DorviTor and AirPods are checked before the generic Apple case, so the
            // more specific icon wins.
            if (DeviceFilterUtil.isDorviTorDevice(
                    data.device,
                    !DevicesReportManager.getInstance().isRecord
                )
            ) {
                holder.ivIcon?.setImageResource(R.drawable.ic_dorvitor_real)
            } else if (DeviceFilterUtil.isAirPods(data.device)) {
                holder.ivIcon?.setImageResource(R.drawable.ic_airpods)
            } else if (DeviceFilterUtil.isAppleDevice(data.device)) {
                holder.ivIcon?.setImageResource(R.drawable.ic_apple_devices)
            } else if (DeviceFilterUtil.isTileDevice(data.device)) {
                holder.ivIcon?.setImageResource(R.drawable.ic_tile_real)
            } else if (DeviceFilterUtil.isSmartTagDevice(data.device)) {
                holder.ivIcon?.setImageResource(R.drawable.icon_smart_tag)
            } else if (DeviceFilterUtil.isChipoloDevice(data.device)) {
                holder.ivIcon?.setImageResource(R.drawable.icon_chipolo)
            } else {
                holder.ivIcon?.setImageResource(R.drawable.ic_others)
            }
            // DorviTor and AirPods rows get a bell icon on the right, all other devices a chevron.
            if(DeviceFilterUtil.isDorviTorOrAirPodsDevice(data.device)) {
                holder.ivDetail?.setImageResource(R.drawable.baseline_notifications_24)
            } else {
                holder.ivDetail?.setImageResource(R.drawable.baseline_chevron_right_24)
            }
            // Any exception in this block ends it silently, so the level, distance and their
            // colors keep whatever the recycled holder last showed.
            try {
                val rssi = data.device.getRunningAverageRssi()
                val absValue = abs(rssi).toInt()
                // Thresholds on the absolute RSSI: -85 gives red, -75 gives yellow, -60 gives
                // green; exactly -80 is yellow and exactly -70 is green.
                if (absValue > 80) {
                    holder.ivLevel?.setImageResource(R.drawable.ic_red)
                } else if (absValue > 70) {
                    holder.ivLevel?.setImageResource(R.drawable.ic_yellow)
                } else {
                    holder.ivLevel?.setImageResource(R.drawable.ic_green)
                }
                // Rough distance estimate from the RSSI; close devices are shown in red
                val db = absValue - 35 - 24
                val exp = 10.0.pow(db / 25.0)
                if (exp < 2) {
                    holder.tvDistance?.setTextColor(
                        holder.tvDistance?.context?.resources?.getColor(R.color.color_red)!!
                    )
                } else {
                    holder.tvDistance?.setTextColor(
                        MaterialColors.getColor(
                            holder.tvDistance!!,
                            android.R.attr.textColorPrimary
                        )
                    )
                }
                val distance = DistanceAndCompanyUtils.getDistanceInPreferedForm(
                    App.mContext!!,
                    rssi
                )
                holder.tvDistance?.text = distance
            } catch (e: Exception) {

            }
            // currentItem is set before goDetail so the listener can read the tapped device from
            // the manager.
            holder.itemView.setOnClickListener {
                DevicesReportManager.getInstance().currentItem = data
                actionListener?.goDetail()
            }

        } else {
            // Rows that are not device rows are bound as group headers, which need a non-null
            // parentIcon.
            val holder = holder as ParentViewHolder
            item?.let { singleBoarding ->
                holder.parentTitle?.text = dataList?.get(position)?.parentName
                holder.parentContentSize?.text = dataList?.get(position)?.childs?.size.toString()
                holder.parentDeviceImageView?.setImageResource(singleBoarding.parentIcon!!)
                changeChevronIcon(singleBoarding, holder)
                // The position is captured at bind time; expand and collapse call
                // notifyDataSetChanged, which rebinds every row, so captured positions stay
                // current after rows shift.
                holder.itemView.setOnClickListener {
                    expandOrCollapseParentItem(
                        singleBoarding,
                        position
                    )
                }
            }
        }
    }


    private fun changeChevronIcon(currentParent: ParentItem, holder: ParentViewHolder) {
        if (currentParent.isExpanded) {
            holder.chevronImageView?.setImageResource(R.drawable.baseline_chevron_up)
        } else {
            holder.chevronImageView?.setImageResource(R.drawable.baseline_chevron_down)
        }
    }

    /**
     * Toggles on the parent's isExpanded flag, which each branch flips before changing rows.
     */
    private fun expandOrCollapseParentItem(singleBoarding: ParentItem, position: Int) {
        if (singleBoarding.isExpanded) {
            collapseParentRow(position)
        } else {
            expandParentRow(position)
        }
    }

    /**
     * Example: a parent at index 2 with three devices gets child rows at 3, 4 and 5, and every
     * later row moves down three places.
     */
    private fun expandParentRow(position: Int) {
        val currentChildItemList: MutableList<LeDeviceItem>? =
            dataList?.get(position)?.childs
        dataList?.get(position)?.isExpanded = true
        val parentItem: ParentItem? = dataList?.get(position)
        if (parentItem?.isParent == true) {
            var nextIndex = position
            if (currentChildItemList != null) {
                // Insert one child row per device right after the parent row
                for (child in currentChildItemList) {
                    val childItem = ParentItem()
                    childItem.isParent = false
                    childItem.childs = arrayListOf<LeDeviceItem>(child)
                    dataList?.add(++nextIndex, childItem)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Removes as many rows directly after the parent as it has devices, relying on its children
     * sitting right after it; for a parent at 2 with three devices, index 3 is removed three
     * times.
     */
    private fun collapseParentRow(position: Int) {
        var currentChildItemList = dataList?.get(position)?.childs
        dataList?.get(position)?.isExpanded = false
        val parentItem: ParentItem? = dataList?.get(position)
        if (parentItem?.isParent == true) {
            if (currentChildItemList != null) {
                for (i in currentChildItemList.indices) {
                    dataList?.removeAt(position + 1)
                }
            }
            notifyDataSetChanged()
        }
    }

    /**
     * Null until setActionListener is called; until then a tap on a device row only sets
     * currentItem.
     */
    private var actionListener: ActionListener? = null

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    interface ActionListener {
        fun goDetail()
    }
}

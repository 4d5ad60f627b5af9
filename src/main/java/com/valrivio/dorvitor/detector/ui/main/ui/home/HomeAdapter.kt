/*
 * Shows scanned devices in a RecyclerView, each row with its address and a distance computed from
 * the running average RSSI. updateData replaces the whole list and redraws every row. Tapping a
 * row stores that row's item as the current item in DevicesReportManager and then calls the
 * ActionListener's goDetail.
 */
package com.valrivio.dorvitor.detector.ui.main.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.util.DistanceAndCompanyUtils

/**
 * Home Item's Adapter
 */
class HomeAdapter : RecyclerView.Adapter<ReportViewHolder>() {

    private var dataList: MutableList<LeDeviceItem>? = mutableListOf()

    private var actionListener: ActionListener? = null
    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    /**
     * The items are copied into the adapter's own list, so later changes to the passed list stay
     * hidden until the next call.
     */
    fun updateData(dataList: MutableList<LeDeviceItem>) {
        this.dataList?.run {
            clear()
            addAll(dataList)
        }
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val view = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_home_list_layout, parent, false)
        return ReportViewHolder(view)
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        val data = dataList?.get(position) as LeDeviceItem
        holder.device_mac?.text = data.device.address
        holder.tvDistance?.text = DistanceAndCompanyUtils.getDistance(
            true, data.device.runningAverageRssi
        )
        // The item is stored before goDetail runs, so whatever the listener opens can read it from
        // the manager.
        holder.itemView.setOnClickListener {
            DevicesReportManager.getInstance().setCurrentItem(data)
            actionListener?.goDetail()
        }
    }

    override fun getItemCount(): Int {
        return if (dataList != null) dataList!!.size else 0
    }

    interface ActionListener {
        fun goDetail()
    }
}

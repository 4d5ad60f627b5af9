/*
 * Shows a list of LeDeviceItem rows, each with the device address and a distance text built from
 * its running average RSSI. The caller replaces the whole list with updateData. Tapping a row
 * stores that item in the shared DevicesReportManager and then asks the registered ActionListener
 * to open the detail view.
 */
package com.valrivio.dorvitor.detector.ui.home

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.util.DistanceAndCompanyUtils

class HomeAdapter : RecyclerView.Adapter<ReportViewHolder>() {

    private var dataList: MutableList<LeDeviceItem>? = mutableListOf()
    private var actionListener: ActionListener? = null

    /**
     * The adapter keeps its own list and copies the given items into it, so later changes to the
     * caller's list do not affect the rows. The refresh is full, with no per-item change
     * animations.
     */
    fun updateData(dataList: List<LeDeviceItem>) {
        this.dataList?.clear()
        this.dataList?.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReportViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.item_home_list_layout, parent, false)
        return ReportViewHolder(root)
    }

    override fun onBindViewHolder(holder: ReportViewHolder, position: Int) {
        val item = dataList!![position]
        holder.device_mac?.text = item.device.address
        holder.tvDistance?.text = DistanceAndCompanyUtils.getDistance(true, item.device.runningAverageRssi)
        holder.itemView.setOnClickListener {
            // The item must be stored before goDetail runs, because the detail view has no other
            // way to learn which device was tapped. If no listener is set, the item is stored and
            // nothing else happens.
            DevicesReportManager.getInstance().currentItem = item
            actionListener?.goDetail()
        }
    }

    override fun getItemCount(): Int {
        return dataList?.size ?: 0
    }

    fun setActionListener(actionListener: ActionListener) {
        this.actionListener = actionListener
    }

    interface ActionListener {
        fun goDetail()
    }

}

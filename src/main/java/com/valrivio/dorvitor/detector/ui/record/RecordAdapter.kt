/*
 * Shows saved scan records as a list, each row giving a formatted time and a device count. The
 * owner pushes records in through updateData. Tapping a row loads that record's LeDeviceItem rows
 * from the LitePal database into the shared DevicesReportManager, then asks the ActionListener to
 * open the detail view. If no listener has been set, a tap still loads the data but nothing
 * navigates.
 */
package com.valrivio.dorvitor.detector.ui.record

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView

import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import com.valrivio.dorvitor.detector.util.Utils

import org.litepal.LitePal

class RecordAdapter : RecyclerView.Adapter<RecordViewHolder>() {
    /**
     * The adapter owns this list and fills it by copying elements, so later changes to the
     * caller's list never reach it.
     */
    private val dataList: MutableList<ScanRecord>? = mutableListOf()
    private var actionListener: ActionListener? = null

    @SuppressLint("NotifyDataSetChanged")
    fun updateData(dataList: List<ScanRecord>) {
        this.dataList?.clear()
        this.dataList?.addAll(dataList)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecordViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_record_list_layout, parent, false)
        return RecordViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecordViewHolder, position: Int) {
        val record = dataList?.get(position) as ScanRecord
        holder.tvTime?.text = Utils.getDayTime(record.time)
        holder.tvCount?.text = "${record.count} devices"
        holder.itemView.setOnClickListener {
            // The query runs on the main thread at tap time, and passing true to find loads
            // LeDeviceItem's associated models eagerly.
            DevicesReportManager.getInstance().updateItemList(
                LitePal.where("recordId == ?", record.id.toString()).find(LeDeviceItem::class.java, true), true
            )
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

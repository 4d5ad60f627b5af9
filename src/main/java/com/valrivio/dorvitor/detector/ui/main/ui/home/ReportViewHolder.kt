/*
 * Holds one report row's tvMac and tvDistance text views, looked up once by id so the adapter can
 * set them when binding.
 */
package com.valrivio.dorvitor.detector.ui.main.ui.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrivio.dorvitor.detector.R

class ReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var device_mac: TextView

    var tvDistance: TextView


    init {
        device_mac = itemView.findViewById(R.id.tvMac)
        tvDistance = itemView.findViewById(R.id.tvDistance)
    }
}

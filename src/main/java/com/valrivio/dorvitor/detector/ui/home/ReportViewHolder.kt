/*
 * Holds the address and distance TextViews of one home list row, looked up once when the holder is
 * created.
 */
package com.valrivio.dorvitor.detector.ui.home

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valrivio.dorvitor.detector.R

class ReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var device_mac: TextView? = itemView.findViewById(R.id.tvMac)
    var tvDistance: TextView? = itemView.findViewById(R.id.tvDistance)

}

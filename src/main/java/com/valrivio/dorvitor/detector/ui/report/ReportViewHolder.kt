/*
 * Looks up the views of one device report row once, when the holder is created, so ReportAdapter
 * can set name, MAC or first-seen text, distance, badge and icons each time the row is reused; any
 * field is null when the layout lacks its id.
 */
package com.valrivio.dorvitor.detector.ui.report

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.valrivio.dorvitor.detector.R

class ReportViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var device_name: TextView? = itemView.findViewById(R.id.tvName)
    var device_mac: TextView? = itemView.findViewById(R.id.tvMac)
    var tvDistance: TextView? = itemView.findViewById(R.id.tvDistance)
    var tvNew: TextView? = itemView.findViewById(R.id.tvNew)
    var ivIcon: ImageView? = itemView.findViewById(R.id.ivIcon)
    var ivLocation: ImageView? = itemView.findViewById(R.id.ivLocation)
    var ivLevel: ImageView? = itemView.findViewById(R.id.ivLevel)
    var ivDetail: ImageView? = itemView.findViewById(R.id.ivDetail)
}

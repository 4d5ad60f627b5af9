/*
 * Holds the time and count text views of one record row, looked up once at creation. Either view
 * is null if the layout lacks its id.
 */
package com.valrivio.dorvitor.detector.ui.record

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valrivio.dorvitor.detector.R

class RecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    var tvTime: TextView?
    var tvCount: TextView?

    init {
        tvTime = itemView.findViewById(R.id.tvTime)
        tvCount = itemView.findViewById(R.id.tvCount)
    }
}

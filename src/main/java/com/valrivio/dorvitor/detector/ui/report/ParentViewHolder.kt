/*
 * Holds the image, title, content-size text and chevron views of one parent row in the report
 * list. They are found once when the holder is built, so binding avoids repeated lookups, and any
 * missing id leaves its field null.
 */
package com.valrivio.dorvitor.detector.ui.report

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.valrivio.dorvitor.detector.R

class ParentViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var parentDeviceImageView: ImageView?
    var parentTitle: TextView?
    var parentContentSize: TextView?
    var chevronImageView: ImageView?

    init {
        parentDeviceImageView = view.findViewById(R.id.parentDeviceImage)
        parentTitle = view.findViewById(R.id.parentTitleText)
        parentContentSize = view.findViewById(R.id.parentContentSize)
        chevronImageView = view.findViewById(R.id.chevronImageView)
    }
}

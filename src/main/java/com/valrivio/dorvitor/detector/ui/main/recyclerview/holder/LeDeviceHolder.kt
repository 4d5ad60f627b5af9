/*
 * Caches the child views of one LeDeviceItem row so binding code can set them without looking them
 * up again. It adds no binding logic of its own.
 */
package com.valrivio.dorvitor.detector.ui.main.recyclerview.holder

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.common.recyclerview.BaseViewHolder
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem

class LeDeviceHolder(itemView: View) : BaseViewHolder<LeDeviceItem>(itemView) {

    /**
     * device_name and device_mac map to the tvName and tvMac ids; the other fields share their id
     * names.
     */
    var device_name: TextView?
    var device_mac: TextView?
    var tvDistance: TextView?
    var ivIcon: ImageView?
    var ivLocation: ImageView?
    var ivLevel: ImageView?
    var tvNew: TextView?


    init {
        // Each lookup yields null if the inflated layout lacks that id, so every field must be
        // read with safe calls.
        device_name = itemView.findViewById(R.id.tvName);
        device_mac = itemView.findViewById(R.id.tvMac);
        tvDistance = itemView.findViewById(R.id.tvDistance);
        ivIcon = itemView.findViewById(R.id.ivIcon);
        ivLocation = itemView.findViewById(R.id.ivLocation);
        ivLevel = itemView.findViewById(R.id.ivLevel);
        tvNew = itemView.findViewById(R.id.tvNew);
    }

}

/*
 * Caches the views of one device history row, looked up once per holder so DevicesHistoryAdapter
 * can bind without repeated lookups. The lookup is by id, so a layout missing an id leaves that
 * field null.
 */
package com.valrivio.dorvitor.detector.ui.main.detail

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView

import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.CustomMapView
import com.google.android.material.card.MaterialCardView

class DeviceHistoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    var itemDeviceHistorydetectionDate = view.findViewById<TextView>(R.id.itemDeviceHistorydetectionDate)
    var itemDeviceHistoryTimeSinceLastDetection =
        view.findViewById<TextView>(R.id.itemDeviceHistoryTimeSinceLastDetection)
    var mapView = view.findViewById<CustomMapView>(R.id.itemDeviceHistoryMap)
    /**
     * This is the ConstraintLayout the adapter resizes, re-constrains with ConstraintSets and
     * listens to for taps.
     */
    var container = view.findViewById<ConstraintLayout>(R.id.itemDeviceHistoryContainer)
    var card = view.findViewById<MaterialCardView>(R.id.itemDeviceHistoryCard)
    var noLocationImage = view.findViewById<ImageView>(R.id.itemDeviceHistoryNoLocation)
}

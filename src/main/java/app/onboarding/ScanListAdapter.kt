/*
 * Adapter whose rows all take one of two shapes, chosen by the constructor that built it. The
 * callback constructor sets mode 0 and an empty list of LeDeviceItem, shown as device cards. The
 * no-argument constructor sets mode 1 and leaves items null until assigned, showing ScanRecord
 * rows. The mode field, not RecyclerView's viewType parameter, picks both the inflated layout and
 * the binding. Taps go through ClickHandler carrying the row's item.
 */
package app.onboarding

import android.graphics.MaskFilter
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.attribution.DeviceDetector
import app.attribution.DeviceLabelHelper
import app.attribution.ScanRecordUtils
import app.attribution.formatTimestamp
import app.devices.isChipolo
import app.devices.isFastPair
import app.devices.isFindMyDevice
import app.devices.isSmartTag
import app.devices.isTile
import app.history.ScanRecordViewHolder
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord

class ScanListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Binding casts each element to the type expected by the mode, so an element of the wrong type
     * throws ClassCastException.
     */
    var items: ArrayList<Any>? = null
    var clickListener: Step4ItemCallback? = null
    /**
     * Fixed at construction: 0 for device cards, 1 for scan records.
     */
    val viewType: Int

    constructor() {
        this.viewType = 1
    }

    constructor(clickListener: Step4ItemCallback) {
        this.viewType = 0
        this.clickListener = clickListener
        items = ArrayList<Any>()
    }

    override fun getItemCount(): Int {
        when (this.viewType) {
            // Mode 0 dereferences items with !!, so it throws if items is later set to null. Mode
            // 1 reports zero rows while items is null.
            0 -> return items!!.size
            else -> return if (items != null) items!!.size else 0
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (this.viewType) {
            0 -> {
                val deviceHolder = holder as ReviewCardViewHolder
                val device = items!!.get(position) as LeDeviceItem
                val clickListener: Step4ItemCallback = this.clickListener!!
                val bleDevice: BluetoothLeDevice = device.device

                val context: android.content.Context = deviceHolder.itemView.context

                val aTag = isFindMyDevice(bleDevice)

                // Any known tracker family counts here, while smart glasses alone do not. This
                // flag only picks the card and subtitle colours. A device that is both smart
                // glasses and a Tile therefore gets the glasses title and icon but the tracker
                // colours.
                val isDorviTor =
                    aTag || isSmartTag(bleDevice, false) || isChipolo(bleDevice) || isTile(bleDevice) || isFastPair(
                        bleDevice
                    )
                val isSmartGlasses: Boolean =
                    DeviceDetector.isSmartGlasses(bleDevice)

                val context2: android.content.Context =
                    deviceHolder.itemView.context
                // Type checks run in a fixed priority: smart glasses, SmartTag, Chipolo, Tile,
                // Fast Pair, then Find My. The first match picks the label; otherwise
                // DeviceLabelHelper supplies a name, with the unknown-device text as fallback. The
                // icon chain below uses the same order, so label and icon agree.
                var title: String =
                    if (isSmartGlasses) context2.getString(R.string.detection_card_smart_glasses_type) else if (isSmartTag(
                            bleDevice,
                            false
                        )
                    ) context2.getString(R.string.detection_card_smarttag_type) else if (isChipolo(
                            bleDevice
                        )
                    ) context2.getString(R.string.detection_card_chipolo_type) else if (isTile(
                            bleDevice
                        )
                    ) context2.getString(R.string.detection_card_tile_type) else if (isFastPair(
                            bleDevice
                        )
                    ) context2.getString(R.string.detection_card_fast_pair_type) else if (isFindMyDevice(
                            bleDevice
                        )
                    ) context2.getString(R.string.detection_card_findmy_type) else DeviceLabelHelper.deviceDisplayName(
                        bleDevice,
                        context2.getString(R.string.detection_card_unknown_device)
                    )
                // The distance text comes from the running average RSSI. It is shown as the
                // subtitle and is parsed again below for the badge.
                val distanceText = ScanRecordUtils.formatDistance(bleDevice.runningAverageRssi, true)

                val titleView = deviceHolder.titleView!!
                val subtitleView = deviceHolder.subtitleView!!
                val badgeView = deviceHolder.badgeView!!
                val iconView = deviceHolder.iconView!!
                val blurMask: MaskFilter? = deviceHolder.blurMaskFilter

                titleView.setText(title)
                subtitleView.setText(distanceText)
                // Views are recycled, so badge visibility and alphas are reset on every bind.
                // Without this, a badge or dimming from an earlier row could remain.
                badgeView.setVisibility(View.GONE)

                titleView.setAlpha(1f)
                subtitleView.setAlpha(1f)
                iconView.setAlpha(1f)

                // Draw the texts on a software layer so the blur mask filter is applied
                titleView.setLayerType(View.LAYER_TYPE_SOFTWARE, titleView.getPaint())
                subtitleView.setLayerType(View.LAYER_TYPE_SOFTWARE, subtitleView.getPaint())
                titleView.getPaint().setMaskFilter(blurMask)
                subtitleView.getPaint().setMaskFilter(blurMask)
                titleView.invalidate()
                subtitleView.invalidate()

                // Background and tint are cleared before the icon is set, so state from a recycled
                // card does not carry over.
                iconView.setBackground(null)
                iconView.setImageTintList(null)
                val iconRes: Int
                if (isSmartGlasses) {
                    iconRes = R.drawable.detect_ic_smartglasses
                } else if (isSmartTag(bleDevice, false)) {
                    iconRes = R.drawable.detect_ic_smarttag
                } else if (isChipolo(bleDevice)) {
                    iconRes = R.drawable.detect_ic_chipolo
                } else if (isTile(bleDevice)) {
                    iconRes = R.drawable.detect_ic_tile
                } else if (isFastPair(bleDevice)) {
                    iconRes = R.drawable.detect_ic_fast_pair
                } else if (isFindMyDevice(bleDevice)) {
                    iconRes = R.drawable.detect_ic_findmy
                } else {
                    iconRes = R.drawable.detect_ic_bluetooth
                }
                iconView.setImageResource(iconRes)

                deviceHolder.cardView.setCardBackgroundColor(
                    context.getColor(
                        if (isDorviTor) R.color.personal_card_bg else R.color.scanning_card_bg
                    )
                )
                subtitleView.setTextColor(
                    context.getColor(if (isDorviTor) R.color.personal_subtitle else R.color.personal_title)
                )

                iconView.setColorFilter(null)
                titleView.setTextColor(context.getColor(R.color.scanning_title))

                iconView.setBackground(null)
                iconView.setPadding(0, 0, 0, 0)

                // The result of this call is converted to Double only when the check below passes.
                // A NumberFormatException is swallowed, which leaves the distance null and the
                // badge hidden.
                val distanceNum = Ob.t_2.F0(distanceText, " ")
                var numericDistance: Double? = null
                try {
                    if (Ob.q_2.T(distanceNum)) {
                        numericDistance = distanceNum.toDouble()
                    }
                } catch (_: NumberFormatException) {
                }

                // Only values strictly below 5.0 show the very-close badge. A value of 3.2 shows
                // it, while 5.0 or an unparsed value keeps the GONE set earlier.
                if (numericDistance != null && numericDistance < 5.0) {
                    badgeView.setVisibility(View.VISIBLE)
                    badgeView.setText(deviceHolder.itemView.context.getString(R.string.detection_card_badge_very_close))
                }

                val clickViewHolder = deviceHolder.itemView
                // A new ClickHandler is attached on every bind, carrying this row's item, so a
                // recycled view reports the item it currently shows.
                clickViewHolder.setOnClickListener(
                    ClickHandler(
                        1,
                        clickListener,
                        device
                    )
                )
                return
            }

            else -> {
                val scanRecordViewHolder = holder as ScanRecordViewHolder
                val record = items?.get(position) as ScanRecord
                // Both views are null-checked because findViewById in onCreateViewHolder returns
                // null when the id is absent from the layout.
                if (scanRecordViewHolder.timeView != null) {
                    scanRecordViewHolder.timeView!!.setText(formatTimestamp(record.time))
                }
                if (scanRecordViewHolder.countView != null) {
                    // The count is shown as the number followed by a fixed suffix; for example, 7
                    // becomes "7 devices".
                    scanRecordViewHolder.countView!!.setText(
                        record.count
                            .toString() + " devices"
                    )
                }
                holder.itemView.setOnClickListener(ClickHandler(4, this, record))
                return
            }
        }
    }

    /**
     * The viewType argument is ignored, and the adapter's mode alone picks the layout, matching
     * the casts in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (this.viewType) {
            0 -> {
                val cardView: View =
                    LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.detect_scan_device_card, parent, false)
                return ReviewCardViewHolder(cardView)
            }

            else -> {
                val recordView =
                    LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_log_entry, parent, false)
                val recordHolder = ScanRecordViewHolder(recordView)
                // The record holder's text views are looked up here once per created view and
                // reused across binds.
                recordHolder.timeView = recordView.findViewById<TextView>(R.id.timeText)
                recordHolder.countView = recordView.findViewById<TextView>(R.id.countText)
                return recordHolder
            }
        }
    }
}

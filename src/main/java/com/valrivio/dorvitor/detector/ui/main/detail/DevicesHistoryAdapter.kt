/*
 * Binds each BluetoothLeDevice to a history row showing its first-detection date, the time since
 * that timestamp, and either a map with a marker at its location or a no-location image. A row
 * with a location expands from 64 to 164 (through Utils.dp2px) when its container or map is
 * tapped, and collapses on the next tap. Expanding and collapsing swap between two ConstraintSets
 * that are built on the first bind and shared by all rows. Expanding is animated with a transition
 * rooted at the attached RecyclerView. expandedItems records expanded positions so that rebinding
 * a row restores its expanded height.
 */
package com.valrivio.dorvitor.detector.ui.main.detail

import android.content.Context
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.OvershootInterpolator

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.CustomMapView
import com.valrivio.dorvitor.detector.util.Utils

import java.text.SimpleDateFormat
import java.util.Locale

import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker

class DevicesHistoryAdapter(
    private val context: Context,
    private val dataList: List<BluetoothLeDevice>
) : RecyclerView.Adapter<DeviceHistoryViewHolder>() {
    /**
     * Holds only the map's constraints for the expanded layout. It is null until the first bind
     * builds it, and the ?.applyTo calls skip it while it is null.
     */
    private var animatedConstraintSet: ConstraintSet? = null
    private var primaryConstraintSet: ConstraintSet? = null
    /**
     * Set in onAttachedToRecyclerView and used as the scene root for the expand transition. It is
     * null if the adapter has not been attached.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * Overshoot makes the expanding row grow slightly past its final size before it settles, over
     * 500 ms.
     */
    private val transition = AutoTransition().apply {
        interpolator = OvershootInterpolator()
        duration = 500
    }
    /**
     * Stores adapter positions rather than row views, so the expanded state survives when a holder
     * is recycled for another position.
     */
    private val expandedItems = mutableListOf<Int>()
    private val TAG = javaClass.simpleName

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DeviceHistoryViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_device_history, parent, false)
        return DeviceHistoryViewHolder(view)
    }

    override fun getItemCount(): Int = dataList.size

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        // Nested scrolling is turned off on the host list.
        this@DevicesHistoryAdapter.recyclerView = recyclerView.apply { isNestedScrollingEnabled = false }
    }

    override fun onBindViewHolder(holder: DeviceHistoryViewHolder, position: Int) {

        val mapView = holder.mapView
        val context: Context? = mapView?.context
        val currentItem = dataList[position]
        // This captured var is the toggle state read and flipped by expandOrCollapse. Each bind
        // gets its own copy, so listeners from an earlier bind keep their own state.
        var isExpanded = expandedItems.contains(position)

        Log.i(TAG, "From onBindView for item num $position")

        // Should show the map for every info is completed
        val shouldMapShow =
            currentItem.longitude != null &&
                    currentItem.latitude != null &&
                    currentItem.latitude != 0.0 &&
                    currentItem.longitude != 0.0

        val map = holder.mapView

        // Toggles the item between its collapsed and expanded (map) layout
        fun expandOrCollapse(
            shouldMapShow: Boolean,
            position: Int,
            currentItem: BluetoothLeDevice,
            holder: DeviceHistoryViewHolder,
            context: Context?,
            map: CustomMapView?
        ) {
            Log.i(TAG, "ShouldMapShow var is $shouldMapShow, position is $position")
            Log.i(TAG, currentItem.longitude.toString())
            // To expand: record the position, start the delayed transition before the layout
            // changes so that they are animated, set the height to 164, then apply the map
            // constraints and enable map navigation.
            if (!isExpanded) {
                expandedItems.add(position)
                TransitionManager.beginDelayedTransition(recyclerView, transition)
                holder.container?.layoutParams?.height = Utils.dp2px(context, 164f)
                animatedConstraintSet?.applyTo(holder.container)
                map?.setShouldMapNavigate(true)
            } else {
                // Collapsing applies the layout directly, with no transition started, so it snaps
                // back to 64 at once.
                expandedItems.remove(position)
                primaryConstraintSet?.applyTo(holder.container)
                holder.container?.layoutParams?.height = Utils.dp2px(context, 64f)
                map?.setShouldMapNavigate(false)
            }
            // The flip comes after the layout change, so the next tap on this binding takes the
            // opposite branch.
            isExpanded = !isExpanded
        }

        // Fill the textView data
        holder.itemDeviceHistorydetectionDate?.text =
            "Detected " + SimpleDateFormat(
                "MM/dd/yyyy",
                Locale.US
            ).format(currentItem.firstTimestamp)

        // Measured from firstTimestamp, the same value the date above uses.
        holder.itemDeviceHistoryTimeSinceLastDetection?.text = formatTime(currentItem)

        // If the item has a reported location show the map
        if (shouldMapShow) {
            holder.noLocationImage?.visibility = View.GONE
            holder.mapView?.visibility = View.VISIBLE
            map?.apply {
                // Marks the map as holding transient state, which RecyclerView takes into account
                // before reusing this view.
                setHasTransientState(true)
                val geoPoint = GeoPoint(currentItem.latitude, currentItem.longitude)
                val startMarker =
                    Marker(holder.mapView).apply {
                        setPosition(geoPoint)
                        icon = ContextCompat.getDrawable(context!!, R.drawable.ic_location_marker)
                        isDraggable = false
                    }
                setTileSource(TileSourceFactory.MAPNIK)
                overlayManager.add(startMarker)
                setMultiTouchControls(true)
                controller.setCenter(geoPoint)
                controller.setZoom(10.0)
                setTilesScaledToDpi(true)
                zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
                setVerticalMapRepetitionEnabled(false)
                // Restores an expanded row without animation when it is rebound, for example after
                // scrolling back to it. A row without a location never reaches this step.
                if (isExpanded) {
                    holder.container?.layoutParams?.height = Utils.dp2px(context, 164f)
                    animatedConstraintSet?.applyTo(holder.container)
                }
                // The map consumes taps, so they would not reach the container's click listener.
                // This overlay routes a confirmed single tap to the same toggle, and it consumes
                // long presses without acting on them.
                val overlay = MapEventsOverlay(object : MapEventsReceiver {
                    override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean {

                        // Handle the animations here
                        expandOrCollapse(shouldMapShow, position, currentItem, holder, context, map)
                        return true
                    }

                    override fun longPressHelper(p: GeoPoint?): Boolean {
                        return true
                    }
                })
                overlays.add(overlay)
            }
        } else {
            Log.i(TAG, "Should show no location,position $position")
            holder.container?.isClickable = false
            holder.noLocationImage?.visibility = View.VISIBLE
            holder.mapView?.visibility = View.GONE

        }

        // Set primary constraint
        if (primaryConstraintSet == null) {
            Log.i(TAG, "Animated constrains were set on item number $position")
            // Runs only on the first bind, so every row shares sets cloned from whichever
            // container is bound first.
            setPrimaryConstraintSet(holder.container!!)
            setAnimatedConstraintsSet()
        }

        // Set the on item click listener
        holder.container?.setOnClickListener {
            // Taps on a row with no location do nothing.
            if (shouldMapShow) {
                expandOrCollapse(shouldMapShow, position, currentItem, holder, context, map)
            }
        }
    }

    /**
     * A clone of a no-location row would hide the map, so the visibilities are swapped. Collapsing
     * such a clone onto a row with a map then keeps the map visible.
     */
    private fun setPrimaryConstraintSet(parentConstraintLayout: ConstraintLayout) {
        // Create primary constraint set
        primaryConstraintSet = ConstraintSet().apply {
            clone(parentConstraintLayout)
        }
        // Show the map instead of the no-location image in the primary set
        if (primaryConstraintSet?.getVisibility(R.id.itemDeviceHistoryNoLocation) == View.VISIBLE) {
            primaryConstraintSet?.setVisibility(R.id.itemDeviceHistoryNoLocation, View.GONE)
            primaryConstraintSet?.setVisibility(R.id.itemDeviceHistoryMap, View.VISIBLE)
        }
    }

    /**
     * Starts from an empty set and constrains only the map. The map spans the parent's width, sits
     * on the bottom and starts 4 dp below the time-since-detection text.
     */
    private fun setAnimatedConstraintsSet() {
        animatedConstraintSet = ConstraintSet().apply {
            clear(R.id.itemDeviceHistoryMap)
            connect(R.id.itemDeviceHistoryMap, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START, 0)
            connect(R.id.itemDeviceHistoryMap, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END, 0)
            connect(R.id.itemDeviceHistoryMap, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
            connect(
                R.id.itemDeviceHistoryMap,
                ConstraintSet.TOP,
                R.id.itemDeviceHistoryTimeSinceLastDetection,
                ConstraintSet.BOTTOM,
                Utils.dp2px(context, 4f)
            )
        }
    }

    /**
     * Picks the largest whole unit that is above zero. For example, 5,400,000 ms gives days 0 and
     * hours 1, which yields "1 hours ago". 45,000 ms gives "45 seconds ago". Integer division
     * truncates the value, and the unit word is never made singular.
     */
    private fun formatTime(device: BluetoothLeDevice): String {
        val now = System.currentTimeMillis()
        val timestampAsTime = device.firstTimestamp
        val timeDifference = now - timestampAsTime

        val days = timeDifference / 86400000
        val hours = timeDifference / 3600000
        val minutes = timeDifference / 60000
        val seconds = timeDifference / 1000

        val formattedTime = StringBuffer()
        if (days > 0) formattedTime.append("$days days ago")
        else if (hours > 0) formattedTime.append("$hours hours ago")
        else if (minutes > 0) formattedTime.append("$minutes minutes ago")
        else formattedTime.append("$seconds seconds ago")

        return formattedTime.toString()
    }
}

/*
 * Shows the Bluetooth LE device held in DevicesReportManager.currentItem: its name, image,
 * distance band, bond state, company, address, LitePal sighting history and first-seen time. An
 * activity-scoped HomeViewModel feeds it: each deviceData update refreshes the RSSI and distance
 * text and restarts a 10-second timer, and the connection-lost dialog shows only if no update
 * arrives in time. The alarm chip binds BluetoothLeSoundService, which connects with the posted
 * deviceAddress and deviceType, and a false soundPlaying unbinds it and restarts scanning.
 * Fragment callbacks run as onCreateView, onViewCreated, then onActivityCreated, so views and
 * deviceType are set before the observers are attached. An edited name is saved as a RenameRecord
 * in onStop.
 */
package com.valrivio.dorvitor.detector.ui.main.detail

import android.Manifest
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.text.Html
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.anthonycr.grant.PermissionsManager
import com.anthonycr.grant.PermissionsResultAction
import com.common.basesdk.report.FirebaseManager
import com.common.basesdk.report.ReportManager
import com.common.basesdk.view.BaseFragDialog
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.databinding.ReportDetailFragmentBinding
import com.valrivio.dorvitor.detector.services.BluetoothLeSoundService
import com.valrivio.dorvitor.detector.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.home.HomeViewModel
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.RenameRecord
import com.valrivio.dorvitor.detector.util.DeviceFilterUtil
import com.valrivio.dorvitor.detector.util.DistanceAndCompanyUtils
import com.valrivio.dorvitor.detector.util.SharedPreferencesUtil
import com.valrivio.dorvitor.detector.util.Utils
import com.google.android.gms.tasks.Task
import com.google.android.material.chip.Chip
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManagerFactory
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.litepal.LitePal

class ReportDetailFragment : Fragment() {
    private lateinit var binding: ReportDetailFragmentBinding
    /**
     * Taken from the activity's ViewModelProvider, so this fragment shares scan state and LiveData
     * with the hosting activity.
     */
    private var viewModel: HomeViewModel? = null
    /**
     * Set in onCreateView; every later use of this lateinit field depends on that call having run
     * first.
     */
    private lateinit var context: Context
    private val TAG = this.javaClass.simpleName

    private var distanceColorIndicator: ImageView? = null
    /**
     * The device shown, read from DevicesReportManager in onViewCreated; incoming scan updates are
     * matched against its address.
     */
    private var device: LeDeviceItem? = null
    private var deviceImage: ImageView? = null
    private var lavScan: LottieAnimationView? = null
    private var tvName: EditText? = null
    private var tvState: TextView? = null
    private var tvCompany: TextView? = null
    private var tvDistance: TextView? = null
    private var tvAddress: TextView? = null
    private var alarmChip: Chip? = null
    private var renameChip: Chip? = null
    private var ignoreChip: Chip? = null
    private var advancedStateChip: Chip? = null
    private var advancedStateTV: TextView? = null
    private var tvTime: TextView? = null
    private var lavOverlay: LottieAnimationView? = null
    private var tvRecord: RecyclerView? = null
    private var radioGroup: RadioGroup? = null
    /**
     * Last RSSI shown in the advanced-state text; seeded in onViewCreated and replaced by each
     * matching scan update.
     */
    private var latestRssi: Int = 0
    /**
     * Built at the end of onViewCreated's try block; toggleSound binds the sound service with it.
     */
    private lateinit var gattServiceIntent: Intent

    private var limitTimes = 6
    /**
     * The pending connection-lost Runnable, kept so a newer update or onPause can remove it from
     * the view handler.
     */
    private var connectionLostCheck: Runnable? = null

    @SuppressLint("ResourceAsColor")
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ReportDetailFragmentBinding.inflate(inflater)
        context = requireContext()
        return binding.root
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Runs after onViewCreated, so the view fields read by the observers below are already
        // assigned.
        viewModel = ViewModelProvider(requireActivity())[HomeViewModel::class.java]
        viewModel?.initViewModel(requireActivity())
        // finish() only schedules the activity's end; the steps below still run, and their try
        // blocks catch failures from a missing item.
        if (DevicesReportManager.getInstance().currentItem == null) {
            activity?.finish()
        }

        try {
            viewModel?.initCurrentDevice(DevicesReportManager.getInstance().currentItem)
        } catch (e: Exception) {
            activity?.finish()
        }

        // Each scan update for the shared ViewModel lands here; the result sets both the distance
        // text and the color band.
        viewModel?.deviceData?.observe(viewLifecycleOwner) { device ->
            requireActivity().runOnUiThread {
                try {
                    // First branch when no device is held or the update has another address: the
                    // label shows the incoming item's distance while the band is parsed from the
                    // held item. Example: held address A with an update for A takes the second
                    // branch.
                    val parseDouble: Double = if (!(null != this.device
                                && this.device?.device?.address == device.device.address)
                    ) {
                        tvDistance?.text = (getDistance(device))
                        getDistance(this.device!!).substringBefore(" ").toDouble()
                    } else {
                        // The reading is recorded on the held device with a timestamp before
                        // getDistance reads its runningAverageRssi, so this update feeds the
                        // distance shown.
                        latestRssi = device.device.rssi
                        this.device?.device?.updateRssiReading(
                            System.currentTimeMillis(),
                            latestRssi
                        )
                        advancedStateTV?.text =
                            Html.fromHtml(
                                getString(R.string.signal_strength_rssi, latestRssi.toString()),
                                Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                            )
                        tvDistance?.text = (getDistance(this.device!!))
                        getDistance(this.device!!).substringBefore(" ").toDouble()
                    }
                    // getDistance returns "" on failure; parsing that first token throws
                    // NumberFormatException, which the catch below logs and reports.
                    setDistanceColorIndicator(parseDouble)
                    // Any update reaching here restarts the 10-second timer, so the
                    // lost-connection dialog needs ten quiet seconds.
                    waitForDeviceUpdatesOrFinish()
                } catch (e: Exception) {
                    Log.i(TAG, "Exception handled in device observer: ${e.stackTrace} with msg: ${e.message}")
                    ReportManager.reportEvent(
                        "error",
                        "Exception handled in device observer: ${e.stackTrace} with  msg: ${e.message}" )
                }
            }
        }

        try {
            // Posting the address lets the service connection's observer, added once the service
            // is bound, receive it and connect.
            viewModel?.deviceAddress?.postValue(DevicesReportManager.getInstance().currentItem.device.address)
        } catch (e: Exception) {
            this.activity?.finish()
        }
        // Observe soundPlaying
        viewModel?.soundPlaying?.observe(viewLifecycleOwner) {
            if (it) {
                alarmChip?.setChipIconResource(R.drawable.ic_baseline_music_note_24)
                Toast.makeText(activity, getString(R.string.str_sound_playing), Toast.LENGTH_SHORT)
                    .show()
                ReportManager.reportEvent("sounds start playing")
                // Counts each time playback starts in the "free_sound_times" preference.
                val times = SharedPreferencesUtil.getInstance()
                    .getInt("free_sound_times", 0)
                SharedPreferencesUtil.getInstance()
                    .putInt("free_sound_times", times + 1)
            } else {
                alarmChip?.setChipIconResource(R.drawable.baseline_notifications_24)
                try {
                    // Any false value lands here, whether or not the service was bound;
                    // unbindService throws IllegalArgumentException when nothing is bound, and the
                    // empty catch absorbs it.
                    context.applicationContext?.unbindService(serviceConnection)
                    startScanPrepare()
                } catch (ignored: Exception) {
                }
            }
        }

        // Set to true by the service connection when the service fails to initialize; toggleSound
        // resets it to false before each attempt.
        viewModel?.error?.observe(
            viewLifecycleOwner
        ) { aBoolean: Boolean ->
            if (aBoolean) {
                alarmChip?.setChipIconResource(R.drawable.baseline_notifications_24)
                Toast.makeText(
                    activity,
                    getString(R.string.str_connect_failed) + "," + getString(
                        R.string.tr_current_not_dorvitor
                    ),
                    Toast.LENGTH_SHORT
                ).show()
            }
        }
    }

    /**
     * Asks for an in-app review once the user reports the tracker found.
     */
    private fun beginRate() {
        // The flag is written only after a successful review flow, so a failed or errored request
        // is tried again on the next "found" pick.
        val show = com.common.basesdk.base.Utils.getBoolean(requireContext(), "is_showed_rate")
        if (show) {
            return
        }
        val manager = ReviewManagerFactory.create(requireContext())
        val request = manager.requestReviewFlow()
        // The review flow runs in two steps: request a ReviewInfo, then launch it on the activity;
        // each outcome is reported as an event.
        request.addOnCompleteListener { task: Task<ReviewInfo> ->
            if (task.isSuccessful) {
                // We can get the ReviewInfo object
                val reviewInfo = task.result
                val flow = manager.launchReviewFlow(requireActivity(), reviewInfo)
                flow.addOnCompleteListener { task2: Task<Void?> ->
                    if (task2.isSuccessful) {
                        ReportManager.reportEvent("rate_success")
                        com.common.basesdk.base.Utils.putBoolean(requireContext(), "is_showed_rate", true)
                    }
                    ReportManager.reportEvent("rate_end")
                }
            } else {
                ReportManager.reportEvent("rate_error")
            }
        }
    }

    /**
     * Each call resets a single timeout; if no scan update arrives within 10 seconds, the distance
     * shows "--" and a dialog offers to close the activity.
     */
    private fun waitForDeviceUpdatesOrFinish() {
        // Removes the previous timer from this view's handler, so at most one timer is pending. If
        // the view is not attached, the handler is null and no timer is posted.
        connectionLostCheck?.let { tvName?.handler?.removeCallbacks(it) }
        // Runs only if it is still posted after the delay; the dialog is skipped when the fragment
        // is no longer added.
        val check = Runnable {
            Log.i("ddd", "Should show dialog")
            tvDistance?.text = "--"
            checkIfFragmentAttached { context ->
                try {
                    MaterialAlertDialogBuilder(context, R.style.MaterialAlertDialog_Centered)
                        .setIcon(R.drawable.ic_disconnected)
                        .setTitle(context.getString(R.string.connection_lost))
                        .setMessage(context.getString(R.string.connection_lost_msg))
                        .setPositiveButton(context.getString(R.string.done)) { _, _ ->
                            activity?.finish()
                        }
                        .show()
                } catch (e : Exception) {
                    Toast.makeText(context, "Device out of bounds or disconnected", Toast.LENGTH_SHORT).show()
                }
            }
        }
        connectionLostCheck = check
        // Posting goes through tvName's handler, so no timer exists while that view is detached.
        tvName?.handler?.postDelayed(check, 10_000L)
    }

    /**
     * Runs the operation with the fragment's context only while the fragment is added, so the
     * delayed check cannot touch a detached fragment.
     */
    private fun checkIfFragmentAttached(operation: (Context) -> Unit) {
        if (isAdded && context != null) operation(requireContext())
    }

    /**
     * Read once on first use from the "metric_units" setting; later changes to it do not reach
     * this fragment instance.
     */
    private val isMeter by lazy {
        com.valrivio.dorvitor.detector.util.Utils.getBoolean(
            requireContext(),
            "metric_units"
        )
    }

    /**
     * Bands scale with the unit. Example: metric 2.0 is between 1.5 and 3.0, giving the middle
     * band; imperial 4.0 is below 1.5 × 3.2808399 ≈ 4.92 feet, giving the nearest band.
     */
    private fun setDistanceColorIndicator(distanceDouble: Double) {
        val distanceMultiplier = if (isMeter) 1.0 else 3.2808399// convert m to feet
        // A distance of exactly -1.0 gets its own filter, apart from the three bands.
        if (distanceDouble == -1.0) {
            distanceColorIndicator?.setColorFilter(Color.parseColor("#00FFFFFF"))
        } else if (distanceDouble < 1.5 * distanceMultiplier) {
            distanceColorIndicator?.setColorFilter(Color.parseColor("#DB2525"))
        } else if (distanceDouble <= 3.0 * distanceMultiplier && distanceDouble >= 1.5 * distanceMultiplier) {
            distanceColorIndicator?.setColorFilter(Color.parseColor("#EBB427"))
        } else {
            distanceColorIndicator?.setColorFilter(Color.parseColor("#3293ED"))
        }
    }

    /**
     * Returns the formatted distance for the device's running average RSSI, or "" on any
     * exception; callers take the text before the first space as the number.
     */
    private fun getDistance(device: LeDeviceItem): String {
        return try {
            val rssi  = device.device.runningAverageRssi
            DistanceAndCompanyUtils.getDistanceInPreferedForm(
                requireContext(),
                rssi)
        } catch (e: Exception) {
            ""
        }
    }


    /**
     * Wires views and listeners, fills in the device fields, and sets deviceType; any failure in
     * either try block closes the activity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val remoteTimes: Int =
            FirebaseManager.RemoteConfigBuilder.getValue("free_ring_time").asLong().toInt()
        if (remoteTimes > 1) {
            limitTimes = remoteTimes
        }

        distanceColorIndicator = binding.distanceIndicator
        deviceImage = binding.deviceImage
        tvDistance = binding.message2
        advancedStateTV = binding.advancedStateTV
        tvName = binding.tvName
        tvState = binding.tvState
        tvCompany = binding.tvCompany
        tvAddress = binding.tvAddress
        tvRecord = binding.reportDeteialDeviceHistoryRV
        tvTime = binding.tvTime
        lavScan = binding.lavScan
        alarmChip = binding.chipsGroup.alarmChip
        ignoreChip = binding.chipsGroup.ignoreChip
        renameChip = binding.chipsGroup.renameChip
        advancedStateChip = binding.chipsGroup.advancedStateChip
        radioGroup = binding.reportDetailIsDeviceFound.isDeviceFoundRadioGroup
        // Choosing "found" shows its instructions and starts the review request; either choice
        // hides the header.
        radioGroup?.setOnCheckedChangeListener { _, i ->
            if (i == R.id.trackerFoundRadioBtn){
                binding.reportDetailIsDeviceFound.foundTrackerInstructionsLayout.visibility = View.VISIBLE
                binding.reportDetailIsDeviceFound.notFoundTrackerInstructionsLayout.visibility = View.GONE
                beginRate()
            } else if (i == R.id.trackerNotFoundRadioBtn) {
                binding.reportDetailIsDeviceFound.foundTrackerInstructionsLayout.visibility = View.GONE
                binding.reportDetailIsDeviceFound.notFoundTrackerInstructionsLayout.visibility =
                    View.VISIBLE
            }
            binding.reportDetailIsDeviceFound.headerItem.visibility = View.GONE
        }

        /**
         * get current LeDeviceItem
         */
        device = DevicesReportManager.getInstance().currentItem
        /**
         * close it when Ledevice is null
         */
        if (device?.device == null) {
            // finish() does not stop this method; a missing device makes the !! below throw, and
            // the catch finishes again.
            activity?.finish()
        }

        /*
         * all exception process in try-catch
         */
        try {
            // Shows a saved rename before the advertised name; onStop compares this text with
            // getDeviceName to decide whether to save.
            tvName?.setText(getDeviceName(device!!).toString())
            deviceImage?.setImageResource(getSuitableImage())
            tvDistance?.text = getDistance(device!!)
            // Same parse as the observer: the number before the first space of the distance text
            // sets the band.
            setDistanceColorIndicator(getDistance(device!!).substringBefore(" ").toDouble())
            tvState?.text = device?.device?.getBluetoothDeviceBondState() ?: ""
            tvCompany?.text = device?.device?.companyName
            tvAddress?.text = device?.device?.address

            // All stored sightings of this address, newest first; the true argument asks LitePal
            // for eager loading of associations.
            val list = LitePal.where("address == ?", device?.device?.address ?: "")
                .order("mFirstTimestamp desc")
                .find(BluetoothLeDevice::class.java, true) as List<BluetoothLeDevice>
            // The never-seen label stays visible when no sighting is stored.
            if (list.isNotEmpty()) {
                tvRecord?.adapter = DevicesHistoryAdapter(requireContext(), list)
                binding.reportDetailNeverSeenTv.visibility = View.GONE
            }
            // Uses the oldest stored sighting, found with its own ascending query.
            tvTime?.text = getFirstSeenTime(device)
            // The chip's first icon and text come from the manager's ignored state.
            val status = DevicesReportManager.getInstance().isDeviceIgnored
            if (status) {
                ignoreChip?.setChipIconResource(R.drawable.ic_baseline_visibility)
                ignoreChip?.text = "Unignore Device"
            } else {
                ignoreChip?.setChipIconResource(R.drawable.ic_baseline_visibility_off)
                ignoreChip?.text = "Ignore Device"
            }
        }catch (e: Exception){
            Log.i("ddd", e.message.toString())
            activity?.finish()
        }

        /*
         * all exception process in try-catch
         */
        try {
            // Scanning starts here after the permission check; onPause stops it.
            initAnimation()
            startScanPrepare()
            /**
             * determine device type: 0 DorviTor, 1 AirPods, -1 other
             */
            deviceType = if (DeviceFilterUtil.isDorviTorDevice(
                    device!!.device,
                    !DevicesReportManager.getInstance().isRecord
                )
            ) 0 else if (DeviceFilterUtil.isAirPods(device!!.device)) 1 else -1

            /**
             * hide alarm if it is neither an DorviTor nor AirPods
             */
            if (deviceType == -1) {
                alarmChip?.visibility = View.GONE
            }

            /*
               AirTags can't be renamed or ignored
             */
            if (deviceType == 0) {
                // Type 0 devices lose the rename and ignore actions, and the name field is
                // disabled so onStop finds no edit to save.
                binding.nameEditIV.visibility = View.GONE
                renameChip?.visibility = View.GONE
                ignoreChip?.isEnabled = false
                renameChip?.isEnabled = false
                tvName?.isEnabled = false
            }

            // Seeds the RSSI shown when the advanced chip is checked before any scan update
            // arrives.
            latestRssi = device!!.device.rssi
            // Checking shows the text filled with the latest RSSI; unchecking hides it, and the
            // observer keeps the text current while scan updates arrive.
            advancedStateChip?.setOnCheckedChangeListener { _, isChecked ->
                advancedStateTV?.visibility = if (isChecked) View.VISIBLE else View.GONE
                if (isChecked) {
                    advancedStateTV?.text = Html.fromHtml(
                        getString(R.string.signal_strength_rssi, latestRssi.toString()),
                        Html.FROM_HTML_SEPARATOR_LINE_BREAK_PARAGRAPH
                    )
                }
            }

            /*
               toggle the sound on click
             */
            alarmChip?.setOnClickListener {
                // Type -1 devices get only a toast; the chip is also hidden for them above.
                if (deviceType == -1) {
                    Toast.makeText(
                        activity,
                        getString(R.string.tr_current_not_dorvitor),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    return@setOnClickListener
                }
                // Starts or stops the alarm by the current soundPlaying value.
                toggleSound()
            }

            /*
               open or close 'ignoring' of current device
             */
            ignoreChip?.setOnClickListener {
                ignoreOrUnignoreDevice()
            }

            /*
               focus on editText when get the click of rename button
             */
            renameChip?.setOnClickListener {
                tvName?.requestFocus()
                // Puts the cursor at the end of the current name before the soft keyboard is
                // shown.
                tvName?.setSelection(tvName?.text!!.length)
                val imm =
                    requireContext().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.showSoftInput(tvName, InputMethodManager.SHOW_IMPLICIT)
            }
            // Built last, so a failure anywhere above leaves it uninitialized, and the catch
            // finishes the activity.
            gattServiceIntent = Intent(context, BluetoothLeSoundService::class.java)
        } catch (e: Exception) {
            activity?.finish()
        }
    }

    /**
     * Formats the first-seen time of the item's address from the oldest stored sighting.
     */
    private fun getFirstSeenTime(item: LeDeviceItem?): String {
        val list = LitePal.where("address == ?", item?.device?.address ?: "")
            .order("mFirstTimestamp asc")
            .find(BluetoothLeDevice::class.java, true) as List<BluetoothLeDevice>
        // With no stored sighting the current time is used, so a new device shows as first seen
        // now.
        var time = list.firstOrNull()?.getmFirstTimestamp() ?: System.currentTimeMillis()
        // A stored timestamp of 0 or less yields an empty string rather than a formatted time.
        return if (time > 0) {
            Utils.getDayTime(time)
        } else {
            ""
        }
    }

    private fun getDeviceHistory(): String  {
        val current = System.currentTimeMillis()
        val list = LitePal.where("address == ?", device?.device?.address ?: "")
            .order("mFirstTimestamp desc")
            .find(BluetoothLeDevice::class.java, true) as List<BluetoothLeDevice>

        val dateFormat = SimpleDateFormat("MM/dd/yyyy", Locale.US)
        val stringBuffer = StringBuffer()
        list.forEach {
            stringBuffer.append("Detected " + dateFormat.format(Date(it.firstTimestamp)) + "  ")
            val v = current - it.firstTimestamp
            val days = v / 1000 / 60 / 60 / 24
            val hours = v / 1000 / 60 / 60
            val minutes = v / 1000 / 60
            val seconds = v / 1000
            if (days > 0) {
                stringBuffer.append("($days days ago)")
            } else if (hours > 0) {
                stringBuffer.append("($hours hours ago)")
            } else if (minutes > 0) {
                stringBuffer.append("($minutes minutes ago)")
            } else {
                stringBuffer.append("($seconds seconds ago)")
            }
            stringBuffer.append("\n")
        }
        return stringBuffer.toString()
    }

    /**
     * Scanning stops before any connect so the scan and the GATT connection do not run together.
     */
    private fun toggleSound() {
        viewModel?.stopScan()
        // Clears the error flag so only a new service failure shows the failure toast.
        viewModel?.error?.postValue(false)
        /*
           connect and play when no sound is playing, otherwise stop it
         */
        if (viewModel?.soundPlaying?.value != true
        ) {
            // The connect path: binding the service with BIND_AUTO_CREATE leads to
            // onServiceConnected, which initializes the service and connects.
            Toast.makeText(activity, getString(R.string.str_connecting), Toast.LENGTH_LONG).show()
            // The connecting flag is posted for observers in the shared ViewModel.
            viewModel?.connecting?.postValue(true)
            alarmChip?.setChipIconResource(R.drawable.ic_baseline_bluetooth_connected_24)

            // connect to bluetooth service
            context.applicationContext?.bindService(
                gattServiceIntent,
                serviceConnection,
                Context.BIND_AUTO_CREATE
            )
        } else {
            // turn off local sound
            Toast.makeText(activity, getString(R.string.str_stop_playing), Toast.LENGTH_SHORT).show()
            // Stopping only posts false; the soundPlaying observer then unbinds the service and
            // restarts the scan.
            viewModel?.soundPlaying?.postValue(false)
        }
    }


    private fun alarmTips() {
        activity?.run {
            BaseFragDialog.Builder()
                .setContentView(R.layout.dialog_layout)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setAutoDismiss(false)
                .build<BaseFragDialog>()
                .setText(R.id.tvTitle, getString(R.string.str_tips))
                .setText(R.id.tvContent, getString(R.string.str_tips_content))
                .setText(R.id.tvOk, getString(R.string.str_yes))
                .setText(R.id.tvCancel, getString(R.string.str_later))
                .setListener(R.id.tvCancel) { fragment, _ ->
                    fragment?.dismiss()
                }
                .setListener(R.id.tvOk) { fragment, _ ->
                    fragment?.dismiss()
                    goPRO()
                }
                .show(supportFragmentManager, "")
        }
    }

    private fun goPRO() {
        val uri = Uri.parse("https://play.google.com/store/apps/details?id=com.valrivio.dorvitor.detector.pro")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
        ReportManager.reportEvent("click_rate")
    }

    /**
     * Saves an edited name as a RenameRecord when the field differs from the name getDeviceName
     * would show.
     */
    override fun onStop() {
        val item = device
        if (item != null) {
            // A blank field saves nothing, so clearing the name cannot store an empty rename.
            if (tvName?.text.isNullOrBlank()) {
                super.onStop()
                return
            }
            if (tvName?.text != null) {
                // Compared with the resolved name, so leaving the field unchanged writes nothing.
                if (!tvName?.text!!.toString().equals(getDeviceName(item))) {
                    val renameRecord = RenameRecord()
                    renameRecord.name = tvName?.text.toString()
                    renameRecord.address = item.device.address
                    val query = LitePal.where(
                        "address == ?", item
                            .device.address
                    )
                        .find(RenameRecord::class.java, true) as List<RenameRecord>
                    // An existing record is updated by its id; only a blank first record leads to
                    // a new row being saved.
                    if (query.isNotEmpty()) {
                        if (query[0].name?.isBlank() == true) {
                            renameRecord.save()
                        } else {
                            renameRecord.update(query[0].id!!)
                        }
                    } else {
                        renameRecord.save()
                    }
                }
            }
        }
        super.onStop()
    }

    /**
     * Name priority: a non-blank rename record, then the advertised name, then the DorviTor, AirPods
     * or unknown label.
     */
    private fun getDeviceName(item: LeDeviceItem): String? {
        val query = LitePal.where("address == ?", item.device.address)
            .find(RenameRecord::class.java, true) as List<RenameRecord>
        if (query.isNotEmpty()) {
            if (query[0].name?.isBlank() != true) {
                return query[0].name
            }
        }
        return if (!item.device.name.isNullOrBlank()) {
            item.device.name
        }else if (DeviceFilterUtil.isDorviTorDevice(
                item.device,
                !DevicesReportManager.getInstance().isRecord
            )
        ) {
            // The fallback labels are read through the lateinit context set in onCreateView.
            context.getText(R.string.air_tag).toString()
        }else if (DeviceFilterUtil.isAirPods(item.device)){
            context.getText(R.string.air_pods).toString()
        }
        else {
            context.getText(R.string.unknown_device).toString()
        }
    }

    /**
     * Loads the detail animation from assets on the calling thread and loops it back and forth
     * without end.
     */
    private fun initAnimation() {
        // Image assets named by the composition are looked up under this folder.
        lavScan?.imageAssetsFolder = "lottie/"
        val composition = LottieCompositionFactory.fromAssetSync(
            context,
            "lottie/detail_trans.json"
        ).value
        // value is null when the asset fails to load, and then no animation plays.
        if (composition != null) {
            lavScan?.setComposition(composition)
            lavScan?.scaleType = ImageView.ScaleType.CENTER_CROP
            lavScan?.repeatMode = LottieDrawable.REVERSE
            lavScan?.repeatCount = ValueAnimator.INFINITE
            lavScan?.playAnimation()
            lavOverlay?.playAnimation()
        }
    }

    /**
     * 0, 1 or -1 as set in onViewCreated; the alarm chip and the service connection read it.
     */
    var deviceType = -1
    /**
     * Starts scanning once the location permission fits the API level: fine location on Q and
     * later, coarse from M to P, and none requested below M.
     */
    private fun startScanPrepare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val notInfo: Int
            val permissionName: String
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                notInfo = R.string.permission_not_granted_fine_location
                permissionName = Manifest.permission.ACCESS_FINE_LOCATION
            } else {
                notInfo = R.string.permission_not_granted_coarse_location
                permissionName = Manifest.permission.ACCESS_COARSE_LOCATION
            }
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(
                this,
                arrayOf(permissionName),
                object : PermissionsResultAction() {
                    // The activity check guards the requireActivity call, as the result may come
                    // back after the fragment has detached.
                    override fun onGranted() {
                        if (activity != null) {
                            viewModel?.startScan(requireActivity())
                        }
                    }

                    override fun onDenied(permission: String) {
                        // A denied permission shows a matching toast and no scan starts.
                        Toast.makeText(context, notInfo, Toast.LENGTH_SHORT).show()
                    }
                })
        } else {
            viewModel?.startScan(requireActivity())
        }
    }

    override fun onPause() {
        super.onPause()
        // Cancels the pending connection-lost check so the dialog cannot appear while paused; the
        // next scan update posts a new one.
        connectionLostCheck?.let { tvName?.handler?.removeCallbacks(it) }
        viewModel?.stopScan()
    }

    /**
     * Unbinds in case the alarm service is still bound; unbindService throws when nothing is
     * bound, which the empty catch absorbs.
     */
    override fun onDestroyView() {
        try {
            context.applicationContext?.unbindService(serviceConnection)
        } catch (ignored: Exception) {
        }
        super.onDestroyView()
    }

    /**
     * The first use shows a warning dialog and records that it was shown; later taps toggle the
     * ignored state and chip at once.
     */
    private fun ignoreOrUnignoreDevice() {
        if (!SharedPreferencesUtil.getInstance()
                .getBoolean("not_show_warn_ignore")
        ) {
            // The flag is set before the dialog shows, so even a "no" answer skips the warning
            // from then on.
            SharedPreferencesUtil.getInstance()
                .putBoolean("not_show_warn_ignore", true)
            requireActivity().run {
                BaseFragDialog.Builder()
                    .setContentView(R.layout.dialog_layout)
                    .setCancelable(false)
                    .setGravity(Gravity.CENTER)
                    .setAutoDismiss(false)
                    .build<BaseFragDialog>()
                    .setText(R.id.tvTitle, getString(R.string.str_tip_warning))
                    .setText(R.id.tvContent, getString(R.string.str_tip_ignore_content))
                    .setText(R.id.tvOk, getString(R.string.str_ignore))
                    .setText(R.id.tvCancel, getString(R.string.str_np))
                    .setListener(R.id.tvCancel) { fragment: BaseFragDialog?, _: View? ->
                        fragment?.dismiss()
                    }
                    .setListener(R.id.tvOk) { fragment: BaseFragDialog?, _: View? ->
                        fragment?.dismiss()
                        // Confirming ignores the current device through the manager.
                        DevicesReportManager.getInstance().ignoreCurrentDevice()
                    }
                    .show(this.supportFragmentManager, "")
            }
        } else {
            // The manager's ignored state picks the action, and the chip is set to offer the
            // opposite one.
            val status = DevicesReportManager.getInstance().isDeviceIgnored
            if (status) {
                unIgnoreCurrentDevice()
                ignoreChip?.setChipIconResource(R.drawable.ic_baseline_visibility_off)
                ignoreChip?.text = getString(R.string.ignore_device)
            } else {
                ignoreCurrentDevice()
                ignoreChip?.setChipIconResource(R.drawable.ic_baseline_visibility)
                ignoreChip?.text = getString(R.string.unignore_device)
            }
        }
    }

    private fun unIgnoreCurrentDevice() {
        DevicesReportManager.getInstance().unIgnoreCurrentDevice()
    }

    private fun ignoreCurrentDevice() {
        DevicesReportManager.getInstance().ignoreCurrentDevice()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int, permissions: Array<String>,
        grantResults: IntArray
    ) {
        // Hands the result to PermissionsManager so the PermissionsResultAction from
        // startScanPrepare gets its onGranted or onDenied call.
        PermissionsManager.getInstance()
            .notifyPermissionsChange(permissions, grantResults)
    }

    companion object {
        /**
         * Takes no arguments; the device comes from DevicesReportManager.currentItem.
         */
        fun newInstance(): ReportDetailFragment {
            val fragment = ReportDetailFragment()
            return fragment
        }
    }

    /**
     * Bound by toggleSound through the application context, so unbinding in the soundPlaying
     * observer and onDestroyView also uses the application context.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        // The binder is cast to the service's LocalBinder, so binding works only with
        // BluetoothLeSoundService running in this process.
        override fun onServiceConnected(componentName: ComponentName?, iBinder: IBinder) {
            val bluetoothLeSoundService =
                (iBinder as BluetoothLeSoundService.LocalBinder).service
            // Automatically connects to the device upon successful start-up initialization.
            if (!bluetoothLeSoundService.init()) {
                // Posting true makes the error observer show the failure toast.
                viewModel?.error?.postValue(true)
            } else {
                // Observing deviceAddress delivers the value already posted in onActivityCreated,
                // so connect runs right away with the address and deviceType.
                viewModel?.deviceAddress?.observe(
                    viewLifecycleOwner
                ) { address ->
                    bluetoothLeSoundService.connect(
                        address,
                        deviceType
                    )
                }
            }
        }

        // Resets both flags; a false soundPlaying then makes its observer unbind and restart
        // scanning.
        override fun onServiceDisconnected(componentName: ComponentName?) {
            viewModel?.soundPlaying?.postValue(false)
            viewModel?.connecting?.postValue(false)
        }
    }

    /**
     * Returns the drawable for the held device; checks run in order and the first match wins, with
     * a generic icon when none match.
     */
    @SuppressLint("NonConstantResourceId")
    fun getSuitableImage() : Int {
        return when {
            DeviceFilterUtil.isDorviTorDevice(
                device?.device,
                !DevicesReportManager.getInstance().isRecord
            ) -> {
                R.drawable.ic_dorvitor_real
            }
            DeviceFilterUtil.isAirPods(device?.device) -> {
                R.drawable.ic_airpods
            }
            DeviceFilterUtil.isAppleDevice(device?.device) -> {
                R.drawable.ic_apple_devices
            }
            DeviceFilterUtil.isTileDevice(device?.device) -> {
                R.drawable.ic_tile_real
            }
            DeviceFilterUtil.isSmartTagDevice(device?.device) -> {
                R.drawable.icon_smart_tag
            }
            DeviceFilterUtil.isChipoloDevice(device?.device) -> {
                R.drawable.icon_chipolo
            }
            else -> {
                R.drawable.bluetooth_icon
            }
        }
    }
}

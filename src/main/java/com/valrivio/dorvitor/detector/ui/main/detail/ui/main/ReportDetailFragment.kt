/*
 * Shows the details of one Bluetooth LE device, taken from DevicesReportManager's currentItem,
 * keeps its distance text updated from scan results, and lets the user ring the device through a
 * bound sound service. The fragment shares an activity-scoped HomeViewModel: scan results arrive
 * through deviceData, while soundPlaying, connecting and error drive the play button icon, the
 * toasts and rescans. To ring, scanning is stopped and the service is bound; onServiceConnected
 * then observes deviceAddress to connect. When soundPlaying turns false, the service is unbound
 * and scanning restarts. Names the user edits are stored with LitePal as RenameRecord rows keyed
 * by address, read when the view is set up and written in onStop.
 */
package com.valrivio.dorvitor.detector.ui.main.detail.ui.main

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.airbnb.lottie.LottieDrawable
import com.anthonycr.grant.PermissionsManager
import com.anthonycr.grant.PermissionsResultAction
import com.common.basesdk.report.FirebaseManager
import com.common.basesdk.report.ReportManager
import com.common.basesdk.view.BaseFragDialog
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.detector.BaseAdLoader
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.services.BluetoothLeSoundService
import com.valrivio.dorvitor.detector.ui.main.FlvorUtils
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.RenameRecord
import com.valrivio.dorvitor.detector.ui.main.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.ui.home.HomeViewModel
import com.valrivio.dorvitor.detector.util.DeviceFilterUtil
import com.valrivio.dorvitor.detector.util.DistanceAndCompanyUtils
import com.valrivio.dorvitor.detector.util.SharedPreferencesUtil
import com.valrivio.dorvitor.detector.util.Utils
import com.google.android.material.floatingactionbutton.FloatingActionButton

import org.litepal.LitePal

class ReportDetailFragment : Fragment() {
    private var viewModel: HomeViewModel? = null
    private var messageView: TextView? = null
    private var messageView2: TextView? = null
    private var tvName: EditText? = null
    private var tvState: TextView? = null
    private var tvCompany: TextView? = null
    private var tvAddress: TextView? = null
    private var tvRecord: TextView? = null
    private var tvTime: TextView? = null
    private var lavScan: LottieAnimationView? = null
    private var fabAlarm: FloatingActionButton? = null
    lateinit private var gattServiceIntent: Intent
    private var device: LeDeviceItem? = null
    /**
     * Cap on free rings before the upgrade dialog is shown. onViewCreated replaces it with the
     * remote value only when that value is above 1, so a remote 0 or 1 keeps the default of 6.
     */
    private var limitTimes = 6
    // 0 = DorviTor, 1 = AirPods, -1 = device that cannot play a sound
    private var deviceType = -1
    /**
     * Set in onPause so that onResume restarts scanning only after a pause, and not on the
     * fragment's first resume.
     */
    private var scanStoppedOnPause = false

    companion object {
        fun newInstance() = ReportDetailFragment()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.report_detail_fragment, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The ViewModel is scoped to the activity, so this fragment sees the same LiveData
        // instances that the activity's other screens use.
        viewModel = ViewModelProvider(requireActivity()).get(HomeViewModel::class.java)
        viewModel?.initViewModel(requireActivity())

        // This screen needs a device chosen before it opens; without one, the host activity is
        // closed.
        if (DevicesReportManager.getInstance().currentItem == null) {
            activity?.finish()
        }

        try {
            viewModel?.initCurrentDevice(DevicesReportManager.getInstance().currentItem)
        } catch (e: Exception) {
            activity?.finish()
        }

        // When a result has the same address as the shown device, its RSSI is fed into the held
        // device's own running average, so the distance is smoothed over readings. Any other
        // result shows its own distance.
        viewModel?.deviceData?.observe(viewLifecycleOwner, Observer {
            requireActivity().runOnUiThread {
                if (device != null && device?.device?.address == it.device.address) {
                    device?.device?.updateRssiReading(System.currentTimeMillis(), it.device.rssi)
                    messageView?.text = getDistance(device!!, true)
                    messageView2?.text = getDistance(device!!, false)
                } else {
                    messageView?.text = getDistance(it, true)
                    messageView2?.text = getDistance(it, false)
                }
            }
        })

        try {
            // LiveData keeps this last address, so the observer added later in onServiceConnected
            // receives it as soon as it starts observing.
            viewModel?.deviceAddress?.postValue(DevicesReportManager.getInstance().currentItem.device.address)
        } catch (e: Exception) {
            activity?.finish()
        }

        // A true value counts one ring in free_sound_times, which the click handler compares with
        // limitTimes. A false value unbinds the service and resumes scanning.
        viewModel?.soundPlaying?.observe(viewLifecycleOwner, Observer {
            if (it) {
                fabAlarm?.setImageResource(R.drawable.ic_baseline_music_note_24)
                Toast.makeText(activity, getString(R.string.str_sound_playing), Toast.LENGTH_SHORT).show()
                ReportManager.reportEvent("sounds start playing")

                val times = SharedPreferencesUtil.getInstance().getInt("free_sound_times", 0)
                SharedPreferencesUtil.getInstance().putInt("free_sound_times", times + 1)
            } else {
                fabAlarm?.setImageResource(R.drawable.ic_baseline_play_arrow_24)
                try {
                    // unbindService throws when the connection is not bound. The empty catch
                    // ignores that, and in that case startScanPrepare is skipped.
                    context?.applicationContext?.unbindService(serviceConnection)
                    startScanPrepare()
                } catch (e: Exception) {
                }
            }
        })

        // error becomes true when the service's init fails in onServiceConnected, and the button
        // goes back to the play icon.
        viewModel?.error?.observe(viewLifecycleOwner, Observer {
            if (it) {
                fabAlarm?.setImageResource(R.drawable.ic_baseline_play_arrow_24)
                Toast.makeText(activity, getString(R.string.str_connect_failed) + "," + getString(R.string.tr_current_not_dorvitor), Toast.LENGTH_SHORT).show()
            }
        })
    }

    /**
     * Converts the device's running average RSSI into a distance string, in meters or in the other
     * unit depending on isMeter. Any exception while reading or converting gives an empty string.
     */
    private fun getDistance(it: LeDeviceItem, isMeter: Boolean): String {
        try {
            val runningAverageRssi = it.device.runningAverageRssi
            return DistanceAndCompanyUtils.getDistance(isMeter, runningAverageRssi)
        } catch (e: Exception) {

        }
        return ""
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Remote config value that can raise the free ring limit.
        val value = FirebaseManager.RemoteConfigBuilder.getValue("free_ring_time")
        if (value.asLong().toInt() > 1) {
            limitTimes = value.asLong().toInt()
        }
        messageView = view.findViewById<TextView>(R.id.message)
        messageView2 = view.findViewById<TextView>(R.id.message2)
        tvName = view.findViewById<EditText>(R.id.tvName)
        tvState = view.findViewById<TextView>(R.id.tvState)
        tvCompany = view.findViewById<TextView>(R.id.tvCompany)
        tvAddress = view.findViewById<TextView>(R.id.tvAddress)
        tvRecord = view.findViewById<TextView>(R.id.tvRecord)
        tvTime = view.findViewById<TextView>(R.id.tvTime)
        lavScan = view.findViewById<LottieAnimationView>(R.id.lavScan)
        fabAlarm = view.findViewById(R.id.fabAlarm)
        device = DevicesReportManager.getInstance().currentItem

        if (device == null || device?.device == null) {
            activity?.finish()
        }
        try {
            tvName?.setText(getDeviceName(device!!))
            messageView?.text = getDistance(device!!, true)
            messageView2?.text = getDistance(device!!, false)
            // An absent bond state shows as an empty string.
            tvState?.text = device?.device?.bluetoothDeviceBondState ?: ""
            tvCompany?.text = device?.device?.companyName
            tvAddress?.text = device?.device?.address
            tvRecord?.text = device?.device?.scanRecord
            tvTime?.text = getFirstSeenTime(device)


        } catch (e: Exception) {

            activity?.finish()
        }

        try {
            initAnimation()

            startScanPrepare()

            // The DorviTor test runs first, so a device matching both tests counts as an DorviTor (0).
            // Only type -1 blocks ringing.
            deviceType =
                if (DeviceFilterUtil.isDorviTorDevice(
                        device!!.device, !DevicesReportManager.getInstance().isRecord
                    )
                ) 0 else if (DeviceFilterUtil.isAirPods(device!!.device)) 1 else -1

            // Type -1 only shows a toast. Types 0 and 1 go on to the free limit check.
            fabAlarm?.setOnClickListener {
                if (deviceType == -1) {
                    Toast.makeText(activity, getString(R.string.tr_current_not_dorvitor), Toast.LENGTH_SHORT).show()
                    return@setOnClickListener
                }
                // Free flavor only allows a limited number of rings while ads are on
                val times = SharedPreferencesUtil.getInstance().getInt("free_sound_times", 0)
                // All three conditions must hold. For example, in the free flavor with ads on,
                // limitTimes 6 and times 6, the dialog appears instead of ringing; in any other
                // flavor the sound always toggles.
                if (FlvorUtils.isFree() && times >= limitTimes && BaseAdLoader.getInstance().is_ad_on) {
                    alarmTips()
                } else {
                    toggleSound()
                }
            }

            // Created after the click listener is set, but a click can only run once this line has
            // finished, so toggleSound always finds the intent ready.
            gattServiceIntent = Intent(context, BluetoothLeSoundService::class.java)
        } catch (e: Exception) {
            activity?.finish()
        }
    }

    /**
     * Returns the earliest stored mFirstTimestamp for this address, formatted as a day and time.
     * With no stored row, the current time is used, so a device never saved shows "now". A stored
     * value of 0 or less gives an empty string.
     */
    private fun getFirstSeenTime(device: LeDeviceItem?): String? {
        val address = device?.device?.address ?: ""
        val queryList =
            LitePal.where("address == ?", address).order("mFirstTimestamp asc")
                .find(BluetoothLeDevice::class.java, true)
        val first = queryList.firstOrNull()?.getmFirstTimestamp() ?: System.currentTimeMillis()
        return if (first > 0) Utils.getDayTime(first) else ""
    }

    /**
     * Stops scanning and clears any earlier error before choosing a branch. The connect branch
     * runs when nothing is playing, or when sound is playing but no connection is in progress;
     * only playing while connecting takes the stop branch. When soundPlaying holds no value yet,
     * neither comparison matches and the stop branch runs.
     */
    private fun toggleSound() {
        viewModel?.stopScan()
        viewModel?.error?.postValue(false)

        if (viewModel?.soundPlaying?.value == false || (viewModel?.soundPlaying?.value == true && viewModel?.connecting?.value == false)) {
            Toast.makeText(activity, getString(R.string.str_connecting), Toast.LENGTH_LONG).show()
            viewModel?.connecting?.postValue(true)
            fabAlarm?.setImageResource(R.drawable.ic_baseline_bluetooth_connected_24)
            // BIND_AUTO_CREATE creates the service if it is not running. Binding goes through the
            // application context, so every unbind must use that same context, as the other calls
            // do.
            context?.applicationContext?.bindService(gattServiceIntent, serviceConnection, Context.BIND_AUTO_CREATE)
        } else {
            Toast.makeText(activity, getString(R.string.str_stop_playing), Toast.LENGTH_SHORT).show()
            viewModel?.soundPlaying?.postValue(false)
        }
    }

    /**
     * The dialog cannot be cancelled and does not dismiss itself, so each button listener calls
     * dismiss explicitly. Only the confirm button leads to goPRO.
     */
    private fun alarmTips() {
        activity?.let {
            val builder: BaseFragDialog =
                BaseFragDialog.Builder().setContentView(R.layout.dialog_layout).setCancelable(false).setGravity(Gravity.CENTER)
                    .setAutoDismiss(false).build()
            builder.setText(R.id.tvTitle, getString(R.string.str_tips)).setText(R.id.tvContent, getString(R.string.str_tips_content))
                .setText(R.id.tvOk, getString(R.string.str_yes)).setText(R.id.tvCancel, getString(R.string.str_later))
                .setListener(R.id.tvCancel) { dailog, view ->
                    dailog?.dismiss()
                }.setListener(R.id.tvOk) { dailog, view ->
                    dailog?.dismiss()
                    goPRO()
                }.show(it.supportFragmentManager, "")
        }


    }

    /**
     * Opens the store listing with an ACTION_VIEW intent, then reports the click event.
     */
    private fun goPRO() {
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.valrivio.dorvitor.detector.pro")
            )
        )
        ReportManager.reportEvent("click_rate")
    }

    /**
     * Saves the edited name only when it is non-blank and differs from what getDeviceName
     * currently resolves. This means an unchanged fallback label such as the unknown-device text
     * is not stored.
     */
    override fun onStop() {
        device?.let {
            tvName?.let { editText ->
                if (editText.text.isNullOrBlank().not()) {
                    var device_name = tvName?.text
                    if (device_name != null) {
                        if (device_name.toString() != getDeviceName(it)) {
                            val record = RenameRecord()
                            record.name = tvName?.text.toString()
                            record.address = it.device.address

                            val queryList = LitePal.where("address == ?", it.device.address).find(RenameRecord::class.java, true)
                            if (queryList == null || queryList.isNullOrEmpty()) {
                                record.save()
                            } else {
                                // The test is true when the stored name is null or non-blank. In
                                // that case the first row for this address is overwritten by id; a
                                // row with a blank name leads to inserting a new row instead.
                                if (queryList[0].name?.isNotBlank() != false)
                                    record.update(queryList[0].id!!)
                                else
                                    record.save()
                            }
                        }
                    }
                }
            }
        }
        super.onStop()
    }


    /**
     * Resolves the display name in this order: the first stored rename for the address, then the
     * advertised Bluetooth name, then a label picked by the same type tests used for deviceType.
     */
    private fun getDeviceName(device: LeDeviceItem): String? {
        val queryList = LitePal.where("address == ?", device.device.address).find(RenameRecord::class.java, true)
        if (queryList == null || queryList.isNullOrEmpty()) {

        } else {
            // A first record whose name is null or non-blank is returned as it is. A blank name
            // falls through to the advertised name.
            if (queryList[0].name?.isNotBlank() != false)
                return queryList[0].name
        }
        if (device.device.name.isNullOrBlank() == false)
            return device.device.name.toString()
        val isDorviTor = DeviceFilterUtil.isDorviTorDevice(
            device.device, !DevicesReportManager.getInstance().isRecord
        )
        return if (isDorviTor) context?.getText(R.string.air_tag).toString() else if (DeviceFilterUtil.isAirPods(
                device.device
            )
        ) context?.getText(R.string.air_pods).toString() else context?.getText(R.string.unknown_device).toString()
    }

    /**
     * Loads the composition synchronously from assets. If loading gives no composition, the view
     * is left without an animation; otherwise it plays forward and backward without end.
     */
    private fun initAnimation() {
        lavScan?.imageAssetsFolder = "lottie/"
        val it = LottieCompositionFactory.fromAssetSync(context, "lottie/detail.json").value
        it?.let { comp ->
            lavScan?.setComposition(comp)
            lavScan?.scaleType = ImageView.ScaleType.CENTER_CROP
            lavScan?.repeatMode = LottieDrawable.REVERSE
            lavScan?.repeatCount = LottieDrawable.INFINITE
            lavScan?.playAnimation()
        }
    }

    /**
     * From Android Q on, scanning asks for fine location, and from M to P for coarse location;
     * each case has its own denial message. Below M, no runtime request is made and scanning
     * starts directly.
     */
    private fun startScanPrepare() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val messageRes: Int
            messageRes = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                R.string.permission_not_granted_fine_location
            } else {
                R.string.permission_not_granted_coarse_location
            }
            val permissionName: String
            permissionName = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                Manifest.permission.ACCESS_FINE_LOCATION
            } else {
                Manifest.permission.ACCESS_COARSE_LOCATION
            }
            PermissionsManager.getInstance()
                .requestPermissionsIfNecessaryForResult(this, arrayOf(permissionName), object : PermissionsResultAction() {
                    override fun onGranted() {
                        // The permission result can arrive after the fragment has detached, so the
                        // activity is checked before requireActivity is called.
                        if (activity != null) {
                            viewModel?.startScan(requireActivity())
                        }
                    }

                    override fun onDenied(permission: String) {
                        Toast.makeText(context, messageRes, Toast.LENGTH_SHORT).show()
                    }
                })
        } else {
            viewModel?.startScan(requireActivity())
        }
    }

    /**
     * Scanning stops whenever the fragment is paused, including while a sound is playing.
     */
    override fun onPause() {
        super.onPause()
        viewModel?.stopScan()
        scanStoppedOnPause = true
    }

    override fun onResume() {
        super.onResume()
        if (scanStoppedOnPause) {
            scanStoppedOnPause = false
            // While sound is playing, scanning is not restarted here. The soundPlaying observer
            // restarts it once playback turns false.
            if (viewModel?.soundPlaying?.value != true) {
                startScanPrepare()
            }
        }
    }

    override fun onDestroy() {
        try {
            // Covers the case where the service is still bound when the fragment is destroyed. A
            // throw because nothing is bound is ignored.
            context?.applicationContext?.unbindService(serviceConnection)
        } catch (e: Exception) {
        }
        super.onDestroy()
    }

    /**
     * Casts the binder to the service's LocalBinder, so it works only with a service running in
     * this same process.
     */
    private val serviceConnection: ServiceConnection = object : ServiceConnection {
        override fun onServiceConnected(componentName: ComponentName, service: IBinder) {
            val serviceTemp = (service as BluetoothLeSoundService.LocalBinder).service
            // If init fails, error is set to true. The error observer then resets the button and
            // shows the "not an DorviTor" toast.
            if (!serviceTemp.init()) {
                viewModel?.error?.postValue(true)
            } else {
                // Connects right away using the address already held in deviceAddress, and again
                // each time a new address is posted, passing deviceType so the service knows which
                // kind of device it is ringing.
                viewModel?.deviceAddress?.observe(viewLifecycleOwner, Observer {
                    serviceTemp.connect(it, deviceType)
                })
            }
        }

        // When the service goes away, both flags are reset. The soundPlaying observer then
        // restores the play icon and tries to unbind and rescan.
        override fun onServiceDisconnected(componentName: ComponentName) {
            viewModel?.soundPlaying?.postValue(false)
            viewModel?.connecting?.postValue(false)
        }
    }

    /**
     * Passes the results to PermissionsManager so that the onGranted or onDenied callback
     * registered in startScanPrepare runs.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults)
    }

}

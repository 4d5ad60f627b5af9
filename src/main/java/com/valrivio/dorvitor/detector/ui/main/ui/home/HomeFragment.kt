/*
 * Runs the home screen of a Bluetooth device scan: it starts a scan, shows live device counts, and
 * after a timed or manual stop shows a verdict and opens a report. onViewCreated binds the views,
 * creates HomeViewModel and either opens a first-run guide or starts a scan right away. Scans
 * begin only after startScanPrepare gets location (and, on newer Android, Bluetooth) permissions.
 * The deviceList observer then keeps susNum and totalNum current, and jumpToReport and showResult
 * read them when a 25-second delayed runnable or the action button ends the scan.
 */
package com.valrivio.dorvitor.detector.ui.main.ui.home

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.AbsoluteSizeSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieCompositionFactory
import com.anthonycr.grant.PermissionsManager
import com.anthonycr.grant.PermissionsResultAction
import com.common.basesdk.report.FirebaseManager
import com.common.basesdk.report.ReportManager
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.guide.AutoScanGuideActivity
import com.valrivio.dorvitor.detector.guide.AutoScanGuideFirstActivity
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.ui.report.ReportActivity
import com.valrivio.dorvitor.detector.util.DeviceFilterUtil
import com.valrivio.dorvitor.detector.util.DistanceAndCompanyUtils
import com.valrivio.dorvitor.detector.util.Utils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeFragment : Fragment() {

    /**
     * Set in onViewCreated, which runs before onActivityCreated, so the observer registered there
     * always finds it initialized.
     */
    private lateinit var homeViewModel: HomeViewModel
    private var lavScan: LottieAnimationView? = null
    private var tvSus: TextView? = null
    private var messageView: TextView? = null
    private var btnAction: TextView? = null
    private var btAutoAction: TextView? = null
    private var tvState: TextView? = null
    private var rcvRecord: RecyclerView? = null
    private var adapter: HomeAdapter? = null
    /**
     * Number of devices for which DeviceFilterUtil.isTrackerDevice returned true in the latest
     * update; showResult picks its verdict from it.
     */
    var susNum: Int = 0
    /**
     * Size of the latest device list; goReport and jumpToReport open the report only when it is
     * above zero.
     */
    var totalNum: Int = 0
    /**
     * A single shared instance, so delayStop can cancel an earlier posting of it before posting
     * again.
     */
    private val stopRunnable = Runnable { jumpToReport() }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // Each emission replaces the whole displayed state: both counters, the headline, a sample
        // address and the sorted list handed to the adapter.
        homeViewModel.deviceList.observe(viewLifecycleOwner, Observer {
            val list = ArrayList<LeDeviceItem>()
            for (device in it.deviceList) {
                list.add(LeDeviceItem(device))
            }
            requireActivity().runOnUiThread {
                var allDeviceNum = 0;
                var trackNum = 0
                // Every device adds to allDeviceNum, and only devices passing the tracker check
                // also add to trackNum.
                it?.deviceList?.forEach { device ->
                    if (DeviceFilterUtil.isTrackerDevice(device)) {
                        trackNum++
                    }
                    allDeviceNum++
                }
                tvSus?.let {
                    it.text = getLastString(
                            allDeviceNum.toString(),
                            getString(R.string.str_device_num, allDeviceNum.toString())
                    )
                }
                messageView?.let { view ->
                    view.text = it?.deviceList?.randomOrNull()?.address ?: ""
                }
                susNum = trackNum
                totalNum = allDeviceNum
                adapter?.let { historyAdapter ->
                    // 对表进行排序
                    historyAdapter.updateData(DevicesReportManager.getInstance().listSort(list))
                }
            }
        })
        // Launched on the main dispatcher, with the fragment's context passed as it is when the
        // coroutine runs.
        CoroutineScope(Dispatchers.Main).launch {
            DistanceAndCompanyUtils.checkDataTransformer(context)
        }
    }
    /**
     * Enlarges the first num.length characters of str to 28dp. For 12 devices, num is "12", so
     * characters 0 to 2 of the formatted text get the larger size. The count is therefore
     * emphasized only when the formatted string starts with the number.
     */
    private fun getLastString(num:String,str: String?) : CharSequence {
        val stringBuilder = SpannableStringBuilder()
        stringBuilder.append(str)
        stringBuilder.setSpan(AbsoluteSizeSpan(Utils.dp2px(context, 28f)) , 0, num.length, Spannable.SPAN_INCLUSIVE_EXCLUSIVE)
        return stringBuilder
    }

    /**
     * Loads the composition synchronously from assets. If loading fails, the value is null and the
     * current animation is left unchanged.
     */
    private fun switchAnimation(filePath: String, play: Boolean = false) {
        LottieCompositionFactory.fromAssetSync(context, filePath).also {
            val composition = it.value
            if (composition != null) {
                lavScan?.setComposition(composition)
                lavScan?.scaleType = ImageView.ScaleType.CENTER_CROP
                // -1 makes the animation loop indefinitely until jumpToReport pauses it.
                lavScan?.repeatCount = -1
                if (play)
                    lavScan?.playAnimation()
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        homeViewModel = ViewModelProvider(this).get(HomeViewModel::class.java).apply {
            initViewModel(requireActivity())
        }
        lavScan = view.findViewById(R.id.lavScan)
        // Set before any composition is loaded, so image references inside the JSON resolve under
        // lottie/.
        lavScan?.imageAssetsFolder = "lottie/"
        switchAnimation("lottie/scan.json", false)
        tvSus = view.findViewById(R.id.tvSus)
        messageView = view.findViewById(com.valrivio.dorvitor.detector.pro.R.id.tvNum)
        btnAction = view.findViewById(R.id.btAction)
        btAutoAction = view.findViewById(R.id.btAutoAction)
        tvState = view.findViewById(R.id.tvState)
        rcvRecord = view.findViewById(R.id.rcvRecord)
        btnAction?.setOnClickListener {
            if (homeViewModel.isScanning) {
                jumpToReport()
            } else {
                startScan()
            }
        }
        rcvRecord?.layoutManager = LinearLayoutManager(requireContext())
        adapter = HomeAdapter().also { rcvRecord?.adapter = it }

        tvSus?.setOnClickListener {
            goReport()
        }
        // view is non-null here because onCreateView has already returned the inflated layout.
        this.view!!.findViewById<TextView>(R.id.tvNum)?.setOnClickListener {
            goReport()
        }
        // The headline, the number text and the animation all route to goReport, which does
        // nothing while a scan is running or when no devices were found.
        lavScan?.setOnClickListener {
            goReport()
        }

        checkAutoScanEnable()

        // 判断开关是否打开，否则直接点击主页面默认扫描
        if ((FirebaseManager.RemoteConfigBuilder.getValue("pro_auto_scan_support_switch").asLong()).toInt() == 0 && com.common.basesdk.base.Utils.getBoolean(context,"is_show_guide_2") == false && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Utils.putBoolean(context, "is_show_guide_2", true)
            val intent = Intent(context, AutoScanGuideFirstActivity::class.java)
            startActivity(intent)
            ReportManager.reportEvent("auto_scan_first_guide")
        } else{
            startScan()
        }
    }

    /**
     * The auto-scan button appears only when the remote switch reads 0 and at least one scan has
     * been granted before. It is hidden in every other case, including when the flag is missing.
     */
    private fun checkAutoScanEnable() {
        if ((FirebaseManager.RemoteConfigBuilder.getValue("pro_auto_scan_support_switch").asLong()).toInt() == 0 && Utils.getBoolean(context,"is_scan_function_opened")) {
            btAutoAction?.visibility = View.VISIBLE
            btAutoAction?.setOnClickListener {
                var intent = Intent(context, AutoScanGuideActivity::class.java)
                startActivity(intent)
                ReportManager.reportEvent("auto_scan_click")
            }
        }else{
            btAutoAction?.visibility = View.GONE
        }
    }

    private fun startScan() {
        startScanPrepare()
    }

    /**
     * Resets the counters and texts to the in-progress state and relabels the action button as
     * stop. It runs before the view model scan starts, so stale results from a previous scan are
     * not shown.
     */
    private fun startPrepareShow() {
        tvState?.let {
            it.text = getString(R.string.str_scan_title)
            it.setTextColor(resources.getColor(R.color.white))
        }
        tvSus?.text = getString(R.string.str_no_devices)
        messageView?.text = getString(R.string.str_no_suspicious_devices)
        susNum = 0
        totalNum = 0
        btnAction?.text = getString(R.string.str_stop)
    }

    private fun goReport() {
        if (!homeViewModel.isScanning && totalNum > 0) {
            Intent(context, ReportActivity::class.java).apply {
                startActivity(this)
            }
        }
    }

    private fun startScanPrepare() {
        // Runtime permissions exist only from API 23. Android 10 and later need fine location,
        // while older versions use coarse location. On Android 12 and later, BLUETOOTH_SCAN and
        // BLUETOOTH_CONNECT are requested as well.
        if (Build.VERSION.SDK_INT >= 23) {
            val reason:Int
            val permission:String
            if (Build.VERSION.SDK_INT >= 29) {
                reason = R.string.permission_not_granted_fine_location
                permission = (Manifest.permission.ACCESS_FINE_LOCATION)
            } else {
                reason = R.string.permission_not_granted_coarse_location
                permission = (Manifest.permission.ACCESS_COARSE_LOCATION)
            }
            // If everything is already granted, the library can call onGranted without showing a
            // dialog. Otherwise the callback waits for onRequestPermissionsResult below.
            PermissionsManager.getInstance().requestPermissionsIfNecessaryForResult(this,if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) arrayOf(permission,Manifest.permission.BLUETOOTH_SCAN,Manifest.permission.BLUETOOTH_CONNECT) else arrayOf(permission),
                object : PermissionsResultAction() {
                    override fun onGranted() {
                        // The result can arrive after the fragment has detached. Without this
                        // guard, requireActivity and getString would throw.
                        if (context == null)
                            return
                        startPrepareShow()
                        lavScan?.setSpeed(1.8f)
                        lavScan?.playAnimation()
                        homeViewModel.startScan(requireActivity())
                        delayStop()

                        //首次扫描后记录扫描功能已开启，并刷新自动扫描入口
                        if(Utils.getBoolean(context,"is_scan_function_opened") == false)
                        {
                            Utils.putBoolean(context, "is_scan_function_opened", true)
                            checkAutoScanEnable()
                        }
                    }

                    override fun onDenied(permission: String) {
                        // reason was chosen in the same version branch as permission, so the toast
                        // names the location permission that was actually requested.
                        Toast.makeText(context, reason, Toast.LENGTH_SHORT).show()
                    }
                })
        } else {
            // Below API 23, permissions are granted at install, so the scan starts directly. Any
            // exception from starting it is discarded.
            try {
                startPrepareShow()
                lavScan?.setSpeed(1.8f)
                lavScan?.playAnimation()
                homeViewModel.startScan(requireActivity())
                delayStop()
            } catch (e: Exception) {

            }

        }
    }


    /**
     * Cancels any pending stop before posting a new one, so repeated scans keep only one 25000 ms
     * (25 s) timer. The timer depends on messageView: if it is null, no automatic stop is
     * scheduled.
     */
    fun delayStop() {
        messageView?.removeCallbacks(stopRunnable)
        messageView?.postDelayed(stopRunnable, 25000)
    }

    /**
     * Reached both from the timer and from the stop button. The animation is always paused, but
     * the result and report steps run only while the view model reports a scan in progress.
     */
    private fun jumpToReport() {
        if (context == null)
            return
        lavScan?.pauseAnimation()
        if (homeViewModel.isScanning) {
            homeViewModel.stopScan()
            showResult()
            btnAction?.text = getString(R.string.str_scan)
            // With no devices found, the user gets a toast and stays on this screen; otherwise
            // ReportActivity opens.
            if (totalNum <= 0) {
                Toast.makeText(
                        context,
                        getString(R.string.str_no_device_tip),
                        Toast.LENGTH_SHORT
                ).show()
            }else{
                Intent(context, ReportActivity::class.java).apply {
                    startActivity(this)
                }
            }
        }
    }

    private fun showResult() {
        if (context == null)
            return
        // Two or more flagged devices show the dangerous state in red, exactly one shows the
        // warning state in yellow, and zero shows the safe state in green.
        when {
            susNum >= 2 -> {
                tvState?.let {
                    it.text = getString(R.string.str_dangerous)
                    it.setTextColor(resources.getColor(R.color.color_red))
                }
            }
            susNum >= 1 -> {
                tvState?.let {
                    it.text = getString(R.string.str_warning)
                    it.setTextColor(resources.getColor(R.color.color_yellow))
                }
            }
            else -> {
                tvState?.let {
                    it.text = getString(R.string.str_safe)
                    it.setTextColor(resources.getColor(R.color.color_green))
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // The scan is stopped whenever the fragment pauses, for example when the report or guide
        // activity opens over it.
        homeViewModel.stopScan()
    }

    override fun onRequestPermissionsResult(
            requestCode: Int,
            permissions: Array<String>,
            grantResults: IntArray
    ) {
        // Passes results to PermissionsManager so it can call onGranted or onDenied. Without this,
        // the callback in startScanPrepare would not receive results from the permission dialog.
        PermissionsManager.getInstance().notifyPermissionsChange(permissions, grantResults)
    }
}

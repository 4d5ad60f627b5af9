/*
 * Runs an onboarding step that lists nearby Bluetooth LE devices one at a time, with a haptic tick
 * for each, while the activity-scoped PaywallViewModel loads a placement whose state decides what
 * the continue button does. Scan results reach the callback, are recorded in DeviceCache and
 * posted to the main thread into queueDevice. queueDevice feeds pendingDevices, and showNextDevice
 * drains that queue through mainHandler, at most one device per showDelayMs, into deviceList and
 * the adapter. isShowingDevice and lastVibrateTime are shared by those two methods so that only
 * one reveal chain runs at a time. onViewCreated must build the helpers and the adapter before any
 * reveal, and onDestroyView stops the scan timer, clears queued work and nulls binding, which
 * later calls check before doing anything.
 */
package com.valrivio.dorvitor.detector.ui.onboarding

import androidx.core.view.ViewCompat
import app.protection.BackgroundProtectionFlow
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.Job
import com.airbnb.lottie.LottieCompositionFactory
import android.bluetooth.le.ScanCallback
import android.bluetooth.le.ScanResult
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.os.VibrationEffect
import android.os.Vibrator
import android.os.VibratorManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.attribution.DeviceLabelHelper
import app.attribution.ScanRecordUtils
import com.valrivio.dorvitor.bluetoothlelib.device.BluetoothLeDevice
import com.valrivio.dorvitor.bluetoothlelib.util.ByteUtils
import app.attribution.AnalyticsManager
import app.attribution.LocationFinder
import app.bluetooth.BluetoothHelper
import com.adapty.errors.AdaptyErrorCode
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import app.databinding.OnboardingStep4FragmentBinding
import app.home.HomeViewModel
import app.home.ActivityCallbacks
import java.util.ArrayList
import java.util.LinkedHashSet
import kotlin.collections.ArrayDeque
import kotlinx.coroutines.launch
import androidx.appcompat.app.AlertDialog
import app.onboarding.ContentState
import app.onboarding.ErrorState
import app.onboarding.EmptyState
import app.onboarding.OnboardingFunnel
import app.onboarding.PlacementState
import app.onboarding.PaywallScreens
import app.onboarding.PaywallViewModel
import app.onboarding.PermissionDialogCallback
import app.onboarding.AppUtils
import app.onboarding.Step4ClickListener
import app.onboarding.Step4ItemCallback
import app.onboarding.Step4ResultAndInsetsListener
import permissions.PermissionManager
import app.scanner.ScanTimer
import app.cache.DeviceCache

class OnboardingStep4Fragment : Fragment() {

    /**
     * Non-null only between onCreateView and onDestroyView; queueDevice, updateScanState and
     * showNextDevice return early when it is null.
     */
    var binding: OnboardingStep4FragmentBinding? = null

    /**
     * Scoped to the host activity, so the placement state it holds is shared with other fragments
     * of that activity.
     */
    val viewModelDelegate = activityViewModels<PaywallViewModel>()
    var lottieHelper: BluetoothHelper? = null
    /**
     * Built in onViewCreated over lottieHelper and the scan callback; onDestroyView passes it to
     * ScanTimer.stop.
     */
    var bluetoothHelper: ScanTimer? = null
    var scanTracker: DeviceCache? = null
    /**
     * Set only when the LocationManager service exists; while null, devices are built with null
     * latitude and longitude.
     */
    var locationHelper: LocationFinder? = null

    /**
     * Every reveal step is posted here, so the queue and list are only touched on the main thread.
     */
    val mainHandler = Handler(Looper.getMainLooper())
    /**
     * FIFO queue: queueDevice adds at the end and showNextDevice takes from the front.
     */
    val pendingDevices = ArrayDeque<LeDeviceItem>()
    val showNextRunnable = Runnable { showNextDevice() }
    val showDelayMs: Long = 500L
    val scanTimeoutMs: Long = 10_000L
    val seenDevices = LinkedHashSet<String>()
    val pendingAddresses = LinkedHashSet<String>()
    val removedAddresses = LinkedHashSet<String>()
    /**
     * Newest first: showNextDevice inserts each revealed item at index 0 before handing the list
     * to the adapter.
     */
    val deviceList = ArrayList<LeDeviceItem>()
    /**
     * True while a reveal chain is running or scheduled, so queueDevice does not start a second
     * one.
     */
    var isShowingDevice: Boolean = false
    /**
     * elapsedRealtime of the latest reveal; 0 means nothing has been shown yet.
     */
    var lastVibrateTime: Long = 0L
    var isScanning: Boolean = false
    /**
     * Layout text of the continue button, captured in onViewCreated and restored when leaving the
     * error state.
     */
    var defaultButtonText: CharSequence? = null
    var scanState: PlacementState? = null
    var startTime: Long = 0L
    var isStarted: Boolean = false
    var pendingJob: Job? = null
    var retryCount: Int = 0
    lateinit var deviceAdapter: DeviceListAdapter
    /**
     * Set in updateScanState on a listed billing error; trackAndNavigate then navigates without
     * checking scanState.
     */
    var paywallBypassed: Boolean = false
    var animationFolder: CancellableContinuation<Boolean>? = null

    // Billing failures for which the paywall is skipped
    val billingErrorCodes = setOf(
        AdaptyErrorCode.BILLING_UNAVAILABLE,
        AdaptyErrorCode.BILLING_SERVICE_UNAVAILABLE,
        AdaptyErrorCode.BILLING_SERVICE_TIMEOUT,
        AdaptyErrorCode.BILLING_SERVICE_DISCONNECTED,
        AdaptyErrorCode.BILLING_NETWORK_ERROR,
    )

    var permissionDialog: AlertDialog? = null
    /**
     * Registered as a field initializer, so it exists before the fragment starts, as the result
     * API requires; results go to Step4ResultAndInsetsListener.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        Step4ResultAndInsetsListener(this)
    )

    // The scan callback (the merged scan callback's onboarding-step-4 kind, done here): each result
    // becomes a device that is recorded and, on the main thread, queued for the list.
    val permissionCallback = object : ScanCallback() {
        // Any failure while building or queueing the device is caught and logged, including
        // requireActivity throwing once the fragment is detached, so one bad result cannot crash
        // the scan.
        override fun onScanResult(callbackType: Int, result: ScanResult) {
            super.onScanResult(callbackType, result)
            try {
                val device = result.device
                val record = result.scanRecord
                val location = locationHelper?.findBestLocation(false)
                val now = System.currentTimeMillis()
                // RSSI and the timestamp are each passed twice, so both pairs start with the same
                // values.
                val bluetoothLeDevice = BluetoothLeDevice(
                    device.address,
                    ScanRecordUtils.lookupManufacturerName(record, getString(R.string.unknown)),
                    device.name,
                    device.bondState,
                    device.bluetoothClass?.deviceClass ?: 0,
                    ByteUtils.byteArrayToHexString(record?.bytes),
                    result.rssi, now, result.rssi, now,
                    record?.bytes,
                    location?.latitude,
                    location?.longitude,
                    ScanRecordUtils.getManufacturerId(record)
                )
                scanTracker?.record(bluetoothLeDevice)
                requireActivity().runOnUiThread { queueDevice(bluetoothLeDevice) }
            } catch (e: Exception) {
                AppUtils.logError("Error processing scan result: ", e.message, "OnboardingScan")
            }
        }
    }

    /**
     * Queues a device not yet listed or queued and starts the one-by-one reveal if it is not
     * running: at once, or when showDelayMs has passed since the last reveal.
     */
    fun queueDevice(device: BluetoothLeDevice) {
        if (binding == null) return
        val address = device.address
        // Duplicates are dropped against both the list and the queue: a device reported three
        // times is queued once.
        if (deviceList.any { it.device.address == address } || pendingDevices.any { it.device.address == address }) return
        pendingDevices.add(LeDeviceItem(device))
        if (!isShowingDevice) {
            isShowingDevice = true
            // Clears any runnable left over before a new chain starts, so two reveals are not
            // scheduled at once.
            mainHandler.removeCallbacks(showNextRunnable)
            // Example: last reveal at 1000 ms and now at 1200 ms gives a delay of 300 ms, so the
            // reveal is posted; at 1600 ms the delay is -100 and the device shows at once.
            val delay = showDelayMs - (SystemClock.elapsedRealtime() - lastVibrateTime)
            if (lastVibrateTime == 0L || delay <= 0) showNextDevice() else mainHandler.postDelayed(showNextRunnable, delay)
        }
    }

    /**
     * ContentState and EmptyState both enable continue with its default text, while ErrorState
     * offers a retry and may bypass the paywall.
     */
    fun updateScanState(state: PlacementState) {
        val b = binding ?: return
        when (state) {
            is ContentState -> {
                b.continueButton.text = defaultButtonText ?: getString(R.string.common_continue)
                b.continueContainer.isEnabled = true
                b.continueContainer.alpha = 1f
            }

            is EmptyState -> {
                b.continueButton.text = defaultButtonText ?: getString(R.string.common_continue)
                b.continueContainer.isEnabled = true
                b.continueContainer.alpha = 1f
            }

            is ErrorState -> {
                b.continueButton.text = getString(R.string.try_again)
                b.continueContainer.isEnabled = true
                b.continueContainer.alpha = 1f

                val errorCode = state.errorCode
                // Bypasses at most once per instance, only for the billing codes in
                // billingErrorCodes and only while the fragment is added.
                if (!paywallBypassed && errorCode != null && billingErrorCodes.contains(errorCode) && isAdded) {
                    paywallBypassed = true
                    val pProps = PaywallScreens.onboardingFunnelParams(3, "modern_scan", "Scan Preview")
                        .plus(
                            mapOf(
                                "surface" to "onboarding_flow",
                                "source" to "step4",
                                "error_code" to errorCode.name
                            )
                        )
                    AnalyticsManager.capture("paywall_bypassed_due_to_billing_error", pProps)
                    // Replaces the try-again text set above, since continuing no longer depends on
                    // a paywall retry.
                    binding!!.continueButton.text = defaultButtonText ?: getString(R.string.common_continue)
                    binding!!.continueButton.isEnabled = true
                    binding!!.continueContainer.alpha = 1f
                }
            }
        }
    }

    /**
     * Logs eventName with whether the paywall is ready, then navigates, retries the load or tells
     * the user to wait.
     */
    fun trackAndNavigate(eventName: String) {
        // A null variant counts as "paywall_sandwich": sandwich goes to the reminder step, any
        // other variant to the survey step.
        val isSandwich = (OnboardingFunnel.lastVariant ?: "paywall_sandwich") == "paywall_sandwich"
        if (paywallBypassed) {
            val props = PaywallScreens.onboardingFunnelParams(3, "modern_scan", "Scan Preview")
                .plus(
                    mapOf(
                        "ready" to true,
                        "bypassed" to true,
                    )
                )
            AnalyticsManager.capture(eventName, props)
            if (isSandwich) navigateToStep(R.id.onboardingReminderFragment) else navigateToStep(R.id.onboardingSurveyFragment)
            return
        }
        // Only ContentState counts as ready; EmptyState or a null state falls through to the
        // loading toast.
        val paywallReady = scanState is ContentState
        val props = PaywallScreens.onboardingFunnelParams(3, "modern_scan", "Scan Preview")
            .plus(
                mapOf(
                    "ready" to paywallReady,
                )
            )
        AnalyticsManager.capture(eventName, props)
        if (paywallReady) {
            if (isSandwich) navigateToStep(R.id.onboardingReminderFragment) else navigateToStep(R.id.onboardingSurveyFragment)
        } else if (scanState is ErrorState) {
            val vm = viewModelDelegate.value
            // Both flags are cleared before loadOnboardingNoCodePlacement(true) so the reload
            // starts from a reset state.
            vm.reloadPending = false
            vm.onboardingNoCodeLoading = false
            vm.loadOnboardingNoCodePlacement(true)
            Toast.makeText(requireContext(), getString(R.string.try_again), Toast.LENGTH_SHORT).show()
        } else {
            Toast.makeText(requireContext(), getString(R.string.common_paywall_loading), Toast.LENGTH_SHORT).show()
        }
    }

    fun requestBluetoothPermissions() {
        // The permission list comes from BackgroundProtectionFlow, and the outcome goes to
        // PermissionDialogCallback with code 1.
        val permissions = BackgroundProtectionFlow.requiredPermissions()
        PermissionManager.getInstance()
            .request(this, permissions, PermissionDialogCallback(this, permissions, 1))
    }


    fun navigateToStep(actionId: Int) {
        // lifecycleScope cancels its coroutines when the fragment is destroyed, so a pending
        // navigation is dropped after that.
        lifecycleScope.launch {
            findNavController().navigate(actionId)
        }
    }


    /**
     * Reveals one queued device per call, updates the list, vibrates and schedules itself again
     * while the queue is not empty.
     */
    fun showNextDevice() {
        val binding = binding
        // With the view gone, the queue and the chain are dropped so nothing later touches a
        // missing binding.
        if (binding == null) {
            mainHandler.removeCallbacks(showNextRunnable)
            pendingDevices.clear()
            isShowingDevice = false
            return
        }
        val item = pendingDevices.removeFirstOrNull()
        // An empty queue ends the chain; the next queueDevice call starts a new one.
        if (item == null) {
            isShowingDevice = false
            return
        }

        // Move an already listed device with the same address to the top
        val address = item.device.address
        if (address != null) {
            val index = deviceList.indexOfFirst { it.device.address == address }
            if (index >= 0) {
                deviceList.removeAt(index)
            }
        }
        deviceList.add(0, item)

        // The adapter copies the list, so later changes to deviceList show only at the next
        // submit.
        deviceAdapter.submitList(deviceList)
        binding.continueContainer.let { view ->
            if (view.visibility != View.VISIBLE) {
                view.visibility = View.VISIBLE
                binding.continueButton.visibility = View.VISIBLE
                view.alpha = 0f
                view.animate().alpha(1f).setDuration(180).start()
            }
        }
        binding.devicesRecycler.apply {
            visibility = View.VISIBLE
            // Posted so the scroll runs after the list has laid out the new top row.
            post { scrollToPosition(0) }
        }

        // Read by queueDevice to space the next reveal showDelayMs after this one.
        lastVibrateTime = SystemClock.elapsedRealtime()

        context?.let { ctx ->
            val vibrator =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    ctx.getSystemService(VibratorManager::class.java)?.defaultVibrator
                } else {
                    ctx.getSystemService("vibrator") as? Vibrator
                }
            if (vibrator != null && vibrator.hasVibrator()) {
                // Q and up play the predefined tick, O and up the shared default effect, and older
                // versions a plain 80 ms pulse.
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q -> {
                        vibrator.vibrate(VibrationEffect.createPredefined(VibrationEffect.EFFECT_TICK))
                    }

                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        vibrator.vibrate(ActivityCallbacks.createDefaultVibration())
                    }

                    else -> {
                        vibrator.vibrate(80L)
                    }
                }
            }
        }

        // More queued devices are shown 500 ms apart; otherwise the chain ends and the flag is
        // cleared.
        if (pendingDevices.isNotEmpty()) {
            mainHandler.removeCallbacks(showNextRunnable)
            mainHandler.postDelayed(showNextRunnable, showDelayMs)
        } else {
            mainHandler.removeCallbacks(showNextRunnable)
            isShowingDevice = false
        }
    }

    fun loadAnimation(view: LottieAnimationView?, folder: String, repeat: Boolean) {
        // Loads synchronously from assets under the cache key "asset_" plus the path; on failure
        // the result value is null and the view is left unchanged.
        val firstFrameTask = LottieCompositionFactory.fromAssetSync(context, folder, "asset_$folder")
        firstFrameTask.value?.let { composition ->
            view?.setComposition(composition)
            view?.setScaleType(ImageView.ScaleType.CENTER_CROP)
            view?.setRepeatCount(if (repeat) LottieDrawable.INFINITE else 1)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This HomeViewModel is scoped to the fragment, not the activity, and is initialized with
        // the host activity.
        val viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
        viewModel.initialize(requireActivity())
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = OnboardingStep4FragmentBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the scan first, then drops queued reveals and every message on mainHandler;
        // binding is nulled last so late callbacks see a missing view.
        bluetoothHelper?.let { ScanTimer.stop(it) }
        mainHandler.removeCallbacks(showNextRunnable)
        pendingDevices.clear()
        isShowingDevice = false
        mainHandler.removeCallbacksAndMessages(null)
        permissionDialog?.dismiss()
        permissionDialog = null
        binding = null
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // All permission results are handed to PermissionManager, which resolves the pending
        // request.
        PermissionManager.getInstance().onRequestPermissionsResult(permissions, grantResults)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // One Step4ResultAndInsetsListener class serves both window insets and the activity result
        // launcher.
        ViewCompat.setOnApplyWindowInsetsListener(binding!!.root, Step4ResultAndInsetsListener(this))

        scanTracker = DeviceCache()
        lottieHelper = BluetoothHelper(requireContext(), 29)
        bluetoothHelper = ScanTimer(lottieHelper!!, permissionCallback)
        requireContext().getSystemService(LocationManager::class.java)
            ?.let { locationHelper = LocationFinder(it) }

        binding!!.radarAnimation.setImageAssetsFolder("lottie/")
        binding!!.loadingAnimation.setImageAssetsFolder("lottie/")
        loadAnimation(binding!!.radarAnimation, "lottie/radar.json", true)
        loadAnimation(binding!!.loadingAnimation, "lottie/animation_loading_circle.json", false)

        // Step4ClickListener kind 0 is the skip button, kind 1 the continue button and kind 2 the
        // continue container.
        binding!!.skipButton.setOnClickListener(Step4ClickListener(this, 0))
        binding!!.titleText.text = getString(R.string.onboarding_modern_scan_fast_title)

        // Step4ItemCallback kind 0 handles row taps; kind 1 handles placement states from the view
        // model.
        deviceAdapter = DeviceListAdapter(Step4ItemCallback(this, 0))
        defaultButtonText = binding!!.continueButton.text
        binding!!.continueButton.setOnClickListener(Step4ClickListener(this, 1))
        binding!!.continueContainer.setOnClickListener(Step4ClickListener(this, 2))
        // The continue area, summary, hint and list stay hidden until the first device is
        // revealed.
        binding!!.continueContainer.visibility = View.GONE
        binding!!.scanSummary.visibility = View.GONE
        binding!!.scanHint.visibility = View.GONE
        binding!!.continueButton.visibility = View.GONE

        // Observed with viewLifecycleOwner, so updates stop once the view is destroyed.
        viewModelDelegate.value.onboardingNoCodeState.observe(viewLifecycleOwner) {
            Step4ItemCallback(this, 1).invoke(it)
        }

        binding!!.devicesRecycler.apply {
            adapter = deviceAdapter
            layoutManager = LinearLayoutManager(requireContext())
            itemAnimator = androidx.recyclerview.widget.DefaultItemAnimator().apply { supportsChangeAnimations = false }
            visibility = View.GONE
        }

        AnalyticsManager.trackOnboardingStep("step4", "viewed")
        // Starts loading the placement with false; the error path in trackAndNavigate reloads with
        // true.
        viewModelDelegate.value.loadOnboardingNoCodePlacement(false)
    }

}

/** The found devices, newest first, one row each with the device's label; a tap goes to onItemTap. */
class DeviceListAdapter(val onItemTap: Step4ItemCallback) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * The adapter's own copy, replaced wholesale by submitList, which redraws every row.
     */
    val items = ArrayList<LeDeviceItem>()

    fun submitList(list: List<LeDeviceItem>) {
        items.clear()
        items.addAll(list)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_1, parent, false)
        ) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        // The "unknown" string is the fallback label given to DeviceLabelHelper.
        val label = holder.itemView.context.getString(R.string.unknown)
        (holder.itemView as android.widget.TextView).text = DeviceLabelHelper.deviceDisplayName(item.device, label)
        // The listener is set again on each bind, so a recycled row always reports its current
        // item.
        holder.itemView.setOnClickListener { onItemTap.invoke(item) }
    }
}

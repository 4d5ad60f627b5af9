/*
 * Hosts the Compose device list for one device category and saves newly scanned devices when the
 * screen pauses. onCreate reads the category from the arguments and notes whether state is being
 * restored. onCreateView gets the DeviceListViewModel and reads the ignore_devices preference.
 * onViewCreated selects the category once, and onResume refreshes the list from the shared
 * AppServices item list. The same list drives the pause-time save and the one-time first-scan tips
 * dialog.
 */
package com.valrivio.dorvitor.detector.ui.report

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.detector.background.DeviceCategory as CategoryStyle
import com.valrivio.dorvitor.detector.util.DeviceFilterUtil as DeviceChecks
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.lifecycle.ViewModelProvider
import com.valrivio.dorvitor.detector.ui.devicelist.DeviceListScreen
import app.attribution.PrefsUtils
import app.devicelist.DeviceListViewModel
import app.devicelist.ReportFragmentCallback
import app.devicelist.ReportLoader
import app.devicelist.SaveScanResultsJob
import app.devicelist.ScanExceptionHandler
import dialog.DialogClickListener
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.valrivio.dorvitor.detector.ui.DevicesReportManager as AppServices
import dialog.AppDialog

class ReportFragment : Fragment() {
    lateinit var viewModel: DeviceListViewModel
    /**
     * True after restoration or after the first selection, so onViewCreated calls selectCategory
     * only once per fresh fragment, even when its view is recreated.
     */
    var initialized: Boolean = false
    /**
     * Read only in onCreateView and reused by every onResume refresh, so a preference change is
     * picked up only when the view is next created.
     */
    var ignoredDevices: String = ""
    /**
     * Stays TOTAL unless the arguments name a non-blank category.
     */
    var category: CategoryStyle = CategoryStyle.TOTAL

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val categoryName: String? = arguments?.getString("arg_device_category")
        if (categoryName != null && !categoryName.isBlank()) {
            category = CategoryStyle.findUnitByValue(categoryName)
        }
        initialized = savedInstanceState != null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Built against this fragment's viewModelStore with the default key format, so the same
        // view model instance survives view recreation.
        val provider = ViewModelProvider(
            viewModelStore,
            defaultViewModelProviderFactory,
            defaultViewModelCreationExtras
        )
        val modelClass = DeviceListViewModel::class
        // Local and anonymous classes have no canonical name, so no key could be built for them.
        val canonicalName = modelClass.java.canonicalName
            ?: throw IllegalArgumentException("Local and anonymous classes can not be ViewModels")
        viewModel = provider.get(
            "androidx.lifecycle.ViewModelProvider.DefaultKey:" + canonicalName,
            modelClass.java
        )
        ignoredDevices = PrefsUtils.getString2(App.instance, "ignore_devices", "")
        val context = requireContext()
        val view = ComposeView(context)
        view.setViewCompositionStrategy(ViewCompositionStrategy.Default)
        view.setContent { DeviceListScreen(viewModel, onRefresh = ReportFragmentCallback(this, 1)) }
        return view
    }

    override fun onPause() {
        // Wrapped in runCatching so a failure, such as viewLifecycleOwner being unavailable, is
        // logged instead of thrown, and super.onPause still runs.
        val result = runCatching {
            val repository = AppServices.getInstance()
            // Copied into a new ArrayList, so the background save works on a snapshot that later
            // list changes cannot affect.
            val currentDevices = ArrayList(repository.itemList)
            // Save only when the scan is idle and some devices have not been recorded yet.
            val hasUnsavedDevices: Boolean = currentDevices.isNotEmpty() && !repository.busy &&
                currentDevices.any { deviceItem: LeDeviceItem -> deviceItem.recordId == null }
            // Launched on IO even when hasUnsavedDevices is false; the flag is passed on to
            // SaveScanResultsJob. Because it runs in the view lifecycle scope, it is cancelled if
            // the view is destroyed first.
            viewLifecycleOwner.lifecycleScope.launch(
                Dispatchers.IO + ScanExceptionHandler(CoroutineExceptionHandler.Key, 0),
                ) { SaveScanResultsJob(hasUnsavedDevices, currentDevices, repository, null).invokeSuspend(Unit) }
        }
        val error = result.exceptionOrNull()
        if (error != null) {
            Log.e("ReportFragment", error.toString())
        }
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume with the ignore list read at view creation and the manager's
        // current items.
        viewModel.refreshDevices(ignoredDevices, AppServices.getInstance().itemList)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        if (!initialized) {
            viewModel.selectCategory(category)
            initialized = true
        }
        viewLifecycleOwner.lifecycleScope.launch { ReportLoader() }
        val context = getContext()
        // The flag is set after this check whether or not the dialog appeared, so the tips are
        // considered at most once while the preference lasts.
        if (context != null && !PrefsUtils.getBoolean2(context, "is_show_first_scan_tips", false)) {
            val devices = AppServices.getInstance().itemList
            // First-scan tips are shown only when no scanned device is a hit.
            if (devices.none { item: LeDeviceItem -> DeviceChecks.isDorviTorDevice(item.device, true) }) {
                // The dialog needs the activity's fragment manager; with no activity it is
                // skipped, but the flag below is still set.
                val parentActivity = activity
                if (parentActivity != null) {
                    val builder = AppDialog.builder()
                    builder.layoutRes = 2131558755
                    builder.cancelable = false
                    builder.gravity = 17
                    val dialog = builder.build()
                    dialog.texts.put(2131363051, getString(2132018560))
                    dialog.texts.put(2131363040, getString(2132018558))
                    dialog.texts.put(2131363048, getString(2132018559))
                    dialog.texts.put(2131363038, "")
                    // The dialog is built non-cancelable, so these two listeners, which both
                    // dismiss it, are what close it.
                    dialog.clickListeners.put(2131363038, DialogClickListener { it.dismiss() })
                    dialog.clickListeners.put(2131363048, DialogClickListener { it.dismiss() })
                    dialog.show(parentActivity.supportFragmentManager, "")
                }
            }
            val tipsContext = getContext()
            if (tipsContext != null) {
                PrefsUtils.putBoolean2(tipsContext, "is_show_first_scan_tips", true)
            }
        }
    }
}

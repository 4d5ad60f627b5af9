/*
 * Lists the devices held by the DevicesReportManager singleton, filtered by three category
 * checkboxes. The view is first filled unfiltered, and filtering starts from the delayed call in
 * onResume or from any checkbox change. On first use it may show a one-time dialog, and it
 * unchecks Others when a non-ignored tracker is present. When the view is destroyed outside record
 * mode, the list is saved as a ScanRecord with its items linked to it, and the record flag is then
 * cleared.
 */
package com.valrivio.dorvitor.detector.ui.main.ui.report

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.CompoundButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.common.basesdk.view.BaseFragDialog
import com.valrivio.dorvitor.detector.App
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.ScanRecord
import com.valrivio.dorvitor.detector.ui.main.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.ui.detail.ReportDetailActivity
import com.valrivio.dorvitor.detector.util.DeviceFilterUtil
import com.valrivio.dorvitor.detector.util.Utils

class ReportFragment : Fragment(), CompoundButton.OnCheckedChangeListener {

    private var viewModel: ReportViewModel? = null
    private var rcvReport: RecyclerView? = null
    private var cbDorvitor: CheckBox? = null
    private var cbApple: CheckBox? = null
    private var cbOther: CheckBox? = null
    /**
     * Created in onViewCreated; its ActionListener starts ReportDetailActivity.
     */
    private var adapter: ReportAdapter? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        return inflater.inflate(R.layout.report_fragment, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rcvReport = view.findViewById(R.id.rcvReport)
        cbDorvitor = view.findViewById(R.id.cbDorviTor)
        cbApple = view.findViewById(R.id.cbApple)
        cbOther = view.findViewById(R.id.cbOthers)

        rcvReport?.layoutManager = LinearLayoutManager(requireContext())
        adapter = ReportAdapter()
        rcvReport?.adapter = adapter
        adapter?.setActionListener(object : ReportAdapter.ActionListener {
            override fun goDetail() {
                this@ReportFragment.startActivity(
                    Intent(
                        context,
                        ReportDetailActivity::class.java
                    )
                )
            }
        })

        // This fill ignores the checkboxes until updateData runs.
        adapter?.updateData(DevicesReportManager.getInstance().itemList)
        // The listeners are attached before checkTrackers, so when it unchecks Others,
        // onCheckedChanged fires and the list is refiltered at once.
        cbDorvitor?.setOnCheckedChangeListener(this)
        cbApple?.setOnCheckedChangeListener(this)
        cbOther?.setOnCheckedChangeListener(this)

        showFirstDialog()
        checkTrackers()
    }

    /**
     * The ignore_devices preference is one string tested with contains, so an address counts as
     * ignored if it appears anywhere in that string. If Others is already unchecked, its state
     * does not change and no listener fires.
     */
    private fun checkTrackers() {
        val ignoreList = Utils.getString(App.mContext, "ignore_devices", "")
        val findTracker =
            DevicesReportManager.getInstance().itemList.any { DeviceFilterUtil.isTrackerDevice(it.device) && !ignoreList.contains(it.device.address) }
        if (findTracker) {
            cbOther?.isChecked = false
        }
    }

    /**
     * The is_show_first_scan_tips flag is written true after the first check whether or not the
     * dialog appeared, so this runs once. The dialog shows only when no item passes the DorviTor
     * test with the second argument true.
     */
    private fun showFirstDialog() {
        if (!Utils.getBoolean(context, "is_show_first_scan_tips", false)) {
            val findDorviTor =
                DevicesReportManager.getInstance().itemList.any { DeviceFilterUtil.isDorviTorDevice(it.device, true) }
            if (!findDorviTor) {
                activity?.let { activity ->
                    val dialog = BaseFragDialog.Builder()
                        .setContentView(R.layout.dialog_layout)
                        .setCancelable(false).setGravity(Gravity.CENTER)
                        .setAutoDismiss(false)
                        .build()

                    dialog.setText(R.id.tvTitle, getString(R.string.str_tips_no_dorvitor_title))
                        .setText(R.id.tvContent, getString(R.string.str_tips_no_dorvitor))
                        .setText(
                            R.id.tvOk,
                            getString(R.string.str_tips_no_dorvitor_action)
                        )
                        .setText(R.id.tvCancel, "")
                        .setListener(R.id.tvCancel) { dialog, view ->
                            dialog?.dismiss()
                        }.setListener(R.id.tvOk) { dialog, view ->
                            dialog?.dismiss()
                        }

                    dialog.show(activity.supportFragmentManager, "")
                }
            }
            Utils.putBoolean(context, "is_show_first_scan_tips", true)
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        viewModel = ViewModelProvider(this).get(ReportViewModel::class.java)
    }

    override fun onResume() {
        super.onResume()
        // The refilter runs 600 ms after resume. If cbDorvitor is null, it never runs.
        cbDorvitor?.postDelayed({
            updateData()
        }, 600)

    }

    override fun onDestroyView() {
        // Saves only a non-empty list that was not opened in record mode, so a record being viewed
        // is not saved a second time.
        if (null != DevicesReportManager.getInstance().itemList && DevicesReportManager.getInstance().itemList?.isNotEmpty() == true  && !DevicesReportManager.getInstance().isRecord())   {
            val currentTimestamp = System.currentTimeMillis()
            // The record holds the save time and the item count, and it is saved first so that its
            // id exists before the items are linked to it.
            val record = ScanRecord(currentTimestamp, DevicesReportManager.getInstance().itemList!!.size)
            record.save()

            for (item in DevicesReportManager.getInstance().itemList!!) {
                item.recordId = record.id
                item.save()
            }
        }
        // The flag is cleared on every view destroy, whether or not anything was saved.
        DevicesReportManager.getInstance().setRecord(false)
        super.onDestroyView()
    }

    /**
     * All three checkboxes share this handler, and each change refilters the whole manager list.
     */
    override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
        updateData()
    }

    /**
     * Ignored addresses are hidden only in live-scan mode. Because && binds tighter than ||, an
     * item shows if it matches any checked category: DorviTor/AirPods under cbDorvitor, trackers under
     * cbApple, others under cbOther.
     */
    private fun updateData() {
        val ignoreList = Utils.getString(App.mContext, "ignore_devices", "")
        adapter?.updateData(DevicesReportManager.getInstance().itemList.filter { item ->
            if (item == null) {
                return@filter false
            }
            if (!DevicesReportManager.getInstance().isRecord() && ignoreList.contains(item.device.address)) {
                return@filter false
            }
            // Categories can overlap: an item that is both AirPods and a tracker stays visible if
            // either cbDorvitor or cbApple is checked.
            return@filter (DeviceFilterUtil.isDorviTorDevice(item.device, !DevicesReportManager.getInstance().isRecord()) || DeviceFilterUtil.isAirPods(item.device)) && cbDorvitor?.isChecked == true
                    || DeviceFilterUtil.isTrackerDevice(item.device) && cbApple?.isChecked == true
                    || DeviceFilterUtil.isOtherDevice(item.device) && cbOther?.isChecked == true
        })
    }

    companion object {
        /**
         * Takes no arguments, because the fragment reads all of its data from the
         * DevicesReportManager singleton.
         */
        fun newInstance() = ReportFragment()
    }
}

/*
 * Routes a tapped device to its detail screen, applying a daily quota only when ads are on. The
 * device is stored in the DevicesReportManager singleton before the detail activity starts. Over
 * quota, a dialog offers the upgrade path through goPRO instead.
 */
package com.valrivio.dorvitor.detector.ui.common

import android.content.Intent
import android.net.Uri
import android.view.Gravity
import androidx.core.app.ActivityCompat
import androidx.fragment.app.FragmentActivity
import com.common.basesdk.base.Utils
import com.common.basesdk.report.FirebaseManager
import com.common.basesdk.report.ReportManager
import com.common.basesdk.view.BaseFragDialog
import com.valrivio.dorvitor.detector.BaseAdLoader
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.main.recyclerview.model.LeDeviceItem
import com.valrivio.dorvitor.detector.ui.main.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.ui.detail.ReportDetailActivity
import com.valrivio.dorvitor.detector.util.SharedPreferencesUtil

class Navigation(private val activity: FragmentActivity) {
    private var limitTimes: Int = 10

    fun openDetailsActivity(device: LeDeviceItem) {
        // With ads off, the screen opens every time and no counter is touched.
        if (!BaseAdLoader.getInstance().is_ad_on) {
            DevicesReportManager.getInstance().currentItem = device
            startActivity(Intent(activity, ReportDetailActivity::class.java))
        }else {
            // The limit is re-read from remote config on each call and narrowed from Long to Int.
            limitTimes = FirebaseManager.RemoteConfigBuilder.getValue("free_detail_times").asLong().toInt()
            // Number of detail views opened today, keyed by the current day
            var times = SharedPreferencesUtil.getInstance().getInt("free_detail_times" + Utils.getCurrentDay(), 0)
            // Counts from 0 up to the limit still pass. With a limit of 10, counts 0 through 10
            // open the screen, so the dialog first appears on the 12th tap that day.
            if (times > limitTimes) {
                BaseFragDialog.Builder()
                    .setContentView(R.layout.dialog_layout)
                    .setCancelable(false)
                    .setGravity(Gravity.CENTER)
                    .setAutoDismiss(false)
                    .build()
                    .setText(R.id.tvTitle,"Small Tips")
                    .setText(R.id.tvContent,"The lite version has used up the number of daily targeting devices.\nTry the pro version.")
                    .setText(R.id.tvOk,"Yes")
                    .setText(R.id.tvCancel,"Later")
                    .setListener(R.id.tvCancel) { dialog, s -> dialog?.dismiss() }
                    .setListener(R.id.tvOk) { dialog, s ->
                        dialog?.dismiss()
                        goPRO()
                    }
                    .show(activity!!.supportFragmentManager,"")

            }else {
                DevicesReportManager.getInstance().currentItem = device
                startActivity(Intent(activity, ReportDetailActivity::class.java))
            }
            // Runs on both paths, so dialog taps also raise the count. The day suffix in the key
            // starts a fresh count each day.
            SharedPreferencesUtil.getInstance().putInt("free_detail_times" + Utils.getCurrentDay(), ++times)
        }
    }

    private fun goPRO(){
        // Reports the event after the view intent is launched.
        startActivity( Intent("android.intent.action.VIEW", Uri.parse("https://play.google.com/store/apps/details?id=com.valrivio.dorvitor.detector.pro")))
        ReportManager.reportEvent("click_rate")
    }

    private fun startActivity(intent: Intent) {
        // No launch options bundle is passed.
        ActivityCompat.startActivity(activity, intent, null)
    }
}

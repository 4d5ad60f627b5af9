/*
 * Handles settings-screen actions: turning automatic scanning on or off, and sharing the app. The
 * on/off state is the boolean preference DorviTorTrackingDetectionWorkerOn, read and written
 * through Utils. When that flag is true, the toggle tears scanning down here. When it is false,
 * the toggle only opens the guide activity, so switching scanning on happens outside this class.
 * Each action ends by sending an analytics event through ReportManager.
 */
package com.valrivio.dorvitor.detector.ui.settings

import android.content.Context
import android.content.Intent
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModel
import com.common.basesdk.R
import com.common.basesdk.base.Utils
import com.common.basesdk.report.ReportManager
import com.valrivio.dorvitor.detector.guide.AutoScanGuideActivity
import com.valrivio.dorvitor.detector.notifications.NotificationService
import com.valrivio.dorvitor.detector.worker.BackgroundWorkScheduler
import com.valrivio.dorvitor.detector.worker.ForegroundService
import javax.inject.Inject

class SettingsViewModel @Inject constructor(
    private val backgroundWorkScheduler: BackgroundWorkScheduler,
    private var notificationService: NotificationService,
) : ViewModel() {

    /**
     * 已开启自动扫描时关闭，否则打开自动扫描引导页。
     */
    fun toggleAutoScanAndReport(context: Context) {
        // A missing preference counts as off, so a fresh install is sent to the guide page.
        val isOn = Utils.getBoolean(
            context,
            "DorviTorTrackingDetectionWorkerOn",
            false
        )
        if (isOn) {
            stopAutoScan(context)
        } else {
            ContextCompat.startActivity(
                context,
                Intent(context, AutoScanGuideActivity::class.java),
                null
            )
            ReportManager.reportEvent("auto_scan_click")
        }
    }

    /**
     * 手动关闭自动扫描开关
     */
    private fun stopAutoScan(context: Context) {
        // Cancels scheduled work, clears the stored flag so the next toggle opens the guide again,
        // removes notifications and stops the foreground service.
        backgroundWorkScheduler.cancel()
        Utils.putBoolean(
            context,
            "DorviTorTrackingDetectionWorkerOn",
            false
        )
        notificationService.cancelNotifications()
        context.stopService(Intent(context, ForegroundService::class.java))
        ReportManager.reportEvent("auto_scan_closed")
    }

     fun doShare(context:Context){
        val mShareIntent = Intent(Intent.ACTION_SEND)
        mShareIntent.type = "text/plain"
        //添加要分享的内容
        val content = context.getString(R.string.share_content) + "https://play.google.com/store/apps/details?id=com.valrivio.dorvitor.detector.pro"
        mShareIntent.putExtra(Intent.EXTRA_TEXT, content)
        var chooserIntent: Intent = Intent.createChooser(mShareIntent, context.getString(R.string.title_share))//使用给定的标题生成和返回一个简单的选择器对话框
        ContextCompat.startActivity(context, chooserIntent, null)//开启分享
        ReportManager.reportEvent("click_share")
    }
    
}

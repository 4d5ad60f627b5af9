/*
 * Hosts the report detail fragment and feeds device connection broadcasts into an activity-scoped
 * HomeViewModel. onCreate sets the layout, gets the view model and adds the fragment only on a
 * fresh start. The options menu either closes the screen or ignores the current device through
 * DevicesReportManager. While the activity is resumed, a broadcast receiver maps five detector
 * actions onto the view model's connecting, soundPlaying and error flags; onPause unregisters it,
 * so each registration is paired with a removal.
 */
package com.valrivio.dorvitor.detector.ui.main.ui.detail

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.Gravity
import android.view.Menu
import android.view.MenuItem

import androidx.lifecycle.ViewModelProvider

import com.common.basesdk.view.BaseFragDialog
import com.valrivio.dorvitor.detector.R
import com.valrivio.dorvitor.detector.ui.main.BaseActivity
import com.valrivio.dorvitor.detector.ui.main.detail.ui.main.ReportDetailFragment
import com.valrivio.dorvitor.detector.ui.main.ui.DevicesReportManager
import com.valrivio.dorvitor.detector.ui.main.ui.home.HomeViewModel
import com.valrivio.dorvitor.detector.util.SharedPreferencesUtil

class ReportDetailActivity : BaseActivity() {

    private lateinit var viewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.report_detail_activity)
        // The view model is scoped to this activity, so the receiver below always writes to this
        // same instance for the activity's lifetime.
        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]

        // After recreation the fragment manager restores the fragment itself, and replacing it
        // again would create a second instance. commitNow applies the transaction before onCreate
        // returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, ReportDetailFragment.newInstance())
                .commitNow()
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.title = getString(R.string.str_locating)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_detail, menu)
        return true
    }

    /**
     * Returning true reports every item as handled, even an id that matches neither branch.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
            R.id.menu_ignore -> {
                ignoreCurrentDevice()
            }
        }
        return true
    }

    /**
     * The warning dialog appears at most once, because the flag is written before the dialog is
     * built, so even Cancel counts as seen. Both buttons finish the activity, but only OK ignores
     * the device. Later calls skip the dialog and ignore at once.
     */
    private fun ignoreCurrentDevice() {
        if (!SharedPreferencesUtil.getInstance().getBoolean("not_show_warn_ignore")) {
            SharedPreferencesUtil.getInstance().putBoolean("not_show_warn_ignore", true)
            val builder = BaseFragDialog.Builder()
                .setContentView(R.layout.dialog_layout)
                .setCancelable(false)
                .setGravity(Gravity.CENTER)
                .setAutoDismiss(false)
                .build() as BaseFragDialog
            builder.setText(R.id.tvTitle, getString(R.string.str_tip_warning))
                .setText(R.id.tvContent, getString(R.string.str_tip_ignore_content))
                .setText(R.id.tvOk, getString(R.string.str_ignore))
                .setText(R.id.tvCancel, getString(R.string.str_np))
                .setListener(R.id.tvCancel) { dia, _ ->
                    dia?.dismiss()
                    finish()
                }
                .setListener(R.id.tvOk) { dia, _ ->
                    dia?.dismiss()
                    DevicesReportManager.getInstance().ignoreCurrentDevice()
                    finish()
                }.show(supportFragmentManager, "")
        } else {
            DevicesReportManager.getInstance().ignoreCurrentDevice()
            finish()
        }
    }

    /**
     * postValue queues each update to the main thread. Disconnect and failure also clear
     * soundPlaying and connecting, so no stale busy state is left behind.
     */
    private val mGattUpdateReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            when (intent.action) {
                "com.valrivio.dorvitor.detector.ACTION_GATT_CONNECTED" -> {
                    viewModel.connecting.postValue(false)
                }
                "com.valrivio.dorvitor.detector.ACTION_GATT_DISCONNECTED" -> {
                    viewModel.soundPlaying.postValue(false)
                    viewModel.connecting.postValue(false)
                }
                "com.valrivio.dorvitor.detector.ACTION_GATT_PLAYING" -> {
                    viewModel.soundPlaying.postValue(true)
                }
                "com.valrivio.dorvitor.detector.EVENT_COMPLETED" -> {
                    viewModel.soundPlaying.postValue(false)
                }
                "com.valrivio.dorvitor.detector.EVENT_FAILED" -> {
                    viewModel.error.postValue(true)
                    viewModel.connecting.postValue(false)
                    viewModel.soundPlaying.postValue(false)
                }
            }
        }
    }

    /**
     * This filter must list the same five actions that the receiver handles. An action left out
     * here never reaches onReceive.
     */
    private fun makeGattUpdateIntentFilter(): IntentFilter {
        return IntentFilter().apply {
            addAction("com.valrivio.dorvitor.detector.ACTION_GATT_CONNECTED")
            addAction("com.valrivio.dorvitor.detector.ACTION_GATT_DISCONNECTED")
            addAction("com.valrivio.dorvitor.detector.EVENT_FAILED")
            addAction("com.valrivio.dorvitor.detector.ACTION_GATT_PLAYING")
            addAction("com.valrivio.dorvitor.detector.EVENT_COMPLETED")
        }
    }

    /**
     * Registering here and unregistering in onPause keeps the receiver active only while the
     * screen is in the foreground and prevents a double registration.
     */
    override fun onResume() {
        super.onResume()
        registerReceiver(mGattUpdateReceiver, makeGattUpdateIntentFilter())
    }

    override fun onPause() {
        super.onPause()
        unregisterReceiver(mGattUpdateReceiver)
    }
}

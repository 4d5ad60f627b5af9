/*
 * A detail screen that hosts DeviceDetailFragment and listens for the sound service's GATT
 * broadcasts while it is in the foreground. onCreate sets the layout, starts loading the maker
 * table on a separate thread, and gets the HomeViewModel. onResume registers the receiver and
 * onPause unregisters it, so the receiver is active only between those two calls.
 */
package com.valrivio.dorvitor.detector.ui.detail

import android.content.IntentFilter
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import app.broadcast.GattUpdateReceiver
import com.valrivio.dorvitor.detector.ui.BaseActivity
import app.ui.ActionRunnable
import app.home.HomeViewModel
import com.valrivio.dorvitor.detector.notifications.NotificationChannels
import com.valrivio.dorvitor.detector.util.DistanceAndCompanyUtils
import kotlinx.coroutines.runBlocking
import app.detector.screen.DeviceDetailFragment

class ReportDetailActivity : BaseActivity() {

    val receiver = GattUpdateReceiver(this)

    lateinit var viewModel: HomeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(2131559312)

        // Loads the maker table (assets/company.csv) off the main thread.
        Thread(ActionRunnable({ runBlocking { DistanceAndCompanyUtils.checkDataTransformer(this@ReportDetailActivity) } }, 5)).start()

        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]

        // After a recreation the fragment manager restores the existing fragment, so it is added
        // only on the first creation. commitNow applies the change before onCreate returns.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(2131362201, DeviceDetailFragment())
                .commitNow()
        }
    }

    override fun onPause() {
        super.onPause()
        // This must stay paired with the registration in onResume, because unregistering a
        // receiver that is not registered throws.
        unregisterReceiver(receiver)
    }

    override fun onResume() {
        super.onResume()
        // On API 33 and later, registration goes through the NotificationChannels helper. Older
        // versions call registerReceiver directly.
        if (Build.VERSION.SDK_INT >= 33) {
            NotificationChannels.registerReceiver(
                this,
                receiver,
                createGattIntentFilter()
            )
        } else {
            registerReceiver(receiver, createGattIntentFilter())
        }
    }

    companion object {
        /**
         * These five actions are the same strings as the action constants in
         * BluetoothLeSoundService's companion.
         */
        fun createGattIntentFilter(): IntentFilter {
            return IntentFilter().apply {
                addAction("com.valrivio.dorvitor.detector.ACTION_GATT_CONNECTED")
                addAction("com.valrivio.dorvitor.detector.ACTION_GATT_DISCONNECTED")
                addAction("com.valrivio.dorvitor.detector.EVENT_FAILED")
                addAction("com.valrivio.dorvitor.detector.ACTION_GATT_PLAYING")
                addAction("com.valrivio.dorvitor.detector.EVENT_COMPLETED")
            }
        }
    }
}

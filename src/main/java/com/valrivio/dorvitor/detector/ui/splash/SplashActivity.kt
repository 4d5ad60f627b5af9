/*
 * Shows a radar sweep animation on launch, then opens the main screen through AppBootstrap when
 * the sweep completes, unless the preview_only extra is set; the sweep is stopped on destroy.
 */
package com.valrivio.dorvitor.detector.ui.splash

import android.os.Build
import android.os.Bundle
import base.AppBootstrap
import com.valrivio.dorvitor.detector.ui.BaseActivity
import com.valrivio.dorvitor.detector.R
import androidx.activity.enableEdgeToEdge
import androidx.core.view.WindowCompat as SystemBarsHelper
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen

class SplashActivity : BaseActivity() {
    private lateinit var radarSweepView: RadarSweepView
    private var previewOnly = false
    override fun onCreate(savedInstanceState: Bundle?) {
        AppBootstrap.initialize()
        // The androidx splash screen library requires installSplashScreen to run before
        // super.onCreate.
        installSplashScreen()
        if (Build.VERSION.SDK_INT >= 29) {
            enableEdgeToEdge()
        }
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash)
        SystemBarsHelper.setDecorFitsSystemWindows(window, false)
        radarSweepView = requireViewById(R.id.radar_sweep_view)
        // A missing extra defaults to false, so a normal launch goes on to the main screen.
        previewOnly = intent.getBooleanExtra("preview_only", false)
        // Fade the radar in and run the sweep; the callback fires when it completes
        radarSweepView.startSweep {
            if (!previewOnly) {
                AppBootstrap.openMainScreen(this)
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the sweep that onCreate started once the activity ends.
        radarSweepView.stop()
    }
}

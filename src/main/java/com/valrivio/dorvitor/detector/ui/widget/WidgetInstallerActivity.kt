package com.valrivio.dorvitor.detector.ui.widget

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import com.valrivio.dorvitor.detector.ui.BaseActivity
import app.dorvitor.widget.WidgetContent

class WidgetInstallerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the content is set, so the setup is already applied when the first
        // composition happens.
        enableEdgeToEdge()
        setContent {
            WidgetContent.SettingsScreen(onBack = { finish() })
        }
    }
}

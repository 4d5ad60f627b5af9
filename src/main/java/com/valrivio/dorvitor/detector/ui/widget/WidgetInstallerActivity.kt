/*
 * Shows the widget settings screen in Compose under the Material theme, drawn edge to edge; the
 * screen's back action finishes the activity.
 */
package com.valrivio.dorvitor.detector.ui.widget

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.compose.material3.MaterialTheme
import app.dorvitor.widget.WidgetContent
import com.valrivio.dorvitor.detector.ui.BaseActivity

class WidgetInstallerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge()
        setContent { MaterialTheme { WidgetContent.SettingsScreen(onBack = { finish() }) } }
    }
}

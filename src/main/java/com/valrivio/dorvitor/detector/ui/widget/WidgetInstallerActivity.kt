package com.valrivio.dorvitor.detector.ui.widget

import android.os.Bundle
import app.backpress.BaseActivity
import h.ActivityContent
import jc.ModifierExt
import app.dorvitor.widget.WidgetInstallerContent
import l0.ComposableContent

class WidgetInstallerActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before the content is set, so the setup is already applied when the first
        // composition happens.
        ModifierExt.setup(this)
        ActivityContent.set(
            this,
            ComposableContent(
                238380425,
                WidgetInstallerContent(this, 0),
                true
            )
        )
    }
}

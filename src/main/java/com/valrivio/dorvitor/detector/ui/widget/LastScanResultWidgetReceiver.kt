/*
 * Hooks the last-scan widget into Glance; the receiver handles the system's widget broadcasts.
 */
package com.valrivio.dorvitor.detector.ui.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.dorvitor.widget.StatsWidget

/** Home-screen widget receiver; the content is [StatsWidget]. */
class LastScanResultWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * Glance draws this widget's content on each update.
     */
    override val glanceAppWidget: GlanceAppWidget = StatsWidget()
}

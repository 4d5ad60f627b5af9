/*
 * Hooks the security-streak widget into Glance; the receiver handles the system's widget
 * broadcasts.
 */
package com.valrivio.dorvitor.detector.ui.widget

import androidx.glance.appwidget.GlanceAppWidget
import androidx.glance.appwidget.GlanceAppWidgetReceiver
import app.dorvitor.widget.StreakWidget

/** Home-screen widget receiver; the content is [StreakWidget]. */
class SecurityStreakWidgetReceiver : GlanceAppWidgetReceiver() {
    /**
     * Glance draws this widget's content on each update.
     */
    override val glanceAppWidget: GlanceAppWidget = StreakWidget()
}

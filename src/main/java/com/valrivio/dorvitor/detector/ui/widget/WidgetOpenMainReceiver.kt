/*
 * Opens MainActivity when the widget's broadcast arrives and tags the launch with a fixed data
 * URI.
 */
package com.valrivio.dorvitor.detector.ui.widget

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.Log
import com.valrivio.dorvitor.detector.ui.activities.MainActivity

class WidgetOpenMainReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent?) {
        val mainIntent = Intent(context, MainActivity::class.java)
        // NEW_TASK is required to start an activity from a receiver's context. CLEAR_TOP reuses an
        // existing MainActivity in the task by clearing the activities above it.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        mainIntent.data = Uri.parse("trackerdetect://widget/open-main")
        // A failed launch is logged instead of crashing the receiver.
        runCatching {
            context.startActivity(mainIntent)
        }.onFailure { throwable ->
            Log.e("WidgetOpenMainReceiver", "Failed to launch MainActivity from widget broadcast.", throwable)
        }
    }
}

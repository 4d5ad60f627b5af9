// Stand-in for the reporting part of the outside "basesdk" library, which is not served: only
// the member the callers use. Events are written to the log.
package com.common.basesdk.report

import android.util.Log

object ReportManager {
    @JvmStatic
    fun reportEvent(event: String) {
        Log.i("ReportManager", "event: $event")
    }
}

/*
 * Launches the widget update task in a new main-dispatcher coroutine scope and returns to the
 * caller immediately.
 */
package app.dorvitor.widget

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

object WidgetUpdater {
    fun refreshAll(context: Context) {
        CoroutineScope(Dispatchers.Main).launch {
            WidgetUpdateTask(context).run()
        }
    }
}

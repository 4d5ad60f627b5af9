package app.dorvitor.widget

/** Number of items found and whether a result is ready, for the widget message slot. */
data class ItemCountState(val itemCount: Int, val isReady: Boolean)

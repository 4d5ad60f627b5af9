package app.dorvitor.widget

/** Whether scanning is on, for the widget slot layouts. */
data class ScanState(val isActive: Boolean)

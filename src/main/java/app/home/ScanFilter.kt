package app.home

/** The home screen's scan tally: how many scans have been saved so far. */
data class ScanFilter(val totalScans: Int = 0)

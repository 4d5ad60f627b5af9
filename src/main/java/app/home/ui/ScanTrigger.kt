package app.home.ui

/** What started a scan session: the screen's first load or a tap on the scan button. */
enum class ScanTrigger {
    INITIAL_LOAD,
    MANUAL,
}

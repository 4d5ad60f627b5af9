package app.cleaner.ui

/**
 * The tools of the tools screen; null in a selection means the dashboard.
 */
enum class ToolTab {
    SECURITY,
    STORAGE,
    CAMERA,
    SMART_GLASSES,
    HELP,
    HIDDEN
}

package app.cleaner.ui

/**
 * Delete action holding only a package name; data-class equality compares that name.
 */
data class UninstallApp(val packageName: String) : DeleteAction()

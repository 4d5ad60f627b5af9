package app.cleaner.ui

/**
 * One-off requests from ToolsViewModel to the tools screen, which carries them out with the
 * fragment (system dialogs, settings screens, toasts).
 */
sealed class DeleteAction

/**
 * A hidden photo was copied to the shared gallery.
 */
data object PhotoExported : DeleteAction()

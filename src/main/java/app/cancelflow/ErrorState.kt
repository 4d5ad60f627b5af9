/*
 * Declares the Error variant of OptionBase, carrying one message string.
 */
package app.cancelflow

data class Error(val message: String) : OptionBase()

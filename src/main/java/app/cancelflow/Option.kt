/*
 * One answer choice: code is the value stored as the answer, and label is the text shown.
 */
package app.cancelflow

data class Option(val code: String, val label: String)

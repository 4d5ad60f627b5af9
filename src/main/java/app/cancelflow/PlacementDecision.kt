/*
 * Immutable pair of a list of candidate strings and a variant string.
 */
package app.cancelflow

data class PlacementDecision(val candidates: List<String>, val variant: String)

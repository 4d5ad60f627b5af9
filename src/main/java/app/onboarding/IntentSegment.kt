/*
 * Holds the texts and product choices for one onboarding intent.
 */
package app.onboarding

data class IntentSegment(
    val value: String,
    val headline: String,
    val subheadline: String,
    val defaultProductId: String,
    val preferredProducts: List<String>,
    )

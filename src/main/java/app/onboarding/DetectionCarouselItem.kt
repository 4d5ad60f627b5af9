/*
 * Holds one carousel entry: a drawable resource id and its title.
 */
package app.onboarding

data class DetectionCarouselItem(val imageRes: Int, val title: String)

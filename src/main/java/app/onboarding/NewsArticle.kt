/*
 * Holds one news card: a drawable, the source label with its colors, the date, title and
 * description.
 */
package app.onboarding

import androidx.annotation.DrawableRes

data class NewsArticle(
    @DrawableRes val imageRes: Int,
    val source: String,
    val sourceColor: String,
    val sourceBgColor: String,
    val date: String,
    val title: String,
    val description: String,
)

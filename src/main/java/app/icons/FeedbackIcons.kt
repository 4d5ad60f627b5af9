/*
 * Six placeholder icons are held as lazily built private values. They are exposed through one
 * AppIcons extension property, five getter functions and ReviewActionIcon. Each shape is built on
 * first read, and the same instance is returned after that.
 */
package app.icons

import androidx.compose.ui.graphics.vector.ImageVector

// Placeholder icons for the bottom bar, the rating dialog and the review button: one solid shape each.

private val wrench by lazy {
    solidIcon("Wrench") { moveTo(4f, 18f); lineTo(14f, 8f); lineTo(16f, 10f); lineTo(6f, 20f); close() }
}
private val bot by lazy {
    solidIcon("Bot") { moveTo(5f, 7f); lineTo(19f, 7f); lineTo(19f, 19f); lineTo(5f, 19f); close() }
}
private val cpu by lazy {
    solidIcon("Cpu") { moveTo(6f, 6f); lineTo(18f, 6f); lineTo(18f, 18f); lineTo(6f, 18f); close() }
}
private val check by lazy {
    // The outline traces a tick as a filled band, with its inner corner at (10,14) and its outer
    // corner at (10,18).
    solidIcon("Check") { moveTo(4f, 12f); lineTo(6f, 10f); lineTo(10f, 14f); lineTo(18f, 6f); lineTo(20f, 8f); lineTo(10f, 18f); close() }
}
private val crownShape by lazy {
    solidIcon("Crown") { moveTo(3f, 18f); lineTo(3f, 7f); lineTo(8f, 11f); lineTo(12f, 5f); lineTo(16f, 11f); lineTo(21f, 7f); lineTo(21f, 18f); close() }
}
private val star by lazy {
    solidIcon("Star") {
        moveTo(12f, 2f); lineTo(15f, 9f); lineTo(22f, 9.5f); lineTo(16.5f, 14f); lineTo(18f, 21f)
        lineTo(12f, 17f); lineTo(6f, 21f); lineTo(7.5f, 14f); lineTo(2f, 9.5f); lineTo(9f, 9f); close()
    }
}

val AppIcons.Wrench: ImageVector get() = wrench

fun botIcon(): ImageVector = bot

fun cpuIcon(): ImageVector = cpu

fun checkIcon(): ImageVector = check

fun getCrown(): ImageVector = crownShape

fun starIcon(): ImageVector = star

/**
 * Shares the star instance, so the review button and starIcon() draw the same shape.
 */
val ReviewActionIcon: ImageVector get() = star

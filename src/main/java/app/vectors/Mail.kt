/*
 * Builds the mail icon's path on the first read of AppIcons.Mail and reuses it after that.
 */
package app.vectors

import androidx.compose.ui.graphics.vector.ImageVector
import app.icons.AppIcons
import app.icons.solidIcon

private val mail by lazy {
    solidIcon("Mail") { moveTo(3f, 5f); lineTo(21f, 5f); lineTo(21f, 19f); lineTo(3f, 19f); close() }
}

/** Placeholder mail icon: one solid rectangle. */
val AppIcons.Mail: ImageVector get() = mail

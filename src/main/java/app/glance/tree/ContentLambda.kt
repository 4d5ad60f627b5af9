/*
 * Captures the arguments of one ImageIcon call so the composer can replay it as a (Composer, Int)
 * callback. The stored changed mask is forwarded with its lowest bit set, not the Int that the
 * callback receives.
 */
package app.glance.tree

import androidx.compose.runtime.Composer
import app.common.ImageIcon

internal class ContentLambda(
    val content: CategoryStyle,
    val label: String?,
    val modifier: Modifier2,
    val factoryType: Int,
    val onFinish: ColorFilter?,
    val changed: Int,
    val defaultFlags: Int,
) : (Composer, Int) -> Unit {
    override fun invoke(p1: Composer, p2: Int) {
        val composer: Composer = p1
        ImageIcon(content, label, modifier, factoryType, onFinish, composer, changed or 1, defaultFlags)
    }
}

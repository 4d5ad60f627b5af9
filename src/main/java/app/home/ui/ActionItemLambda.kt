/*
 * Renders one of six fixed pieces of UI as a three-argument composable callback, with the branch
 * picked by kind and the same action forwarded to whichever composable that branch calls. The
 * first argument is the receiver scope and the second the Composer. Kind 2 expects an
 * AnimatedVisibilityScope and every other kind a LazyItemScope, so passing the wrong scope fails
 * the cast with a ClassCastException.
 */
package app.home.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.common.EffectsKt
import app.common.TextHolderCompanion
import app.functions.ComposeLambda3
import app.icons.ExtraIcons
import app.results.ScanResultsSheet
import app.theme.ThemeColors
import app.vpn.ui.ProtectionScreensKt

/**
 * kind is fixed at construction, so one instance renders the same branch on every invocation, and
 * action is handed over unchanged.
 */
class ActionItemLambda(
    val kind: Int,
    val action: () -> Unit
) : ComposeLambda3 {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // The Composer is cast before the branch because every branch forwards it to the
        // composable it calls.
        val `$composer` = p2 as Composer
        when (kind) {
            0 -> {
                val `$this$item` = p1 as LazyItemScope
                ScanComponents.ActionRow(action, `$composer`, 0)
                return Unit
            }
            1 -> {
                val `$this$item` = p1 as LazyItemScope
                // string resource id
                val title = TextHolderCompanion.stringResource(`$composer`, 2132018457)
                // The card gets a two-colour gradient taken from the theme, a square icon, the
                // action and false, and 48 and 16 are passed as the trailing integer arguments.
                ScanResultsSheet.GradientCard(
                    title,
                    listOf<Color>(ThemeColors.gradientStart, ThemeColors.gradientEnd),
                    ExtraIcons.getSquare(),
                    action,
                    false,
                    `$composer`,
                    48,
                    16
                )
                return Unit
            }
            2 -> {
                val `$this$AnimatedVisibility` = p1 as AnimatedVisibilityScope
                EffectsKt.ActionBanner(action, `$composer`, 0)
                return Unit
            }
            // Kind 3, kind 4 and the else branch differ only in which header they call, and each
            // follows it with a 24 dp spacer. Any kind below 0 or above 4 falls into the else
            // branch, so it renders the back header instead of failing.
            3 -> {
                val `$this$item` = p1 as LazyItemScope
                ProtectionScreensKt.ScreenHeader(action, `$composer`, 0)
                Spacer(Modifier.height(24.dp))
                return Unit
            }
            4 -> {
                val `$this$item` = p1 as LazyItemScope
                ProtectionScreensKt.PerAppStatsHeader(action, `$composer`, 0)
                Spacer(Modifier.height(24.dp))
                return Unit
            }
            else -> {
                val `$this$item` = p1 as LazyItemScope
                ProtectionScreensKt.BackHeader(action, `$composer`, 0)
                Spacer(Modifier.height(24.dp))
                return Unit
            }
        }
    }
}

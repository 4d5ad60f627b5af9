/*
 * Runs one of several composable bodies, chosen by kind, with the four untyped fields cast to
 * whatever that branch needs, so a wrong pairing of kind and arguments fails with a
 * ClassCastException during composition. Kind 0 forwards to LifecycleObserverEffect, kind 1 builds
 * a header from a canvas, a glowing scaled tile, two texts and two info cards, and every other
 * kind passes the fields to a ComposableLambda held in first. In the header, the first three
 * State<Float> values feed the canvas drawing and the fourth sets the tile's scale.
 */
package app.lifecycle.effects

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.ComposableLambda
import androidx.compose.runtime.remember
import androidx.compose.runtime.updateChangedFlags
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.LifecycleOwner
import app.core.EffectSubject
import app.devices.ui.ScanInfoCard
import app.icons.PrimaryIcon
import app.icons.SecondaryIcon
import app.theme.ThemeColors

/**
 * Function2<Composer, Int, Unit> shared by a few composable bodies, selected by [kind]:
 *
 *   - KIND_LIFECYCLE_EFFECT: recomposes the lifecycle effect with [first] (flag), [second], the
 *     lifecycle owner [third] and the callback [fourth].
 *   - KIND_HEADER: the animated header with title, subtitle and two info cards; [first]..[third]
 *     drive the canvas drawing, [fourth] scales the centre tile and [flags] is shown in the second card.
 *   - any other kind: recomposes the composable lambda [first] with [second], [third] and [fourth].
 */
class ContentLambda2(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val flags: Int,
    val kind: Int,
) : Function2<Composer, Int, Unit> {

    @Composable
    override fun invoke(composer: Composer, changed: Int) {
        when (kind) {
            KIND_LIFECYCLE_EFFECT -> {
                // The mask passed on is flags with its lowest bit set, then run through
                // updateChangedFlags, so flags 6 becomes updateChangedFlags(7); the else branch
                // instead sets that bit after the update.
                @Suppress("UNCHECKED_CAST")
                LifecycleObserverEffect(
                    first as Boolean,
                    second as EffectSubject,
                    third as LifecycleOwner,
                    fourth as (Any?) -> Any?,
                    composer,
                    updateChangedFlags(flags or 1),
                )
            }
            KIND_HEADER -> {
                // These casts only check that each field is a State; the Float type argument is
                // erased, so a wrong element type fails only when a value is read.
                @Suppress("UNCHECKED_CAST")
                val firstAnimation = first as State<Float>
                @Suppress("UNCHECKED_CAST")
                val secondAnimation = second as State<Float>
                @Suppress("UNCHECKED_CAST")
                val thirdAnimation = third as State<Float>
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Children stack centred in drawing order: canvas, then glow, then tile on
                    // top. The padding comes after size, so the box stays 220dp and its content
                    // area is 220 by 212dp.
                    Box(
                        modifier = Modifier.size(220.dp).padding(top = 8.dp),
                        contentAlignment = Alignment.Center,
                    ) {
                        // Keying remember on the three State objects keeps one DrawLambda (kind 3)
                        // across recompositions; a new one is built only when a different State
                        // instance arrives, not when their values change.
                        Canvas(
                            Modifier.fillMaxSize(),
                            remember(firstAnimation, secondAnimation, thirdAnimation) {
                                DrawLambda(firstAnimation, secondAnimation, thirdAnimation, 3)
                            },
                        )
                        // A 120dp circle fading from the start colour at 24% alpha through the end
                        // colour at 12% to transparent sits behind the tile.
                        Box(
                            Modifier.size(120.dp).background(
                                Brush.radialGradient(
                                    listOf(
                                        ThemeColors.gradientStart.copy(alpha = 0.24f),
                                        ThemeColors.gradientEnd.copy(alpha = 0.12f),
                                        Color.Transparent,
                                    )
                                ),
                                CircleShape,
                            )
                        )
                        // Reading fourth's value here, during composition, recomposes this branch
                        // on every scale change. The background and border share the same 20dp
                        // rounded shape, so the outline follows the gradient's corners.
                        @Suppress("UNCHECKED_CAST")
                        Box(
                            modifier = Modifier.size(72.dp)
                                .scale((fourth as State<Float>).value)
                                .background(
                                    Brush.linearGradient(listOf(ThemeColors.gradientStart, ThemeColors.gradientEnd)),
                                    RoundedCornerShape(20.dp),
                                )
                                .border(1.dp, ThemeColors.outline.copy(alpha = 0.35f), RoundedCornerShape(20.dp)),
                            contentAlignment = Alignment.Center,
                        ) {
                            Icon(
                                imageVector = PrimaryIcon.imageVector,
                                contentDescription = null,
                                modifier = Modifier.size(36.dp),
                                tint = Color.White,
                            )
                        }
                    }
                    Text(
                        stringResource(2132018481),
                        color = Color.White,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                    )
                    Text(
                        stringResource(2132018480),
                        modifier = Modifier.padding(top = 8.dp),
                        color = ThemeColors.secondaryText,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                        lineHeight = 20.sp,
                    )
                    // Both cards take weight 1f, so they split the width left after the 12dp gap
                    // equally; a 332dp row gives each card 160dp.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 20.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.Top,
                    ) {
                        ScanInfoCard(
                            SecondaryIcon.imageVector,
                            stringResource(2132018465),
                            stringResource(2132018464),
                            Modifier.weight(1f),
                        )
                        // The value shown is flags printed in decimal, so 5 shows as "5"; in this
                        // branch flags is not used as a changed mask.
                        ScanInfoCard(
                            PrimaryIcon.imageVector,
                            stringResource(2132018466),
                            flags.toString(),
                            Modifier.weight(1f),
                        )
                    }
                }
            }
            else -> {
                (first as ComposableLambda).invoke(second, third, fourth, composer, updateChangedFlags(flags) or 1)
            }
        }
    }

    /**
     * Only kinds 0 and 1 are named; any other value selects the branch that calls first as a
     * ComposableLambda with updateChangedFlags(flags) or 1 as its mask.
     */
    companion object {
        const val KIND_LIFECYCLE_EFFECT = 0
        const val KIND_HEADER = 1
    }
}

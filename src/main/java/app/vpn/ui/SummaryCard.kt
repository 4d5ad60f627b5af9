/*
 * Draws the weekly summary card: a rounded gradient box with a gradient border, holding a centered
 * column with an animated shield, the blocked-tracker count, a label, and either a last-protected
 * caption or an enable hint. enabled picks accent or muted colors throughout and gates the glow,
 * the ring border and the caption, while protection, shieldState and pulseState supply animated
 * values read each time the content runs. Nested blocks use the same open sequence as the other
 * cards, with four blocks closed by matching q(true) calls and three conditional groups each
 * closed by q(false).
 */
package app.vpn.ui

import a0.e0_2
import a0.o2_2
import a0.w2_2
import a0.x2_2

import androidx.compose.ui.Modifier

import app.vpn.theme.ThemeColors

import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

import kotlin.jvm.internal.Intrinsics

import ua.o

/**
 * lastProtectedAt is subtracted from System.currentTimeMillis, so it is treated as epoch
 * milliseconds, and null hides the caption. pulseState is read on every run, while protection and
 * shieldState are read only when enabled is true.
 */
class SummaryCard(
    @JvmField val enabled: Boolean,
    @JvmField val protection: E.J_2,
    @JvmField val blockedCount: Long,
    @JvmField val lastProtectedAt: Long?,
    @JvmField val shieldState: E.J_2,
    @JvmField val pulseState: E.J_2
) : o {
    /**
     * The casts throw if the composer or flags have another type; the flag test matches the one in
     * ProtectionCard.
     */
    override fun invoke(scopeValue: Any, composerValue: Any, changedValue: Any): Any {
        val composer = composerValue as d0.t_2
        val changed = changedValue as Int
        // Skips the content when nothing needs to be recomposed
        if (composer.U(changed and 1, (changed and 0x11) != 16)) {
            val baseModifier = p0.p_2.a
            val fillModifier = androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f)
            val brushFactory = w0.q_2.Companion
            // Enabled gives three stops, accent at 0.15 then 0.08, then background at 0.95;
            // disabled gives two, surface at 0.6 then the same background stop, so both states end
            // on the same color.
            val backgroundColors = if (enabled) {
                val accent = ThemeColors.Accent
                val strongTint = w0.u_2(w0.u_2.c(0.15f, accent))
                val weakTint = w0.u_2(w0.u_2.c(0.08f, accent))
                listOf(strongTint, weakTint, w0.u_2(w0.u_2.c(0.95f, ThemeColors.Background)))
            } else {
                val surfaceTint = w0.u_2(w0.u_2.c(0.6f, ThemeColors.Surface))
                listOf(surfaceTint, w0.u_2(w0.u_2.c(0.95f, ThemeColors.Background)))
            }
            val backgroundBrush = w0.p_2.b(brushFactory, backgroundColors, 0L, 0L, 14)
            val cornerRadius = 28f
            val backgroundModifier =
                androidx.compose.foundation.a.a(fillModifier, backgroundBrush, R.g_2.a(cornerRadius), 4)
            val borderWidth = 1f
            // Only the enabled border reads protection, so its first stop changes with that value
            // while the second stays accent at 0.1; the disabled border uses static outline and
            // surface tints.
            val borderColors = if (enabled) {
                val accent = ThemeColors.Accent
                val pulsingBorder = w0.u_2(Z3.a.g(protection.D.getValue() as Number, 0.4f, accent))
                listOf(pulsingBorder, w0.u_2(w0.u_2.c(0.1f, accent)))
            } else {
                val outlineTint = w0.u_2(w0.u_2.c(0.5f, ThemeColors.Outline))
                listOf(outlineTint, w0.u_2(w0.u_2.c(0.3f, ThemeColors.Surface)))
            }
            // Background and border share the 28 corner value so the fill and outline shapes
            // match.
            val paddedModifier = androidx.compose.foundation.layout.a.m(
                Hc.e_2.k(
                    backgroundModifier, borderWidth,
                    w0.p_2.b(brushFactory, borderColors, 0L, 0L, 14), R.g_2.a(cornerRadius)
                ), 32f
            )

            // Outer box of the card
            val centerAlignment = p0.c_2.E
            val boxMeasurePolicy = K.o.e(centerAlignment, false)
            val currentCompositeKeyHash = d0.A_2.u(composer)
            val localMap = composer.l()
            val boxModifier = p0.a.c(paddedModifier, composer)
            val nodeFactory = O0.k_2.b
            composer.i0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.s0()
            }
            val setMeasurePolicy = O0.k_2.f
            d0.A_2.H(composer, boxMeasurePolicy, setMeasurePolicy)
            val setLocalMap = O0.k_2.e
            d0.A_2.H(composer, localMap, setLocalMap)
            val setCompositeKeyHash = O0.k_2.g
            if (composer.S || !Intrinsics.areEqual(composer.R(), currentCompositeKeyHash)) {
                Z3.a.v(currentCompositeKeyHash, composer, currentCompositeKeyHash, setCompositeKeyHash)
            }
            val setModifier = O0.k_2.d
            d0.A_2.H(composer, boxModifier, setModifier)

            // Centered column
            val centerHorizontally = p0.c_2.N
            val columnMeasurePolicy = K.v_2.a(K.i_2.e, centerHorizontally, composer, 54)
            val columnKeyHash = d0.A_2.u(composer)
            val columnLocalMap = composer.l()
            val columnModifier = p0.a.c(baseModifier, composer)
            composer.i0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.s0()
            }
            d0.A_2.H(composer, columnMeasurePolicy, setMeasurePolicy)
            d0.A_2.H(composer, columnLocalMap, setLocalMap)
            if (composer.S || !Intrinsics.areEqual(composer.R(), columnKeyHash)) {
                Z3.a.v(columnKeyHash, composer, columnKeyHash, setCompositeKeyHash)
            }
            d0.A_2.H(composer, columnModifier, setModifier)

            // Shield box
            val shieldSize = 72f
            val shieldBoxModifier = androidx.compose.foundation.layout.c_2.j(baseModifier, shieldSize)
            val shieldMeasurePolicy = K.o.e(centerAlignment, false)
            val shieldKeyHash = d0.A_2.u(composer)
            val shieldLocalMap = composer.l()
            val shieldModifier = p0.a.c(shieldBoxModifier, composer)
            composer.i0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.s0()
            }
            d0.A_2.H(composer, shieldMeasurePolicy, setMeasurePolicy)
            d0.A_2.H(composer, shieldLocalMap, setLocalMap)
            if (composer.S || !Intrinsics.areEqual(composer.R(), shieldKeyHash)) {
                Z3.a.v(shieldKeyHash, composer, shieldKeyHash, setCompositeKeyHash)
            }
            d0.A_2.H(composer, shieldModifier, setModifier)
            // Each branch opens a group with its own e0 key and the single q(false) after the if
            // matches whichever ran, so every branch must call e0 exactly once; the disabled
            // branch emits nothing else.
            if (enabled) {
                composer.e0(742161338)
                // Radial glow behind the shield
                val glowModifier = androidx.compose.foundation.layout.c_2.j(baseModifier, shieldSize)
                val accent = ThemeColors.Accent
                // The first stop takes shieldState's value as its alpha over accent, and the
                // second passes that value with 0.5 to Z3.a.g, so both stops change with
                // shieldState.
                val glowColor = w0.u_2(w0.u_2.c((shieldState.D.getValue() as Number).toFloat(), accent))
                val fadedGlowColor = w0.u_2(Z3.a.g(shieldState.D.getValue() as Number, 0.5f, accent))
                val transparent = w0.u_2.g
                K.o.a(
                    androidx.compose.foundation.a.a(
                        glowModifier,
                        w0.p_2.c(brushFactory, listOf(glowColor, fadedGlowColor, w0.u_2(transparent)), 0L, 0.0f, 14),
                        R.g_2.a, 4
                    ), composer, 0
                )
            } else {
                composer.e0(732219793)
            }
            composer.q(false)

            // Pulsing ring around the shield icon
            val pulseRingModifier = androidx.compose.foundation.layout.c_2.j(
                baseModifier,
                (pulseState.D.getValue() as Number).toFloat() * 56
            )
            // Enabled gives accent at 0.15, disabled gives outline at 0.3, both filled into the
            // circle shape.
            val ringColor: Long
            val ringAlpha: Float
            if (enabled) {
                ringColor = ThemeColors.Accent
                ringAlpha = 0.15f
            } else {
                ringColor = ThemeColors.Outline
                ringAlpha = 0.3f
            }
            val ringFill = w0.u_2.c(ringAlpha, ringColor)
            val circleShape = R.g_2.a
            val filledRingModifier = androidx.compose.foundation.a.b(pulseRingModifier, ringFill, circleShape)
            // Only the enabled state adds a 1-wide gradient outline from AccentLight to accent,
            // both stops tracking shieldState; disabled passes the plain baseModifier into h.
            val ringDrawModifier: Modifier = if (enabled) {
                val accentLight = ThemeColors.AccentLight
                val innerColor = w0.u_2(w0.u_2.c((shieldState.D.getValue() as Number).toFloat(), accentLight))
                val accent = ThemeColors.Accent
                val outerColor = Z3.a.g(shieldState.D.getValue() as Number, 0.5f, accent)
                Hc.e_2.k(
                    baseModifier, borderWidth,
                    w0.p_2.b(brushFactory, listOf(innerColor, w0.u_2(outerColor)), 0L, 0L, 14), circleShape
                )
            } else {
                baseModifier
            }
            val decoratedModifier = filledRingModifier.h(ringDrawModifier)
            val ringMeasurePolicy = K.o.e(centerAlignment, false)
            val ringKeyHash = d0.A_2.u(composer)
            val ringLocalMap = composer.l()
            val ringModifier = p0.a.c(decoratedModifier, composer)
            composer.i0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.s0()
            }
            d0.A_2.H(composer, ringMeasurePolicy, setMeasurePolicy)
            d0.A_2.H(composer, ringLocalMap, setLocalMap)
            if (composer.S || !Intrinsics.areEqual(composer.R(), ringKeyHash)) {
                Z3.a.v(ringKeyHash, composer, ringKeyHash, setCompositeKeyHash)
            }
            d0.A_2.H(composer, ringModifier, setModifier)
            // The same shield icon is used in both states; only its tint changes, AccentLight when
            // enabled and MutedText otherwise.
            val shieldIcon = t5.d_2.d()
            e0_2.a(
                432, 0, if (enabled) ThemeColors.AccentLight else ThemeColors.MutedText, shieldIcon,
                androidx.compose.foundation.layout.c_2.j(baseModifier, 28f), composer, null
            )
            // These close the ring and shield blocks; the column and box stay open for the text
            // below.
            composer.q(true)
            composer.q(true)
            K.b_2.b(androidx.compose.foundation.layout.c_2.e(baseModifier, 20f), composer)
            // The count is grouped by the device locale, so 12345 shows as 12,345 under a US
            // English locale; it is formatted again on every run.
            val format = NumberFormat.getIntegerInstance(Locale.getDefault()).format(blockedCount)
            val typography = x2_2.a
            val countStyle = (composer.j(typography) as w2_2).a
            val boldWeight = d1.k_2.G
            val countFontSize = j8.b_2.L(64)
            // The count is bold, AccentLight when enabled and DimText otherwise, with the size
            // taken from j8.b_2.L(64).
            o2_2.b(
                format,
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                Z0.O_2.a(
                    countStyle, if (enabled) {
                        ThemeColors.AccentLight
                    } else {
                        ThemeColors.DimText
                    }, countFontSize, boldWeight, null, 0L, 0L, null, null, 16777208
                ), composer, 0, 0, 65534
            )
            // The 8 value also separates the caption below, while the disabled hint gets 12
            // instead.
            val lineSpacing = 8f
            K.b_2.b(androidx.compose.foundation.layout.c_2.e(baseModifier, lineSpacing), composer)
            val labelStyle = (composer.j(typography) as w2_2).h
            val mediumWeight = d1.k_2.E
            // The label text is fixed; only its color switches between white and MutedText.
            o2_2.b(
                "Trackers Stopped This Week",
                null,
                0L,
                0L,
                null,
                null,
                null,
                0L,
                null,
                null,
                0L,
                0,
                false,
                0,
                0,
                null,
                Z0.O_2.a(
                    labelStyle, if (enabled) {
                        w0.u_2.d
                    } else {
                        ThemeColors.MutedText
                    }, 0L, mediumWeight, null, 0L, 0L, null, null, 16777210
                ),
                composer,
                6,
                0,
                65534
            )
            val lastProtected = lastProtectedAt
            // The caption needs both enabled and a non-null time; when enabled is true but
            // lastProtectedAt is null, neither the caption nor the hint below is shown.
            if (enabled && lastProtected != null) {
                composer.e0(2026415782)
                K.b_2.b(androidx.compose.foundation.layout.c_2.e(baseModifier, lineSpacing), composer)
                // A time later than now makes elapsed negative, which falls in the first case and
                // reads just now. The text is computed only when this content runs, so nothing
                // here refreshes it as time passes.
                val elapsed = System.currentTimeMillis() - lastProtected
                // Worked cases: 30000 ms gives just now, 90000 ms gives 1m ago, 5400000 ms gives
                // 1h ago, 1.5 days gives yesterday, 3 days gives 3d ago, and 10 days falls to the
                // last case as 10d ago. TimeUnit truncates each count.
                val durationString = when {
                    elapsed < TimeUnit.MINUTES.toMillis(1L) -> "Last protected you just now"
                    elapsed < TimeUnit.HOURS.toMillis(1L) -> {
                        val minutes = TimeUnit.MILLISECONDS.toMinutes(elapsed)
                        "Last protected you ${minutes}m ago"
                    }

                    elapsed < TimeUnit.DAYS.toMillis(1L) -> {
                        val hours = TimeUnit.MILLISECONDS.toHours(elapsed)
                        "Last protected you ${hours}h ago"
                    }

                    elapsed < TimeUnit.DAYS.toMillis(7L) -> {
                        val days = TimeUnit.MILLISECONDS.toDays(elapsed)
                        // Only the one-to-six-day range can say yesterday; days is at least 1 here
                        // because elapsed is at least one day.
                        if (days == 1L) "Last protected you yesterday" else "Last protected you ${days}d ago"
                    }

                    else -> {
                        val days = TimeUnit.MILLISECONDS.toDays(elapsed)
                        "Last protected you ${days}d ago"
                    }
                }
                val captionStyle = (composer.j(typography) as w2_2).l
                o2_2.b(
                    durationString,
                    null,
                    w0.u_2.c(0.8f, ThemeColors.AccentLight),
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    captionStyle,
                    composer,
                    384,
                    0,
                    65530
                )
            } else {
                composer.e0(2013121835)
            }
            composer.q(false)
            // The hint appears only when enabled is false, so it never shows together with the
            // caption.
            if (!enabled) {
                composer.e0(2026769399)
                K.b_2.b(androidx.compose.foundation.layout.c_2.e(baseModifier, 12f), composer)
                val hintStyle = (composer.j(typography) as w2_2).l
                o2_2.b(
                    "Enable protection to start blocking",
                    null,
                    ThemeColors.HintText,
                    0L,
                    null,
                    null,
                    null,
                    0L,
                    null,
                    null,
                    0L,
                    0,
                    false,
                    0,
                    0,
                    null,
                    hintStyle,
                    composer,
                    390,
                    0,
                    65530
                )
            } else {
                composer.e0(2013121835)
            }
            composer.q(false)
            // Closes the column and then the outer box, matching the first two blocks opened.
            composer.q(true)
            composer.q(true)
        } else {
            composer.X()
        }
        return ia.A_2.a
    }
}

/*
 * Draws one protection row in Compose: a glow circle holding a rounded icon tile, a column with a
 * fixed heading and a status line, and a material3 control driven by enabled with a remembered
 * toggle callback. Every nested block follows the same repeated sequence of measure policy, local
 * map, key hash and modifier calls, and the blocks are closed in reverse order of opening. The
 * tint color reaches the glow, tile, icon, dot and status text, while enabled switches the glow
 * alpha, the icon and the control's state.
 */
package app.vpn.ui

import K.s0_2

import a0.e0_2
import a0.l1_2
import a0.o2_2
import a0.w2_2
import a0.x2_2

import app.vpn.actions.ToggleCallback
import app.vpn.theme.ThemeColors

import kotlin.jvm.internal.Intrinsics

import ua.k_2
import ua.o

/**
 * tint is a packed color Long reused at several alphas below; title is shown as the status text
 * beside the dot, not as the heading, and animation is read only when enabled is true.
 */
class ProtectionCard(
    @JvmField val enabled: Boolean,
    @JvmField val onClick: () -> Unit,
    @JvmField val tint: Long,
    @JvmField val animation: E.J_2,
    @JvmField val title: String,
) : o {

    /**
     * For changed = 16, (16 and 0x11) is 16, so U gets 0 and false; for changed = 17 it gets 1 and
     * true. The casts throw if the composer or flags have another type.
     */
    override operator fun invoke(scopeValue: Any, composerValue: Any, changedValue: Any): Any {
        val composer = composerValue as d0.t_2
        val changed = changedValue as Int
        // Skips the content when nothing needs to be recomposed
        if (composer.U(changed and 1, (changed and 0x11) != 16)) {
            // Every block below that starts from baseModifier begins fresh from it instead of
            // inheriting the 20 padding given to the outer row.
            val baseModifier = p0.p_2.a
            val fillModifier = androidx.compose.foundation.layout.c_2.c(baseModifier, 1.0f)
            val contentPadding = 20f
            val paddedModifier = androidx.compose.foundation.layout.a.m(fillModifier, contentPadding)

            // Outer row: icon and labels on one side, switch on the other
            val spaceBetween = K.i_2.g
            val centerVertically = p0.c_2.K
            val rowMeasurePolicy = s0_2.a(spaceBetween, centerVertically, composer, 54)
            val rowKeyHash = d0.A_2.u(composer)
            val rowLocalMap = composer.l()
            val rowModifier = p0.a.c(paddedModifier, composer)
            val nodeFactory = O0.k_2.b
            composer.i0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.s0()
            }
            val setMeasurePolicy = O0.k_2.f
            d0.A_2.H(composer, rowMeasurePolicy, setMeasurePolicy)
            val setLocalMap = O0.k_2.e
            d0.A_2.H(composer, rowLocalMap, setLocalMap)
            val setCompositeKeyHash = O0.k_2.g
            // The key hash is written when S is set or when the value returned by R differs from
            // the hash taken for this block; every block below repeats this check with its own
            // hash.
            if (composer.S || !Intrinsics.areEqual(composer.R(), rowKeyHash)) {
                Z3.a.v(rowKeyHash, composer, rowKeyHash, setCompositeKeyHash)
            }
            val setModifier = O0.k_2.d
            d0.A_2.H(composer, rowModifier, setModifier)

            // Inner row with icon and labels
            val innerRowMeasurePolicy = s0_2.a(K.i_2.a, centerVertically, composer, 48)
            val innerRowKeyHash = d0.A_2.u(composer)
            val innerRowLocalMap = composer.l()
            val innerRowModifier = p0.a.c(baseModifier, composer)
            composer.i0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.s0()
            }
            d0.A_2.H(composer, innerRowMeasurePolicy, setMeasurePolicy)
            d0.A_2.H(composer, innerRowLocalMap, setLocalMap)
            if (composer.S || !Intrinsics.areEqual(composer.R(), innerRowKeyHash)) {
                Z3.a.v(innerRowKeyHash, composer, innerRowKeyHash, setCompositeKeyHash)
            }
            d0.A_2.H(composer, innerRowModifier, setModifier)

            // Glow box behind the icon
            val glowSizeModifier = androidx.compose.foundation.layout.c_2.j(baseModifier, 48f)
            val brushFactory = w0.q_2.Companion
            // With enabled true and an animation value of 1.0 the alpha is 0.3, and at 0.5 it is
            // 0.15; with enabled false the value is never read and the alpha stays 0.2.
            val glowAlpha = if (enabled) (animation.D.getValue() as Number).toFloat() * 0.3f else 0.2f
            val color = tint
            val glowColor = w0.u_2(w0.u_2.c(glowAlpha, color))
            val fadedColor = w0.u_2(w0.u_2.c(0.1f, color))
            val transparent = w0.u_2.g
            // The color list runs from the animated glow alpha through tint at 0.1 to fully
            // transparent, and it is paired with circleShape, the same shape later used for the
            // status dot.
            val glowBrush = w0.p_2.c(brushFactory, listOf(glowColor, fadedColor, w0.u_2(transparent)), 0L, 0.0f, 14)
            val circleShape = R.g_2.a
            val glowModifier = androidx.compose.foundation.a.a(glowSizeModifier, glowBrush, circleShape, 4)
            val centerAlignment = p0.c_2.E
            val glowMeasurePolicy = K.o.e(centerAlignment, false)
            val glowKeyHash = d0.A_2.u(composer)
            val glowLocalMap = composer.l()
            val glowBoxModifier = p0.a.c(glowModifier, composer)
            composer.i0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.s0()
            }
            d0.A_2.H(composer, glowMeasurePolicy, setMeasurePolicy)
            d0.A_2.H(composer, glowLocalMap, setLocalMap)
            if (composer.S || !Intrinsics.areEqual(composer.R(), glowKeyHash)) {
                Z3.a.v(glowKeyHash, composer, glowKeyHash, setCompositeKeyHash)
            }
            d0.A_2.H(composer, glowBoxModifier, setModifier)

            // Rounded icon tile
            val iconTileSize = androidx.compose.foundation.layout.c_2.j(baseModifier, 40f)
            // Fill and outline both use tint, at alpha 0.2 and 0.3, and share the 12 corner value
            // so their shapes line up.
            val tileFill = w0.u_2.c(0.2f, color)
            val tileCorner = 12f
            val iconTileModifier = Hc.e_2.j(
                androidx.compose.foundation.a.b(iconTileSize, tileFill, R.g_2.a(tileCorner)), 1f,
                w0.u_2.c(0.3f, color), R.g_2.a(tileCorner)
            )
            val tileMeasurePolicy = K.o.e(centerAlignment, false)
            val tileKeyHash = d0.A_2.u(composer)
            val tileLocalMap = composer.l()
            val tileModifier = p0.a.c(iconTileModifier, composer)
            composer.i0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.s0()
            }
            d0.A_2.H(composer, tileMeasurePolicy, setMeasurePolicy)
            d0.A_2.H(composer, tileLocalMap, setLocalMap)
            if (composer.S || !Intrinsics.areEqual(composer.R(), tileKeyHash)) {
                Z3.a.v(tileKeyHash, composer, tileKeyHash, setCompositeKeyHash)
            }
            d0.A_2.H(composer, tileModifier, setModifier)
            // enabled selects t5.d_2.d() and otherwise t5.f_2.e(); the image is tinted with tint
            // and given 20, half of the 40 passed for its tile.
            e0_2.a(
                432, 0, color, if (enabled) t5.d_2.d() else t5.f_2.e(),
                androidx.compose.foundation.layout.c_2.j(baseModifier, 20f), composer, null
            )
            // These two q(true) calls pair with the tile and glow blocks, innermost first; adding
            // or removing a block means adjusting these closing calls to match.
            composer.q(true)
            composer.q(true)
            K.b_2.b(androidx.compose.foundation.layout.c_2.n(baseModifier, 14f), composer)

            // Title and status column
            val columnMeasurePolicy = K.v_2.a(K.i_2.c, p0.c_2.M, composer, 0)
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
            val typography = x2_2.a
            val titleStyle = (composer.j(typography) as w2_2).i
            val semiBoldWeight = d1.k_2.F
            val white = w0.u_2.d
            o2_2.b(
                "Protection", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                Z0.O_2.a(titleStyle, white, 0L, semiBoldWeight, null, 0L, 0L, null, null, 16777210), composer, 6, 0, 65534
            )

            // Status row with a colored dot
            val dotSize = 6f
            // dotSize is passed both to the row arrangement and to the dot itself, so changing it
            // affects both.
            val statusRowMeasurePolicy = s0_2.a(K.i_2.h(dotSize), centerVertically, composer, 54)
            val statusKeyHash = d0.A_2.u(composer)
            val statusLocalMap = composer.l()
            val statusModifier = p0.a.c(baseModifier, composer)
            composer.i0()
            if (composer.S) {
                composer.k(nodeFactory)
            } else {
                composer.s0()
            }
            d0.A_2.H(composer, statusRowMeasurePolicy, setMeasurePolicy)
            d0.A_2.H(composer, statusLocalMap, setLocalMap)
            if (composer.S || !Intrinsics.areEqual(composer.R(), statusKeyHash)) {
                Z3.a.v(statusKeyHash, composer, statusKeyHash, setCompositeKeyHash)
            }
            d0.A_2.H(composer, statusModifier, setModifier)
            K.o.a(
                androidx.compose.foundation.a.b(
                    androidx.compose.foundation.layout.c_2.j(baseModifier, dotSize), color, circleShape
                ), composer, 0
            )
            val statusStyle = (composer.j(typography) as w2_2).l
            // The status text is colored with tint, the same color as the dot drawn just before
            // it.
            o2_2.b(title, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, statusStyle, composer, 0, 0, 65530)
            // The three true flags match the status row, the column and the inner row still open
            // at this point; the outer row is closed separately at the end.
            e1.n_2.y(composer, true, true, true)

            // Remembered toggle callback, recreated when onClick changes
            val callback = onClick
            val callbackChanged = composer.f(callback)
            var toggleAction = composer.R()
            // A new ToggleCallback is made only when f reports that onClick differs or when R
            // yields the d0.m_2.a marker; otherwise the earlier instance is handed to the control
            // again.
            if (callbackChanged || toggleAction === d0.m_2.a) {
                toggleAction = ToggleCallback(1, callback)
                composer.p0(toggleAction)
            }
            androidx.compose.material3.a.a(
                enabled, toggleAction as k_2, null, false,
                l1_2.o(white, ThemeColors.Accent, white, ThemeColors.Outline, composer, 65484), composer, 0, 92
            )
            // Closes the outer row, the last of the six blocks opened above.
            composer.q(true)
        } else {
            composer.X()
        }
        return ia.A_2.a
    }
}

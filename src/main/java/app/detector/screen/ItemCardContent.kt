/*
 * Renders one of four card or row contents through a single two-argument lambda whose branch is
 * fixed by kind at construction. The constructors fill color, item and extra, and invoke casts
 * item and extra back to the types its branch needs, so a mismatch between kind and stored values
 * fails at a cast. Kinds 0, 1 and 2 forward two strings and the color to composables elsewhere.
 * Any other kind builds a column whose nested boxes stack a glow, a rounded tile and an icon above
 * a title and description taken from the scan state. invoke returns ia.A_2.a whichever branch
 * runs.
 */
package app.detector.screen

import M0.N_2
import a0.e0_2
import a0.o2_2
import androidx.compose.ui.Modifier
import d0.s0_2
import app.devices.ui.SmartGlassesScanUiState
import app.ui.status.DeviceScreens
import app.storage.ui.StorageComposables
import theme.ThemeColors
import w0.G_2

class ItemCardContent : Function2<Any?, Any?, Any?> {
    // Selects which composable this lambda renders.
    @JvmField val kind: Int
    /**
     * color is the only tint source: kinds 0–2 pass it on unchanged, and the scan card uses it
     * directly for the icon and scaled by 0.2f, 0.22f, 0.12f and 0.3f for its glow, tile gradient
     * and border.
     */
    @JvmField val color: Long
    /**
     * Holds a String for kinds 0–2 and a SmartGlassesScanUiState for the scan card, which is why
     * it is typed Any?; extra likewise holds a String or a C0.f_2 icon.
     */
    @JvmField val item: Any?
    @JvmField val extra: Any?

    constructor(ignored: Int, item: String, extra: String, color: Long) {
        kind = 2
        this.color = color
        this.item = item
        this.extra = extra
    }

    /**
     * This is the only overload that takes kind from the caller, and its leading Int is unused.
     * Any kind other than 0, 1 or 2 reaches the else branch, which casts extra to C0.f_2 and item
     * to SmartGlassesScanUiState, so strings stored here are only valid for kinds 0–2.
     */
    constructor(color: Long, item: String, extra: String, ignored: Int, kind: Int) {
        this.kind = kind
        this.item = item
        this.extra = extra
        this.color = color
    }

    /**
     * Fixes kind at 3 and stores the state in item and the icon in extra, which is the pairing the
     * else branch of invoke reads back.
     */
    constructor(scanState: SmartGlassesScanUiState, color: Long, icon: C0.f_2) {
        kind = 3
        item = scanState
        this.color = color
        extra = icon
    }

    /**
     * Both arguments arrive as Any? because of Function2 and are cast to d0.n_2 and Int before
     * use; changed is read only by the else branch.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val result = ia.A_2.a
        val first = item
        val second = extra
        val composer = composerArg as d0.n_2
        val changed = changedArg as Int
        when (kind) {
            0 -> {
                // The values 439, 385 and 1 passed through d0.A_2.M differ per branch and are
                // forwarded unchanged, so editing one affects only that callee.
                val flags = d0.A_2.M(439)
                InfoRow(flags, color, composer, first as String, second as String)
            }
            1 -> {
                val flags = d0.A_2.M(385)
                val extraText = second as String
                DeviceScreens.infoRow(flags, color, composer, first as String, extraText)
            }
            2 -> {
                val flags = d0.A_2.M(1)
                StorageComposables.drawCategoryItem(flags, color, composer, first as String, second as String)
            }
            else -> {
                val composerImpl = composer as d0.t_2
                // The body runs only when U returns true. Its arguments are bit 0 of changed and
                // whether the low two bits differ from 2: changed=2 gives (0, false), changed=3
                // gives (1, true) and changed=6 gives (0, false). Otherwise X() runs and nothing
                // below is emitted.
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    val centerHorizontally = p0.c_2.N
                    val modifierCompanion = p0.p_2.a
                    val columnPolicy = K.v_2.a(K.i_2.c, centerHorizontally, composerImpl, 48)
                    val columnKeyHash = d0.A_2.u(composerImpl)
                    val columnLocals: s0_2 = composerImpl.l()
                    val columnModifier: Modifier = p0.a.c(modifierCompanion, composerImpl)
                    val nodeConstructor = O0.k_2.b
                    // Emit the column layout node
                    composerImpl.i0()
                    // Each of the three nodes repeats the same sequence: i0, then
                    // k(nodeConstructor) when S is true or s0() otherwise, then the measure
                    // policy, locals, key hash and modifier through H. Keeping that order keeps
                    // every node's calls aligned with its later q(true).
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.s0()
                    }
                    val setMeasurePolicy = O0.k_2.f
                    d0.A_2.H(composerImpl, columnPolicy, setMeasurePolicy)
                    val setLocals = O0.k_2.e
                    d0.A_2.H(composerImpl, columnLocals, setLocals)
                    val setKeyHash = O0.k_2.g
                    // The key hash is written only when S is true or R() differs from the value
                    // read earlier through d0.A_2.u, so an unchanged hash is not rewritten.
                    if (composerImpl.S || composerImpl.R() != columnKeyHash) {
                        Z3.a.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    val setModifier = O0.k_2.d
                    d0.A_2.H(composerImpl, columnModifier, setModifier)
                    // Outer box holding the glow and the icon tile
                    val center: p0.k_2 = p0.c_2.E
                    val outerBoxPolicy: N_2 = K.o.e(center, false)
                    val outerBoxKeyHash = d0.A_2.u(composerImpl)
                    val outerBoxLocals: s0_2 = composerImpl.l()
                    val outerBoxModifier: Modifier = p0.a.c(modifierCompanion, composerImpl)
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, outerBoxPolicy, setMeasurePolicy)
                    d0.A_2.H(composerImpl, outerBoxLocals, setLocals)
                    if (composerImpl.S || composerImpl.R() != outerBoxKeyHash) {
                        Z3.a.v(outerBoxKeyHash, composerImpl, outerBoxKeyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, outerBoxModifier, setModifier)
                    // The glow is 88f across, against 64f for the tile and 32f for the icon. Its
                    // gradient runs from tint at factor 0.2f to transparent.
                    val glowSizeModifier: Modifier = androidx.compose.foundation.layout.c_2.j(modifierCompanion, 88f)
                    val brushCompanion = w0.q_2.Companion
                    val tint = color
                    val glowColor = w0.u_2.c(0.2f, tint)
                    val glowStart = w0.u_2(glowColor)
                    val transparent = w0.u_2.g
                    K.o.a(androidx.compose.foundation.a.a(glowSizeModifier,
                        w0.p_2.c(brushCompanion, listOf(glowStart, w0.u_2(transparent)), 0L, 0.0f, 14),
                        R.g_2.a, 4), composerImpl, 0)
                    val tileSizeModifier: Modifier = androidx.compose.foundation.layout.c_2.j(modifierCompanion, 64f)
                    val tileStartColor = w0.u_2.c(0.22f, tint)
                    val tileStart = w0.u_2(tileStartColor)
                    val tileEndColor = w0.u_2.c(0.12f, tint)
                    val tileGradient: G_2 = w0.p_2.b(brushCompanion, listOf(tileStart, w0.u_2(tileEndColor)), 0L, 0L, 14)
                    // The same 18f radius shapes both the gradient fill and the 1f border, so
                    // changing one without the other puts the border off the fill's outline.
                    val cornerRadius = 18f
                    val tileModifier: Modifier = Hc.e_2.j(
                        androidx.compose.foundation.a.a(tileSizeModifier, tileGradient, R.g_2.a(cornerRadius), 4),
                        1f, w0.u_2.c(0.3f, tint), R.g_2.a(cornerRadius))
                    val tilePolicy: N_2 = K.o.e(center, false)
                    val tileKeyHash = d0.A_2.u(composerImpl)
                    val tileLocals: s0_2 = composerImpl.l()
                    val tileMaterialized: Modifier = p0.a.c(tileModifier, composerImpl)
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, tilePolicy, setMeasurePolicy)
                    d0.A_2.H(composerImpl, tileLocals, setLocals)
                    if (composerImpl.S || composerImpl.R() != tileKeyHash) {
                        Z3.a.v(tileKeyHash, composerImpl, tileKeyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, tileMaterialized, setModifier)
                    val iconModifier: Modifier = androidx.compose.foundation.layout.c_2.j(modifierCompanion, 32f)
                    e0_2.a(432, 0, tint, second as C0.f_2, iconModifier, composerImpl, null)
                    // These two q(true) calls close the tile node and then the outer box, in
                    // reverse of their opening order, so the title and body that follow belong to
                    // the column rather than the box.
                    composerImpl.q(true)
                    composerImpl.q(true)
                    // Both texts come from the scan state and share k1.k_2(3) alignment. The title
                    // uses the fixed w0.u_2.d color at size 22, while the body uses
                    // ThemeColors.secondaryText at size 14 with line height 20.
                    val scanState = first as SmartGlassesScanUiState
                    val title = scanState.title
                    val titleColor = w0.u_2.d
                    val titleWeight = d1.k_2.G
                    val titleSize = j8.b_2.L(22)
                    o2_2.b(title,
                        androidx.compose.foundation.layout.a.q(modifierCompanion, 0.0f, 20f, 0.0f, 0.0f, 13),
                        titleColor, titleSize, null, titleWeight, null, 0L, null, k1.k_2(3), 0L, 0, false, 0, 0, null,
                        null, composerImpl, 200112, 0, 130512)
                    val bodyColor = ThemeColors.secondaryText
                    val bodySize = j8.b_2.L(14)
                    val bodyLineHeight = j8.b_2.L(20)
                    val bodyModifier: Modifier =
                        androidx.compose.foundation.layout.a.q(modifierCompanion, 0.0f, 8f, 0.0f, 0.0f, 13)
                    val bodyAlign = k1.k_2(3)
                    o2_2.b(scanState.description, bodyModifier, bodyColor, bodySize, null, null, null, 0L, null,
                        bodyAlign, bodyLineHeight, 0, false, 0, 0, null, null, composerImpl, 3504, 6, 129520)
                    // Closes the column opened at the start of this branch; it must stay last so
                    // that both texts remain inside it.
                    composerImpl.q(true)
                } else {
                    composerImpl.X()
                }
            }
        }
        // Every path, including the one that calls X(), returns the same ia.A_2.a value.
        return result
    }
}

/*
 * Renders one label through a single two-argument lambda, choosing among nine numbered branches
 * and a fallback by kind. Kinds 0 to 6 forward the label with d0.A_2.M(1) to header, status, info
 * and chip composables elsewhere, and any kind outside 0–8 goes to LabelText with d0.A_2.M(7).
 * Kind 7 builds a column holding a tinted halo and a bordered ring with an icon, then a resource
 * title with the label as body text. Kind 8 draws the label alone in the primary text color. Only
 * kinds 7 and 8 read the changed argument.
 */
package app.detector.screen

import M0.N_2
import a0.e0_2
import a0.o2_2
import androidx.compose.ui.Modifier
import cancelflow.SectionHeader as cancelFlowSectionHeader
import d0.s0_2
import app.icons.IconsHolder
import labels.LabelText
import sections.iconSectionTitle
import sections.sectionTitle
import app.ui.status.DeviceScreens
import theme.ThemeColors
import w0.S_2

/**
 * label is the only content. Every branch renders it, and in kind 7 it becomes the body text under
 * a fixed resource title rather than the title itself.
 */
class PlaceholderScreenContent(
    @JvmField val label: String,
    // Selects which composable this lambda renders.
    @JvmField val kind: Int,
) : Function2<Any?, Any?, Any?> {

    /**
     * The middle Int is discarded, so this builds the same object as the primary constructor given
     * label and kind.
     */
    constructor(label: String, ignored: Int, kind: Int) : this(label, kind)

    /**
     * Both arguments arrive as Any? from Function2 and are cast before the when, so a non-Int
     * changedArg throws before any branch runs.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as d0.n_2
        val changed = changedArg as Int
        when (kind) {
            // Kinds 0–6 all pass d0.A_2.M(1) and ignore changed; only the callee differs between
            // them.
            0 -> sectionHeader(label, composer, d0.A_2.M(1))
            1 -> DeviceScreens.StatusBackground(label, composer, d0.A_2.M(1))
            2 -> DeviceScreens.showInfoText(label, composer, d0.A_2.M(1))
            3 -> DeviceScreens.labelChip(label, composer, d0.A_2.M(1))
            4 -> sectionTitle(label, composer, d0.A_2.M(1))
            5 -> iconSectionTitle(label, composer, d0.A_2.M(1))
            6 -> cancelFlowSectionHeader(label, composer, d0.A_2.M(1))
            7 -> {
                val composerImpl = composer as d0.t_2
                // The body runs only when U returns true for bit 0 of changed and for whether
                // changed and 3 differs from 2. For example, changed=0 gives (0, true) and
                // changed=2 gives (0, false). Otherwise X() runs and no node is emitted.
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    val modifierCompanion = p0.p_2.a
                    val columnModifier: Modifier = androidx.compose.foundation.layout.a.o(
                        androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 0.0f, 16f, 1)
                    val centerHorizontally = p0.c_2.N
                    val columnPolicy = K.v_2.a(K.i_2.h(20f), centerHorizontally, composerImpl, 54)
                    val columnKeyHash = d0.A_2.u(composerImpl)
                    val columnLocals: s0_2 = composerImpl.l()
                    val columnMaterialized: Modifier = p0.a.c(columnModifier, composerImpl)
                    val nodeConstructor = O0.k_2.b
                    // Emit the column layout node
                    composerImpl.i0()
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
                    if (composerImpl.S || composerImpl.R() != columnKeyHash) {
                        Z3.a.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    val setModifier = O0.k_2.d
                    d0.A_2.H(composerImpl, columnMaterialized, setModifier)
                    // Outer box holding the halo and the icon ring
                    val outerBoxPolicy: N_2 = K.o.e(p0.c_2.A, false)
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
                    // ringSize 80f sizes both the halo and the ring, so they cover the same area.
                    // iconSize 40f is used both in the halo call and for the icon itself.
                    val ringSize = 80f
                    val haloSizeModifier: Modifier = androidx.compose.foundation.layout.c_2.j(modifierCompanion, ringSize)
                    // The same color constant appears four times: halo at 0.4f, ring fill at
                    // 0.15f, ring border at 0.4f and icon unscaled. Changing the accent means
                    // editing every occurrence.
                    val haloColor = w0.u_2.c(0.4f, S_2.d(4293870660L))
                    val circleShape: R.f_2 = R.g_2.a
                    val haloModifier: Modifier = androidx.compose.foundation.a.b(haloSizeModifier, haloColor, circleShape)
                    val iconSize = 40f
                    K.o.a(j8.b_2.l(haloModifier, iconSize, S_2.a), composerImpl, 0)
                    // The 2f border and the fill share circleShape, which keeps the outline on the
                    // fill's edge.
                    val ringModifier: Modifier = Hc.e_2.j(
                        androidx.compose.foundation.a.b(
                            androidx.compose.foundation.layout.c_2.j(modifierCompanion, ringSize),
                            w0.u_2.c(0.15f, S_2.d(4293870660L)), circleShape),
                        2f, w0.u_2.c(0.4f, S_2.d(4293870660L)), circleShape)
                    val ringPolicy: N_2 = K.o.e(p0.c_2.E, false)
                    val ringKeyHash = d0.A_2.u(composerImpl)
                    val ringLocals: s0_2 = composerImpl.l()
                    val ringMaterialized: Modifier = p0.a.c(ringModifier, composerImpl)
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, ringPolicy, setMeasurePolicy)
                    d0.A_2.H(composerImpl, ringLocals, setLocals)
                    if (composerImpl.S || composerImpl.R() != ringKeyHash) {
                        Z3.a.v(ringKeyHash, composerImpl, ringKeyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, ringMaterialized, setModifier)
                    val icon = IconsHolder.icon()
                    e0_2.a(3504, 0, S_2.d(4293870660L), icon,
                        androidx.compose.foundation.layout.c_2.j(modifierCompanion, iconSize), composerImpl, null)
                    // These two q(true) calls close the ring and then the outer box, so the title
                    // and body that follow are children of the column.
                    composerImpl.q(true)
                    composerImpl.q(true)
                    // The title text is read from a string resource id, not from label; label
                    // supplies only the body below.
                    val title = Hc.d_2.Q(composerImpl, 2132018395)
                    val titleSize = j8.b_2.L(20)
                    val titleWeight = d1.k_2.G
                    // The title uses size 20, weight d1.k_2.G and an extra j8.b_2.K(-0.3) value.
                    // The body uses size 14, weight d1.k_2.E, line height 20 and alignment
                    // k1.k_2(3).
                    o2_2.b(title, null, w0.u_2.d, titleSize, null, titleWeight, null, j8.b_2.K(-0.3), null, null, 0L, 0,
                        false, 0, 0, null, null, composerImpl, 200064, 0, 130898)
                    val bodySize = j8.b_2.L(14)
                    val bodyWeight = d1.k_2.E
                    val bodyColor = ThemeColors.secondaryText
                    val bodyLineHeight = j8.b_2.L(20)
                    val bodyModifier: Modifier = androidx.compose.foundation.layout.a.o(modifierCompanion, 8f, 0.0f, 2)
                    val bodyAlign = k1.k_2(3)
                    o2_2.b(label, bodyModifier, bodyColor, bodySize, null, bodyWeight, null, 0L, null, bodyAlign,
                        bodyLineHeight, 0, false, 0, 0, null, null, composerImpl, 200112, 6, 129488)
                    // Closes the column opened at the start of this branch; it must remain the
                    // branch's last emitting call.
                    composerImpl.q(true)
                } else {
                    composerImpl.X()
                }
            }
            8 -> {
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // Kind 8 draws only the label in ThemeColors.primaryText, with no modifier,
                    // size or weight, under the same changed gate as kind 7.
                    val textColor = ThemeColors.primaryText
                    o2_2.b(label, null, textColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composerImpl, 384, 0, 131066)
                } else {
                    composerImpl.X()
                }
            }
            else -> LabelText(label, composer, d0.A_2.M(7))
        }
        // The same value is returned for every kind, including when a branch calls X() instead of
        // drawing.
        return ia.A_2.a
    }
}

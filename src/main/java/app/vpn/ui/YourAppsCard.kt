/*
 * Draws an expandable card with a clickable header row and content that is shown or hidden with
 * animation. The header holds an icon box, the "Your Apps" title, a summary line and an expand
 * indicator transformed by alphaState. YourAppsCard's invoke opens an outer column and nests the
 * header nodes in it, each started with i0 and matched by q(true) in reverse order. It then hands
 * contentLambda and expanded to androidx.compose.animation.a.d. onClick is attached only to the
 * header row, so the expandable content lies outside the clickable modifier.
 */
package app.vpn.ui

import K.s0_2
import a0.e0_2
import a0.o2_2
import a0.w2_2
import a0.x2_2
import androidx.compose.foundation.layout.ColumnScope
import app.icons.VectorIcons
import compose.ComposeApplier
import lambdas.ComposableLambdas
import theme.ThemeColors

/**
 * This class never changes expanded or alphaState; it only reads them during invoke and forwards
 * header clicks to onClick.
 */
class YourAppsCard(
    @JvmField val onClick: () -> Unit,
    @JvmField val expanded: Boolean,
    @JvmField val textStyle: C0.f_2,
    @JvmField val summary: String,
    @JvmField val alphaState: d0.g1_2,
    @JvmField val contentLambda: l0.c_2
) : ua.o {
    /**
     * Arguments are cast without checks, so values of the wrong type throw ClassCastException;
     * ia.A_2.a is returned on every path.
     */
    override fun invoke(
        columnScope: Any?,
        composer: Any?,
        changed: Any?
    ): Any? {
        columnScope as ColumnScope
        val flags = changed as Int
        val composerImpl = (composer as d0.n_2) as d0.t_2
        // Only bits 0 and 4 of flags matter here. For example, 0x30 masks to 0x10 and gives false,
        // so X runs in place of the body, while 0x31 masks to 0x11 and gives true.
        if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
            val modifierCompanion = p0.p_2.a
            val verticalArrangement = K.i_2.c
            val startAlignment = p0.c_2.M
            val columnPolicy = K.v_2.a(verticalArrangement, startAlignment, composerImpl, 0)
            val columnHash = d0.A_2.u(composerImpl)
            val columnLocals = composerImpl.l()
            val columnMaterialized = p0.a.c(modifierCompanion, composerImpl)
            val nodeConstructor = O0.k_2.b
            // The outer column opened here stays open until the final q(true), so the header row
            // and the animated content are its two children.
            composerImpl.i0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.s0()
            }
            val setMeasurePolicy = O0.k_2.f
            d0.A_2.H(composerImpl, columnPolicy, setMeasurePolicy)
            val setLocalMap = O0.k_2.e
            d0.A_2.H(composerImpl, columnLocals, setLocalMap)
            val setKeyHash = O0.k_2.g
            if (composerImpl.S || composerImpl.R() != columnHash) {
                ComposeApplier.setCompositeKeyHash(columnHash, composerImpl, columnHash, setKeyHash)
            }
            val setModifier = O0.k_2.d
            d0.A_2.H(composerImpl, columnMaterialized, setModifier)

            // Clickable header row
            val clickableModifier = androidx.compose.foundation.d_2.b(
                androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f),
                false, null, this.onClick, 7
            )
            // The value named padding, 20f, is used three times: as the header inset through
            // layout.a.m and as the size of both the app icon and the expand indicator. Changing
            // it changes all three.
            val padding = 20f
            val headerModifier = androidx.compose.foundation.layout.a.m(clickableModifier, padding)
            val horizontalArrangement = K.i_2.g
            val centerVertically = p0.c_2.K
            val headerPolicy = s0_2.a(horizontalArrangement, centerVertically, composerImpl, 54)
            val headerHash = d0.A_2.u(composerImpl)
            val headerLocals = composerImpl.l()
            val headerMaterialized = p0.a.c(headerModifier, composerImpl)
            composerImpl.i0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.s0()
            }
            d0.A_2.H(composerImpl, headerPolicy, setMeasurePolicy)
            d0.A_2.H(composerImpl, headerLocals, setLocalMap)
            if (composerImpl.S || composerImpl.R() != headerHash) {
                ComposeApplier.setCompositeKeyHash(headerHash, composerImpl, headerHash, setKeyHash)
            }
            d0.A_2.H(composerImpl, headerMaterialized, setModifier)

            // The leading row's spacing is 14f. The icon box below is 40f with a 10f corner and a
            // fill derived from IconBackground with 0.12f, and it has no border.
            val leadingPolicy = s0_2.a(K.i_2.h(14f), centerVertically, composerImpl, 54)
            val leadingHash = d0.A_2.u(composerImpl)
            val leadingLocals = composerImpl.l()
            val leadingMaterialized = p0.a.c(modifierCompanion, composerImpl)
            composerImpl.i0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.s0()
            }
            d0.A_2.H(composerImpl, leadingPolicy, setMeasurePolicy)
            d0.A_2.H(composerImpl, leadingLocals, setLocalMap)
            if (composerImpl.S || composerImpl.R() != leadingHash) {
                ComposeApplier.setCompositeKeyHash(leadingHash, composerImpl, leadingHash, setKeyHash)
            }
            d0.A_2.H(composerImpl, leadingMaterialized, setModifier)
            val iconBoxModifier = androidx.compose.foundation.a.b(
                androidx.compose.foundation.layout.c_2.j(modifierCompanion, 40f),
                w0.u_2.c(0.12f, ThemeColors.IconBackground), R.g_2.a(10f)
            )
            val boxPolicy = K.o.e(p0.c_2.E, false)
            val boxHash = d0.A_2.u(composerImpl)
            val boxLocals = composerImpl.l()
            val boxMaterialized = p0.a.c(iconBoxModifier, composerImpl)
            composerImpl.i0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.s0()
            }
            d0.A_2.H(composerImpl, boxPolicy, setMeasurePolicy)
            d0.A_2.H(composerImpl, boxLocals, setLocalMap)
            if (composerImpl.S || composerImpl.R() != boxHash) {
                ComposeApplier.setCompositeKeyHash(boxHash, composerImpl, boxHash, setKeyHash)
            }
            d0.A_2.H(composerImpl, boxMaterialized, setModifier)
            val iconTint = ThemeColors.IconTint
            val iconModifier = androidx.compose.foundation.layout.c_2.j(modifierCompanion, padding)
            // textStyle is passed to e0_2.a as the icon argument, tinted with IconTint and sized
            // by the 20f modifier; no text call here reads it.
            e0_2.a(3504, 0, iconTint, this.textStyle, iconModifier, composerImpl, null)
            // This q(true) matches the icon box's i0, so the title column that follows is the
            // leading row's second child.
            composerImpl.q(true)

            val titlePolicy = K.v_2.a(verticalArrangement, startAlignment, composerImpl, 0)
            val titleHash = d0.A_2.u(composerImpl)
            val titleLocals = composerImpl.l()
            val titleMaterialized = p0.a.c(modifierCompanion, composerImpl)
            composerImpl.i0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.s0()
            }
            d0.A_2.H(composerImpl, titlePolicy, setMeasurePolicy)
            d0.A_2.H(composerImpl, titleLocals, setLocalMap)
            if (composerImpl.S || composerImpl.R() != titleHash) {
                ComposeApplier.setCompositeKeyHash(titleHash, composerImpl, titleHash, setKeyHash)
            }
            d0.A_2.H(composerImpl, titleMaterialized, setModifier)
            val typographyLocal = x2_2.a
            val titleStyle = (composerImpl.j(typographyLocal) as w2_2).j
            val titleWeight = d1.k_2.E
            // The title's color w0.u_2.d and weight d1.k_2.E go through Z0.O_2.a with the j style,
            // while the summary below passes TextSecondary directly as its color.
            o2_2.b(
                "Your Apps", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                Z0.O_2.a(titleStyle, w0.u_2.d, 0L, titleWeight, null, 0L, 0L, null, null, 16777210),
                composerImpl, 0, 0, 65534
            )
            val summaryStyle = (composerImpl.j(typographyLocal) as w2_2).l
            val summaryColor = ThemeColors.TextSecondary
            o2_2.b(
                this.summary, null, summaryColor, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                summaryStyle, composerImpl, 384, 0, 65530
            )
            // These match the title column's i0 and then the leading row's i0, which leaves only
            // the header row open for the expand indicator.
            composerImpl.q(true)
            composerImpl.q(true)

            // Expand indicator, transformed by the animated state value
            val expandIcon = VectorIcons.expandIcon()
            // alphaState.value is cast to Number and converted with toFloat, so Int and Float
            // values both work, but any non-Number value throws ClassCastException.
            e0_2.a(
                3120, 0, ThemeColors.ChevronTint, expandIcon,
                jc.m_2.a0(
                    androidx.compose.foundation.layout.c_2.j(modifierCompanion, padding),
                    (this.alphaState.value as Number).toFloat()
                ),
                composerImpl, null
            )
            // This q(true) matches the header row's i0, so the animated content below becomes the
            // outer column's second child.
            composerImpl.q(true)

            // Expandable content
            val enterTransition = D.S_2.c(null, 3).a(D.S_2.b())
            val exitTransition = D.S_2.d(null, 3).a(D.S_2.g())
            // contentLambda is not called here. It is wrapped in ComposableLambdas with 14 and
            // passed to l0.d_2.e with 962780315, and the result becomes the content argument
            // below.
            val content = l0.d_2.e(962780315, ComposableLambdas(14, this.contentLambda), composerImpl)
            // expanded, the enter and exit transitions built above and the wrapped content all go
            // to androidx.compose.animation.a.d; this card adds no other condition on showing the
            // content.
            androidx.compose.animation.a.d(
                this.expanded, null, enterTransition, exitTransition, null, content, composerImpl, 1600518, 18
            )
            // This q(true) matches the outer column's i0 from the start of the body, after both
            // the header row and the animated content.
            composerImpl.q(true)
        } else {
            animation.X()
        }
        return ia.A_2.a
    }
}

/*
 * Draws a full-width card row with an icon box, a "Network Quality" title and a label line on the
 * left, and, while connected, the latency and quality text of a NetworkQualityState on the right.
 * NetworkQualityCard is a function object that takes a ColumnScope, a composer and an Int of
 * changed flags. Its invoke builds five nested layout nodes, each started with i0 and matched
 * later by a q(true) in reverse order. contentColor tints the icon, its box and the label, and
 * kind only chooses which group keys the latency branch uses.
 */
package app.vpn.ui

import K.s0_2
import a0.e0_2
import a0.o2_2
import a0.w2_2
import a0.x2_2
import androidx.compose.foundation.layout.ColumnScope
import app.vpn.support.ConnectionStatus
import app.vpn.support.NetworkQualityState
import compose.ComposeApplier
import theme.ThemeColors

/**
 * All five fields are read only inside invoke. contentColor, textStyle and label feed the left
 * part, connection feeds the trailing latency column, and kind chooses between two pairs of group
 * keys.
 */
class NetworkQualityCard(
    @JvmField val contentColor: Long,
    @JvmField val textStyle: C0.f_2,
    @JvmField val label: String,
    @JvmField val connection: NetworkQualityState,
    @JvmField val kind: Int
) : ua.o {
    /**
     * Returns ia.A_2.a on every path. The arguments are cast without checks, so a columnScope that
     * is not a ColumnScope, a composer that is not both d0.n_2 and d0.t_2, or a changed that is
     * not an Int throws ClassCastException.
     */
    override fun invoke(
        columnScope: Any?,
        composer: Any?,
        changed: Any?
    ): Any? {
        columnScope as ColumnScope
        val flags = changed as Int
        val composerImpl = (composer as d0.n_2) as d0.t_2
        // Both card variants share this body and differ only in their group keys
        val latencyGroupKey = if (this.kind == 0) 691280069 else 2120339848
        // Kind 0 takes the first constant and every other value, for example 1 or -1, takes the
        // second, so both key lines must keep the same test to stay paired.
        val emptyGroupKey = if (this.kind == 0) 664303714 else 2104983781
        // The second argument is false only when bit 4 is set and bit 0 is clear. So flags 0x10
        // gives false, while 0x00 and 0x11 give true. When U returns false, the whole body is
        // skipped and composerImpl.X() runs instead.
        if (composerImpl.U(flags and 1, (flags and 0x11) != 16)) {
            val modifierCompanion = p0.p_2.a
            val rowModifier = androidx.compose.foundation.layout.a.m(
                androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), 20f
            )
            val horizontalArrangement = K.i_2.g
            val centerVertically = p0.c_2.K
            val rowPolicy = s0_2.a(horizontalArrangement, centerVertically, composerImpl, 54)
            val rowHash = d0.A_2.u(composerImpl)
            val rowLocals = composerImpl.l()
            val rowMaterialized = p0.a.c(rowModifier, composerImpl)
            val nodeConstructor = O0.k_2.b
            // Every node below follows this same order: i0, then k with nodeConstructor when S is
            // true or s0 otherwise, then the measure policy, local map, key hash and modifier are
            // set; the later blocks repeat it and should keep it.
            composerImpl.i0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.s0()
            }
            val setMeasurePolicy = O0.k_2.f
            d0.A_2.H(composerImpl, rowPolicy, setMeasurePolicy)
            val setLocalMap = O0.k_2.e
            d0.A_2.H(composerImpl, rowLocals, setLocalMap)
            val setKeyHash = O0.k_2.g
            // setCompositeKeyHash runs when S is true or when R() no longer equals rowHash, which
            // was read before i0; otherwise it is skipped.
            if (composerImpl.S || composerImpl.R() != rowHash) {
                ComposeApplier.setCompositeKeyHash(rowHash, composerImpl, rowHash, setKeyHash)
            }
            val setModifier = O0.k_2.d
            d0.A_2.H(composerImpl, rowMaterialized, setModifier)

            // Icon box and titles
            val leadingPolicy = s0_2.a(K.i_2.h(16f), centerVertically, composerImpl, 54)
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
            val iconBoxSize = androidx.compose.foundation.layout.c_2.j(modifierCompanion, 44f)
            val color = this.contentColor
            // The box fill is derived from contentColor with 0.15f and its 1f border with 0.25f,
            // both with a 12f corner shape, so changing contentColor changes icon, fill, border
            // and label together.
            val backgroundColor = w0.u_2.c(0.15f, color)
            val cornerRadius = 12f
            val iconBoxModifier = Hc.e_2.j(
                androidx.compose.foundation.a.b(iconBoxSize, backgroundColor, R.g_2.a(cornerRadius)), 1f,
                w0.u_2.c(0.25f, color), R.g_2.a(cornerRadius)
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
            val iconModifier = androidx.compose.foundation.layout.c_2.j(modifierCompanion, 22f)
            // textStyle is passed to e0_2.a as the icon argument, together with contentColor and a
            // 22f size modifier; no text call in this card reads it.
            e0_2.a(432, 0, color, this.textStyle, iconModifier, composerImpl, null)
            // This q(true) matches the icon box's i0, so the icon box is the leading row's first
            // child and the title column that follows is its second.
            composerImpl.q(true)

            val verticalArrangement = K.i_2.c
            val titlePolicy = K.v_2.a(verticalArrangement, p0.c_2.M, composerImpl, 0)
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
            // Typography is read from the composer through x2_2.a at each use. The title takes its
            // i style, weight d1.k_2.F and color w0.u_2.d through Z0.O_2.a, so the color argument
            // of o2_2.b stays 0L.
            val titleStyle = (composerImpl.j(typographyLocal) as w2_2).i
            val titleWeight = d1.k_2.F
            val titleColor = w0.u_2.d
            o2_2.b(
                "Network Quality", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                null, Z0.O_2.a(titleStyle, titleColor, 0L, titleWeight, null, 0L, 0L, null, null, 16777210),
                composerImpl, 6, 0, 65534
            )
            val labelStyle = (composerImpl.j(typographyLocal) as w2_2).l
            // Unlike the title, the label passes contentColor directly as its color argument and
            // uses the l style unchanged.
            o2_2.b(
                this.label, null, color, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                labelStyle, composerImpl, 0, 0, 65530
            )
            // These two q(true) calls match the title column's i0 and then the leading row's i0,
            // in reverse order of opening.
            composerImpl.q(true)
            composerImpl.q(true)

            // Latency column, shown only while a connection is measured
            val trailingPolicy = K.v_2.a(verticalArrangement, p0.c_2.O, composerImpl, 48)
            val trailingHash = d0.A_2.u(composerImpl)
            val trailingLocals = composerImpl.l()
            val trailingMaterialized = p0.a.c(modifierCompanion, composerImpl)
            composerImpl.i0()
            if (composerImpl.S) {
                composerImpl.k(nodeConstructor)
            } else {
                composerImpl.s0()
            }
            d0.A_2.H(composerImpl, trailingPolicy, setMeasurePolicy)
            d0.A_2.H(composerImpl, trailingLocals, setLocalMap)
            if (composerImpl.S || composerImpl.R() != trailingHash) {
                ComposeApplier.setCompositeKeyHash(trailingHash, composerImpl, trailingHash, setKeyHash)
            }
            d0.A_2.H(composerImpl, trailingMaterialized, setModifier)
            val state = this.connection
            // Latency shows only when isConnected is true and status is not DISCONNECTED. For
            // example, isConnected true with status DISCONNECTED takes the emptyGroupKey branch,
            // and the column stays empty.
            if (state.isConnected) {
                val disconnected = ConnectionStatus.DISCONNECTED
                if (state.status != disconnected) {
                    composerImpl.e0(latencyGroupKey)
                    // For a latency of 42 the text is "42ms", with no space. It reuses the title's
                    // style and color, but with weight d1.k_2.G.
                    o2_2.b(
                        "${state.latency}ms", null, 0L, 0L, null, null, null, 0L, null, null, 0L,
                        0, false, 0, 0, null,
                        Z0.O_2.a(
                            (composerImpl.j(typographyLocal) as w2_2).i, titleColor, 0L, d1.k_2.G, null, 0L, 0L,
                            null, null, 16777210
                        ), composerImpl, 0, 0, 65534
                    )
                    val qualityStyle = (composerImpl.j(typographyLocal) as w2_2).o
                    val secondaryColor = ThemeColors.TextSecondary
                    o2_2.b(
                        state.qualityText, null, secondaryColor, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                        0, 0, null, qualityStyle, composerImpl, 384, 0, 65530
                    )
                } else {
                    composerImpl.e0(emptyGroupKey)
                }
            } else {
                composerImpl.e0(emptyGroupKey)
            }
            // Every path through the check above calls e0 exactly once, with latencyGroupKey or
            // with emptyGroupKey, before this q(false); keep that count when adding branches.
            composerImpl.q(false)
            // These two q(true) calls match the trailing column's i0 and then the outer row's i0.
            composerImpl.q(true)
            composerImpl.q(true)
        } else {
            composerImpl.X()
        }
        return ia.A_2.a
    }
}

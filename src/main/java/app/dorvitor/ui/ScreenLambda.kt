/*
 * Implements one callable object whose integer type selects one of twenty-nine numbered behaviours
 * or a fallback. Seventeen branches, the else branch included, draw content from a composer and a
 * change mask. Nine forward the composer to a named widget such as SettingsWidget or
 * DeviceDashboard. Four are plain value steps: a device-count sum, a Boolean pass-through and two
 * identical calls to l. Callers fix the behaviour once at construction and then call invoke with
 * two loosely typed arguments, which each branch casts as it needs. The drawing branches share one
 * guard around U and X, and branches 20, 23 and 28 repeat the same column-building sequence with
 * matched i0 and q(true) calls.
 */
package app.dorvitor.ui

import a0.H_2
import a0.J_2
import a0.e0_2
import a0.o2_2
import app.dorvitor.R
import app.devicelist.DeviceUIState
import app.dorvitor.ui.bubble.Bubble
import app.dorvitor.ui.device.DeviceDashboard
import app.dorvitor.ui.device.DeviceDashboardPlaceholder
import app.dorvitor.ui.device.DeviceItemCard
import app.dorvitor.ui.device.DeviceListPlaceholder
import app.dorvitor.ui.home.HomePager
import app.dorvitor.ui.home.HomeScreen
import app.dorvitor.ui.settings.OnlineStatusWidget
import app.dorvitor.ui.settings.SettingsWidget
import app.dorvitor.ui.signal.SignalRangeRow
import app.dorvitor.ui.theme.ThemeColors
import d0.n_2
import d0.t_2
import la.g_2
import la.i_2

/**
 * Shared two-argument lambda; [type] selects which composable content or fold step runs.
 */
class ViewLifecycleRunnable(val `type`: Int) : Function2<Any?, Any?, Any?> {

    /**
     * The first argument is discarded, so ViewLifecycleRunnable(x, 5) behaves exactly like
     * ViewLifecycleRunnable(5) for any x.
     */
    constructor(unused: Int, `type`: Int) : this(`type`)

    /**
     * type is read on every call, so an instance always takes the same branch. Any value outside 0
     * to 28, negatives included, falls to the else branch and draws its icon, so a new behaviour
     * needs its own numbered branch above else. Each branch casts the arguments it uses with as,
     * so a null or wrong-typed argument throws a cast exception instead of returning.
     */
    override fun invoke(p1: Any?, p2: Any?): Any =
        when (`type`) {
        0 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            // The guard passes U the low bit of changed and whether the low two bits differ from
            // 2. For example, changed = 2 gives U(0, false), changed = 3 gives U(1, true) and
            // changed = 6 gives U(0, false), since 6 and 3 is 2. The result of U alone decides
            // between drawing and X().
            val composerImpl = composer as t_2
            // Skip when the composer reports no change.
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                // The label comes from R.string.back through Hc.d_2.Q, so it follows the app's
                // string resources. The fourth argument is the s field of the H_2 obtained from
                // composerImpl.j(J_2.a).
                e0_2.b(G0.c_2.J(2131231144, composerImpl, 0), Hc.d_2.Q(composerImpl, R.string.back), null,
                    (composerImpl.j(J_2.a) as H_2).s, composerImpl, 0, 4)
            } else {
                composerImpl.X()
            }
            Unit
        }
        1 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                val icon = t5.b_2.d()
                // Unlike branch 0, the label here is the fixed text "Back" rather than a resource,
                // and the size comes from c_2.j applied to p0.p_2.a with 24f.
                e0_2.a(3504, 0, w0.u_2.d, icon, androidx.compose.foundation.layout.c_2.j(p0.p_2.a, 24f), composerImpl,
                    "Back")
            } else {
                composerImpl.X()
            }
            Unit
        }
        2 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                // The message is read from R.string.view_share_message and drawn in
                // ThemeColors.secondaryText at L(14).
                o2_2.b(Hc.d_2.Q(composerImpl, R.string.view_share_message), null, ThemeColors.secondaryText,
                    j8.b_2.L(14), null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl,
                    3456, 0, 131058)
            } else {
                composerImpl.X()
            }
            Unit
        }
        3 -> run {
            val composer = p1 as n_2
            // Branches 3 to 6, 8 to 11 and 15 read only p1 and ignore p2, so they have no guard of
            // their own. Each forwards the same d0.A_2.M(1) to its widget.
            SettingsWidget(composer, d0.A_2.M(1)); Unit
        }
        4 -> run {
            val composer = p1 as n_2
            OnlineStatusWidget(composer, d0.A_2.M(1)); Unit
        }
        5 -> run {
            val composer = p1 as n_2
            HomeScreen(composer, d0.A_2.M(1)); Unit
        }
        6 -> run {
            val composer = p1 as n_2
            HomePager(composer, d0.A_2.M(1)); Unit
        }
        7 -> run {
            val p1 = p1 as Int
            val deviceUIState = p2 as DeviceUIState
            // Acts as a fold step in which p1 is the running total and p2 the next device.
            // Starting from 0 over states with counts 2 and 3 gives 0 + 2 = 2, then 2 + 3 = 5. The
            // sum is plain Int addition, so it wraps past Int.MAX_VALUE without an error.
            deviceUIState.count + p1
        }
        8 -> run {
            val composer = p1 as n_2
            DeviceDashboardPlaceholder(composer, d0.A_2.M(1)); Unit
        }
        9 -> run {
            val composer = p1 as n_2
            DeviceListPlaceholder(composer, d0.A_2.M(1)); Unit
        }
        10 -> run {
            val composer = p1 as n_2
            DeviceItemCard(composer, d0.A_2.M(1)); Unit
        }
        11 -> run {
            val composer = p1 as n_2
            DeviceDashboard(composer, d0.A_2.M(1)); Unit
        }
        12 -> run {
            val p1 = p1 as Boolean
            // Returns p1 unchanged and ignores p2, so the result is whatever Boolean the caller
            // passed in.
            p1
        }
        13 -> run {
            val p1 = p1 as i_2
            // Branches 13 and 14 are identical: each casts p1 to i_2 and p2 to g_2 and returns
            // p1.l(p2), so either type value gives the same result.
            p1.l(p2 as g_2)
        }
        14 -> run {
            val p1 = p1 as i_2
            p1.l(p2 as g_2)
        }
        15 -> run {
            val composer = p1 as n_2
            Bubble(composer, d0.A_2.M(1)); Unit
        }
        16 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                val icon = t5.b_2.d()
                // Same drawing as branch 1, but tinted ThemeColors.mutedText and sized 20f instead
                // of 24f. The label stays "Back".
                e0_2.a(3504, 0, ThemeColors.mutedText, icon,
                    androidx.compose.foundation.layout.c_2.j(p0.p_2.a, 20f), composerImpl, "Back")
            } else {
                composerImpl.X()
            }
            Unit
        }
        17 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                // Branches 17, 21 and 24 all draw t5.j_2.c(). Branches 17 and 24 differ only in
                // their label text, while 21 drops both the size and the label and tints with
                // signalVeryClose.
                val icon = t5.j_2.c()
                e0_2.a(3504, 0, ThemeColors.secondaryText, icon,
                    androidx.compose.foundation.layout.c_2.j(p0.p_2.a, 14f), composerImpl, "Distance information")
            } else {
                composerImpl.X()
            }
            Unit
        }
        18 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                val icon = t5.a.a()
                // Branches 18, 21, 26 and else pass null for both the size and the label. They
                // also pass 3120 and 4 where the sized, labelled branches pass 3504 and 0, so copy
                // those two numbers together with the null arguments when adding a similar branch.
                e0_2.a(3120, 4, ThemeColors.signalVeryClose, icon, null, composerImpl, null)
            } else {
                composerImpl.X()
            }
            Unit
        }
        19 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                val fontSize = j8.b_2.L(18)
                val fontWeight = d1.k_2.F
                // The title is a fixed literal with the same size, weight and colour arguments
                // that branches 22 and 27 use for their titles.
                o2_2.b("About RSSI", null, w0.u_2.d, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false,
                    0, 0, null, null, composerImpl, 200070, 0, 131026)
            } else {
                composerImpl.X()
            }
            Unit
        }
        20 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                // Builds a column spaced 12f with p0.c_2.M as its horizontal argument, then inside
                // it a second column spaced 8f that holds the four range rows.
                val arrangement = K.i_2.h(12f)
                val companion = p0.p_2.a
                val horizontal = p0.c_2.M
                val columnMeasurePolicy = K.v_2.a(arrangement, horizontal, composerImpl, 6)
                // The key hash, local map and modifier are all read from the composer before i0 is
                // called. The inner column below follows the same order.
                val compositeKeyHash = d0.A_2.u(composerImpl)
                val compositionLocalMap = composerImpl.l()
                val composed = p0.a.c(companion, composerImpl)
                val nodeFactory = O0.k_2.b
                composerImpl.i0()
                // S chooses between k(nodeFactory) and s0(). Both paths then apply the same
                // setters, so the measure policy, local map and modifier are written on either
                // path.
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.s0()
                }
                val setMeasurePolicy = O0.k_2.f
                d0.A_2.H(composerImpl, columnMeasurePolicy, setMeasurePolicy)
                val setLocalMap = O0.k_2.e
                d0.A_2.H(composerImpl, compositionLocalMap, setLocalMap)
                val setCompositeKeyHash = O0.k_2.g
                // Z3.a.v runs when S is true or when R() differs from the hash just read, so an
                // unchanged hash on the s0 path skips that call.
                if (composerImpl.S || composerImpl.R() != compositeKeyHash) {
                    Z3.a.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                val setModifier = O0.k_2.d
                d0.A_2.H(composerImpl, composed, setModifier)
                val explanationSize = j8.b_2.L(14)
                // The explanation uses size 14, with L(20) in the same argument slot that the note
                // below fills with noteLineHeight.
                o2_2.b("RSSI (Received Signal Strength Indicator) measures the power level of the Bluetooth signal in dBm (decibels relative to one milliwatt).",
                    null, ThemeColors.bodyText, explanationSize, null, null, null, 0L, null, null, j8.b_2.L(20), 0,
                    false, 0, 0, null, null, composerImpl, 3462, 6, 130034)
                val titleSize = j8.b_2.L(14)
                val titleWeight = d1.k_2.G
                o2_2.b("Signal Quality Ranges:", null, w0.u_2.d, titleSize, null, titleWeight, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composerImpl, 200070, 0, 131026)
                // The inner column reuses nodeFactory and the setter values captured for the outer
                // one. It recomputes only its own measure policy, hash, local map and modifier.
                val rangesMeasurePolicy = K.v_2.a(K.i_2.h(8f), horizontal, composerImpl, 6)
                val rangesKeyHash = d0.A_2.u(composerImpl)
                val rangesLocalMap = composerImpl.l()
                val rangesComposed = p0.a.c(companion, composerImpl)
                composerImpl.i0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.s0()
                }
                d0.A_2.H(composerImpl, rangesMeasurePolicy, setMeasurePolicy)
                d0.A_2.H(composerImpl, rangesLocalMap, setLocalMap)
                if (composerImpl.S || composerImpl.R() != rangesKeyHash) {
                    Z3.a.v(rangesKeyHash, composerImpl, rangesKeyHash, setCompositeKeyHash)
                }
                d0.A_2.H(composerImpl, rangesComposed, setModifier)
                // The four rows run from strongest to weakest, and their label ranges meet at -50,
                // -60 and -70 dBm, so each boundary value appears in two adjacent labels. These
                // are display strings only, and nothing here classifies a reading.
                SignalRangeRow("Very Close", "-30 to -50 dBm", ThemeColors.signalVeryClose,
                    "Within a few feet; strongest signal", composerImpl, 3510)
                SignalRangeRow("Close", "-50 to -60 dBm", ThemeColors.signalClose, "Nearby room distance",
                    composerImpl, 3510)
                SignalRangeRow("Nearby", "-60 to -70 dBm", ThemeColors.signalNearby, "Same area with light obstacles",
                    composerImpl, 3510)
                SignalRangeRow("Far Away", "-70 to -100 dBm", ThemeColors.signalFar, "Distant or obstructed signal",
                    composerImpl, 3510)
                // This q(true) follows the four rows and comes before the note, pairing with the
                // second i0. The q(true) after the note pairs with the first, so the note is
                // emitted after the inner column's closing call.
                composerImpl.q(true)
                val noteSize = j8.b_2.L(12)
                val noteColor = ThemeColors.mutedText
                val noteLineHeight = j8.b_2.L(18)
                // The note is drawn smaller than the body text, at size 12 in
                // ThemeColors.mutedText, with d1.i_2(1) in the fifth argument slot.
                o2_2.b("Note: RSSI values fluctuate due to interference, obstacles, and movement. The graph shows real-time changes.",
                    null, noteColor, noteSize, d1.i_2(1), null, null, 0L, null, null, noteLineHeight, 0, false, 0, 0,
                    null, null, composerImpl, 3462, 6, 130018)
                composerImpl.q(true)
            } else {
                composerImpl.X()
            }
            Unit
        }
        21 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                val icon = t5.j_2.c()
                e0_2.a(3120, 4, ThemeColors.signalVeryClose, icon, null, composerImpl, null)
            } else {
                composerImpl.X()
            }
            Unit
        }
        22 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                val title = Hc.d_2.Q(composerImpl, R.string.ringing_limitations_title)
                val fontSize = j8.b_2.L(18)
                val fontWeight = d1.k_2.F
                o2_2.b(title, null, w0.u_2.d, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composerImpl, 200064, 0, 131026)
            } else {
                composerImpl.X()
            }
            Unit
        }
        23 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                val arrangement = K.i_2.h(12f)
                val companion = p0.p_2.a
                // Same single-column sequence as the outer column of branch 20, but the setter
                // values are passed inline, and one q(true) closes its one i0.
                val columnMeasurePolicy = K.v_2.a(arrangement, p0.c_2.M, composerImpl, 6)
                val compositeKeyHash = d0.A_2.u(composerImpl)
                val compositionLocalMap = composerImpl.l()
                val composed = p0.a.c(companion, composerImpl)
                val nodeFactory = O0.k_2.b
                composerImpl.i0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.s0()
                }
                d0.A_2.H(composerImpl, columnMeasurePolicy, O0.k_2.f)
                d0.A_2.H(composerImpl, compositionLocalMap, O0.k_2.e)
                val setCompositeKeyHash = O0.k_2.g
                if (composerImpl.S || composerImpl.R() != compositeKeyHash) {
                    Z3.a.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                d0.A_2.H(composerImpl, composed, O0.k_2.d)
                // Both paragraphs come from string resources, ringing_content_detail and then
                // ringing_content_note, drawn in ThemeColors.bodyText at size 14.
                val detail = Hc.d_2.Q(composerImpl, R.string.ringing_content_detail)
                val fontSize = j8.b_2.L(14)
                val bodyColor = ThemeColors.bodyText
                o2_2.b(detail, null, bodyColor, fontSize, null, null, null, 0L, null, null, j8.b_2.L(20), 0, false,
                    0, 0, null, null, composerImpl, 3456, 6, 130034)
                o2_2.b(Hc.d_2.Q(composerImpl, R.string.ringing_content_note), null, bodyColor, j8.b_2.L(14), null,
                    null, null, 0L, null, null, j8.b_2.L(20), 0, false, 0, 0, null, null, composerImpl, 3456, 6,
                    130034)
                composerImpl.q(true)
            } else {
                composerImpl.X()
            }
            Unit
        }
        24 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                val icon = t5.j_2.c()
                e0_2.a(3504, 0, ThemeColors.secondaryText, icon,
                    androidx.compose.foundation.layout.c_2.j(p0.p_2.a, 14f), composerImpl, "More information")
            } else {
                composerImpl.X()
            }
            Unit
        }
        25 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                val icon = t5.j_2.d()
                // Draws t5.j_2.d() at 20f in ThemeColors.mutedText with the label "Close",
                // matching the size and tint of branch 16.
                e0_2.a(3504, 0, ThemeColors.mutedText, icon,
                    androidx.compose.foundation.layout.c_2.j(p0.p_2.a, 20f), composerImpl, "Close")
            } else {
                composerImpl.X()
            }
            Unit
        }
        26 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                // The same unsized, unlabelled call shape as branch 18, but with icon t5.c_2.d()
                // and tint ThemeColors.signalNearby.
                val icon = t5.c_2.d()
                e0_2.a(3120, 4, ThemeColors.signalNearby, icon, null, composerImpl, null)
            } else {
                composerImpl.X()
            }
            Unit
        }
        27 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                val fontSize = j8.b_2.L(18)
                val fontWeight = d1.k_2.F
                // A literal title styled like branches 19 and 22.
                o2_2.b("Cannot Ring Paired Device", null, w0.u_2.d, fontSize, null, fontWeight, null, 0L, null, null,
                    0L, 0, false, 0, 0, null, null, composerImpl, 200070, 0, 131026)
            } else {
                composerImpl.X()
            }
            Unit
        }
        28 -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                val arrangement = K.i_2.h(12f)
                val companion = p0.p_2.a
                // Same column layout as branch 23, but with two fixed paragraphs instead of string
                // resources.
                val columnMeasurePolicy = K.v_2.a(arrangement, p0.c_2.M, composerImpl, 6)
                val compositeKeyHash = d0.A_2.u(composerImpl)
                val compositionLocalMap = composerImpl.l()
                val composed = p0.a.c(companion, composerImpl)
                val nodeFactory = O0.k_2.b
                composerImpl.i0()
                if (composerImpl.S) {
                    composerImpl.k(nodeFactory)
                } else {
                    composerImpl.s0()
                }
                d0.A_2.H(composerImpl, columnMeasurePolicy, O0.k_2.f)
                d0.A_2.H(composerImpl, compositionLocalMap, O0.k_2.e)
                val setCompositeKeyHash = O0.k_2.g
                if (composerImpl.S || composerImpl.R() != compositeKeyHash) {
                    Z3.a.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                d0.A_2.H(composerImpl, composed, O0.k_2.d)
                val fontSize = j8.b_2.L(14)
                val bodyColor = ThemeColors.bodyText
                o2_2.b("This device is currently paired (bonded) to its owner, which means the owner's device is likely nearby.",
                    null, bodyColor, fontSize, null, null, null, 0L, null, null, j8.b_2.L(20), 0, false, 0, 0, null,
                    null, composerImpl, 3462, 6, 130034)
                o2_2.b("For privacy and security reasons, Apple's anti-stalking protections prevent third-party apps from ringing paired tracking devices when the owner is present.",
                    null, bodyColor, j8.b_2.L(14), null, null, null, 0L, null, null, j8.b_2.L(20), 0, false, 0, 0,
                    null, null, composerImpl, 3462, 6, 130034)
                composerImpl.q(true)
            } else {
                composerImpl.X()
            }
            Unit
        }
        else -> run {
            val composer = p1 as n_2
            val changed = p2 as Int
            val composerImpl = composer as t_2
            if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                // Reached for every type not matched above. It draws t5.n_2.c() tinted
                // ThemeColors.signalVeryClose with no size or label.
                val icon = t5.n_2.c()
                e0_2.a(3120, 4, ThemeColors.signalVeryClose, icon, null, composerImpl, null)
            } else {
                composerImpl.X()
            }
            Unit
        }
    }
}

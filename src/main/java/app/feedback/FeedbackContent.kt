/*
 * Runs one of several composable bodies from a single invoke, chosen by the kind fixed at
 * construction. Kinds 0 and 1 lay out a box that shows a hint-colored line while the String held
 * in state is empty and then call the passed-in text lambda; kinds 2 and 3 hand state.value, cast
 * to WifiScanScreenState, to DeviceScreens.StatusCard or DeviceSummary. Kind 4 and every other
 * value build a click handler over state and pass it to ProtectionScreensKt.ActionButton or to
 * a0.l1_2.g with buttonContent. Parameters arrive untyped and are cast per branch.
 */
package app.feedback

import app.callbacks.StateCallback
import app.compose.ComposeOutlines
import app.di.SizeUnitsKt
import app.theme.ThemeColors
import app.ui.status.DeviceScreens
import app.ui.status.WifiScanScreenState
import app.vpn.ui.ProtectionScreensKt
import app.ui.status.StateAction
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2

// Bodies of several composable lambdas sharing one class: [kind] selects the body, [state] is the captured state.
class FeedbackContent(val state: d0.f0_2<*>, val kind: Int) : ua.o {

    /**
     * The parameters are cast inside each branch, and a wrong type throws ClassCastException; p3
     * must be an Int in every branch.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST") val text = p1 as Function2<d0.n_2, Int, Unit>
                val composer = p2 as d0.t_2
                p3 as Int
                var i3 = p3
                // When the bits under mask 6 of the incoming flags are clear, they are filled from
                // composer.h(text): 4 for true, 2 for false. For example, p3 = 0 with h true gives
                // i3 = 4.
                if ((i3 and 6) == 0) i3 = i3 or if (composer.h(text)) 4 else 2
                // The second argument is false only when the bits under mask 19 equal exactly 18.
                // For i3 = 4 it is 4 and 19 = 4, so true is passed, while i3 = 18 passes false;
                // when U returns false the body is skipped and X() runs instead.
                if (composer.U(i3 and 1, (i3 and 19) != 18)) {
                    val mod = p0.p_2.a
                    val fill = androidx.compose.foundation.layout.c_2.c
                    val alignment = p0.c_2.A
                    val measurePolicy = K.o.e(alignment, false)
                    val keyHash = d0.A_2.u(composer)
                    val localMap = composer.l()
                    val modifier = p0.a.c(fill, composer)
                    val factory = O0.k_2.b
                    composer.i0()
                    // The factory goes to k only when composer.S is set; otherwise s0 is called,
                    // so exactly one of the two runs before the H calls below.
                    if (composer.S) composer.k(factory)
                    else composer.s0()
                    // The measure policy, the value from l() and, after the key-hash step, the
                    // modifier are each written with H against a different O0.k_2 entry, with the
                    // modifier written last.
                    d0.A_2.H(composer, measurePolicy, O0.k_2.f)
                    d0.A_2.H(composer, localMap, O0.k_2.e)
                    val block = O0.k_2.g
                    // Store the composite key hash on a new or changed node
                    if (composer.S || composer.R() != keyHash) ComposeOutlines.updateCompositeKeyHash(
                        keyHash,
                        composer,
                        keyHash,
                        block)
                    d0.A_2.H(composer, modifier, O0.k_2.d)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    // Throws if state.value is null or not a String. Only an empty string draws
                    // the hint, so any typed text removes it and leaves only the lambda's content.
                    if ((state.value as String).length == 0) {
                        composer.e0(79067799)
                        val fontSize = SizeUnitsKt.sp(15)
                        val color = ThemeColors.hintColor
                        // The hint uses 15 sp and ThemeColors.hintColor. It is placed with
                        // boxScope.a, using the same alignment that built the measure policy, and
                        // the trailing integers are fixed constants.
                        a0.o2_2.b(
                            "Tell us what we can improve...",
                            boxScope.a(mod, alignment),
                            color,
                            fontSize,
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
                            null,
                            composer,
                            3462,
                            0,
                            131056,
                        )
                    } else composer.e0(69865821)
                    composer.q(false)
                    // The lambda runs after the hint, and only the bits of i3 under mask 14 are
                    // forwarded; i3 = 4 forwards 4.
                    text.invoke(composer, i3 and 14)
                    composer.q(true)
                } else {
                    composer.X()
                }
                return Unit
            }

            // Follows the same steps as kind 0; only the constants given to e0 differ.
            1 -> {
                @Suppress("UNCHECKED_CAST") val text = p1 as Function2<d0.n_2, Int, Unit>
                val composer = p2 as d0.t_2
                p3 as Int
                var i3 = p3
                if ((i3 and 6) == 0) i3 = i3 or if (composer.h(text)) 4 else 2
                if (composer.U(i3 and 1, (i3 and 19) != 18)) {
                    val mod = p0.p_2.a
                    val fill = androidx.compose.foundation.layout.c_2.c
                    val alignment = p0.c_2.A
                    val measurePolicy = K.o.e(alignment, false)
                    val keyHash = d0.A_2.u(composer)
                    val localMap = composer.l()
                    val modifier = p0.a.c(fill, composer)
                    val factory = O0.k_2.b
                    composer.i0()
                    if (composer.S) composer.k(factory)
                    else composer.s0()
                    d0.A_2.H(composer, measurePolicy, O0.k_2.f)
                    d0.A_2.H(composer, localMap, O0.k_2.e)
                    val block = O0.k_2.g
                    // Store the composite key hash on a new or changed node
                    if (composer.S || composer.R() != keyHash) ComposeOutlines.updateCompositeKeyHash(
                        keyHash,
                        composer,
                        keyHash,
                        block)
                    d0.A_2.H(composer, modifier, O0.k_2.d)
                    val boxScope = androidx.compose.foundation.layout.b_2.a
                    if ((state.value as String).length == 0) {
                        composer.e0(412488823)
                        val fontSize = SizeUnitsKt.sp(15)
                        val color = ThemeColors.hintColor
                        a0.o2_2.b(
                            "Tell us what we can improve...",
                            boxScope.a(mod, alignment),
                            color,
                            fontSize,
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
                            null,
                            composer,
                            3462,
                            0,
                            131056,
                        )
                    } else composer.e0(402001213)
                    composer.q(false)
                    text.invoke(composer, i3 and 14)
                    composer.q(true)
                } else {
                    composer.X()
                }
                return Unit
            }

            2 -> {
                p1 as L.d_2
                val composer = p2 as d0.t_2
                p3 as Int
                // Here the mask is 17 and the skip value 16, since no bit is added from h. p3 = 16
                // goes to X(), while p3 = 0 renders the card with 0 as the last argument.
                if (composer.U(p3 and 1, (p3 and 17) != 16)) DeviceScreens.StatusCard(state.value as WifiScanScreenState,
                    composer,
                    0) else composer.X()
                return Unit
            }

            3 -> {
                p1 as L.d_2
                val composer = p2 as d0.t_2
                p3 as Int
                // Uses the same check as kind 2, and state.value must be a WifiScanScreenState or
                // the cast throws.
                if (composer.U(p3 and 1, (p3 and 17) != 16)) DeviceScreens.DeviceSummary(state.value as WifiScanScreenState,
                    composer,
                    0) else composer.X()
                return Unit
            }

            4 -> {
                p1 as L.d_2
                val composer = p2 as d0.t_2
                p3 as Int
                if (composer.U(p3 and 1, (p3 and 17) != 16)) {
                    // A new StateCallback(state, 29) is built and passed to p0 only when R()
                    // returns the d0.m_2.a object. Any other returned value is used directly as
                    // the click handler, so it must already be a Function0<Unit>.
                    var onClick = composer.R()
                    if (onClick === d0.m_2.a) {
                        onClick = StateCallback(state, 29)
                        composer.p0(onClick)
                    }
                    @Suppress("UNCHECKED_CAST")
                    ProtectionScreensKt.ActionButton(
                        onClick as Function0<Unit>,
                        composer,
                        6)
                    // After the button, c_2.e applied to p0.p_2.a with 24 is passed to K.b_2.b.
                    K.b_2.b(androidx.compose.foundation.layout.c_2.e(p0.p_2.a, 24), composer)
                } else {
                    composer.X()
                }
                return Unit
            }

            else -> {
                // Unlike kinds 0–4, this body has no U check and runs for every kind outside 0–4,
                // negatives included.
                p1 as D.F_2
                val composer = p2 as d0.t_2
                p3 as Int
                // Uses the same R() and d0.m_2.a check as kind 4, but the handler built here is
                // StateAction(state, 1).
                var onClick = composer.R()
                if (onClick === d0.m_2.a) {
                    onClick = StateAction(state, 1)
                    composer.p0(onClick)
                }
                // The call receives the handler, p0.p_2.a passed through c_2.j with 32, false,
                // null, and ProtectionScreensKt.buttonContent as its content.
                @Suppress("UNCHECKED_CAST")
                a0.l1_2.g(
                    onClick as Function0<Unit>,
                    androidx.compose.foundation.layout.c_2.j(p0.p_2.a, 32),
                    false,
                    null,
                    ProtectionScreensKt.buttonContent,
                    composer,
                    196662,
                    28)
                return Unit
            }
        }
    }
}

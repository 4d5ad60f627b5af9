/*
 * Draws the expanded body of a list entry with Jetpack Compose calls made directly on composerArg,
 * and always returns Unit. The constructor fields are untyped and are read through casts that
 * depend on variant: for 0 they are used as a SuspiciousFile, a d0.f0_2<Boolean> and a Context,
 * otherwise as a ThreatApp and two Function0 callbacks, and a mismatch throws ClassCastException.
 * Each container is opened with one fixed sequence and pairs with a later impl.q(true); the last
 * three pairs of the else branch are in e1.n_2.y. Optional parts sit between impl.e0 and
 * impl.q(false). Click lambdas are stored through impl.p0 and read back from impl.R(), and a new
 * one is built only when the read-back equals marker or impl.h / impl.f returns true for a
 * captured input.
 */
package app.cleaner.ui

import app.support.ActionRunner
import android.content.Context
import app.premium.InvokeCallbackAction
import security.scan.SuspiciousFile
import security.scan.ThreatApp
import app.dorvitor.ui.StateLambda
import theme.ThemeColors
import java.util.Locale

/**
 * Expanded content of a list entry. Variant 0 shows the details of a suspicious file,
 * every other variant shows the risk reasons of an app; both end with a row of two buttons.
 */
class StorageInfoContent(
    @JvmField val info: Any?,
    @JvmField val bulletColor: Long,
    @JvmField val host: Any?,
    @JvmField val onClick: Any?,
    @JvmField val variant: Int,
) : ua.o<Any?, Any?, Any?, Any?> {

    /**
     * Ignores scope and changed. All output goes through composerArg, which both branches cast to
     * d0.n_2 and then to d0.t_2, so a composer that is not both types throws ClassCastException
     * partway through the first container.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: Any?, composerArg: Any?, changed: Any?): Any? {
        // marker is what every cached click lambda read back from impl.R() is compared with; a
        // read-back equal to it makes the code build a new lambda and hand it to impl.p0.
        val marker = d0.m_2.a
        // backgroundShape goes into every button background call, paired with a per-button color.
        val backgroundShape = w0.S_2.a
        // mod is the base modifier that every row, icon size and spacer below starts from; only
        // the button row starts from fillModifier, which is derived from it.
        val mod = p0.p_2.a
        // Only 0 is special; any other Int, negative values included, takes the ThreatApp branch.
        when (variant) {
            0 -> {
                val composer = composerArg as d0.n_2

                // Outer column. The opening sequence used here is repeated for every row and
                // button below: a policy, a d0.A_2.u read, impl.l, a composed modifier, impl.i0
                // with the impl.S branch, three d0.A_2.H calls and the conditional Z3.a.v. A new
                // container should copy the whole sequence.
                val columnPolicy = K.v_2.a(
                    K.i_2.h(8f),
                    p0.c_2.M,
                    composer,
                    6
                )
                val localMap = d0.A_2.u(composer)
                val impl = composer as d0.t_2
                val compositionContext = impl.l()
                val composedModifier = p0.a.c(mod, composer)
                val nodeCompanion = O0.k_2.b
                // Each impl.i0 in this branch pairs with one later impl.q(true); this column's
                // pair is the last call of the branch.
                impl.i0()
                if (impl.S) {
                    impl.k(nodeCompanion)
                } else {
                    impl.s0()
                }
                d0.A_2.H(
                    composer,
                    columnPolicy,
                    O0.k_2.f
                )
                d0.A_2.H(
                    composer,
                    compositionContext,
                    O0.k_2.e
                )
                // setBlock is taken once here and reused by every later Z3.a.v call in this
                // branch.
                val setBlock: O0.i_2 = O0.k_2.g
                if (impl.S || impl.R() != localMap) {
                    Z3.a.v(localMap, impl, localMap, setBlock)
                }
                d0.A_2.H(
                    composer,
                    composedModifier,
                    O0.k_2.d
                )

                // Variant 0 uses info as a SuspiciousFile; any other type throws here, after the
                // column has already been opened.
                val item = info as SuspiciousFile

                // The explanation is skipped when Ob.t_2.o0 returns true for it. Both arms call
                // impl.e0 with different constants and are followed by the shared impl.q(false).
                if (!Ob.t_2.o0(item.explanation)) {
                    impl.e0(-1140279099)
                    // The explanation has no bullet and takes its color from w0.u_2.c with 0.8f,
                    // while the detail rows below use 0.7f.
                    a0.o2_2.b(
                        item.explanation,
                        null,
                        w0.u_2.c(0.8f, w0.u_2.d),
                        j8.b_2.L(12),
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
                        3456,
                        0,
                        131058
                    )
                } else {
                    impl.e0(-1167075685)
                }
                impl.q(false)

                // Size row: a bullet in the constructor's bulletColor, followed by the formatted
                // size.
                val outerCompEmpty = K.s0_2.a(
                    K.i_2.h(6f),
                    p0.c_2.J,
                    composer,
                    54
                )
                val localMap2 = d0.A_2.u(composer)
                val compositionContext2 = impl.l()
                val modifier2 = p0.a.c(mod, composer)
                impl.i0()
                if (impl.S) {
                    impl.k(nodeCompanion)
                } else {
                    impl.s0()
                }
                d0.A_2.H(
                    composer,
                    outerCompEmpty,
                    O0.k_2.f
                )
                d0.A_2.H(
                    composer,
                    compositionContext2,
                    O0.k_2.e
                )
                if (impl.S || impl.R() != localMap2) {
                    Z3.a.v(localMap2, impl, localMap2, setBlock)
                }
                d0.A_2.H(
                    composer,
                    modifier2,
                    O0.k_2.d
                )

                a0.o2_2.b(
                    "•",
                    null,
                    bulletColor,
                    j8.b_2.L(12),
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
                    3078,
                    0,
                    131058
                )

                // Binary units with one decimal, and Locale.US so the separator is always a dot.
                // For example, 1536 gives 1.5 KB, 3670016 gives 3.5 MB and 1023 gives 1023 B.
                // 1048575 stays in the KB branch and rounds to 1024.0 KB.
                val sizeTextStr = if (item.sizeBytes >= 1024 * 1024) {
                    String.format(Locale.US, "%.1f MB", item.sizeBytes / (1024.0 * 1024.0))
                } else if (item.sizeBytes >= 1024) {
                    String.format(Locale.US, "%.1f KB", item.sizeBytes / 1024.0)
                } else {
                    "${item.sizeBytes} B"
                }

                // The formatted size is the only element of the argument array passed to Hc.d_2.P;
                // sizeString, not sizeTextStr, is what gets drawn.
                val sizeString = Hc.d_2.P(
                    2132018692,
                    arrayOf<Any>(sizeTextStr),
                    composer
                )
                a0.o2_2.b(
                    sizeString,
                    null,
                    w0.u_2.c(0.7f, w0.u_2.d),
                    j8.b_2.L(12),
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
                    3456,
                    0,
                    131058
                )
                // Pairs with the size row's impl.i0.
                impl.q(true)

                // Parent directory row, built the same way as the size row and drawn whenever
                // variant is 0.
                val outerCompEmpty2 = K.s0_2.a(
                    K.i_2.h(6f),
                    p0.c_2.J,
                    composer,
                    54
                )
                val localMap3 = d0.A_2.u(composer)
                val compositionContext3 = impl.l()
                val modifier3 = p0.a.c(mod, composer)
                impl.i0()
                if (impl.S) {
                    impl.k(nodeCompanion)
                } else {
                    impl.s0()
                }
                d0.A_2.H(
                    composer,
                    outerCompEmpty2,
                    O0.k_2.f
                )
                d0.A_2.H(
                    composer,
                    compositionContext3,
                    O0.k_2.e
                )
                if (impl.S || impl.R() != localMap3) {
                    Z3.a.v(localMap3, impl, localMap3, setBlock)
                }
                d0.A_2.H(
                    composer,
                    modifier3,
                    O0.k_2.d
                )

                a0.o2_2.b(
                    "•",
                    null,
                    bulletColor,
                    j8.b_2.L(12),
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
                    3078,
                    0,
                    131058
                )
                // item.parentDir goes in unchanged as the only argument to Hc.d_2.P.
                val parentDirString = Hc.d_2.P(
                    2132018689,
                    arrayOf<Any>(item.parentDir),
                    composer
                )
                a0.o2_2.b(
                    parentDirString,
                    null,
                    w0.u_2.c(0.7f, w0.u_2.d),
                    j8.b_2.L(12),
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
                    3456,
                    0,
                    131058
                )
                // Pairs with the parent directory row's impl.i0.
                impl.q(true)

                // The owner row needs only a non-null ownerPackage; an empty string still passes
                // this check and produces a row.
                val owner: String? = item.ownerPackage
                if (owner != null) {
                    // Both arms start with impl.e0 and end with impl.q(false); only the non-null
                    // arm opens a row in between.
                    impl.e0(-1138796865)

                    val compEmpty3 = K.s0_2.a(
                        K.i_2.h(6f),
                        p0.c_2.J,
                        composer,
                        54
                    )
                    val localMap4 = d0.A_2.u(composer)
                    val compositionContext4 = impl.l()
                    val modifier4 = p0.a.c(mod, composer)
                    impl.i0()
                    if (impl.S) {
                        impl.k(nodeCompanion)
                    } else {
                        impl.s0()
                    }
                    d0.A_2.H(
                        composer,
                        compEmpty3,
                        O0.k_2.f
                    )
                    d0.A_2.H(
                        composer,
                        compositionContext4,
                        O0.k_2.e
                    )
                    if (impl.S || impl.R() != localMap4) {
                        Z3.a.v(localMap4, impl, localMap4, setBlock)
                    }
                    d0.A_2.H(
                        composer,
                        modifier4,
                        O0.k_2.d
                    )

                    a0.o2_2.b(
                        "•",
                        null,
                        bulletColor,
                        j8.b_2.L(12),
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
                        3078,
                        0,
                        131058
                    )

                    val packageText = Hc.d_2.P(
                        2132018691,
                        arrayOf<Any>(owner),
                        composer
                    )
                    a0.o2_2.b(
                        packageText,
                        null,
                        w0.u_2.c(0.7f, w0.u_2.d),
                        j8.b_2.L(12),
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
                        3456,
                        0,
                        131058
                    )

                    // The first call pairs with the owner row's impl.i0, the second with the
                    // impl.e0 at the start of this arm.
                    impl.q(true)
                    impl.q(false)
                } else {
                    // Same constant as the skipped-explanation arm above.
                    impl.e0(-1167075685)
                    impl.q(false)
                }

                // Row holding the two action buttons
                val fillModifier = androidx.compose.foundation.layout.c_2.c(mod, 1.0f)
                // Unlike the detail rows, this container's modifier comes from fillModifier. It
                // stays open across both buttons until the first of the two impl.q(true) calls at
                // the end of the branch.
                val infoRowPolicy = K.s0_2.a(
                    K.i_2.h(8f),
                    p0.c_2.J,
                    composer,
                    6
                )
                val localMap5 = d0.A_2.u(composer)
                val compositionContext5 = impl.l()
                val fillModifierComposed = p0.a.c(fillModifier, composer)
                val nodeCompanion5 = O0.k_2.b
                impl.i0()
                if (impl.S) {
                    impl.k(nodeCompanion5)
                } else {
                    impl.s0()
                }
                d0.A_2.H(
                    composer,
                    infoRowPolicy,
                    O0.k_2.f
                )
                d0.A_2.H(
                    composer,
                    compositionContext5,
                    O0.k_2.e
                )
                if (impl.S || impl.R() != localMap5) {
                    Z3.a.v(localMap5, impl, localMap5, setBlock)
                }
                d0.A_2.H(
                    composer,
                    fillModifierComposed,
                    O0.k_2.d
                )

                // Both buttons get a weight modifier from K.v0_2.a with 1.0f and true, a 10f clip
                // and a background. They differ only in background color, click lambda, icon, text
                // color and label.
                val colRowScopeObj = K.v0_2.a
                val weightModifier = colRowScopeObj.a(mod, 1.0f, true)
                val clippedModifier = jc.e_2.p(weightModifier, R.g_2.a(10f))
                // The first button's background is ThemeColors.accentContainer passed through
                // w0.u_2.c with 0.15f.
                val bgColor = w0.u_2.c(0.15f, ThemeColors.accentContainer)
                val bgModifier = androidx.compose.foundation.a.b(clippedModifier, bgColor, backgroundShape)

                // The value read from impl.R() is reused unless it equals marker. In that case a
                // StateLambda over onClick, cast to d0.f0_2<Boolean>, is built and passed to
                // impl.p0.
                var clickLambda = impl.R()
                if (clickLambda == marker) {
                    clickLambda = StateLambda(onClick as d0.f0_2<Boolean>, 25)
                    impl.p0(clickLambda)
                }
                val clickableModifier = androidx.compose.foundation.d_2.b(bgModifier, false, null, clickLambda as Function0<Unit>, 7)
                val pickerModifier = androidx.compose.foundation.layout.a.o(clickableModifier, 0.0f, 10.0f, 1)

                // The button's inner row uses K.i_2.e and p0.c_2.K, not the spaced policies of the
                // detail rows.
                val pickerRowPolicy = K.s0_2.a(
                    K.i_2.e,
                    p0.c_2.K,
                    composer,
                    54
                )
                val pickerLocalMap = d0.A_2.u(composer)
                val pickerCompositionContext = impl.l()
                val pickerModifierComposed = p0.a.c(pickerModifier, composer)
                impl.i0()
                if (impl.S) {
                    impl.k(nodeCompanion)
                } else {
                    impl.s0()
                }
                d0.A_2.H(
                    composer,
                    pickerRowPolicy,
                    O0.k_2.f
                )
                d0.A_2.H(
                    composer,
                    pickerCompositionContext,
                    O0.k_2.e
                )
                if (impl.S || impl.R() != pickerLocalMap) {
                    Z3.a.v(pickerLocalMap, impl, pickerLocalMap, setBlock)
                }
                d0.A_2.H(
                    composer,
                    pickerModifierComposed,
                    O0.k_2.d
                )

                // Icon and label share accentColor, so the first button's icon and text always
                // match.
                val fileImageVector = t5.a.g()
                val accentColor = ThemeColors.accent
                a0.e0_2.a(
                    3504,
                    0,
                    accentColor,
                    fileImageVector,
                    androidx.compose.foundation.layout.c_2.j(mod, 16f),
                    composer,
                    null
                )

                // Spacer between icon and label, built from mod with 6.0f.
                K.b_2.b(androidx.compose.foundation.layout.c_2.n(mod, 6.0f), composer)

                // The label comes from Hc.d_2.Q with no format arguments, unlike the detail
                // strings above.
                val pickText = Hc.d_2.Q(composer, 2132018680)
                a0.o2_2.b(
                    pickText,
                    null,
                    accentColor,
                    j8.b_2.L(13),
                    null,
                    d1.k_2.F,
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
                    200064,
                    0,
                    131026
                )

                // Pairs with the first button's impl.i0; the action row stays open for the
                // optional second button.
                impl.q(true)

                // The second button is only shown when the file can be located by path or URI
                val path = item.absolutePath
                // showHandoff is true when absolutePath is non-empty, or else when contentUri is
                // non-empty. A null path with a URI still shows the button; an empty path with a
                // null URI hides it.
                val showHandoff = if (path.isNullOrEmpty()) {
                    val uri = item.contentUri
                    !uri.isNullOrEmpty()
                } else {
                    true
                }

                if (showHandoff) {
                    // The hidden arm only calls impl.e0 with another constant and then
                    // impl.q(false). It opens no container, so the action row then holds just the
                    // first button.
                    impl.e0(-1594496157)

                    val handoffWeight = colRowScopeObj.a(mod, 1.0f, true)
                    val handoffClipped = jc.e_2.p(handoffWeight, R.g_2.a(10f))
                    // The second button's background is ThemeColors.surface passed through
                    // w0.u_2.c with 0.5f.
                    val handoffBg = androidx.compose.foundation.a.b(handoffClipped, w0.u_2.c(0.5f, ThemeColors.surface), backgroundShape)

                    // host is cast to Context only inside this arm, so a non-Context host throws
                    // only for files that have a path or URI.
                    val contextObj = host as Context
                    // The ActionRunner capturing contextObj and item is rebuilt when
                    // impl.h(contextObj) or impl.f(item) returns true, or when the read-back
                    // equals marker.
                    val contextChanged = impl.h(contextObj)
                    val itemChanged = impl.f(item)
                    var handoffClickLambda = impl.R()
                    if (contextChanged || itemChanged || handoffClickLambda == marker) {
                        handoffClickLambda = ActionRunner(11, contextObj, item)
                        impl.p0(handoffClickLambda)
                    }
                    val handoffClickable = androidx.compose.foundation.d_2.b(handoffBg, false, null, handoffClickLambda as Function0<Unit>, 7)
                    val handoffPadded2 = androidx.compose.foundation.layout.a.o(handoffClickable, 0.0f, 10.0f, 1)

                    val handoffRowPolicy = K.s0_2.a(
                        K.i_2.e,
                        p0.c_2.K,
                        composer,
                        54
                    )
                    val handoffLocalMap = d0.A_2.u(composer)
                    val handoffCompositionContext = impl.l()
                    val handoffModifierComposed = p0.a.c(handoffPadded2, composer)
                    impl.i0()
                    if (impl.S) {
                        impl.k(nodeCompanion)
                    } else {
                        impl.s0()
                    }
                    d0.A_2.H(
                        composer,
                        handoffRowPolicy,
                        O0.k_2.f
                    )
                    d0.A_2.H(
                        composer,
                        handoffCompositionContext,
                        O0.k_2.e
                    )
                    if (impl.S || impl.R() != handoffLocalMap) {
                        Z3.a.v(handoffLocalMap, impl, handoffLocalMap, setBlock)
                    }
                    d0.A_2.H(
                        composer,
                        handoffModifierComposed,
                        O0.k_2.d
                    )

                    // The second button uses the t5.k_2.g vector and the 0.7f color for both icon
                    // and label.
                    val shieldImageVector = t5.k_2.g()
                    a0.e0_2.a(
                        3504,
                        0,
                        w0.u_2.c(0.7f, w0.u_2.d),
                        shieldImageVector,
                        androidx.compose.foundation.layout.c_2.j(mod, 16f),
                        composer,
                        null
                    )

                    K.b_2.b(androidx.compose.foundation.layout.c_2.n(mod, 6.0f), composer)

                    val handoffText = Hc.d_2.Q(composer, 2132018704)
                    a0.o2_2.b(
                        handoffText,
                        null,
                        w0.u_2.c(0.7f, w0.u_2.d),
                        j8.b_2.L(13),
                        null,
                        d1.k_2.F,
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
                        200064,
                        0,
                        131026
                    )

                    // Pairs first with the second button's impl.i0, then with the impl.e0 of the
                    // shown arm.
                    impl.q(true)
                    impl.q(false)
                } else {
                    impl.e0(-1625106177)
                    impl.q(false)
                }

                // These two pair with the action row and then the outer column, in that order.
                impl.q(true)
                impl.q(true)
            }
            else -> {
                // In this branch info is used as a ThreatApp, and host and onClick are both used
                // as Function0 values.
                val composer = composerArg as d0.n_2

                val columnPolicy = K.v_2.a(
                    K.i_2.h(8f),
                    p0.c_2.M,
                    composer,
                    6
                )
                val localMap = d0.A_2.u(composer)
                val impl = composer as d0.t_2
                val compositionContext = impl.l()
                val composedModifier = p0.a.c(mod, composer)
                val nodeCompanion = O0.k_2.b
                impl.i0()
                if (impl.S) {
                    impl.k(nodeCompanion)
                } else {
                    impl.s0()
                }
                d0.A_2.H(
                    composer,
                    columnPolicy,
                    O0.k_2.f
                )
                d0.A_2.H(
                    composer,
                    compositionContext,
                    O0.k_2.e
                )
                val setBlock: O0.i_2 = O0.k_2.g
                if (impl.S || impl.R() != localMap) {
                    Z3.a.v(localMap, impl, localMap, setBlock)
                }
                d0.A_2.H(
                    composer,
                    composedModifier,
                    O0.k_2.d
                )

                // This impl.e0 wraps the whole reason loop and pairs with the impl.q(false) after
                // it, however many reasons there are.
                impl.e0(-157333106)

                // One bulleted row per risk reason
                val reasons = (info as ThreatApp).riskReasons
                // Elements are cast to String one at a time, so a non-String reason throws midway
                // through the loop. An empty riskReasons draws no rows but still draws both
                // buttons.
                val reasonsIterator = reasons.iterator()
                while (reasonsIterator.hasNext()) {
                    val reason = reasonsIterator.next() as String
                    // Each reason row repeats the container sequence with its own d0.A_2.u read,
                    // and with nodeCompanion2 and setBlock2 taken from the same O0.k_2 members as
                    // outside the loop.
                    val rowPolicy = K.s0_2.a(
                        K.i_2.h(6f),
                        p0.c_2.J,
                        composer,
                        54
                    )
                    val localMap2 = d0.A_2.u(composer)
                    val compositionContext2 = impl.l()
                    val rowModifier = p0.a.c(mod, composer)
                    val nodeCompanion2 = O0.k_2.b
                    impl.i0()
                    if (impl.S) {
                        impl.k(nodeCompanion2)
                    } else {
                        impl.s0()
                    }
                    d0.A_2.H(
                        composer,
                        rowPolicy,
                        O0.k_2.f
                    )
                    d0.A_2.H(
                        composer,
                        compositionContext2,
                        O0.k_2.e
                    )
                    val setBlock2 = O0.k_2.g
                    if (impl.S || impl.R() != localMap2) {
                        Z3.a.v(localMap2, impl, localMap2, setBlock2)
                    }
                    d0.A_2.H(
                        composer,
                        rowModifier,
                        O0.k_2.d
                    )

                    // Bullet in bulletColor, then the reason in the 0.8f color: the same styling
                    // as the explanation in variant 0.
                    a0.o2_2.b(
                        "•",
                        null,
                        bulletColor,
                        j8.b_2.L(12),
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
                        3078,
                        0,
                        131058
                    )

                    a0.o2_2.b(
                        reason,
                        null,
                        w0.u_2.c(0.8f, w0.u_2.d),
                        j8.b_2.L(12),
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
                        3456,
                        0,
                        131058
                    )

                    // Pairs with this iteration's impl.i0, so each reason adds exactly one matched
                    // pair.
                    impl.q(true)
                }
                impl.q(false)

                // Row holding the two action buttons
                val fillModifier = androidx.compose.foundation.layout.c_2.c(mod, 1.0f)
                // The button row is built as in variant 0, except that both buttons are always
                // drawn here.
                val infoRowPolicy = K.s0_2.a(
                    K.i_2.h(8f),
                    p0.c_2.J,
                    composer,
                    6
                )
                val localMap3 = d0.A_2.u(composer)
                val compositionContext3 = impl.l()
                val fillModifierComposed = p0.a.c(fillModifier, composer)
                val nodeCompanion3 = O0.k_2.b
                impl.i0()
                if (impl.S) {
                    impl.k(nodeCompanion3)
                } else {
                    impl.s0()
                }
                d0.A_2.H(
                    composer,
                    infoRowPolicy,
                    O0.k_2.f
                )
                d0.A_2.H(
                    composer,
                    compositionContext3,
                    O0.k_2.e
                )
                if (impl.S || impl.R() != localMap3) {
                    Z3.a.v(localMap3, impl, localMap3, setBlock)
                }
                d0.A_2.H(
                    composer,
                    fillModifierComposed,
                    O0.k_2.d
                )

                val colRowScopeObj = K.v0_2.a
                val weightModifier = colRowScopeObj.a(mod, 1.0f, true)
                val clippedModifier = jc.e_2.p(weightModifier, R.g_2.a(10f))
                val bgColor = w0.u_2.c(0.15f, ThemeColors.accentContainer)
                val bgModifier = androidx.compose.foundation.a.b(clippedModifier, bgColor, backgroundShape)

                // The first button here invokes host, not onClick. host is cast to Function0 and
                // wrapped in InvokeCallbackAction with 11, rebuilt when impl.f(removeCallback)
                // returns true or the read-back equals marker.
                val removeCallback = host as Function0<*>
                val removeCallbackChanged = impl.f(removeCallback)
                var removeLambda = impl.R()
                if (removeCallbackChanged || removeLambda == marker) {
                    removeLambda = InvokeCallbackAction(11, removeCallback)
                    impl.p0(removeLambda)
                }
                val clickableModifier = androidx.compose.foundation.d_2.b(bgModifier, false, null, removeLambda as Function0<Unit>, 7)
                val pickerModifier = androidx.compose.foundation.layout.a.o(clickableModifier, 0.0f, 10.0f, 1)

                val pickerRowPolicy = K.s0_2.a(
                    K.i_2.e,
                    p0.c_2.K,
                    composer,
                    54
                )
                val pickerLocalMap = d0.A_2.u(composer)
                val pickerCompositionContext = impl.l()
                val pickerModifierComposed = p0.a.c(pickerModifier, composer)
                impl.i0()
                if (impl.S) {
                    impl.k(nodeCompanion3)
                } else {
                    impl.s0()
                }
                d0.A_2.H(
                    composer,
                    pickerRowPolicy,
                    O0.k_2.f
                )
                d0.A_2.H(
                    composer,
                    pickerCompositionContext,
                    O0.k_2.e
                )
                if (impl.S || impl.R() != pickerLocalMap) {
                    Z3.a.v(pickerLocalMap, impl, pickerLocalMap, setBlock)
                }
                d0.A_2.H(
                    composer,
                    pickerModifierComposed,
                    O0.k_2.d
                )

                val fileImageVector = t5.a.g()
                val accentColor = ThemeColors.accent
                a0.e0_2.a(
                    3504,
                    0,
                    accentColor,
                    fileImageVector,
                    androidx.compose.foundation.layout.c_2.j(mod, 16f),
                    composer,
                    null
                )

                K.b_2.b(androidx.compose.foundation.layout.c_2.n(mod, 6.0f), composer)

                // Same icon and accent styling as variant 0's first button, but a different label
                // constant.
                val removeText = Hc.d_2.Q(composer, 2132018681)
                a0.o2_2.b(
                    removeText,
                    null,
                    accentColor,
                    j8.b_2.L(13),
                    null,
                    d1.k_2.F,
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
                    200064,
                    0,
                    131026
                )

                // Pairs with the first button's impl.i0; the action row stays open for the second
                // button.
                impl.q(true)

                val handoffWeight = colRowScopeObj.a(mod, 1.0f, true)
                val handoffClipped = jc.e_2.p(handoffWeight, R.g_2.a(10f))
                val handoffBg = androidx.compose.foundation.a.b(handoffClipped, w0.u_2.c(0.5f, ThemeColors.surface), backgroundShape)

                // The second button's callback is onClick, wrapped in InvokeCallbackAction with 12
                // and rebuilt under the same conditions as the first button.
                val handoffCallback = onClick as Function0<*>
                val handoffCallbackChanged = impl.f(handoffCallback)
                var handoffClickLambda = impl.R()
                if (handoffCallbackChanged || handoffClickLambda == marker) {
                    handoffClickLambda = InvokeCallbackAction(12, handoffCallback)
                    impl.p0(handoffClickLambda)
                }
                val handoffClickable = androidx.compose.foundation.d_2.b(handoffBg, false, null, handoffClickLambda as Function0<Unit>, 7)
                val handoffPadded2 = androidx.compose.foundation.layout.a.o(handoffClickable, 0.0f, 10.0f, 1)

                val handoffRowPolicy = K.s0_2.a(
                    K.i_2.e,
                    p0.c_2.K,
                    composer,
                    54
                )
                val handoffLocalMap = d0.A_2.u(composer)
                val handoffCompositionContext = impl.l()
                val handoffModifierComposed = p0.a.c(handoffPadded2, composer)
                impl.i0()
                if (impl.S) {
                    impl.k(nodeCompanion3)
                } else {
                    impl.s0()
                }
                d0.A_2.H(
                    composer,
                    handoffRowPolicy,
                    O0.k_2.f
                )
                d0.A_2.H(
                    composer,
                    handoffCompositionContext,
                    O0.k_2.e
                )
                if (impl.S || impl.R() != handoffLocalMap) {
                    Z3.a.v(handoffLocalMap, impl, handoffLocalMap, setBlock)
                }
                d0.A_2.H(
                    composer,
                    handoffModifierComposed,
                    O0.k_2.d
                )

                // Same shield vector and 0.7f styling as variant 0's second button, with its own
                // label constant.
                val shieldImageVector = t5.k_2.g()
                a0.e0_2.a(
                    3504,
                    0,
                    w0.u_2.c(0.7f, w0.u_2.d),
                    shieldImageVector,
                    androidx.compose.foundation.layout.c_2.j(mod, 16f),
                    composer,
                    null
                )

                K.b_2.b(androidx.compose.foundation.layout.c_2.n(mod, 6.0f), composer)

                val dismissText = Hc.d_2.Q(composer, 2132018679)
                a0.o2_2.b(
                    dismissText,
                    null,
                    w0.u_2.c(0.7f, w0.u_2.d),
                    j8.b_2.L(13),
                    null,
                    d1.k_2.F,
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
                    200064,
                    0,
                    131026
                )

                // Closes the button row, the action row and the outer column
                e1.n_2.y(impl, true, true, true)
            }
        }
        // Both branches fall through to here, so invoke returns Unit for every variant.
        return Unit
    }
}

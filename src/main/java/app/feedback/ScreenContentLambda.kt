/*
 * Picks, by an integer selector fixed at construction, one of thirty composable bodies to run when
 * called with a composer and a changed-flags Int, and wires the stored content callback in as the
 * click action. Selectors 0 to 28 each have a branch, and any other value, negatives included,
 * falls to the else branch. Some branches hand the callback straight to a composable on another
 * object (action, panel, dialog, sheet or onboarding code). Others build a button inline through
 * l1_2.k or l1_2.b with a fixed label, and selectors 1, 25 and 26 emit their own layout nodes step
 * by step. Every inline branch checks the same guard on the changed bits and calls X on the
 * composer when that guard fails.
 */
package app.feedback

import K.W_2
import K.m0_2
import K.u0_2
import K.v_2
import K.x_2
import M0.N_2
import a0.e0_2
import a0.l1_2
import a0.o2_2
import a0.w_2
import actions.ActionButtons
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier
import d0.n_2
import d0.s0_2
import d0.t_2
import dialogs.DialogButtons
import icons.AppIcons
import onboarding.OnboardingPages
import app.onboarding.OnboardingScreens
import panels.PanelContent
import sheets.SheetButtons
import theme.AppColors
import w0.Q_2
import w0.S_2
import w0.u_2

/**
 * A composable (Composer, Int) lambda implementing [Function2].
 *
 * The [selector] picks which body runs; most bodies either restart a composable
 * with [content] as its click callback or lay out a button or card that calls [content].
 */
class ScreenContentLambda(
    val selector: Int,
    val content: () -> Unit
) : Function2<n_2, Int, Unit> {

    /**
     * Takes the same two values in a different order and discards the middle Int, so
     * ScreenContentLambda(cb, 0, 5) and ScreenContentLambda(5, cb) run the same body.
     */
    constructor(content: () -> Unit, ignored: Int, selector: Int) : this(selector, content)

    /**
     * Guard used by every inline branch: U gets the lowest bit of changed and whether the two low
     * bits are other than 2. For changed = 2 that is (0, false), for changed = 3 it is (1, true),
     * and for changed = 0 it is (0, true).
     */
    override fun invoke(composer: n_2, changed: Int) {
        // Both locals are computed on every call, although only the branches that build modifiers
        // use them.
        val rectangleShape: Q_2 = S_2.a
        val modifierCompanion = p0.p_2.a
        // Delegating branches pass onClick and inline buttons pass content, but both refer to the
        // same callback.
        val onClick = content
        when (selector) {
            // This branch and the other delegating branches pass only onClick and a value from
            // d0.A_2.M, with argument 1 or 7 depending on the target. They do not forward changed
            // and run without this class's guard.
            0 -> ActivityCallbacks.ActionCard(onClick, composer, d0.A_2.M(1))
            1 -> {
                // The cast fails with ClassCastException if the composer passed in is not a t_2.
                // Every inline branch relies on this cast.
                val composerImpl = composer as t_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // The outer column modifier fills the width via c_2.c with 1.0 and has a u_2.g
                    // background with the rectangle shape. It then gets 24 on both sides, 32 at
                    // the top and 0 at the bottom.
                    val background = androidx.compose.foundation.a.b(
                        androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f), u_2.g, rectangleShape
                    )
                    val horizontalPadding = 24f
                    val paddedModifier = androidx.compose.foundation.layout.a.p(
                        background, horizontalPadding, 32f, horizontalPadding, 0f
                    )
                    // The same arrangement and alignment are reused later for the text column, so
                    // changing them here affects both columns.
                    val verticalArrangement: W_2 = K.i_2.c
                    val horizontalAlignment: p0.i_2 = p0.c_2.M
                    val columnPolicy: x_2 = v_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
                    // Each node captures its key hash, locals and modifier before i0 is called and
                    // then applies them in a fixed order: measure policy, locals, key hash, then
                    // modifier.
                    val columnKeyHash = d0.A_2.u(composerImpl)
                    val columnLocals: s0_2 = composerImpl.l()
                    val columnModifier = p0.a.c(paddedModifier, composerImpl)
                    val nodeFactory: O0.j_2 = O0.k_2.b
                    composerImpl.i0()
                    // When S is set, a fresh node is created from nodeFactory; otherwise s0 is
                    // called instead. The following setters run in both cases.
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    val setMeasurePolicy: O0.i_2 = O0.k_2.f
                    d0.A_2.H(composerImpl, columnPolicy, setMeasurePolicy)
                    val setLocals: O0.i_2 = O0.k_2.e
                    d0.A_2.H(composerImpl, columnLocals, setLocals)
                    val setKeyHash: O0.i_2 = O0.k_2.g
                    // The key hash is written only when S is set or R() returns a different value,
                    // so an unchanged hash skips the write.
                    if (composerImpl.S || composerImpl.R() != columnKeyHash) {
                        Z3.a.v(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    val setModifier: O0.i_2 = O0.k_2.d
                    d0.A_2.H(composerImpl, columnModifier, setModifier)

                    // The row is nested inside the outer column and fills its width. The value 16
                    // is both the spacing passed to K.i_2.h and, further down, the size passed to
                    // R.g_2.a for the icon box shapes.
                    val rowBase = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
                    val rowAlignment: p0.j_2 = p0.c_2.K
                    val rowSpacing = 16f
                    // The 54 passed here differs from the 0 passed for the columns.
                    val rowPolicy: u0_2 = K.s0_2.a(K.i_2.h(rowSpacing), rowAlignment, composerImpl, 54)
                    val rowKeyHash = d0.A_2.u(composerImpl)
                    val rowLocals: s0_2 = composerImpl.l()
                    val rowModifier = p0.a.c(rowBase, composerImpl)
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, rowPolicy, setMeasurePolicy)
                    d0.A_2.H(composerImpl, rowLocals, setLocals)
                    if (composerImpl.S || composerImpl.R() != rowKeyHash) {
                        Z3.a.v(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, rowModifier, setModifier)

                    // Clickable icon box with a tinted background and border
                    val iconBoxBase = androidx.compose.foundation.d_2.b(
                        Hc.e_2.j(
                            androidx.compose.foundation.a.b(
                                jc.e_2.p(
                                    androidx.compose.foundation.layout.c_2.j(modifierCompanion, 44f),
                                    R.g_2.a(rowSpacing)
                                ),
                                u_2.c(0.8f, AppColors.iconBackground), rectangleShape
                            ),
                            1f, u_2.c(0.5f, AppColors.iconBorder), R.g_2.a(rowSpacing)
                        ),
                        false, null, onClick, 7
                    )
                    // This box is built with p0.c_2.E and false and holds the single 20-wide icon
                    // tinted with AppColors.iconTint.
                    val boxPolicy: N_2 = K.o.e(p0.c_2.E, false)
                    val boxKeyHash = d0.A_2.u(composerImpl)
                    val boxLocals: s0_2 = composerImpl.l()
                    val boxModifier = p0.a.c(iconBoxBase, composerImpl)
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, boxPolicy, setMeasurePolicy)
                    d0.A_2.H(composerImpl, boxLocals, setLocals)
                    if (composerImpl.S || composerImpl.R() != boxKeyHash) {
                        Z3.a.v(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, boxModifier, setModifier)
                    val icon: C0.f_2 = AppIcons.cardIcon()
                    // The icon's description is read through Hc.d_2.Q from a fixed resource id, so
                    // the text depends on the app's resources.
                    val iconDescription = Hc.d_2.Q(composerImpl, 2132017517)
                    e0_2.a(
                        3456, 0, AppColors.iconTint, icon,
                        androidx.compose.foundation.layout.c_2.j(modifierCompanion, 20f), composerImpl, iconDescription
                    )
                    // This q(true) pairs with the i0 that started the icon box. The text column
                    // below is therefore a sibling of the box inside the row, not a child of it.
                    composerImpl.q(true)

                    // The weight is the constant 1.0, so this check passes and the clamp below
                    // keeps 1.0. Any weight of zero or less would throw here before the column
                    // starts.
                    if (!(1.0f > 0.0)) {
                        val message = n.F_2.w("invalid weight ", 1.0f, "; must be greater than zero")
                        throw IllegalArgumentException(message.toString())
                    }
                    // A weight of 1.0 with fill set to true lets the text column take the row
                    // width left over after the 44-wide icon box and the 16 spacing.
                    val weightElement = LayoutWeightElement(
                        if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else 1.0f, true
                    )
                    // This is the same column setup as the outer column, but the modifier is only
                    // the weight element, so it has no padding or background.
                    val textColumnPolicy: x_2 = v_2.a(verticalArrangement, horizontalAlignment, composerImpl, 0)
                    val textColumnKeyHash = d0.A_2.u(composerImpl)
                    val textColumnLocals: s0_2 = composerImpl.l()
                    val textColumnModifier = p0.a.c(weightElement, composerImpl)
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, textColumnPolicy, setMeasurePolicy)
                    d0.A_2.H(composerImpl, textColumnLocals, setLocals)
                    if (composerImpl.S || composerImpl.R() != textColumnKeyHash) {
                        Z3.a.v(textColumnKeyHash, composerImpl, textColumnKeyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, textColumnModifier, setModifier)

                    // The title and subtitle come from two adjacent resource ids. The title uses
                    // size 20 with weight G in u_2.d, and the subtitle uses size 13 with weight D
                    // in AppColors.subtitleColor.
                    val title = Hc.d_2.Q(composerImpl, 2132017720)
                    val titleSize = j8.b_2.L(20)
                    val titleWeight = d1.k_2.G
                    o2_2.b(
                        title, null, u_2.d, titleSize, null, titleWeight, null, 0L, null, null, 0L, 2, false, 1, 0,
                        null, null, composerImpl, 200064, 3120, 120786
                    )
                    val subtitle = Hc.d_2.Q(composerImpl, 2132017719)
                    val subtitleSize = j8.b_2.L(13)
                    val subtitleWeight = d1.k_2.D
                    o2_2.b(
                        subtitle, null, AppColors.subtitleColor, subtitleSize, null, subtitleWeight, null, 0L, null,
                        null, 0L, 2, false, 1, 0, null, null, composerImpl, 200064, 3120, 120786
                    )
                    // At this point the text column, row and outer column have each been started
                    // without a matching q(true). The three true arguments here line up with those
                    // three nodes.
                    e1.n_2.y(composerImpl, true, true, true)
                } else {
                    // Reached when the guard fails; no nodes are emitted in this case.
                    composerImpl.X()
                }
            }
            2 -> PanelContent.Panel(onClick, composer, d0.A_2.M(1))
            3 -> {
                val composerImpl = composer as t_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // Selectors 3, 5, 7, 9, 13, 15 and else share this body and differ only in the
                    // label taken from DialogButtons, SheetButtons or ActionButtons. The even
                    // selectors that follow each of the dialog ones delegate to a prebuilt button
                    // instead.
                    val label: l0.c_2 = DialogButtons.positiveLabel
                    // content is the first argument. The trailing 805306368 and 510 are the same
                    // in every l1_2.k call here.
                    l1_2.k(content, null, false, null, null, null, label, composerImpl, 805306368, 510)
                } else {
                    composerImpl.X()
                }
            }
            4 -> DialogButtons.PositiveButton(onClick, composer, d0.A_2.M(7))
            5 -> {
                val composerImpl = composer as t_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    val label: l0.c_2 = DialogButtons.negativeLabel
                    l1_2.k(content, null, false, null, null, null, label, composerImpl, 805306368, 510)
                } else {
                    composerImpl.X()
                }
            }
            6 -> DialogButtons.NegativeButton(onClick, composer, d0.A_2.M(7))
            7 -> {
                val composerImpl = composer as t_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    val label: l0.c_2 = DialogButtons.neutralLabel
                    l1_2.k(content, null, false, null, null, null, label, composerImpl, 805306368, 510)
                } else {
                    composerImpl.X()
                }
            }
            8 -> DialogButtons.NeutralButton(onClick, composer, d0.A_2.M(7))
            9 -> {
                val composerImpl = composer as t_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    val label: l0.c_2 = DialogButtons.closeLabel
                    l1_2.k(content, null, false, null, null, null, label, composerImpl, 805306368, 510)
                } else {
                    composerImpl.X()
                }
            }
            10 -> DialogButtons.CloseButton(onClick, composer, d0.A_2.M(7))
            // This sheet button is delegated, while selectors 12 to 15 build sheet buttons inline.
            11 -> SheetButtons.SheetButton(onClick, composer, d0.A_2.M(7))
            12 -> {
                val composerImpl = composer as t_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // This default padding is read but not passed anywhere; contentPadding below
                    // is what reaches the button.
                    val defaultContentPadding: m0_2 = a0.x_2.a_2
                    // Selectors 12 and 14 build the same button: colors from a0.x_2.a with u_2.g,
                    // all four paddings set to 0, and a shape from R.g_2.a(12). Only the label
                    // from SheetButtons differs between them.
                    val colors: w_2 = a0.x_2.a(u_2.g, 0L, 0L, 0L, composerImpl, 14)
                    val padding = 0f
                    val contentPadding = m0_2(padding, padding, padding, padding)
                    val shape: R.f_2 = R.g_2.a(12)
                    val label: l0.c_2 = SheetButtons.primaryLabel
                    l1_2.b(content, null, false, shape, colors, null, null, contentPadding, label, composerImpl, 817889280, 358)
                } else {
                    composerImpl.X()
                }
            }
            13 -> {
                val composerImpl = composer as t_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    val label: l0.c_2 = SheetButtons.primaryTextLabel
                    l1_2.k(content, null, false, null, null, null, label, composerImpl, 805306368, 510)
                } else {
                    composerImpl.X()
                }
            }
            14 -> {
                val composerImpl = composer as t_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    val defaultContentPadding: m0_2 = a0.x_2.a_2
                    val colors: w_2 = a0.x_2.a(u_2.g, 0L, 0L, 0L, composerImpl, 14)
                    val padding = 0f
                    val contentPadding = m0_2(padding, padding, padding, padding)
                    val shape: R.f_2 = R.g_2.a(12)
                    val label: l0.c_2 = SheetButtons.secondaryLabel
                    l1_2.b(content, null, false, shape, colors, null, null, contentPadding, label, composerImpl, 817889280, 358)
                } else {
                    composerImpl.X()
                }
            }
            15 -> {
                val composerImpl = composer as t_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    val label: l0.c_2 = SheetButtons.secondaryTextLabel
                    l1_2.k(content, null, false, null, null, null, label, composerImpl, 805306368, 510)
                } else {
                    composerImpl.X()
                }
            }
            // Selectors 16 to 23 map in order to the eight onboarding pages, and 24 maps to the
            // start button. Each gets onClick and d0.A_2.M(1).
            16 -> OnboardingPages.FirstPage(onClick, composer, d0.A_2.M(1))
            17 -> OnboardingPages.SecondPage(onClick, composer, d0.A_2.M(1))
            18 -> OnboardingPages.ThirdPage(onClick, composer, d0.A_2.M(1))
            19 -> OnboardingPages.FourthPage(onClick, composer, d0.A_2.M(1))
            20 -> OnboardingPages.FifthPage(onClick, composer, d0.A_2.M(1))
            21 -> OnboardingPages.SixthPage(onClick, composer, d0.A_2.M(1))
            22 -> OnboardingPages.SeventhPage(onClick, composer, d0.A_2.M(1))
            23 -> OnboardingPages.EighthPage(onClick, composer, d0.A_2.M(1))
            24 -> OnboardingScreens.StartButton(onClick, composer, d0.A_2.M(1))
            25 -> {
                val composerImpl = composer as t_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // The modifier is built from the inside out: full width, then layout.a.o with
                    // 16 and layout.a.q with 8, then clipping with the shape from R.g_2.a(16).
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
                    val spacing = 16f
                    val clipped = jc.e_2.p(
                        androidx.compose.foundation.layout.a.q(
                            androidx.compose.foundation.layout.a.o(fullWidth, spacing, 0.0f, 2),
                            0.0f, 0.0f, 0.0f, 8f, 7
                        ),
                        R.g_2.a(spacing)
                    )
                    // The brush is built from exactly two colors, gradientStart then gradientEnd,
                    // wrapped in u_2. Their order sets the direction of the gradient.
                    val brushCompanion: w0.p_2 = w0.q_2.Companion
                    val gradientStart = AppColors.gradientStart
                    val startColor = u_2(gradientStart)
                    val gradientEnd = AppColors.gradientEnd
                    // Gradient background, clickable, with vertical padding
                    val buttonModifier = androidx.compose.foundation.layout.a.o(
                        androidx.compose.foundation.d_2.b(
                            androidx.compose.foundation.a.a(
                                clipped,
                                w0.p_2.b(brushCompanion, listOf(startColor, u_2(gradientEnd)), 0L, 0L, 14),
                                null, 6
                            ),
                            false, null, onClick, 7
                        ),
                        0.0f, 14f, 1
                    )
                    // The single box is closed by the q(true) below after its one text child.
                    // Unlike selector 1, no extra closing call follows.
                    val boxPolicy: N_2 = K.o.e(p0.c_2.E, false)
                    val boxKeyHash = d0.A_2.u(composerImpl)
                    val boxLocals: s0_2 = composerImpl.l()
                    val boxModifier = p0.a.c(buttonModifier, composerImpl)
                    val nodeFactory: O0.j_2 = O0.k_2.b
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, boxPolicy, O0.k_2.f)
                    d0.A_2.H(composerImpl, boxLocals, O0.k_2.e)
                    val setKeyHash: O0.i_2 = O0.k_2.g
                    if (composerImpl.S || composerImpl.R() != boxKeyHash) {
                        Z3.a.v(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, boxModifier, O0.k_2.d)
                    // The label is the platform's android.R.string.ok at size 16 with weight G.
                    val text = Hc.d_2.Q(composerImpl, android.R.string.ok)
                    val fontSize = j8.b_2.L(16)
                    val fontWeight = d1.k_2.G
                    o2_2.b(
                        text, null, u_2.d, fontSize, null, fontWeight, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composerImpl, 200064, 0, 131026
                    )
                    composerImpl.q(true)
                } else {
                    composerImpl.X()
                }
            }
            26 -> {
                val composerImpl = composer as t_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    // This body matches selector 25 except for the background: a fill of
                    // u_2.c(0.1f, baseColor) plus a width-1 border of u_2.c(0.2f, baseColor)
                    // replace the gradient. The text color is baseColor instead of u_2.d.
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
                    val spacing = 16f
                    val clipped = jc.e_2.p(
                        androidx.compose.foundation.layout.a.q(
                            androidx.compose.foundation.layout.a.o(fullWidth, spacing, 0.0f, 2),
                            0.0f, 0.0f, 0.0f, 8f, 7
                        ),
                        R.g_2.a(spacing)
                    )
                    // baseColor feeds the fill, the border and the text, so changing it recolors
                    // all three together.
                    val baseColor = u_2.d
                    // Translucent background with a border, clickable, with vertical padding
                    val buttonModifier = androidx.compose.foundation.layout.a.o(
                        androidx.compose.foundation.d_2.b(
                            Hc.e_2.j(
                                androidx.compose.foundation.a.b(clipped, u_2.c(0.1f, baseColor), rectangleShape),
                                1f, u_2.c(0.2f, baseColor), R.g_2.a(spacing)
                            ),
                            false, null, onClick, 7
                        ),
                        0.0f, 14f, 1
                    )
                    val boxPolicy: N_2 = K.o.e(p0.c_2.E, false)
                    val boxKeyHash = d0.A_2.u(composerImpl)
                    val boxLocals: s0_2 = composerImpl.l()
                    val boxModifier = p0.a.c(buttonModifier, composerImpl)
                    val nodeFactory: O0.j_2 = O0.k_2.b
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, boxPolicy, O0.k_2.f)
                    d0.A_2.H(composerImpl, boxLocals, O0.k_2.e)
                    val setKeyHash: O0.i_2 = O0.k_2.g
                    if (composerImpl.S || composerImpl.R() != boxKeyHash) {
                        Z3.a.v(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, boxModifier, O0.k_2.d)
                    o2_2.b(
                        Hc.d_2.Q(composerImpl, android.R.string.ok), null, baseColor, j8.b_2.L(16), null, d1.k_2.G,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 200064, 0, 131026
                    )
                    composerImpl.q(true)
                } else {
                    composerImpl.X()
                }
            }
            // Selector 27 is passed to Hc.u_2.d with onClick and d0.A_2.M(1), and 28 to the action
            // button with M(7).
            27 -> Hc.u_2.d(onClick, composer, d0.A_2.M(1))
            28 -> ActionButtons.ActionButton(onClick, composer, d0.A_2.M(7))
            else -> {
                // Catches every selector outside 0 to 28, so a mistyped selector silently draws
                // the action-label text button instead of failing.
                val composerImpl = composer as t_2
                if (composerImpl.U(changed and 1, (changed and 3) != 2)) {
                    val label: l0.c_2 = ActionButtons.actionLabel
                    l1_2.k(content, null, false, null, null, null, label, composerImpl, 805306368, 510)
                } else {
                    composerImpl.X()
                }
            }
        }
    }
}

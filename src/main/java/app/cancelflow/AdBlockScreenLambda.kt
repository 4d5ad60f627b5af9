/*
 * Draws one of thirty small UI pieces, such as labels, icon rows, badges, circular icon boxes,
 * domain hints and delegated sections, chosen by the integer fixed at construction. invoke
 * dispatches on that integer. Callers use an instance as a two-argument function: the first
 * argument must be a d0.n_2 and the second an Int, or the casts throw ClassCastException. Some
 * variants forward to composables elsewhere with d0.A_2.M(1). The rest emit content inline after
 * the same gate on composerImpl.U, and a few open layout nodes through a fixed sequence of
 * composer calls. Two variants build vector icons on first use and cache them in fields outside
 * this class.
 */
package app.cancelflow

import K.u0_2
import a0.o2_2
import a0.w2_2
import a0.x2_2
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.adblock.AdBlockViews
import app.blocklist.BlockListViews
import app.common.CommonSections
import app.components.CommonComponents
import app.compose.ComposeOutlines
import app.icons.AppIcons2
import app.icons.BiometricCallbacks
import app.icons.CoreIcons
import app.icons.IconCatalog
import app.icons.IconsHolder
import app.theme.ThemeColors

/**
 * Composable content lambdas of the ad block screen, selected by [variant].
 */
class AdBlockScreenLambda(@JvmField val variant: Int) : Function2<Any?, Any?, Any?> {

    /**
     * Delegates to the primary constructor with the second argument, so an instance built this way
     * dispatches exactly like one built with the same variant directly.
     */
    constructor(unused: Int, variant: Int) : this(variant)

    /**
     * Backs variant 22: writes the literal "example.com" in ThemeColors.textMuted through o2_2.b,
     * passing the composer and the fixed trailing ints 390, 0 and 131066 unchanged.
     */
    private fun exampleDomainText(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as d0.n_2
        val changed = changedArg as Int
        // The low two bits of changed decide the gate. For example, changed = 2 gives (2 and 3) =
        // 2, so paramsChanged is false and forceFlag is 0. changed = 3 gives paramsChanged true
        // and forceFlag 1. changed = 6 gives (6 and 3) = 2, so again false and 0.
        val paramsChanged = (changed and 3) != 2
        val forceFlag = changed and 1
        val composerImpl = composer as d0.t_2
        // Only when U returns true is any content emitted; otherwise X() runs and this call adds
        // nothing. Every gated branch in this class follows the same shape.
        if (composerImpl.U(forceFlag, paramsChanged)) {
            o2_2.b("example.com", null, ThemeColors.textMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                    composerImpl, 390, 0, 131066)
        } else {
            composerImpl.X()
        }
        // Returns Unit in both paths, matching the Any? return type that Function2 requires.
        return Unit
    }

    /**
     * Backs variant 23: the 18dp CoreIcons.closeIcon tinted ThemeColors.danger with the literal
     * description "Remove". It starts from the plain Modifier companion, while removeIcon starts
     * from p0.p_2.a.
     */
    private fun removeIconLarge(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as d0.n_2
        val changed = changedArg as Int
        val paramsChanged = (changed and 3) != 2
        val forceFlag = changed and 1
        val composerImpl = composer as d0.t_2
        if (composerImpl.U(forceFlag, paramsChanged)) {
            val icon = CoreIcons.closeIcon()
            // The leading 3504 and 0 are passed as given; the icon and the size modifier follow,
            // with the composer and description last.
            a0.e0_2.a(3504, 0, ThemeColors.danger, icon, Modifier.size(18.dp), composerImpl, "Remove")
        } else {
            composerImpl.X()
        }
        return Unit
    }

    /**
     * Backs variant 24. It matches removeIconLarge except that it uses IconCatalog.deleteIcon and
     * a 16dp size.
     */
    private fun removeIcon(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as d0.n_2
        val changed = changedArg as Int
        val paramsChanged = (changed and 3) != 2
        val forceFlag = changed and 1
        val composerImpl = composer as d0.t_2
        if (composerImpl.U(forceFlag, paramsChanged)) {
            val icon = IconCatalog.deleteIcon()
            a0.e0_2.a(3504, 0, ThemeColors.danger, icon, p0.p_2.a.size(16.dp), composerImpl, "Remove")
        } else {
            composerImpl.X()
        }
        return Unit
    }

    /**
     * Backs variant 25: the literal title "Block a Custom Site" drawn with the color value
     * w0.u_2.d, with the same trailing ints as exampleDomainText.
     */
    private fun blockCustomSiteTitle(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as d0.n_2
        val changed = changedArg as Int
        val paramsChanged = (changed and 3) != 2
        val forceFlag = changed and 1
        val composerImpl = composer as d0.t_2
        if (composerImpl.U(forceFlag, paramsChanged)) {
            o2_2.b("Block a Custom Site", null, w0.u_2.d, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                    null, null, composerImpl, 390, 0, 131066)
        } else {
            composerImpl.X()
        }
        return Unit
    }

    /**
     * Backs variant 26: the literal hint "e.g. ads.example.com" in ThemeColors.textMuted, so it
     * pairs with the text input these pieces decorate.
     */
    private fun domainHintText(composerArg: Any?, changedArg: Any?): Any? {
        val composer = composerArg as d0.n_2
        val changed = changedArg as Int
        val paramsChanged = (changed and 3) != 2
        val forceFlag = changed and 1
        val composerImpl = composer as d0.t_2
        if (composerImpl.U(forceFlag, paramsChanged)) {
            o2_2.b("e.g. ads.example.com", null, ThemeColors.textMuted, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composerImpl, 390, 0, 131066)
        } else {
            composerImpl.X()
        }
        return Unit
    }

    /**
     * Entry point of Function2. Both arguments arrive untyped, and each branch casts them itself.
     * Branches that open layout nodes return after closing them, and the trailing return Unit
     * covers every branch except 22 to 26, which return their helper's Unit directly.
     */
    override fun invoke(composerArg: Any?, changedArg: Any?): Any? {
        // Read once per call and shared by branches 10 to 12 as the shape argument of the
        // background modifier.
        val rectangleShape: w0.Q_2 = w0.S_2.a
        // p0.p_2.a is the base every inline branch grows its modifiers from, for example
        // modifierCompanion.size(18.dp).
        val modifierCompanion = p0.p_2.a
        // Branches 0 to 28 are explicit; any other value, including negatives or 29 and above,
        // falls to the else branch and draws BlockListViews.Footer.
        when (variant) {
            0 -> {
                val composer = composerArg as d0.n_2
                // The cast is kept only so a non-Int second argument still fails here. The
                // incoming bits are not forwarded, because the callee always receives d0.A_2.M(1).
                changedArg as Int
                // Delegating branches 0, 1, 2, 19, 20, 27, 28 and else all pass d0.A_2.M(1), so
                // they never consult U and leave any skipping to the callee.
                AdBlockSections.LoadingIndicator(composer, d0.A_2.M(1))
            }
            1 -> {
                val composer = composerArg as d0.n_2
                changedArg as Int
                AdBlockSections.Content(composer, d0.A_2.M(1))
            }
            2 -> {
                val composer = composerArg as d0.n_2
                changedArg as Int
                CommonSections.Footer(composer, d0.A_2.M(1))
            }
            // An icon beside two stacked text lines: a row spaced 10f holding the shield icon and
            // a nested column spaced 4f.
            3 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    // The row's measure policy is built first from spacing K.i_2.h(10f), alignment
                    // p0.c_2.J and the int 54. It is later written into the node with
                    // setMeasurePolicy.
                    val rowPolicy: u0_2 = K.s0_2.a(K.i_2.h(10f), p0.c_2.J, composerImpl, 54)
                    // The key hash and local map are captured before i0 opens the node, and are
                    // written into it only after it exists.
                    val keyHash = d0.A_2.u(composerImpl)
                    val localMap = composerImpl.l()
                    val rowModifier: Modifier = p0.a.c(modifierCompanion, composerImpl)
                    val nodeFactory = O0.k_2.b
                    // The node sequence is fixed: i0, then k(nodeFactory) when S is true or s0()
                    // when it is false, then the policy, local map, key hash and modifier written
                    // through d0.A_2.H with the matching O0.k_2 setters.
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    val setMeasurePolicy = O0.k_2.f
                    d0.A_2.H(composerImpl, rowPolicy, setMeasurePolicy)
                    val setLocalMap = O0.k_2.e
                    d0.A_2.H(composerImpl, localMap, setLocalMap)
                    val setKeyHash = O0.k_2.g
                    // The key hash is pushed through updateCompositeKeyHash only when S is set or
                    // when R() differs from the captured value. For example, a captured 42 against
                    // an R() of 42 with S false skips the update.
                    if (composerImpl.S || composerImpl.R() != keyHash) {
                        ComposeOutlines.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    val setModifier = O0.k_2.d
                    d0.A_2.H(composerImpl, rowModifier, setModifier)
                    val icon = AppIcons2.shieldIcon()
                    // An 18dp shield tinted ThemeColors.primary, with a null description, sits
                    // first in the row and to the left of the column.
                    a0.e0_2.a(3504, 0, ThemeColors.primary, icon, modifierCompanion.size(18.dp), composerImpl, null)
                    // The nested column repeats the node sequence inside the open row, reusing
                    // nodeFactory and the three setters captured above; only its policy, spacing
                    // 4f and alignment p0.c_2.M differ.
                    val columnPolicy = K.v_2.a(K.i_2.h(4f), p0.c_2.M, composerImpl, 6)
                    val columnKeyHash = d0.A_2.u(composerImpl)
                    val columnLocalMap = composerImpl.l()
                    val columnModifier: Modifier = p0.a.c(modifierCompanion, composerImpl)
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, columnPolicy, setMeasurePolicy)
                    d0.A_2.H(composerImpl, columnLocalMap, setLocalMap)
                    if (composerImpl.S || composerImpl.R() != columnKeyHash) {
                        ComposeOutlines.updateCompositeKeyHash(columnKeyHash, composerImpl, columnKeyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, columnModifier, setModifier)
                    // The text comes from a resource id through Hc.d_2.Q, so its wording lives in
                    // resources, not here.
                    val title = Hc.d_2.Q(composerImpl, 2132018643)
                    val white = w0.u_2.d
                    val weight = d1.k_2.F
                    // The title at size 13 and weight d1.k_2.F uses trailing ints 200064 and
                    // 131026, unlike the plain-text calls, because it also passes size and weight.
                    o2_2.b(title, null, white, j8.b_2.L(13), null, weight, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                            null, composerImpl, 200064, 0, 131026)
                    // The second line uses w0.u_2.c(0.8f, white) at size 12, one step smaller than
                    // the title above it.
                    o2_2.b(Hc.d_2.Q(composerImpl, 2132018641), null, w0.u_2.c(0.8f, white), j8.b_2.L(12), null, null, null, 0L,
                            null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3456, 0, 131058)
                    // There are two q(true) calls because two nodes were opened with i0. The first
                    // closes the column and the second closes the row; every i0 in this class has
                    // a matching q(true).
                    composerImpl.q(true)
                    composerImpl.q(true)
                } else {
                    composerImpl.X()
                }
            }
            // A single resource text drawn with w0.u_2.d and passed 384 rather than the 390 that
            // the literal-string helpers use.
            4 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    o2_2.b(Hc.d_2.Q(composerImpl, 2132018634), null, w0.u_2.d, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composerImpl, 384, 0, 131066)
                } else {
                    composerImpl.X()
                }
            }
            // Identical to variant 4 apart from the resource id and the color w0.u_2.c(0.8f,
            // w0.u_2.d).
            5 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    o2_2.b(Hc.d_2.Q(composerImpl, 2132018633), null, w0.u_2.c(0.8f, w0.u_2.d), 0L, null, null, null, 0L, null,
                            null, 0L, 0, false, 0, 0, null, null, composerImpl, 384, 0, 131066)
                } else {
                    composerImpl.X()
                }
            }
            // A row spaced 8f and aligned by p0.c_2.K, holding a primary-tinted check icon
            // followed by a resource label. There is one i0 and one q(true).
            6 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    val verticalCenter = p0.c_2.K
                    val rowPolicy: u0_2 = K.s0_2.a(K.i_2.h(8f), verticalCenter, composerImpl, 54)
                    val keyHash = d0.A_2.u(composerImpl)
                    val localMap = composerImpl.l()
                    val rowModifier: Modifier = p0.a.c(modifierCompanion, composerImpl)
                    val nodeFactory = O0.k_2.b
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    // The setters are read inline from O0.k_2 instead of being held in locals as
                    // in variant 3; the values written are the same.
                    d0.A_2.H(composerImpl, rowPolicy, O0.k_2.f)
                    d0.A_2.H(composerImpl, localMap, O0.k_2.e)
                    val setKeyHash = O0.k_2.g
                    if (composerImpl.S || composerImpl.R() != keyHash) {
                        ComposeOutlines.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, rowModifier, O0.k_2.d)
                    val icon = IconsHolder.checkIcon()
                    a0.e0_2.a(3504, 0, ThemeColors.primary, icon, modifierCompanion.size(18.dp), composerImpl, null)
                    o2_2.b(Hc.d_2.Q(composerImpl, 2132018763), null, w0.u_2.d, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composerImpl, 384, 0, 131066)
                    composerImpl.q(true)
                } else {
                    composerImpl.X()
                }
            }
            // The same row as variant 6, with AppIcons2.getFile tinted ThemeColors.secondary and
            // another resource label.
            7 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    val verticalCenter = p0.c_2.K
                    val rowPolicy: u0_2 = K.s0_2.a(K.i_2.h(8f), verticalCenter, composerImpl, 54)
                    val keyHash = d0.A_2.u(composerImpl)
                    val localMap = composerImpl.l()
                    val rowModifier: Modifier = p0.a.c(modifierCompanion, composerImpl)
                    val nodeFactory = O0.k_2.b
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, rowPolicy, O0.k_2.f)
                    d0.A_2.H(composerImpl, localMap, O0.k_2.e)
                    val setKeyHash = O0.k_2.g
                    if (composerImpl.S || composerImpl.R() != keyHash) {
                        ComposeOutlines.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, rowModifier, O0.k_2.d)
                    val icon = AppIcons2.getFile()
                    a0.e0_2.a(3504, 0, ThemeColors.secondary, icon, modifierCompanion.size(18.dp), composerImpl, null)
                    o2_2.b(Hc.d_2.Q(composerImpl, 2132018762), null, w0.u_2.d, 0L, null, null, null, 0L, null, null, 0L, 0,
                            false, 0, 0, null, null, composerImpl, 384, 0, 131066)
                    composerImpl.q(true)
                } else {
                    composerImpl.X()
                }
            }
            // A full-width column spaced 12f and aligned by p0.c_2.N, holding a 64-size shield
            // badge above a message.
            8 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    // fillMaxWidth(1.0f) is applied before p0.a.c, so the column spans its
                    // parent's width.
                    val fullWidth: Modifier = modifierCompanion.fillMaxWidth(1.0f)
                    val horizontalCenter = p0.c_2.N
                    val columnPolicy = K.v_2.a(K.i_2.h(12f), horizontalCenter, composerImpl, 54)
                    val keyHash = d0.A_2.u(composerImpl)
                    val localMap = composerImpl.l()
                    val columnModifier: Modifier = p0.a.c(fullWidth, composerImpl)
                    val nodeFactory = O0.k_2.b
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, columnPolicy, O0.k_2.f)
                    d0.A_2.H(composerImpl, localMap, O0.k_2.e)
                    val setKeyHash = O0.k_2.g
                    if (composerImpl.S || composerImpl.R() != keyHash) {
                        ComposeOutlines.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, columnModifier, O0.k_2.d)
                    // IconBadge gets the shield icon, ThemeColors.iconMuted, a null, size 64 and
                    // the int 3120, the same pattern used by variants 13, 16 and 17.
                    CommonComponents.IconBadge(AppIcons2.shieldIcon(), ThemeColors.iconMuted, null, 64, composerImpl, 3120)
                    // k1.k_2(3) fills the tenth argument, and the last int changes to 130554 to
                    // match.
                    o2_2.b(Hc.d_2.Q(composerImpl, 2132018638), null, w0.u_2.c(0.6f, w0.u_2.d), 0L, null, null, null, 0L, null,
                            k1.k_2(3), 0L, 0, false, 0, 0, null, null, composerImpl, 384, 0, 130554)
                    composerImpl.q(true)
                } else {
                    composerImpl.X()
                }
            }
            // A bare 18dp close icon with a resource description, drawn with w0.u_2.d and passed
            // 3456 rather than the 3504 used for the tinted icons.
            9 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    val icon = CoreIcons.closeIcon()
                    val description = Hc.d_2.Q(composerImpl, 2132018636)
                    a0.e0_2.a(3456, 0, w0.u_2.d, icon, modifierCompanion.size(18.dp), composerImpl, description)
                } else {
                    composerImpl.X()
                }
            }
            // A 36dp box around a 20dp delete icon. The box modifier is built from size, then
            // jc.e_2.p with R.g_2.a, then a background from w0.u_2.c(0.5f, w0.u_2.b) with the
            // hoisted shape.
            10 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    // The chain is built inner to outer, so size comes first and the background
                    // last; reordering these calls changes what is drawn.
                    val circleModifier: Modifier = androidx.compose.foundation.a.b(jc.e_2.p(modifierCompanion.size(36.dp),
                            R.g_2.a), w0.u_2.c(0.5f, w0.u_2.b), rectangleShape)
                    // Box-type nodes take their policy from K.o.e(p0.c_2.E, false) with no
                    // composer or int, unlike the row and column policies.
                    val boxPolicy: M0.N_2 = K.o.e(p0.c_2.E, false)
                    val keyHash = d0.A_2.u(composerImpl)
                    val localMap = composerImpl.l()
                    val boxModifier: Modifier = p0.a.c(circleModifier, composerImpl)
                    val nodeFactory = O0.k_2.b
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, boxPolicy, O0.k_2.f)
                    d0.A_2.H(composerImpl, localMap, O0.k_2.e)
                    val setKeyHash = O0.k_2.g
                    if (composerImpl.S || composerImpl.R() != keyHash) {
                        ComposeOutlines.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, boxModifier, O0.k_2.d)
                    val icon = IconCatalog.deleteIcon()
                    val description = Hc.d_2.Q(composerImpl, 2132018654)
                    a0.e0_2.a(3456, 0, w0.u_2.d, icon, modifierCompanion.size(20.dp), composerImpl, description)
                    composerImpl.q(true)
                } else {
                    composerImpl.X()
                }
            }
            // A 48dp box, built like variant 10's, holding a 22dp download icon. The background
            // uses w0.u_2.c(0.3f, ThemeColors.primary), and the same primary value tints the icon.
            11 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    val circleModifier: Modifier = jc.e_2.p(modifierCompanion.size(48.dp), R.g_2.a)
                    val primary = ThemeColors.primary
                    val backgroundModifier: Modifier = androidx.compose.foundation.a.b(circleModifier, w0.u_2.c(0.3f, primary), rectangleShape)
                    val boxPolicy: M0.N_2 = K.o.e(p0.c_2.E, false)
                    val keyHash = d0.A_2.u(composerImpl)
                    val localMap = composerImpl.l()
                    val boxModifier: Modifier = p0.a.c(backgroundModifier, composerImpl)
                    val nodeFactory = O0.k_2.b
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, boxPolicy, O0.k_2.f)
                    d0.A_2.H(composerImpl, localMap, O0.k_2.e)
                    val setKeyHash = O0.k_2.g
                    if (composerImpl.S || composerImpl.R() != keyHash) {
                        ComposeOutlines.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, boxModifier, O0.k_2.d)
                    // The download icon is built on first use and cached afterwards.
                    var downloadIcon: C0.f_2? = IconCatalog.downloadIcon
                    if (downloadIcon == null) {
                        // A 24 by 24 builder named "Download", with the trailing ints 0 and 224
                        // and false passed as given.
                        val builder = C0.e_2("Download", 24f, 24f, 24.0f, 24.0f, 0L, 0, false, 224)
                        val trayStroke = w0.Y(w0.S_2.d(4278190080L))
                        val trayPath = ArrayList<Any>(32)
                        trayPath.add(C0.n_2(21.0f, 15.0f))
                        trayPath.add(C0.z_2(4.0f))
                        trayPath.add(C0.r_2(2.0f, 2.0f, 0.0f, false, true, -2.0f, 2.0f))
                        trayPath.add(C0.l_2(5.0f))
                        trayPath.add(C0.r_2(2.0f, 2.0f, 0.0f, false, true, -2.0f, -2.0f))
                        trayPath.add(C0.z_2(-4.0f))
                        // Each of the three path lists, tray, arrow head and shaft, is added
                        // separately through C0.e_2.a with its own w0.Y stroke, all built from the
                        // same w0.S_2.d value and passed 2.0f, 1, 1.
                        C0.e_2.a(builder, trayPath, null, trayStroke, 2.0f, 1, 1)
                        val arrowHeadStroke = w0.Y(w0.S_2.d(4278190080L))
                        val arrowHeadPath = ArrayList<Any>(32)
                        arrowHeadPath.add(C0.n_2(7.0f, 10.0f))
                        arrowHeadPath.add(C0.m_2(12.0f, 15.0f))
                        arrowHeadPath.add(C0.m_2(17.0f, 10.0f))
                        C0.e_2.a(builder, arrowHeadPath, null, arrowHeadStroke, 2.0f, 1, 1)
                        val shaftStroke = w0.Y(w0.S_2.d(4278190080L))
                        val shaftPath = ArrayList<Any>(32)
                        shaftPath.add(C0.n_2(12.0f, 15.0f))
                        shaftPath.add(C0.m_2(12.0f, 3.0f))
                        C0.e_2.a(builder, shaftPath, null, shaftStroke, 2.0f, 1, 1)
                        // builder.b() is called once, after all three paths have been added, and
                        // the result is stored in IconCatalog.downloadIcon so later calls skip
                        // building entirely.
                        downloadIcon = builder.b()
                        IconCatalog.downloadIcon = downloadIcon
                    }
                    val description = Hc.d_2.Q(composerImpl, 2132018648)
                    // The non-null assertion always holds: either the cached value was non-null or
                    // the block above just assigned it.
                    a0.e0_2.a(3456, 0, primary, downloadIcon!!, modifierCompanion.size(22.dp), composerImpl, description)
                    composerImpl.q(true)
                } else {
                    composerImpl.X()
                }
            }
            // The same 48dp box as variant 11, using ThemeColors.accent for both the 0.3f
            // background and the 22dp close icon.
            12 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    val circleModifier: Modifier = jc.e_2.p(modifierCompanion.size(48.dp), R.g_2.a)
                    val accent = ThemeColors.accent
                    val backgroundModifier: Modifier = androidx.compose.foundation.a.b(circleModifier, w0.u_2.c(0.3f, accent), rectangleShape)
                    val boxPolicy: M0.N_2 = K.o.e(p0.c_2.E, false)
                    val keyHash = d0.A_2.u(composerImpl)
                    val localMap = composerImpl.l()
                    val boxModifier: Modifier = p0.a.c(backgroundModifier, composerImpl)
                    val nodeFactory = O0.k_2.b
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, boxPolicy, O0.k_2.f)
                    d0.A_2.H(composerImpl, localMap, O0.k_2.e)
                    val setKeyHash = O0.k_2.g
                    if (composerImpl.S || composerImpl.R() != keyHash) {
                        ComposeOutlines.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, boxModifier, O0.k_2.d)
                    val icon = CoreIcons.closeIcon()
                    val description = Hc.d_2.Q(composerImpl, 2132018655)
                    a0.e0_2.a(3456, 0, accent, icon, modifierCompanion.size(22.dp), composerImpl, description)
                    composerImpl.q(true)
                } else {
                    composerImpl.X()
                }
            }
            // A full-width column spaced 10f: a 64-size shield-check badge in primary, a size-17
            // title with weight d1.k_2.F, and a size-13 line in w0.u_2.c(0.6f, white), both
            // passing k1.k_2(3).
            13 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    val fullWidth: Modifier = modifierCompanion.fillMaxWidth(1.0f)
                    val horizontalCenter = p0.c_2.N
                    val columnPolicy = K.v_2.a(K.i_2.h(10f), horizontalCenter, composerImpl, 54)
                    val keyHash = d0.A_2.u(composerImpl)
                    val localMap = composerImpl.l()
                    val columnModifier: Modifier = p0.a.c(fullWidth, composerImpl)
                    val nodeFactory = O0.k_2.b
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, columnPolicy, O0.k_2.f)
                    d0.A_2.H(composerImpl, localMap, O0.k_2.e)
                    val setKeyHash = O0.k_2.g
                    if (composerImpl.S || composerImpl.R() != keyHash) {
                        ComposeOutlines.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, columnModifier, O0.k_2.d)
                    CommonComponents.IconBadge(BiometricCallbacks.getShieldCheckIcon(), ThemeColors.primary, null, 64, composerImpl, 3120)
                    val title = Hc.d_2.Q(composerImpl, 2132018688)
                    val white = w0.u_2.d
                    val weight = d1.k_2.F
                    // Passing both weight and k1.k_2(3) gives the last int 130514, while the body
                    // line below with only size and k1.k_2(3) uses 130546.
                    o2_2.b(title, null, white, j8.b_2.L(17), null, weight, null, 0L, null, k1.k_2(3), 0L, 0, false, 0, 0,
                            null, null, composerImpl, 200064, 0, 130514)
                    o2_2.b(Hc.d_2.Q(composerImpl, 2132018703), null, w0.u_2.c(0.6f, white), j8.b_2.L(13), null, null, null, 0L,
                            null, k1.k_2(3), 0L, 0, false, 0, 0, null, null, composerImpl, 3456, 0, 130546)
                    composerImpl.q(true)
                } else {
                    composerImpl.X()
                }
            }
            // Plain resource text with every style argument left at 0L, null or 0, the first ints
            // 0 and the last int 131070.
            14 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                // 1 and changed equals changed and 1, so the gate behaves exactly like the other
                // variants'.
                val forceFlag = 1 and changed
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    o2_2.b(Hc.d_2.Q(composerImpl, 2132018685), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composerImpl, 0, 0, 131070)
                } else {
                    composerImpl.X()
                }
            }
            // Identical to variant 14 except for the resource id.
            15 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = 1 and changed
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    o2_2.b(Hc.d_2.Q(composerImpl, 2132018684), null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false,
                            0, 0, null, null, composerImpl, 0, 0, 131070)
                } else {
                    composerImpl.X()
                }
            }
            // A column spaced 14f, not full-width: a 56-size globe badge in ThemeColors.success, a
            // size-13 message, and a progress ring.
            16 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    val horizontalCenter = p0.c_2.N
                    val columnPolicy = K.v_2.a(K.i_2.h(14f), horizontalCenter, composerImpl, 54)
                    val keyHash = d0.A_2.u(composerImpl)
                    val localMap = composerImpl.l()
                    val columnModifier: Modifier = p0.a.c(modifierCompanion, composerImpl)
                    val nodeFactory = O0.k_2.b
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, columnPolicy, O0.k_2.f)
                    d0.A_2.H(composerImpl, localMap, O0.k_2.e)
                    val setKeyHash = O0.k_2.g
                    if (composerImpl.S || composerImpl.R() != keyHash) {
                        ComposeOutlines.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, columnModifier, O0.k_2.d)
                    val icon = IconsHolder.globeIcon()
                    val success = ThemeColors.success
                    CommonComponents.IconBadge(icon, success, null, 56, composerImpl, 3120)
                    o2_2.b(Hc.d_2.Q(composerImpl, 2132018733), null, w0.u_2.c(0.7f, w0.u_2.d), j8.b_2.L(13), null, null, null,
                            0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 3456, 0, 131058)
                    // The ring is always given 0.5f, with success and ThemeColors.secondary as its
                    // two colors, so it does not vary from call to call.
                    CommonComponents.ProgressRing(0.5f, null, 0.0f, 0L, success, ThemeColors.secondary, composerImpl, 221190, 14)
                    composerImpl.q(true)
                } else {
                    composerImpl.X()
                }
            }
            // Built like variant 13 but with a 56 badge and a size-16 title, using different
            // resource ids.
            17 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    val fullWidth: Modifier = modifierCompanion.fillMaxWidth(1.0f)
                    val horizontalCenter = p0.c_2.N
                    val columnPolicy = K.v_2.a(K.i_2.h(10f), horizontalCenter, composerImpl, 54)
                    val keyHash = d0.A_2.u(composerImpl)
                    val localMap = composerImpl.l()
                    val columnModifier: Modifier = p0.a.c(fullWidth, composerImpl)
                    val nodeFactory = O0.k_2.b
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeFactory)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, columnPolicy, O0.k_2.f)
                    d0.A_2.H(composerImpl, localMap, O0.k_2.e)
                    val setKeyHash = O0.k_2.g
                    if (composerImpl.S || composerImpl.R() != keyHash) {
                        ComposeOutlines.updateCompositeKeyHash(keyHash, composerImpl, keyHash, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, columnModifier, O0.k_2.d)
                    CommonComponents.IconBadge(BiometricCallbacks.getShieldCheckIcon(), ThemeColors.primary, null, 56, composerImpl, 3120)
                    val title = Hc.d_2.Q(composerImpl, 2132018729)
                    val white = w0.u_2.d
                    val weight = d1.k_2.F
                    o2_2.b(title, null, white, j8.b_2.L(16), null, weight, null, 0L, null, k1.k_2(3), 0L, 0, false, 0, 0,
                            null, null, composerImpl, 200064, 0, 130514)
                    o2_2.b(Hc.d_2.Q(composerImpl, 2132018728), null, w0.u_2.c(0.6f, white), j8.b_2.L(13), null, null, null, 0L,
                            null, k1.k_2(3), 0L, 0, false, 0, 0, null, null, composerImpl, 3456, 0, 130546)
                    composerImpl.q(true)
                } else {
                    composerImpl.X()
                }
            }
            18 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    // The back arrow icon is built on first use and cached afterwards.
                    var backIcon: C0.f_2? = c7.a.c
                    if (backIcon == null) {
                        // The builder is named "AutoMirrored.Filled.ArrowBack", and true is passed
                        // in the eighth slot where the download builder passes false.
                        val builder = C0.e_2("AutoMirrored.Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0,
                                true, 96)
                        val emptyPath: List<*> = C0.I_2.a
                        val fill = w0.Y(w0.u_2.b)
                        // pathBuilder collects the commands from Z(20.0f, 11.0f) through J(). Its
                        // list A is then handed to C0.e_2.a as a fill, with a null stroke.
                        val pathBuilder = h5.c_2(1)
                        pathBuilder.Z(20.0f, 11.0f)
                        pathBuilder.U(7.83f)
                        pathBuilder.Y(5.59f, -5.59f)
                        pathBuilder.X(12.0f, 4.0f)
                        pathBuilder.Y(-8.0f, 8.0f)
                        pathBuilder.Y(8.0f, 8.0f)
                        pathBuilder.Y(1.41f, -1.41f)
                        pathBuilder.X(7.83f, 13.0f)
                        pathBuilder.U(20.0f)
                        pathBuilder.f0(-2.0f)
                        pathBuilder.J()
                        C0.e_2.a(builder, pathBuilder.A as ArrayList<*>, fill, null, 1.0f, 0, 2)
                        backIcon = builder.b()
                        // The built icon is written to c7.a.c, so the block above runs only while
                        // that field is still null.
                        c7.a.c = backIcon
                    }
                    val description = Hc.d_2.Q(composerImpl, 2132018622)
                    // Unlike the other icons, this one gets 3072 and 4 with a null modifier, so
                    // any size comes from a0.e0_2.a itself.
                    a0.e0_2.a(3072, 4, w0.u_2.d, backIcon!!, null, composerImpl, description)
                } else {
                    composerImpl.X()
                }
            }
            // Delegates to AdBlockViews.EmptyState with d0.A_2.M(1), like the other forwarding
            // branches.
            19 -> {
                val composer = composerArg as d0.n_2
                changedArg as Int
                AdBlockViews.EmptyState(composer, d0.A_2.M(1))
            }
            20 -> {
                val composer = composerArg as d0.n_2
                changedArg as Int
                BlockListViews.Header(composer, d0.A_2.M(1))
            }
            // "Add Custom Domain" is styled from the composer value read with x2_2.a, cast to w2_2
            // and taken from field g.
            21 -> {
                val composer = composerArg as d0.n_2
                val changed = changedArg as Int
                val paramsChanged = (changed and 3) != 2
                val forceFlag = 1 and changed
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, paramsChanged)) {
                    // The cast to w2_2 throws if that lookup yields another type.
                    val baseStyle: Z0.O_2 = (composerImpl.j(x2_2.a) as w2_2).g
                    val weight = d1.k_2.G
                    // Z0.O_2.a copies baseStyle with the color w0.u_2.d and weight d1.k_2.G, the
                    // only use of G here; the style goes in the seventeenth slot, with trailing
                    // ints 6, 0 and 65534.
                    o2_2.b("Add Custom Domain", null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                            null, Z0.O_2.a(baseStyle, w0.u_2.d, 0L, weight, null, 0L, 0L, null, null, 16777210), composerImpl, 6, 0,
                            65534)
                } else {
                    composerImpl.X()
                }
            }
            // Variants 22 to 26 return straight from helpers that follow the same gate as the
            // inline branches.
            22 -> return exampleDomainText(composerArg, changedArg)
            23 -> return removeIconLarge(composerArg, changedArg)
            24 -> return removeIcon(composerArg, changedArg)
            25 -> return blockCustomSiteTitle(composerArg, changedArg)
            26 -> return domainHintText(composerArg, changedArg)
            // Variants 27 and 28 forward to BlockListViews, as do 20 and the else branch.
            27 -> {
                val composer = composerArg as d0.n_2
                changedArg as Int
                BlockListViews.Summary(composer, d0.A_2.M(1))
            }
            28 -> {
                val composer = composerArg as d0.n_2
                changedArg as Int
                BlockListViews.Actions(composer, d0.A_2.M(1))
            }
            else -> {
                // The fallback for every variant not matched above, so a mistyped variant shows
                // this footer instead of failing.
                val composer = composerArg as d0.n_2
                changedArg as Int
                BlockListViews.Footer(composer, d0.A_2.M(1))
            }
        }
        return Unit
    }
}

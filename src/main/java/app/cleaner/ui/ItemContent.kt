/*
 * Renders one expandable list entry for either a SuspiciousFile or a ThreatApp, with the layout
 * picked by the variant tag that each public constructor fixes. invoke takes a composer and an Int
 * of change flags. When the first check passes, it emits a column holding a clickable header row
 * and an expandable detail part; otherwise it calls X and emits nothing. The header row shows an
 * icon or a placeholder box, a weighted text column, a risk badge and a chevron, and clicking it
 * flips the shared expanded state. That state is read again in the same pass to pick the chevron
 * and to drive the detail part, which is handed a StorageInfoContent built from the remaining
 * fields.
 */
package app.cleaner.ui

import android.content.Context
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.compose.foundation.layout.LayoutWeightElement
import security.scan.SuspiciousFile
import security.scan.ThreatApp
import app.cleaner.theme.ThemeColors

/**
 * Everything one row needs is held in seven untyped slots whose meaning depends on variant. With
 * 0, itemOrAction is the SuspiciousFile, contextOrAction the Context and stateOrItem the extra
 * state. With any other value, itemOrAction is the cancel action, contextOrAction the fix action
 * and stateOrItem the ThreatApp. The constructor is private, so only the two secondary
 * constructors fill the slots, and each slot keeps matching the casts in invoke. A mismatched
 * pairing would fail with ClassCastException when the row is drawn.
 */
class ItemContent private constructor(
    @JvmField val variant: Int,
    @JvmField val expanded: d0.f0_2<Boolean>,
    @JvmField val icon: Drawable?,
    @JvmField val itemOrAction: Any?,
    @JvmField val color: Long,
    @JvmField val contextOrAction: Any?,
    @JvmField val stateOrItem: Any?
) : Function2<Any?, Any?, Any?> {

    /**
     * Builds the file row with tag 0, sending the file to itemOrAction, the context to
     * contextOrAction and sharedBy to stateOrItem, which is the order the variant 0 branch of
     * invoke casts them back in.
     */
    constructor(
        expanded: d0.f0_2<Boolean>,
        icon: Drawable?,
        file: SuspiciousFile,
        color: Long,
        context: Context,
        sharedBy: d0.f0_2<*>
    ) : this(0, expanded, icon, file, color, context, sharedBy)

    /**
     * Builds the app row with tag 1, storing onCancel in itemOrAction, onFix in contextOrAction
     * and the ThreatApp in stateOrItem. The item sits in the last slot here, unlike in the file
     * constructor, so the two branches of invoke read different slots for the same role.
     */
    constructor(
        expanded: d0.f0_2<Boolean>,
        icon: Drawable?,
        item: ThreatApp,
        color: Long,
        onCancel: Function0<*>,
        onFix: Function0<*>
    ) : this(1, expanded, icon, onCancel, color, onFix, item)

    /**
     * Takes the composer as p1 and an Int of flags as p2, and returns Unit on both paths. Fields
     * are copied to locals first so both branches share them; any variant other than 0 takes the
     * app branch.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val stateOrItemValue = stateOrItem
        val drawable = icon
        val rectangleShape = w0.S_2.a
        val expandedState = expanded
        val empty = d0.m_2.a
        val modifierCompanion = p0.p_2.a
        when (variant) {
            0 -> {
                val composer = p1 as d0.n_2
                val changed = p2 as Int
                // Only the low two bits of changed decide this. For changed = 2 they give 2 and
                // shouldCompose is false; for changed = 0, 1 or 3 it is true. The low bit alone is
                // passed along with it to U.
                val shouldCompose = (changed and 3) != 2
                val composerImpl = composer as d0.t_2
                // When U returns false, the whole layout is skipped and only X runs in the else
                // branch; everything below belongs to the true path.
                if (composerImpl.U(changed and 1, shouldCompose)) {
                    val tenDp = 10f
                    val columnArrangement = K.i_2.h(tenDp)
                    val startAlignment = p0.c_2.M
                    val columnPolicy = K.v_2.a(columnArrangement, startAlignment, composerImpl, 6)
                    val columnKey = d0.A_2.u(composerImpl)
                    val columnLocals = composerImpl.l()
                    val columnModifier = p0.a.c(modifierCompanion, composerImpl)
                    val nodeConstructor = O0.k_2.b
                    // Each node below is emitted with the same sequence: i0, then k with
                    // nodeConstructor when S is set or s0 otherwise, then H for the policy and the
                    // locals, Z3.a.v only when S is set or R() differs from the saved key, and
                    // finally H for the modifier. Each i0 is matched later by exactly one q(true),
                    // so inserting a node means keeping that nesting intact.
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
                    if (composerImpl.S || composerImpl.R() != columnKey) {
                        Z3.a.v(columnKey, composerImpl, columnKey, setKeyHash)
                    }
                    val setModifier = O0.k_2.d
                    d0.A_2.H(composerImpl, columnModifier, setModifier)

                    // Cabecera clicable: alterna el estado expandido
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
                    // A new toggle lambda is built only when R() returns the object held in empty,
                    // and it is then handed to p0. On any other pass, the value R() returns is
                    // cast to Function0 and reused, so the click handler is not rebuilt each time.
                    var toggle = composerImpl.R()
                    if (toggle === empty) {
                        // Flips the shared state, so false becomes true; the next pass then reads
                        // true for both the chevron and the detail part.
                        toggle = { expandedState.value = !expandedState.value }
                        composerImpl.p0(toggle)
                    }
                    val onToggle = toggle as Function0<*>
                    // rowModifier wraps the full-width modifier (fraction 1.0f) with onToggle, so
                    // the whole header reacts to the click. 12f goes to K.i_2.h for the row, as
                    // 10f does for the outer column.
                    val rowModifier = androidx.compose.foundation.d_2.b(fullWidth, false, null, onToggle, 7)
                    val centerVertically = p0.c_2.K
                    val rowPolicy = K.s0_2.a(K.i_2.h(12f), centerVertically, composerImpl, 54)
                    val rowKey = d0.A_2.u(composerImpl)
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = p0.a.c(rowModifier, composerImpl)
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, rowPolicy, setMeasurePolicy)
                    d0.A_2.H(composerImpl, rowLocals, setLocals)
                    if (composerImpl.S || composerImpl.R() != rowKey) {
                        Z3.a.v(rowKey, composerImpl, rowKey, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, rowMaterialized, setModifier)

                    // This cast relies on the file constructor having stored the SuspiciousFile in
                    // itemOrAction.
                    val file = itemOrAction as SuspiciousFile
                    val itemColor = color
                    // A present drawable is passed with 48 and 48 to jc.m_2.f0, and the resulting
                    // Bitmap is drawn at 40f together with file.label. Both branches open an e0
                    // group under their own key and end it with q(false).
                    if (drawable != null) {
                        composerImpl.e0(924463395)
                        val bitmap: Bitmap = jc.m_2.f0(drawable, 48, 48)
                        c7.a.b(
                            w0.f_2(bitmap), file.label,
                            jc.e_2.p(androidx.compose.foundation.layout.c_2.j(modifierCompanion, 40f), R.g_2.a(tenDp)),
                            null, null, null, composerImpl, 0, 248
                        )
                        composerImpl.q(false)
                    } else {
                        // Without a drawable, a 40f box with ThemeColors.iconBackground is emitted
                        // as an extra node. That is why this branch ends with q(true) for the box
                        // before q(false) for the group.
                        composerImpl.e0(924828885)
                        // Sin icono: recuadro con icono genérico
                        val placeholderModifier = androidx.compose.foundation.a.b(
                            jc.e_2.p(androidx.compose.foundation.layout.c_2.j(modifierCompanion, 40f), R.g_2.a(tenDp)),
                            ThemeColors.iconBackground, rectangleShape
                        )
                        val placeholderPolicy = K.o.e(p0.c_2.E, false)
                        val placeholderKey = d0.A_2.u(composerImpl)
                        val placeholderLocals = composerImpl.l()
                        val placeholderMaterialized = p0.a.c(placeholderModifier, composerImpl)
                        composerImpl.i0()
                        if (composerImpl.S) {
                            composerImpl.k(nodeConstructor)
                        } else {
                            composerImpl.s0()
                        }
                        d0.A_2.H(composerImpl, placeholderPolicy, setMeasurePolicy)
                        d0.A_2.H(composerImpl, placeholderLocals, setLocals)
                        if (composerImpl.S || composerImpl.R() != placeholderKey) {
                            Z3.a.v(placeholderKey, composerImpl, placeholderKey, setKeyHash)
                        }
                        d0.A_2.H(composerImpl, placeholderMaterialized, setModifier)
                        // The placeholder glyph here gets itemColor, while the app branch tints
                        // its glyph with a dimmed white instead.
                        a0.e0_2.a(
                            432, 0, itemColor, t5.o.c(),
                            androidx.compose.foundation.layout.c_2.j(modifierCompanion, 20f), composerImpl, null
                        )
                        composerImpl.q(true)
                        composerImpl.q(false)
                    }

                    // With the constant 1.0f this check always passes, and the clamp below keeps
                    // 1.0f, since 1.0f is not above Float.MAX_VALUE.
                    if (!(1.0f > 0.0)) {
                        val message = n.F_2.w("invalid weight ", 1.0f, "; must be greater than zero").toString()
                        throw IllegalArgumentException(message)
                    }
                    val weight = if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE
                    // With fill set to true, the text column takes the row width left over after
                    // the icon, badge and chevron.
                    val weightElement = LayoutWeightElement(weight, true)
                    // This column passes K.i_2.c instead of the 10f spacing, and it is attached
                    // through weightElement alone.
                    val textColumnPolicy = K.v_2.a(K.i_2.c, startAlignment, composerImpl, 0)
                    val textColumnKey = d0.A_2.u(composerImpl)
                    val textColumnLocals = composerImpl.l()
                    val textColumnMaterialized = p0.a.c(weightElement, composerImpl)
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, textColumnPolicy, setMeasurePolicy)
                    d0.A_2.H(composerImpl, textColumnLocals, setLocals)
                    if (composerImpl.S || composerImpl.R() != textColumnKey) {
                        Z3.a.v(textColumnKey, composerImpl, textColumnKey, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, textColumnMaterialized, setModifier)
                    // The title is drawn in white semi-bold at size 13. The subtitle below it uses
                    // size 12, with white passed through w0.u_2.c at 0.6f.
                    val title = file.title
                    val white = w0.u_2.d
                    val semiBold = d1.k_2.F
                    a0.o2_2.b(
                        title, null, white, j8.b_2.L(13), null, semiBold, null, 0L, null, null, 0L, 0, false, 2, 0, null,
                        null, composerImpl, 200064, 3072, 122834
                    )
                    val dimmedWhite = w0.u_2.c(0.6f, white)
                    val smallSize = j8.b_2.L(12)
                    a0.o2_2.b(
                        file.subtitle, null, dimmedWhite, smallSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        null, null, composerImpl, 3456, 0, 131058
                    )
                    // Matches the text column's i0; the badge node opens next, inside the same
                    // header row.
                    composerImpl.q(true)

                    // Insignia de riesgo
                    val badgeModifier = androidx.compose.foundation.layout.a.n(
                        androidx.compose.foundation.a.b(
                            jc.e_2.p(modifierCompanion, R.g_2.a(6f)), w0.u_2.c(0.15f, itemColor), rectangleShape
                        ),
                        8f, 4f
                    )
                    val badgePolicy = K.o.e(p0.c_2.A, false)
                    val badgeKey = d0.A_2.u(composerImpl)
                    val badgeLocals = composerImpl.l()
                    val badgeMaterialized = p0.a.c(badgeModifier, composerImpl)
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, badgePolicy, setMeasurePolicy)
                    d0.A_2.H(composerImpl, badgeLocals, setLocals)
                    if (composerImpl.S || composerImpl.R() != badgeKey) {
                        Z3.a.v(badgeKey, composerImpl, badgeKey, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, badgeMaterialized, setModifier)
                    // The badge text is chosen from riskLevel.ordinal: 0 gives labelRes
                    // 2132018710, 1 gives 2132018712 and 2 gives 2132018711, each with its own
                    // group key. Any further ordinal opens and closes a group and then throws
                    // Q2.K_2(0), so adding a risk level means adding a case here.
                    val ordinal = file.riskLevel.ordinal
                    val groupKey: Int
                    val labelRes: Int
                    if (ordinal != 0) {
                        if (ordinal != 1) {
                            if (ordinal != 2) {
                                composerImpl.e0(-1209115350)
                                composerImpl.q(false)
                                throw Q2.K_2(0)
                            }
                            groupKey = -1209106665
                            labelRes = 2132018711
                        } else {
                            groupKey = -1209109958
                            labelRes = 2132018712
                        }
                    } else {
                        groupKey = -1209113288
                        labelRes = 2132018710
                    }
                    // The label is resolved through K2.c_2.t with the chosen group key and id,
                    // then drawn in itemColor at size 11.
                    a0.o2_2.b(
                        K2.c_2.t(composerImpl, groupKey, labelRes, composerImpl, false), null, itemColor, j8.b_2.L(11),
                        null, d1.k_2.G, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0,
                        131026
                    )
                    composerImpl.q(true)
                    // Reads the state again in this same pass: true picks app.onboarding2.S_2.a(),
                    // while false picks t5.m_2.t().
                    val chevron = if (expandedState.value) app.onboarding2.S_2.a() else t5.m_2.t()
                    a0.e0_2.a(
                        3504, 0, w0.u_2.c(0.5f, white), chevron,
                        androidx.compose.foundation.layout.c_2.j(modifierCompanion, 18f), composerImpl, null
                    )
                    // Matches the header row's i0; the detail part that follows sits directly in
                    // the outer column.
                    composerImpl.q(true)

                    // Detalle expandible
                    val isExpanded = expandedState.value
                    // The detail part gets the current isExpanded value, enter and exit from
                    // D.S_2, and a StorageInfoContent with tag 0 passed through l0.d_2.e under key
                    // 1682137873.
                    val enter = D.S_2.b()
                    val exit = D.S_2.g()
                    // These casts rely on the file constructor's slot order, in which stateOrItem
                    // holds sharedBy and contextOrAction holds the Context.
                    val detailsState = stateOrItemValue as d0.f0_2<*>
                    val context = contextOrAction as Context
                    androidx.compose.animation.a.d(
                        isExpanded, null, enter, exit, null,
                        l0.d_2.e(1682137873, StorageInfoContent(file, itemColor, context, detailsState, 0), composerImpl),
                        composerImpl, 1600518, 18
                    )
                    // Matches the outer column's i0, which closes the whole entry.
                    composerImpl.q(true)
                } else {
                    // Reached only when U returned false; no node is emitted, and Unit is still
                    // returned.
                    composerImpl.X()
                }
                return Unit
            }
            else -> {
                // Uses the same flag handling as the file branch: changed = 2 skips, and the other
                // low-bit values compose.
                val composer = p1 as d0.n_2
                val changed = p2 as Int
                val shouldCompose = (changed and 3) != 2
                val forceFlag = changed and 1
                val composerImpl = composer as d0.t_2
                if (composerImpl.U(forceFlag, shouldCompose)) {
                    val tenDp = 10f
                    val columnArrangement = K.i_2.h(tenDp)
                    val startAlignment = p0.c_2.M
                    val columnPolicy = K.v_2.a(columnArrangement, startAlignment, composerImpl, 6)
                    val columnKey = d0.A_2.u(composerImpl)
                    val columnLocals = composerImpl.l()
                    val columnModifier = p0.a.c(modifierCompanion, composerImpl)
                    val nodeConstructor = O0.k_2.b
                    // Emits the outer column through the same node sequence as the file branch,
                    // with the same 10f value.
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
                    if (composerImpl.S || composerImpl.R() != columnKey) {
                        Z3.a.v(columnKey, composerImpl, columnKey, setKeyHash)
                    }
                    val setModifier = O0.k_2.d
                    d0.A_2.H(composerImpl, columnModifier, setModifier)

                    // Cabecera clicable: alterna el estado expandido
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(modifierCompanion, 1.0f)
                    // Follows the same reuse rule for the toggle as the file branch. Both branches
                    // write to expanded, so one state object drives both the header and the
                    // detail.
                    var toggle = composerImpl.R()
                    if (toggle === empty) {
                        toggle = { expandedState.value = !expandedState.value }
                        composerImpl.p0(toggle)
                    }
                    val onToggle = toggle as Function0<*>
                    val rowModifier = androidx.compose.foundation.d_2.b(fullWidth, false, null, onToggle, 7)
                    val centerVertically = p0.c_2.K
                    val rowPolicy = K.s0_2.a(K.i_2.h(12f), centerVertically, composerImpl, 54)
                    val rowKey = d0.A_2.u(composerImpl)
                    val rowLocals = composerImpl.l()
                    val rowMaterialized = p0.a.c(rowModifier, composerImpl)
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, rowPolicy, setMeasurePolicy)
                    d0.A_2.H(composerImpl, rowLocals, setLocals)
                    if (composerImpl.S || composerImpl.R() != rowKey) {
                        Z3.a.v(rowKey, composerImpl, rowKey, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, rowMaterialized, setModifier)

                    // For this variant the app lives in stateOrItem, not in itemOrAction.
                    val item = stateOrItemValue as ThreatApp
                    // A present drawable is turned into a 48 by 48 Bitmap as in the file branch,
                    // but it is shown with item.name and under a different e0 key.
                    if (drawable != null) {
                        composerImpl.e0(1482419249)
                        val bitmap: Bitmap = jc.m_2.f0(drawable, 48, 48)
                        c7.a.b(
                            w0.f_2(bitmap), item.name,
                            jc.e_2.p(androidx.compose.foundation.layout.c_2.j(modifierCompanion, 40f), R.g_2.a(tenDp)),
                            null, null, null, composerImpl, 0, 248
                        )
                        composerImpl.q(false)
                    } else {
                        // Draws the same placeholder box as the file branch, but its glyph,
                        // t5.d_2.c(), gets white at 0.5f rather than itemColor.
                        composerImpl.e0(1482780554)
                        // Sin icono: recuadro con icono genérico
                        val placeholderModifier = androidx.compose.foundation.a.b(
                            jc.e_2.p(androidx.compose.foundation.layout.c_2.j(modifierCompanion, 40f), R.g_2.a(tenDp)),
                            ThemeColors.iconBackground, rectangleShape
                        )
                        val placeholderPolicy = K.o.e(p0.c_2.E, false)
                        val placeholderKey = d0.A_2.u(composerImpl)
                        val placeholderLocals = composerImpl.l()
                        val placeholderMaterialized = p0.a.c(placeholderModifier, composerImpl)
                        composerImpl.i0()
                        if (composerImpl.S) {
                            composerImpl.k(nodeConstructor)
                        } else {
                            composerImpl.s0()
                        }
                        d0.A_2.H(composerImpl, placeholderPolicy, setMeasurePolicy)
                        d0.A_2.H(composerImpl, placeholderLocals, setLocals)
                        if (composerImpl.S || composerImpl.R() != placeholderKey) {
                            Z3.a.v(placeholderKey, composerImpl, placeholderKey, setKeyHash)
                        }
                        d0.A_2.H(composerImpl, placeholderMaterialized, setModifier)
                        val placeholderIcon = t5.d_2.c()
                        a0.e0_2.a(
                            3504, 0, w0.u_2.c(0.5f, w0.u_2.d), placeholderIcon,
                            androidx.compose.foundation.layout.c_2.j(modifierCompanion, 20f), composerImpl, null
                        )
                        composerImpl.q(true)
                        composerImpl.q(false)
                    }

                    // The same constant weight check; it passes, and weight stays 1.0f.
                    if (!(1.0f > 0.0)) {
                        val message = n.F_2.w("invalid weight ", 1.0f, "; must be greater than zero").toString()
                        throw IllegalArgumentException(message)
                    }
                    val weight = if (!(1.0f > Float.MAX_VALUE)) 1.0f else Float.MAX_VALUE
                    val weightElement = LayoutWeightElement(weight, true)
                    val textColumnPolicy = K.v_2.a(K.i_2.c, startAlignment, composerImpl, 0)
                    val textColumnKey = d0.A_2.u(composerImpl)
                    val textColumnLocals = composerImpl.l()
                    val textColumnMaterialized = p0.a.c(weightElement, composerImpl)
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, textColumnPolicy, setMeasurePolicy)
                    d0.A_2.H(composerImpl, textColumnLocals, setLocals)
                    if (composerImpl.S || composerImpl.R() != textColumnKey) {
                        Z3.a.v(textColumnKey, composerImpl, textColumnKey, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, textColumnMaterialized, setModifier)
                    // The app name is drawn at size 14, one step above the file title's 13.
                    val name = item.name
                    val white = w0.u_2.d
                    val semiBold = d1.k_2.F
                    a0.o2_2.b(
                        name, null, white, j8.b_2.L(14), null, semiBold, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composerImpl, 200064, 0, 131026
                    )
                    // riskScore is the only argument passed to Hc.d_2.P with id 2132018706, and
                    // the resulting text is drawn in itemColor at size 12.
                    val score = item.riskScore
                    val scoreText = Hc.d_2.P(2132018706, arrayOf<Any?>(score), composerImpl)
                    val smallSize = j8.b_2.L(12)
                    val itemColor = color
                    a0.o2_2.b(
                        scoreText, null, itemColor, smallSize, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        null, composerImpl, 3072, 0, 131058
                    )
                    composerImpl.q(true)

                    // Insignia de riesgo
                    val badgeModifier = androidx.compose.foundation.layout.a.n(
                        androidx.compose.foundation.a.b(
                            jc.e_2.p(modifierCompanion, R.g_2.a(6f)), w0.u_2.c(0.15f, itemColor), rectangleShape
                        ),
                        8f, 4f
                    )
                    val badgePolicy = K.o.e(p0.c_2.A, false)
                    val badgeKey = d0.A_2.u(composerImpl)
                    val badgeLocals = composerImpl.l()
                    val badgeMaterialized = p0.a.c(badgeModifier, composerImpl)
                    composerImpl.i0()
                    if (composerImpl.S) {
                        composerImpl.k(nodeConstructor)
                    } else {
                        composerImpl.s0()
                    }
                    d0.A_2.H(composerImpl, badgePolicy, setMeasurePolicy)
                    d0.A_2.H(composerImpl, badgeLocals, setLocals)
                    if (composerImpl.S || composerImpl.R() != badgeKey) {
                        Z3.a.v(badgeKey, composerImpl, badgeKey, setKeyHash)
                    }
                    d0.A_2.H(composerImpl, badgeMaterialized, setModifier)
                    val groupKey: Int
                    val labelRes: Int
                    // Here only riskScore picks the badge, with 5 as the threshold. A score of 5
                    // or more gives labelRes 2132018710, the id the file branch uses for ordinal
                    // 0. A score of 4 gives 2132018712, the id used for ordinal 1. No score value
                    // throws, unlike the ordinal switch.
                    if (score >= 5) {
                        groupKey = 1730170331
                        labelRes = 2132018710
                    } else {
                        groupKey = 1730284473
                        labelRes = 2132018712
                    }
                    a0.o2_2.b(
                        K2.c_2.t(composerImpl, groupKey, labelRes, composerImpl, false), null, itemColor, j8.b_2.L(11),
                        null, d1.k_2.G, null, 0L, null, null, 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0,
                        131026
                    )
                    composerImpl.q(true)
                    // Uses the same chevron rule as the file branch, read from the state in this
                    // same pass.
                    val chevron = if (expandedState.value) app.onboarding2.S_2.a() else t5.m_2.t()
                    a0.e0_2.a(
                        3504, 0, w0.u_2.c(0.5f, white), chevron,
                        androidx.compose.foundation.layout.c_2.j(modifierCompanion, 18f), composerImpl, null
                    )
                    composerImpl.q(true)

                    // Detalle expandible
                    val isExpanded = expandedState.value
                    val enter = D.S_2.b()
                    val exit = D.S_2.g()
                    // Here itemOrAction and contextOrAction are the cancel and fix actions. They
                    // go with the item and itemColor into a StorageInfoContent with tag 1 under
                    // key 1398430120.
                    val onCancel = itemOrAction as Function0<*>
                    val onFix = contextOrAction as Function0<*>
                    androidx.compose.animation.a.d(
                        isExpanded, null, enter, exit, null,
                        l0.d_2.e(1398430120, StorageInfoContent(item, itemColor, onCancel, onFix, 1), composerImpl),
                        composerImpl, 1600518, 18
                    )
                    composerImpl.q(true)
                } else {
                    // Takes the same skip path as the file branch when U returned false.
                    composerImpl.X()
                }
                return Unit
            }
        }
    }
}

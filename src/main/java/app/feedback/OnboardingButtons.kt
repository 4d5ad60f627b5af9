/*
 * Renders one of many small interface fragments, such as button faces, labels, list spacers and
 * list sections, chosen by an integer fixed when the object is built. All of it runs through a
 * single three-argument invoke. Each call gets a layout scope (RowScope, LazyItemScope, or in one
 * branch AnalyticsContextFactory), a Composer and an Int of change flags. Nearly every branch
 * first asks the composer whether to emit or skip to the end of its group. Buttons that draw their
 * own container open a box node, often with a row node inside it. Each node is started as a
 * reusable node, created or reused, and then given measure policy, local map, key hash and
 * modifier in that order before its icons and text are emitted; every node opened this way is
 * closed by its own end(true).
 */
package app.feedback

import dorvitor.history.TrackerScreensKt
import androidx.compose.foundation.BackgroundKt
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.PaddingKt
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.ui.Modifier
import animation.AnalyticsContextFactory
import app.devices.ui.ScanScreensKt
import app.di.SizeUnitsKt
import app.input.ApplicationResolver
import app.premium.PremiumScreens
import app.ui.status.DeviceScreens
import font.FontWeight
import graphics.Brush
import graphics.Brush2
import graphics.BrushCompanion
import graphics.BrushFactory
import graphics.Color2
import helpers.NavigationUtils
import helpers.StringResources
import app.icons.AppIcons2
import app.icons.BiometricCallbacks
import app.icons.VectorIcons
import lambdas.ComposeLambda3
import layout.Arrangement
import layout.Box
import layout.RowKt
import layout.RowMeasurePolicy
import layout.SpacerKt
import lazy.LazyItemScope
import material.Icon
import material.TextKt.UnifiedTextView
import measure.BoxMeasurePolicy
import node.ComposeConstructor
import node.ComposeNodeCompanion
import node.ComposeNodeSetter
import runtime.ComposeHelpers
import runtime.Composer
import runtime.CompositionContext
import shapes.Dimens
import symbols.SymbolIcons
import theme.ThemeColors
import ui.Alignments
import ui.ComposedModifier
import updater.ComposeApplier
import vector.ImageVector

/**
 * One instance stands for one fragment: caseIndex is a public field that invoke reads but never
 * changes, so a given object renders the same branch on every call. Values 0 to 28 select a listed
 * branch, and several of them share one body (5 and 6, 7 to 10, 14 and 17). Any other value,
 * negative ones included, falls to the else branch.
 */
class OnboardingButtons(@JvmField val caseIndex: Int) : ComposeLambda3 {
    /**
     * p1 must be the scope type that the selected branch casts to, p2 a Composer and p3 a boxed
     * Int. A wrong or null argument makes the cast throw before anything is composed. Every branch
     * returns Unit, so the Any result carries nothing useful for the caller.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // The branches come in three shapes. RowScope branches draw a button face or a label
        // inside a row the caller provides. LazyItemScope branches add a spacer or a whole section
        // as one list item. Branch 13 takes a different scope and has no skip check.
        return when (caseIndex) {
            0 -> {
                // The scope is cast and never read again; the cast still rejects a call that
                // passes any other scope type.
                val it = p1 as RowScope
                val composer: Composer = p2 as Composer
                val flags = p3 as Int
                // The first argument is bit 0 of flags. The second is whether bits 0 and 4
                // together differ from bit 4 alone. For flags 16 the masked value is 16, giving 0
                // and false. For flags 17 it is 17, giving 1 and true. For flags 0 it is 0, giving
                // 0 and true. Only when shouldExecute returns false does the branch call
                // skipToGroupEnd instead of emitting anything.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Box for gradient
                    val fill: FillElement = SizeKt.c
                    // The brush is a gradient from gradientStart to gradientEnd, with 0L, 0L and
                    // 14 passed on to the gradient builder as they are. The same brush arguments
                    // recur in most of the boxed buttons. The background is paired with a 16f
                    // rounded shape. Unlike branches 11, 12, 19, 24, 27 and 28, this box gets no
                    // border.
                    val modifier: Modifier = BackgroundKt.a(
                        fill,
                        BrushCompanion.gradient(Brush2, listOf(Color2(ThemeColors.gradientStart), Color2(ThemeColors.gradientEnd)), 0L, 0L, 14),
                        Dimens.rounded(16f),
                        4
                    )
                    // Centered alignment with false as the second argument. Branches 20 and 25 use
                    // Alignments.boxAlignment here instead.
                    val boxPolicy: BoxMeasurePolicy = Box.measurePolicy(Alignments.centered, false)
                    // The key hash is read before the node opens and is later compared with
                    // rememberedValue to decide whether the node's stored hash must be rewritten.
                    val keyHash = ComposeHelpers.currentKeyHash(composer)
                    // The local map is read at this point and handed to the node through the
                    // setLocalMap setter once the node exists.
                    val locals: CompositionContext = composer.currentLocalMap()
                    // materialize resolves the modifier chain against this composer. The result is
                    // the last value written to the node, after the key hash.
                    val materialized = ComposedModifier.materialize(modifier, composer)
                    val factory: ComposeConstructor = ComposeNodeCompanion.factory
                    // Opens the box node. Each startReusableNode in a branch is matched by exactly
                    // one end(true) further down that same branch. Keep that pairing when adding
                    // or removing a node.
                    composer.startReusableNode()
                    // inserting chooses between building a fresh node through the factory and
                    // reusing the node already in place; only one of the two runs per call.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    // The setters run in a fixed order: measure policy, then local map, then key
                    // hash, then modifier. Each update call gets the value and the setter that
                    // applies it.
                    ComposeHelpers.update(composer, boxPolicy, ComposeNodeCompanion.setMeasurePolicy)
                    ComposeHelpers.update(composer, locals, ComposeNodeCompanion.setLocalMap)
                    val setKeyHash: ComposeNodeSetter = ComposeNodeCompanion.setKeyHash
                    // The key hash setter runs only when the node is new or when the remembered
                    // value differs from keyHash. If a later pass at the same position reads an
                    // equal hash while not inserting, both tests fail and nothing is written.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        // keyHash is passed twice: once next to the composer and once more next to
                        // the setter that stores it.
                        ComposeApplier.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeHelpers.update(composer, materialized, ComposeNodeCompanion.setModifier)

                    // The label is a literal and does not go through StringResources.lookup like
                    // most labels in this class. It uses size 16, letter spacing 0.4 and
                    // emphasized weight. The last three Ints go to UnifiedTextView as they are.
                    UnifiedTextView(
                        "Get Started",
                        null,
                        Color2.onGradient,
                        SizeUnitsKt.textSize(16),
                        null,
                        FontWeight.emphasized,
                        null, SizeUnitsKt.textSpacing(0.4), null, null, 0L, 0, false, 0, 0, null, null,
                        composer,
                        12782982, 0, 130898
                    )
                    // Closes the single node this branch opened. Branches that add an inner row
                    // need two such calls.
                    composer.end(true)
                } else {
                    // Reached when shouldExecute returns false: nothing is emitted, and the
                    // composer moves past the group that is already there.
                    composer.skipToGroupEnd()
                }
                Unit
            }
            1 -> {
                // The icon and label go straight into the caller's row. This branch opens no box
                // or row of its own, so it needs no end call.
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                // This is the same test as in every other branch, split into two named values. For
                // flags 16, hasChanges is false and skip is 0.
                val hasChanges = (flags and 0x11) != 16
                val skip = flags and 1
                if (composer.shouldExecute(skip, hasChanges)) {
                    // The painter is loaded from a numeric drawable resource through the composer,
                    // with a null content description. Its modifier starts from bare Modifier, and
                    // 432 and 8 go to Icon.painter as they are.
                    Icon.painter(ApplicationResolver.loadPainter(2131231161, composer, 0), null, PaddingKt.q(Modifier, 0f, 0f, 8f, 0f, 11), 0L, composer, 432, 8)
                    // The label text comes from a string resource. Every style argument is left
                    // null or zero, so the text's look depends only on how UnifiedTextView treats
                    // those values.
                    UnifiedTextView(
                        StringResources.lookup(composer, 2132017892),
                        null,
                        0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer, 0, 0, 131070
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            2 -> {
                // The LazyItemScope branches (2 to 10, 18, 22 and 23) each make up one item of a
                // lazy list rather than a button face.
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // A 24f spacer comes before the empty message, so the message always sits
                    // below the same gap.
                    SpacerKt.spacer(SizeKt.e(Modifier, 24f), composer)
                    // The message is composed after the spacer within the same item, and 0 is
                    // passed as its second argument.
                    TrackerScreensKt.emptyMessage(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            3 -> {
                val it = p1 as LazyItemScope
                val composer: Composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // This item is only a spacer. Branches 2, 3, 5 and 6 use 24f, branch 4 uses
                    // 28f and branches 7 to 10 use 32f, so choose the index by the gap you need.
                    SpacerKt.spacer(SizeKt.e(Modifier, 24f), composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            4 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // 28f appears only in this branch, so changing it affects no other index.
                    SpacerKt.spacer(SizeKt.e(Modifier, 28f), composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Two indices share this body, so 5 and 6 render exactly the same 24f spacer.
            5, 6 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    SpacerKt.spacer(SizeKt.e(Modifier, 24f), composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            // Four indices share this body; changing 32f here changes indices 7, 8, 9 and 10
            // together.
            7, 8, 9, 10 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    SpacerKt.spacer(SizeKt.e(Modifier, 32f), composer)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            11 -> {
                val rs = p1 as RowScope
                val cp = p2 as Composer
                val flags = p3 as Int
                // This is a full button face: an outer box carries the gradient and border, and an
                // inner row lays out a leading icon, a label and a trailing icon.
                if (cp.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Box for gradient
                    val fill: FillElement = SizeKt.c
                    val brush: Brush = BrushCompanion.gradient(Brush2, listOf(Color2(ThemeColors.gradientStart), Color2(ThemeColors.gradientEnd)), 0L, 0L, 14)
                    // One corner value feeds both the background shape and the border shape, so
                    // the outline follows the same rounding as the fill.
                    val corner = 16f
                    // The border wraps the background modifier. It is 1f wide and uses accent with
                    // alpha 0.25f.
                    val boxModifier: Modifier = NavigationUtils.border(
                        BackgroundKt.a(fill, brush, Dimens.rounded(corner), 4), 1f,
                        Color2.withAlpha(0.25f, ThemeColors.accent), Dimens.rounded(corner)
                    )
                    val boxPolicy: BoxMeasurePolicy = Box.measurePolicy(Alignments.centered, false)
                    val boxKeyHash = ComposeHelpers.currentKeyHash(cp)
                    val boxLocals: CompositionContext = cp.currentLocalMap()
                    val boxMaterialized = ComposedModifier.materialize(boxModifier, cp)
                    // The factory is fetched once and used for both nodes this branch opens.
                    val factory: ComposeConstructor = ComposeNodeCompanion.factory
                    // Opens the outer box, the first of two nested nodes. The row opened below
                    // must close before this one does.
                    cp.startReusableNode()
                    if (cp.inserting) {
                        cp.createNode(factory)
                    } else {
                        cp.useNode()
                    }
                    // Each setter is kept in a local because the inner row applies the same
                    // setters after the box is done.
                    val setPolicy: ComposeNodeSetter = ComposeNodeCompanion.setMeasurePolicy
                    ComposeHelpers.update(cp, boxPolicy, setPolicy)
                    val setLocals: ComposeNodeSetter = ComposeNodeCompanion.setLocalMap
                    ComposeHelpers.update(cp, boxLocals, setLocals)
                    val setKeyHash: ComposeNodeSetter = ComposeNodeCompanion.setKeyHash
                    // This is the same conditional key-hash write as for any node: it runs only on
                    // insert or when the remembered hash differs.
                    if (cp.inserting || cp.rememberedValue() != boxKeyHash) {
                        ComposeApplier.applyKeyHash(boxKeyHash, cp, boxKeyHash, setKeyHash)
                    }
                    val setModifier: ComposeNodeSetter = ComposeNodeCompanion.setModifier
                    ComposeHelpers.update(cp, boxMaterialized, setModifier)
                    // Row holding the icons and the label
                    val rowPolicy: RowMeasurePolicy = RowKt.measurePolicy(Arrangement.spacing(10f), Alignments.rowCentered, cp, 54)
                    // The row's key hash, local map and modifier are read after the box has opened
                    // and before the row opens, mirroring the box's own steps.
                    val rowKeyHash = ComposeHelpers.currentKeyHash(cp)
                    val rowLocals: CompositionContext = cp.currentLocalMap()
                    // The row gets the bare Modifier, so all decoration stays on the box.
                    val rowMaterialized = ComposedModifier.materialize(Modifier, cp)
                    // Opens the inner row inside the box. The two end calls at the bottom close
                    // the row first and the box second.
                    cp.startReusableNode()
                    if (cp.inserting) {
                        cp.createNode(factory)
                    } else {
                        cp.useNode()
                    }
                    // The row uses the same setters in the same order as the box, now applied to
                    // the row node.
                    ComposeHelpers.update(cp, rowPolicy, setPolicy)
                    ComposeHelpers.update(cp, rowLocals, setLocals)
                    if (cp.inserting || cp.rememberedValue() != rowKeyHash) {
                        ComposeApplier.applyKeyHash(rowKeyHash, cp, rowKeyHash, setKeyHash)
                    }
                    ComposeHelpers.update(cp, rowMaterialized, setModifier)
                    // The children are, in row order, the leading icon, the label and the trailing
                    // icon. Both icons use the onGradient color and iconSize.
                    val icon: ImageVector = SymbolIcons.leading()
                    val iconSize = 18f
                    // 3504 and 0 go to Icon.vector as they are. The size modifier is built from
                    // Modifier and the 18f iconSize.
                    Icon.vector(3504, 0, Color2.onGradient, icon, SizeKt.j(Modifier, iconSize), cp, null)
                    // The label comes from a string resource at size 15 with 0.4 spacing, one step
                    // below the 16 used by branch 0 and the else branch.
                    UnifiedTextView(
                        StringResources.lookup(cp, 2132017784),
                        null,
                        Color2.onGradient,
                        SizeUnitsKt.textSize(15),
                        null,
                        FontWeight.emphasized,
                        null, SizeUnitsKt.textSpacing(0.4), null, null, 0L, 0, false, 0, 0, null, null,
                        cp,
                        12782976, 0, 130898
                    )
                    // The trailing icon is fetched inline and shares the leading icon's size and
                    // color.
                    Icon.vector(3504, 0, Color2.onGradient, VectorIcons.trailing(), SizeKt.j(Modifier, iconSize), cp, null)
                    // The first end closes the inner row.
                    cp.end(true)
                    // The second end closes the outer box, so the two starts above are both
                    // matched.
                    cp.end(true)
                } else {
                    // When skipping, neither node is opened, so neither end call runs.
                    cp.skipToGroupEnd()
                }
                Unit
            }
            // This branch has the same layout as branch 11. Only the leading icon and the string
            // resource differ, so a change to one of these two branches usually belongs in the
            // other as well.
            12 -> {
                val rs = p1 as RowScope
                val cp = p2 as Composer
                val flags = p3 as Int
                if (cp.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Box for gradient
                    val fill: FillElement = SizeKt.c
                    val brush: Brush = BrushCompanion.gradient(Brush2, listOf(Color2(ThemeColors.gradientStart), Color2(ThemeColors.gradientEnd)), 0L, 0L, 14)
                    val corner = 16f
                    val boxModifier: Modifier = NavigationUtils.border(
                        BackgroundKt.a(fill, brush, Dimens.rounded(corner), 4), 1f,
                        Color2.withAlpha(0.25f, ThemeColors.accent), Dimens.rounded(corner)
                    )
                    val boxPolicy: BoxMeasurePolicy = Box.measurePolicy(Alignments.centered, false)
                    val boxKeyHash = ComposeHelpers.currentKeyHash(cp)
                    val boxLocals: CompositionContext = cp.currentLocalMap()
                    val boxMaterialized = ComposedModifier.materialize(boxModifier, cp)
                    val factory: ComposeConstructor = ComposeNodeCompanion.factory
                    cp.startReusableNode()
                    if (cp.inserting) {
                        cp.createNode(factory)
                    } else {
                        cp.useNode()
                    }
                    val setPolicy: ComposeNodeSetter = ComposeNodeCompanion.setMeasurePolicy
                    ComposeHelpers.update(cp, boxPolicy, setPolicy)
                    val setLocals: ComposeNodeSetter = ComposeNodeCompanion.setLocalMap
                    ComposeHelpers.update(cp, boxLocals, setLocals)
                    val setKeyHash: ComposeNodeSetter = ComposeNodeCompanion.setKeyHash
                    if (cp.inserting || cp.rememberedValue() != boxKeyHash) {
                        ComposeApplier.applyKeyHash(boxKeyHash, cp, boxKeyHash, setKeyHash)
                    }
                    val setModifier: ComposeNodeSetter = ComposeNodeCompanion.setModifier
                    ComposeHelpers.update(cp, boxMaterialized, setModifier)
                    // Row holding the icons and the label
                    val rowPolicy: RowMeasurePolicy = RowKt.measurePolicy(Arrangement.spacing(10f), Alignments.rowCentered, cp, 54)
                    val rowKeyHash = ComposeHelpers.currentKeyHash(cp)
                    val rowLocals: CompositionContext = cp.currentLocalMap()
                    val rowMaterialized = ComposedModifier.materialize(Modifier, cp)
                    cp.startReusableNode()
                    if (cp.inserting) {
                        cp.createNode(factory)
                    } else {
                        cp.useNode()
                    }
                    ComposeHelpers.update(cp, rowPolicy, setPolicy)
                    ComposeHelpers.update(cp, rowLocals, setLocals)
                    if (cp.inserting || cp.rememberedValue() != rowKeyHash) {
                        ComposeApplier.applyKeyHash(rowKeyHash, cp, rowKeyHash, setKeyHash)
                    }
                    ComposeHelpers.update(cp, rowMaterialized, setModifier)
                    // The leading icon is VectorIcons.square here, where branch 11 uses
                    // SymbolIcons.leading.
                    val icon: ImageVector = VectorIcons.square()
                    val iconSize = 18f
                    Icon.vector(3504, 0, Color2.onGradient, icon, SizeKt.j(Modifier, iconSize), cp, null)
                    // The label uses a different string resource from branch 11 but the same size,
                    // weight and spacing.
                    UnifiedTextView(
                        StringResources.lookup(cp, 2132017759),
                        null,
                        Color2.onGradient,
                        SizeUnitsKt.textSize(15),
                        null,
                        FontWeight.emphasized,
                        null, SizeUnitsKt.textSpacing(0.4), null, null, 0L, 0, false, 0, 0, null, null,
                        cp,
                        12782976, 0, 130898
                    )
                    Icon.vector(3504, 0, Color2.onGradient, VectorIcons.trailing(), SizeKt.j(Modifier, iconSize), cp, null)
                    // Closes the row.
                    cp.end(true)
                    // Closes the box.
                    cp.end(true)
                } else {
                    cp.skipToGroupEnd()
                }
                Unit
            }
            13 -> {
                // p1 is cast to AnalyticsContextFactory and never used afterwards; the cast still
                // fails for any other type.
                val visibility = p1 as AnalyticsContextFactory
                val composer: Composer = p2 as Composer
                // The flags are cast but thrown away. There is no shouldExecute check, so this
                // branch composes SuccessContent on every call and never calls skipToGroupEnd.
                p3 as Int
                // 0 is passed as SuccessContent's second argument.
                PremiumScreens.SuccessContent(composer, 0)
                Unit
            }
            // Indices 14 and 17 share this body and show the same literal label.
            14, 17 -> {
                val rs = p1 as RowScope
                val cp = p2 as Composer
                val flags = p3 as Int
                if (cp.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Accent-colored emphasized text placed straight into the caller's row. The
                    // text is a literal, and branch 16 repeats this style with another literal.
                    UnifiedTextView(
                        "Got it",
                        null,
                        ThemeColors.accent,
                        0L,
                        null,
                        FontWeight.emphasized,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        cp,
                        196998, 0, 131034
                    )
                } else {
                    cp.skipToGroupEnd()
                }
                Unit
            }
            15 -> {
                val rs = p1 as RowScope
                val cp = p2 as Composer
                val flags = p3 as Int
                if (cp.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // This is the same style as branches 14, 16 and 17, but the text comes from a
                    // string resource instead of a literal.
                    UnifiedTextView(
                        StringResources.lookup(cp, 2132017496),
                        null,
                        ThemeColors.accent,
                        0L,
                        null,
                        FontWeight.emphasized,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        cp,
                        196992, 0, 131034
                    )
                } else {
                    cp.skipToGroupEnd()
                }
                Unit
            }
            16 -> {
                val rs = p1 as RowScope
                val cp = p2 as Composer
                val flags = p3 as Int
                if (cp.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // This branch differs from branches 14 and 17 only in its literal text.
                    UnifiedTextView(
                        "Understood",
                        null,
                        ThemeColors.accent,
                        0L,
                        null,
                        FontWeight.emphasized,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        cp,
                        196998, 0, 131034
                    )
                } else {
                    cp.skipToGroupEnd()
                }
                Unit
            }
            18 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The scan preview makes up one whole list item and is composed with 0 as its
                    // second argument.
                    ScanScreensKt.ScanPreview(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            19 -> {
                val rs = p1 as RowScope
                val cp = p2 as Composer
                val flags = p3 as Int
                // This is a boxed button like branch 11, but the row holds only a leading icon and
                // a label, with no trailing icon.
                if (cp.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Box for gradient
                    val fill: FillElement = SizeKt.c
                    val brush: Brush = BrushCompanion.gradient(Brush2, listOf(Color2(ThemeColors.gradientStart), Color2(ThemeColors.gradientEnd)), 0L, 0L, 14)
                    val corner = 16f
                    val boxModifier: Modifier = NavigationUtils.border(
                        BackgroundKt.a(fill, brush, Dimens.rounded(corner), 4), 1f,
                        Color2.withAlpha(0.25f, ThemeColors.accent), Dimens.rounded(corner)
                    )
                    val boxPolicy: BoxMeasurePolicy = Box.measurePolicy(Alignments.centered, false)
                    val boxKeyHash = ComposeHelpers.currentKeyHash(cp)
                    val boxLocals: CompositionContext = cp.currentLocalMap()
                    val boxMaterialized = ComposedModifier.materialize(boxModifier, cp)
                    val factory: ComposeConstructor = ComposeNodeCompanion.factory
                    cp.startReusableNode()
                    if (cp.inserting) {
                        cp.createNode(factory)
                    } else {
                        cp.useNode()
                    }
                    val setPolicy: ComposeNodeSetter = ComposeNodeCompanion.setMeasurePolicy
                    ComposeHelpers.update(cp, boxPolicy, setPolicy)
                    val setLocals: ComposeNodeSetter = ComposeNodeCompanion.setLocalMap
                    ComposeHelpers.update(cp, boxLocals, setLocals)
                    val setKeyHash: ComposeNodeSetter = ComposeNodeCompanion.setKeyHash
                    if (cp.inserting || cp.rememberedValue() != boxKeyHash) {
                        ComposeApplier.applyKeyHash(boxKeyHash, cp, boxKeyHash, setKeyHash)
                    }
                    val setModifier: ComposeNodeSetter = ComposeNodeCompanion.setModifier
                    ComposeHelpers.update(cp, boxMaterialized, setModifier)
                    // Row holding the icon and the label
                    val rowPolicy: RowMeasurePolicy = RowKt.measurePolicy(Arrangement.spacing(10f), Alignments.rowCentered, cp, 54)
                    val rowKeyHash = ComposeHelpers.currentKeyHash(cp)
                    val rowLocals: CompositionContext = cp.currentLocalMap()
                    val rowMaterialized = ComposedModifier.materialize(Modifier, cp)
                    cp.startReusableNode()
                    if (cp.inserting) {
                        cp.createNode(factory)
                    } else {
                        cp.useNode()
                    }
                    ComposeHelpers.update(cp, rowPolicy, setPolicy)
                    ComposeHelpers.update(cp, rowLocals, setLocals)
                    if (cp.inserting || cp.rememberedValue() != rowKeyHash) {
                        ComposeApplier.applyKeyHash(rowKeyHash, cp, rowKeyHash, setKeyHash)
                    }
                    ComposeHelpers.update(cp, rowMaterialized, setModifier)
                    // The shield icon is 20f, larger than the 18f icons in branches 11, 12 and 24.
                    val icon: ImageVector = BiometricCallbacks.shieldCheckIcon()
                    Icon.vector(3504, 0, Color2.onGradient, icon, SizeKt.j(Modifier, 20f), cp, null)
                    // Branch 20 uses the same string resource, so both show one label in two
                    // button styles.
                    UnifiedTextView(
                        StringResources.lookup(cp, 2132018883),
                        null,
                        Color2.onGradient,
                        SizeUnitsKt.textSize(15),
                        null,
                        FontWeight.emphasized,
                        null, SizeUnitsKt.textSpacing(0.4), null, null, 0L, 0, false, 0, 0, null, null,
                        cp,
                        12782976, 0, 130898
                    )
                    // Closes the row.
                    cp.end(true)
                    // Closes the box.
                    cp.end(true)
                } else {
                    cp.skipToGroupEnd()
                }
                Unit
            }
            20 -> {
                val rs = p1 as RowScope
                val cp = p2 as Composer
                val flags = p3 as Int
                if (cp.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Here the background goes on bare Modifier rather than a FillElement base,
                    // and there is no border and no inner row, so only one node is opened.
                    val brush: Brush = BrushCompanion.gradient(Brush2, listOf(Color2(ThemeColors.gradientStart), Color2(ThemeColors.gradientEnd)), 0L, 0L, 14)
                    // The radius is 12f, smaller than the 16f used by the boxed buttons.
                    val radius = 12f
                    // the corner radius doubles as the vertical padding
                    val modifier: Modifier = PaddingKt.n(BackgroundKt.a(Modifier, brush, Dimens.rounded(radius), 4), 20f, radius)
                    // Alignments.boxAlignment here, where the other boxes use Alignments.centered.
                    val boxPolicy: BoxMeasurePolicy = Box.measurePolicy(Alignments.boxAlignment, false)
                    val keyHash = ComposeHelpers.currentKeyHash(cp)
                    val locals: CompositionContext = cp.currentLocalMap()
                    val materialized = ComposedModifier.materialize(modifier, cp)
                    val factory: ComposeConstructor = ComposeNodeCompanion.factory
                    cp.startReusableNode()
                    if (cp.inserting) {
                        cp.createNode(factory)
                    } else {
                        cp.useNode()
                    }
                    ComposeHelpers.update(cp, boxPolicy, ComposeNodeCompanion.setMeasurePolicy)
                    ComposeHelpers.update(cp, locals, ComposeNodeCompanion.setLocalMap)
                    val setKeyHash: ComposeNodeSetter = ComposeNodeCompanion.setKeyHash
                    if (cp.inserting || cp.rememberedValue() != keyHash) {
                        ComposeApplier.applyKeyHash(keyHash, cp, keyHash, setKeyHash)
                    }
                    ComposeHelpers.update(cp, materialized, ComposeNodeCompanion.setModifier)
                    // The label has regular weight, and size and spacing are left at 0L, unlike
                    // the emphasized labels of the larger buttons.
                    UnifiedTextView(
                        StringResources.lookup(cp, 2132018883),
                        null,
                        Color2.onGradient,
                        0L,
                        null,
                        FontWeight.regular,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        cp,
                        196992, 0, 131034
                    )
                    // Closes the only node this branch opened.
                    cp.end(true)
                } else {
                    cp.skipToGroupEnd()
                }
                Unit
            }
            21 -> {
                val rs = p1 as RowScope
                val cp = p2 as Composer
                val flags = p3 as Int
                if (cp.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Secondary-color text from a string resource; branch 26 renders exactly the
                    // same text.
                    UnifiedTextView(
                        StringResources.lookup(cp, 2132017258),
                        null,
                        ThemeColors.secondaryText,
                        0L,
                        null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        cp,
                        384, 0, 131066
                    )
                } else {
                    cp.skipToGroupEnd()
                }
                Unit
            }
            22 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The scanning indicator makes up one whole list item.
                    DeviceScreens.ScanningIndicator(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            23 -> {
                val item = p1 as LazyItemScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // The empty state makes up one whole list item, and 0 is passed as its second
                    // argument.
                    DeviceScreens.showEmptyState(composer, 0)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            24 -> {
                val it = p1 as RowScope
                val composer: Composer = p2 as Composer
                val flags = p3 as Int
                // This is a boxed button built like branch 19, but it draws from the alternate
                // gradient colors.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Box for gradient
                    val fill: FillElement = SizeKt.c
                    // endColor is kept in a local because it provides both the gradient's end
                    // color and the border tint.
                    val endColor = ThemeColors.altGradientEnd
                    val brush: Brush = BrushCompanion.gradient(Brush2, listOf(Color2(ThemeColors.altGradientStart), Color2(endColor)), 0L, 0L, 14)
                    val corner = 16f
                    // The border uses endColor at alpha 0.3f, where the accent-bordered buttons
                    // use accent at 0.25f.
                    val boxModifier: Modifier = NavigationUtils.border(
                        BackgroundKt.a(fill, brush, Dimens.rounded(corner), 4), 1f,
                        Color2.withAlpha(0.3f, endColor), Dimens.rounded(corner)
                    )
                    val boxPolicy: BoxMeasurePolicy = Box.measurePolicy(Alignments.centered, false)
                    val boxKeyHash = ComposeHelpers.currentKeyHash(composer)
                    val boxLocals: CompositionContext = composer.currentLocalMap()
                    val boxMaterialized = ComposedModifier.materialize(boxModifier, composer)
                    val factory: ComposeConstructor = ComposeNodeCompanion.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy: ComposeNodeSetter = ComposeNodeCompanion.setMeasurePolicy
                    ComposeHelpers.update(composer, boxPolicy, setPolicy)
                    val setLocals: ComposeNodeSetter = ComposeNodeCompanion.setLocalMap
                    ComposeHelpers.update(composer, boxLocals, setLocals)
                    val setKeyHash: ComposeNodeSetter = ComposeNodeCompanion.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        ComposeApplier.applyKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier: ComposeNodeSetter = ComposeNodeCompanion.setModifier
                    ComposeHelpers.update(composer, boxMaterialized, setModifier)
                    // Row holding the icon and the label
                    val rowPolicy: RowMeasurePolicy = RowKt.measurePolicy(Arrangement.spacing(10f), Alignments.rowCentered, composer, 54)
                    val rowKeyHash = ComposeHelpers.currentKeyHash(composer)
                    val rowLocals: CompositionContext = composer.currentLocalMap()
                    val rowMaterialized = ComposedModifier.materialize(Modifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeHelpers.update(composer, rowPolicy, setPolicy)
                    ComposeHelpers.update(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeApplier.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    ComposeHelpers.update(composer, rowMaterialized, setModifier)
                    // The single icon is 18f, placed before the label.
                    val icon: ImageVector = AppIcons2.buttonIcon()
                    Icon.vector(3504, 0, Color2.onGradient, icon, SizeKt.j(Modifier, 18f), composer, null)
                    // Letter spacing is 0L here, where branches 11, 12 and 19 pass 0.4.
                    UnifiedTextView(
                        StringResources.lookup(composer, 2132018955),
                        null,
                        Color2.onGradient,
                        SizeUnitsKt.textSize(15),
                        null,
                        FontWeight.emphasized,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer,
                        200064, 0, 131026
                    )
                    // Closes the row.
                    composer.end(true)
                    // Closes the box.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            25 -> {
                val rs = p1 as RowScope
                val cp = p2 as Composer
                val flags = p3 as Int
                if (cp.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    val brush: Brush = BrushCompanion.gradient(Brush2, listOf(Color2(ThemeColors.gradientStart), Color2(ThemeColors.gradientEnd)), 0L, 0L, 14)
                    val radius = 12f
                    // the corner radius doubles as the vertical padding
                    val modifier: Modifier = PaddingKt.n(BackgroundKt.a(Modifier, brush, Dimens.rounded(radius), 4), 20f, radius)
                    // This is the same container as branch 20: a padded gradient box with one text
                    // child.
                    val boxPolicy: BoxMeasurePolicy = Box.measurePolicy(Alignments.boxAlignment, false)
                    val keyHash = ComposeHelpers.currentKeyHash(cp)
                    val locals: CompositionContext = cp.currentLocalMap()
                    val materialized = ComposedModifier.materialize(modifier, cp)
                    val factory: ComposeConstructor = ComposeNodeCompanion.factory
                    cp.startReusableNode()
                    if (cp.inserting) {
                        cp.createNode(factory)
                    } else {
                        cp.useNode()
                    }
                    ComposeHelpers.update(cp, boxPolicy, ComposeNodeCompanion.setMeasurePolicy)
                    ComposeHelpers.update(cp, locals, ComposeNodeCompanion.setLocalMap)
                    val setKeyHash: ComposeNodeSetter = ComposeNodeCompanion.setKeyHash
                    if (cp.inserting || cp.rememberedValue() != keyHash) {
                        ComposeApplier.applyKeyHash(keyHash, cp, keyHash, setKeyHash)
                    }
                    ComposeHelpers.update(cp, materialized, ComposeNodeCompanion.setModifier)
                    // Only this string resource differs from branch 20.
                    UnifiedTextView(
                        StringResources.lookup(cp, 2132018924),
                        null,
                        Color2.onGradient,
                        0L,
                        null,
                        FontWeight.regular,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        cp,
                        196992, 0, 131034
                    )
                    // Closes the only node this branch opened.
                    cp.end(true)
                } else {
                    cp.skipToGroupEnd()
                }
                Unit
            }
            26 -> {
                val e = p1 as RowScope
                val composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // This is identical to branch 21, with the same resource, color and trailing
                    // Ints.
                    UnifiedTextView(
                        StringResources.lookup(composer, 2132017258),
                        null,
                        ThemeColors.secondaryText,
                        0L,
                        null,
                        null,
                        null,
                        0L, null, null, 0L, 0, false, 0, 0, null, null, composer,
                        384, 0, 131066
                    )
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            27 -> {
                val it = p1 as RowScope
                val composer: Composer = p2 as Composer
                val flags = p3 as Int
                // A boxed button whose row puts the label first and the trailing icon after it.
                // Branches 11, 12, 19 and 24 put an icon first instead.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Box for gradient
                    val fill: FillElement = SizeKt.c
                    val brush: Brush = BrushCompanion.gradient(Brush2, listOf(Color2(ThemeColors.gradientStart), Color2(ThemeColors.gradientEnd)), 0L, 0L, 14)
                    val corner = 16f
                    val boxModifier: Modifier = NavigationUtils.border(
                        BackgroundKt.a(fill, brush, Dimens.rounded(corner), 4), 1f,
                        Color2.withAlpha(0.25f, ThemeColors.accent), Dimens.rounded(corner)
                    )
                    val boxPolicy: BoxMeasurePolicy = Box.measurePolicy(Alignments.centered, false)
                    val boxKeyHash = ComposeHelpers.currentKeyHash(composer)
                    val boxLocals: CompositionContext = composer.currentLocalMap()
                    val boxMaterialized = ComposedModifier.materialize(boxModifier, composer)
                    val factory: ComposeConstructor = ComposeNodeCompanion.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy: ComposeNodeSetter = ComposeNodeCompanion.setMeasurePolicy
                    ComposeHelpers.update(composer, boxPolicy, setPolicy)
                    val setLocals: ComposeNodeSetter = ComposeNodeCompanion.setLocalMap
                    ComposeHelpers.update(composer, boxLocals, setLocals)
                    val setKeyHash: ComposeNodeSetter = ComposeNodeCompanion.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        ComposeApplier.applyKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier: ComposeNodeSetter = ComposeNodeCompanion.setModifier
                    ComposeHelpers.update(composer, boxMaterialized, setModifier)
                    // Row holding the label and the icon
                    val rowPolicy: RowMeasurePolicy = RowKt.measurePolicy(Arrangement.spacing(10f), Alignments.rowCentered, composer, 54)
                    val rowKeyHash = ComposeHelpers.currentKeyHash(composer)
                    val rowLocals: CompositionContext = composer.currentLocalMap()
                    val rowMaterialized = ComposedModifier.materialize(Modifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeHelpers.update(composer, rowPolicy, setPolicy)
                    ComposeHelpers.update(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeApplier.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    ComposeHelpers.update(composer, rowMaterialized, setModifier)

                    // The label is a literal at size 16, so it skips StringResources.lookup and is
                    // larger than the size-15 labels of branches 11, 12, 19 and 24.
                    UnifiedTextView(
                        "Get Protected",
                        null,
                        Color2.onGradient,
                        SizeUnitsKt.textSize(16),
                        null,
                        FontWeight.emphasized,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer,
                        200070, 0, 131026
                    )
                    // The trailing icon is 20f.
                    Icon.vector(3504, 0, Color2.onGradient, VectorIcons.trailing(), SizeKt.j(Modifier, 20f), composer, null)
                    // Closes the row.
                    composer.end(true)
                    // Closes the box.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            28 -> {
                val it = p1 as RowScope
                val composer: Composer = p2 as Composer
                val flags = p3 as Int
                // This is identical to branch 27 apart from the literal label, so any layout
                // change belongs in both.
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Box for gradient
                    val fill: FillElement = SizeKt.c
                    val brush: Brush = BrushCompanion.gradient(Brush2, listOf(Color2(ThemeColors.gradientStart), Color2(ThemeColors.gradientEnd)), 0L, 0L, 14)
                    val corner = 16f
                    val boxModifier: Modifier = NavigationUtils.border(
                        BackgroundKt.a(fill, brush, Dimens.rounded(corner), 4), 1f,
                        Color2.withAlpha(0.25f, ThemeColors.accent), Dimens.rounded(corner)
                    )
                    val boxPolicy: BoxMeasurePolicy = Box.measurePolicy(Alignments.centered, false)
                    val boxKeyHash = ComposeHelpers.currentKeyHash(composer)
                    val boxLocals: CompositionContext = composer.currentLocalMap()
                    val boxMaterialized = ComposedModifier.materialize(boxModifier, composer)
                    val factory: ComposeConstructor = ComposeNodeCompanion.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    val setPolicy: ComposeNodeSetter = ComposeNodeCompanion.setMeasurePolicy
                    ComposeHelpers.update(composer, boxPolicy, setPolicy)
                    val setLocals: ComposeNodeSetter = ComposeNodeCompanion.setLocalMap
                    ComposeHelpers.update(composer, boxLocals, setLocals)
                    val setKeyHash: ComposeNodeSetter = ComposeNodeCompanion.setKeyHash
                    if (composer.inserting || composer.rememberedValue() != boxKeyHash) {
                        ComposeApplier.applyKeyHash(boxKeyHash, composer, boxKeyHash, setKeyHash)
                    }
                    val setModifier: ComposeNodeSetter = ComposeNodeCompanion.setModifier
                    ComposeHelpers.update(composer, boxMaterialized, setModifier)
                    // Row holding the label and the icon
                    val rowPolicy: RowMeasurePolicy = RowKt.measurePolicy(Arrangement.spacing(10f), Alignments.rowCentered, composer, 54)
                    val rowKeyHash = ComposeHelpers.currentKeyHash(composer)
                    val rowLocals: CompositionContext = composer.currentLocalMap()
                    val rowMaterialized = ComposedModifier.materialize(Modifier, composer)
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeHelpers.update(composer, rowPolicy, setPolicy)
                    ComposeHelpers.update(composer, rowLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != rowKeyHash) {
                        ComposeApplier.applyKeyHash(rowKeyHash, composer, rowKeyHash, setKeyHash)
                    }
                    ComposeHelpers.update(composer, rowMaterialized, setModifier)

                    UnifiedTextView(
                        "Continue",
                        null,
                        Color2.onGradient,
                        SizeUnitsKt.textSize(16),
                        null,
                        FontWeight.emphasized,
                        null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                        composer,
                        200070, 0, 131026
                    )
                    // The trailing icon is 20f, as in branch 27.
                    Icon.vector(3504, 0, Color2.onGradient, VectorIcons.trailing(), SizeKt.j(Modifier, 20f), composer, null)
                    // Closes the row.
                    composer.end(true)
                    // Closes the box.
                    composer.end(true)
                } else {
                    composer.skipToGroupEnd()
                }
                Unit
            }
            else -> {
                // Reached for any caseIndex outside 0 to 28, negative values included.
                val it = p1 as RowScope
                val composer: Composer = p2 as Composer
                val flags = p3 as Int
                if (composer.shouldExecute(flags and 1, (flags and 0x11) != 16)) {
                    // Box for gradient
                    val fill: FillElement = SizeKt.c
                    // The gradient starts at highlightGradientStart and ends at a literal color
                    // built by BrushFactory.color, not a ThemeColors value. There is no border, as
                    // in branch 0.
                    val modifier: Modifier = BackgroundKt.a(
                        fill,
                        BrushCompanion.gradient(Brush2, listOf(Color2(ThemeColors.highlightGradientStart), Color2(BrushFactory.color(4293571336L))), 0L, 0L, 14),
                        Dimens.rounded(16f),
                        4
                    )
                    // Centered box with one text child, so a single end call closes it.
                    val boxPolicy: BoxMeasurePolicy = Box.measurePolicy(Alignments.centered, false)
                    val keyHash = ComposeHelpers.currentKeyHash(composer)
                    val locals: CompositionContext = composer.currentLocalMap()
                    val materialized = ComposedModifier.materialize(modifier, composer)
                    val factory: ComposeConstructor = ComposeNodeCompanion.factory
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    ComposeHelpers.update(composer, boxPolicy, ComposeNodeCompanion.setMeasurePolicy)
                    ComposeHelpers.update(composer, locals, ComposeNodeCompanion.setLocalMap)
                    val setKeyHash: ComposeNodeSetter = ComposeNodeCompanion.setKeyHash
                    // The key hash is written only on insert or when the remembered hash differs.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        ComposeApplier.applyKeyHash(keyHash, composer, keyHash, setKeyHash)
                    }
                    ComposeHelpers.update(composer, materialized, ComposeNodeCompanion.setModifier)

                    // The label comes from a string resource and is styled like branch 0's
                    // literal: size 16, spacing 0.4, emphasized weight.
                    UnifiedTextView(
                        StringResources.lookup(composer, 2132018072),
                        null,
                        Color2.onGradient,
                        SizeUnitsKt.textSize(16),
                        null,
                        FontWeight.emphasized,
                        null, SizeUnitsKt.textSpacing(0.4), null, null, 0L, 0, false, 0, 0, null, null,
                        composer,
                        12782976, 0, 130898
                    )
                    // Closes the box opened in this branch.
                    composer.end(true)
                } else {
                    // When skipping, no node is opened, so there is nothing to close.
                    composer.skipToGroupEnd()
                }
                Unit
            }
        }
    }
}

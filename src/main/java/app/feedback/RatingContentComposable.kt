/*
 * Draws the rating sheet: a padded outer box holding a faded radial overlay, then a rounded card
 * with a gradient fill and border, a corner close button wired to onDismiss, and a padded box
 * whose content animates on isVisible. The composer passed as the first argument is driven node by
 * node. Each box starts a node, creates or reuses it, then gets its measure policy, composition
 * locals, key hash and modifier in that order, and every node must be closed before the call
 * returns. The two branches build the same tree and differ only in the transition index, animation
 * label, lambda key and body variant.
 */
package app.feedback

import animation.ContentEffects
import box.BoxLayouts
import callbacks.Callback
import draw.ClipModifiers
import graphics.BrushFactory
import graphics.ColorUtils
import graphics.ColorValue
import graphics.GradientBrush
import groups.GroupEnds
import hashing.KeyHashUpdater
import icons.CloseIcons
import lambda.ComposableLambdas
import material.IconComposables
import node.NodeSetters
import runtime.ComposerUpdates
import runtime.SlotComposer
import runtime.SlotMarkers
import runtime.StateHolder
import shape.RoundedShapes
import theme.AppColors
import ui.Alignments
import ui.ModifierMaterializer
import ui.ModifierRoot

/**
 * Content of the rating sheet: a faded overlay, a rounded gradient card with a close button
 * and the animated rating content. [variant] 0 is the onboarding sheet, any other value the regular one.
 */
class RatingContentComposable(
    val onDismiss: () -> Unit,
    val isVisible: StateHolder,
    val onRatingChange: Callback,
    val ratingState: StateHolder,
    val content: (Any?, Any?) -> Any?,
    val selectedState: StateHolder,
    val variant: Int,
) : (Any?, Any?) -> Any? {

    /**
     * Runs as a composable lambda: o1 must be the SlotComposer and o2 the changed bit flags, and
     * both casts throw if the caller passes anything else; the result is always Unit.
     */
    override fun invoke(o1: Any?, o2: Any?): Any? {
        // These three values are read once up front because both branches use them: the rectangle
        // shape for the close button background, and the box scope and root modifier that start
        // each modifier chain.
        val rectangle = ColorUtils.rectangle
        val boxScope = androidx.compose.foundation.layout.b_2.a
        val modifierRoot = ModifierRoot.instance
        // Only 0 selects the onboarding branch; every other value, negative ones included, falls
        // to the regular branch, which differs only in its transition, label, lambda key and body
        // variant.
        when (variant) {
            0 -> {
                val composer = o1 as SlotComposer
                val changed = o2 as Int
                // shouldRender is false only when the two low bits of changed are exactly 2; for
                // example changed = 2 or 6 gives false and changed = 3 gives true.
                val shouldRender = (changed and 3) != 2
                // shouldCompose receives the lowest bit of changed together with shouldRender;
                // when it returns false the whole tree is skipped through skipToGroupEnd in the
                // else branch.
                if (composer.shouldCompose(changed and 1, shouldRender)) {
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(modifierRoot, 1.0f)
                    // The same 24f goes into the outer modifier call and into the corner radius of
                    // both the card clip and the card border, so a change here moves all three
                    // together.
                    val outerSize = 24f
                    val padded = androidx.compose.foundation.layout.a.o(fullWidth, outerSize, 0.0f, 2)
                    val defaultAlignment = Alignments.defaultAlignment
                    val outerPolicy = BoxLayouts.measurePolicy(defaultAlignment, false)
                    // The key hash and locals are captured before the node starts, because the
                    // setters below write them into the node that startNode opens.
                    val outerHash = ComposerUpdates.compositeKeyHash(composer)
                    val outerLocals = composer.currentLocals()
                    val outerModifier = ModifierMaterializer.materialize(padded, composer)
                    val constructor = NodeSetters.constructor
                    // Every startNode must later be matched by an end: the close box ends at the
                    // composer.end(true) call and the other three at the final endNodes call.
                    composer.startNode()
                    // On the first composition the node is created from the constructor; on later
                    // ones the existing node is reused and only changed values are written.
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposerUpdates.set(composer, outerPolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.setLocals
                    ComposerUpdates.set(composer, outerLocals, setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written on first insertion, or when it differs from the
                    // remembered value, so unchanged recompositions skip the write.
                    if (composer.inserting || composer.rememberedValue() != outerHash) {
                        KeyHashUpdater.update(outerHash, composer, outerHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposerUpdates.set(composer, outerModifier, setModifier)

                    // Faded radial overlay behind the card
                    val overlayModifier = boxScope.b(modifierRoot)
                    // The overlay box is emitted first, before the card, so the card drawn after
                    // it in the same box sits on top.
                    val brushCompanion = GradientBrush.Companion
                    val primary = AppColors.primary
                    // The overlay fades from primary at 0.15 alpha to fully transparent, so only a
                    // faint tint shows behind the card.
                    val tint = ColorValue.withAlpha(0.15f, primary)
                    val tintColor = ColorValue(tint)
                    val transparent = ColorValue.transparent
                    // emptyBox has no children, so this node only draws the radial brush; the
                    // trailing 0 is passed as its changed flags.
                    BoxLayouts.emptyBox(
                        androidx.compose.foundation.a.a(
                            overlayModifier,
                            BrushFactory.radial(brushCompanion, listOf(tintColor, ColorValue(transparent)), 0L, 300f, 10),
                            null,
                            6
                        ),
                        composer,
                        0
                    )

                    // Card with vertical gradient background and gradient border
                    val clipped = ClipModifiers.clip(
                        androidx.compose.foundation.layout.c_2.c(modifierRoot, 1.0f),
                        RoundedShapes.rounded(outerSize)
                    )
                    // The two fixed ARGB values set the top and bottom colours of the card's
                    // vertical gradient and do not follow AppColors, unlike the overlay and
                    // border.
                    val topColor = ColorUtils.fromArgb(4279176975L)
                    val topColorValue = ColorValue(topColor)
                    val bottomColor = ColorUtils.fromArgb(4278848010L)
                    // The background is chained onto the clipped modifier, so the gradient fill
                    // uses the same rounded shape as the clip.
                    val backgroundModifier = androidx.compose.foundation.a.a(
                        clipped,
                        BrushFactory.vertical(brushCompanion, listOf(topColorValue, ColorValue(bottomColor)), 0.0f, 14),
                        null,
                        6
                    )
                    // The border runs from primary to secondary, both at 0.3 alpha, with a 1f
                    // width and the same rounded outer shape as the clip.
                    val borderStart = ColorValue.withAlpha(0.3f, primary)
                    val borderStartValue = ColorValue(borderStart)
                    val borderEnd = ColorValue.withAlpha(0.3f, AppColors.secondary)
                    val borderedModifier = ContentEffects.border(
                        backgroundModifier,
                        1f,
                        BrushFactory.vertical(brushCompanion, listOf(borderStartValue, ColorValue(borderEnd)), 0.0f, 14),
                        RoundedShapes.rounded(outerSize)
                    )
                    // The card is a second box node inside the outer one, with its own policy,
                    // hash, locals and materialized modifier, so its children lay out against the
                    // card's bounds.
                    val cardPolicy = BoxLayouts.measurePolicy(defaultAlignment, false)
                    val cardHash = ComposerUpdates.compositeKeyHash(composer)
                    val cardLocals = composer.currentLocals()
                    val cardModifier = ModifierMaterializer.materialize(borderedModifier, composer)
                    // The card node is started here and stays open while the close button and the
                    // content box are emitted as its children.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerUpdates.set(composer, cardPolicy, setMeasurePolicy)
                    ComposerUpdates.set(composer, cardLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != cardHash) {
                        KeyHashUpdater.update(cardHash, composer, cardHash, setKeyHash)
                    }
                    ComposerUpdates.set(composer, cardModifier, setModifier)

                    // Close button
                    val closeButtonModifier = androidx.compose.foundation.d_2.b(
                        androidx.compose.foundation.a.b(
                            ClipModifiers.clip(
                                androidx.compose.foundation.layout.c_2.j(
                                    androidx.compose.foundation.layout.a.m(
                                        boxScope.a(modifierRoot, Alignments.cornerAlignment),
                                        16f
                                    ),
                                    32f
                                ),
                                RoundedShapes.rounded(8f)
                            ),
                            ColorValue.withAlpha(0.6f, AppColors.surface),
                            rectangle
                        ),
                        false,
                        null,
                        onDismiss,
                        7
                    )
                    // The close box centres its only child, the icon, through centerAlignment,
                    // while the box itself is placed at cornerAlignment inside the card.
                    val closePolicy = BoxLayouts.measurePolicy(Alignments.centerAlignment, false)
                    val closeHash = ComposerUpdates.compositeKeyHash(composer)
                    val closeLocals = composer.currentLocals()
                    val closeModifier = ModifierMaterializer.materialize(closeButtonModifier, composer)
                    // The close button node follows the same create-or-reuse and setter order as
                    // the outer and card nodes.
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerUpdates.set(composer, closePolicy, setMeasurePolicy)
                    ComposerUpdates.set(composer, closeLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != closeHash) {
                        KeyHashUpdater.update(closeHash, composer, closeHash, setKeyHash)
                    }
                    ComposerUpdates.set(composer, closeModifier, setModifier)
                    // The icon is 18f inside the 32f button, tinted onSurface, with "Close" as its
                    // description string.
                    val closeIcon = CloseIcons.close()
                    IconComposables.icon(
                        3504,
                        0,
                        AppColors.onSurface,
                        closeIcon,
                        androidx.compose.foundation.layout.c_2.j(modifierRoot, 18f),
                        composer,
                        "Close"
                    )
                    // Closes the close-button node before the content box starts, so the content
                    // box becomes a sibling of the button inside the card and not its child.
                    composer.end(true)

                    // Animated rating content
                    val contentPaddingModifier = androidx.compose.foundation.layout.a.m(modifierRoot, 28f)
                    // The content box is the card's second child and is composed after the close
                    // button, so the button is placed before it in the card.
                    val contentPolicy = BoxLayouts.measurePolicy(defaultAlignment, false)
                    val contentHash = ComposerUpdates.compositeKeyHash(composer)
                    val contentLocals = composer.currentLocals()
                    val contentModifier = ModifierMaterializer.materialize(contentPaddingModifier, composer)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerUpdates.set(composer, contentPolicy, setMeasurePolicy)
                    ComposerUpdates.set(composer, contentLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != contentHash) {
                        KeyHashUpdater.update(contentHash, composer, contentHash, setKeyHash)
                    }
                    ComposerUpdates.set(composer, contentModifier, setModifier)
                    // isVisible must hold a Boolean; a null or other type throws here, and this
                    // Boolean is the target state that animatedContent switches on.
                    val value = isVisible.value as Boolean
                    // The transition spec is kept in the composition: the first pass finds the
                    // empty marker and creates it, and later passes reuse the stored instance, so
                    // the spec survives recomposition.
                    var transition = composer.rememberedValue()
                    if (transition === SlotMarkers.empty) {
                        // Index 0 picks the onboarding transition inside RatingTransition; the
                        // regular branch passes 1.
                        transition = RatingTransition(0)
                        composer.updateRememberedValue(transition)
                    }
                    // The stored object must implement Callback; if it does not, this cast throws
                    // before animatedContent runs.
                    val transitionSpec = transition as Callback
                    // The label "onboarding_rating_content" tells this animation apart from the
                    // regular branch's "rating_content"; the body lambda is remembered under its
                    // own key and receives all four state holders and the callback unchanged.
                    ContentEffects.animatedContent(
                        value,
                        null,
                        transitionSpec,
                        null,
                        "onboarding_rating_content",
                        null,
                        ComposableLambdas.remember(
                            1412296616,
                            RatingContentBody(onRatingChange, ratingState, isVisible, content, selectedState, 0),
                            composer
                        ),
                        composer,
                        1597824
                    )
                    // At this point the content box, the card and the outer box are still open,
                    // and this call closes them; adding or removing a startNode above means
                    // changing this call too.
                    GroupEnds.endNodes(composer, true, true, true)
                } else {
                    // Skipping leaves every node from the previous composition in place, including
                    // the remembered transition and body lambda.
                    composer.skipToGroupEnd()
                }
                // Both outcomes return Unit, whether the tree was composed or skipped.
                return Unit
            }
            else -> {
                // Same casts as the onboarding branch: the composer and changed flags come from
                // the caller and throw on the wrong types.
                val composer = o1 as SlotComposer
                val changed = o2 as Int
                // As in the onboarding branch, changed = 2 gives false and changed = 3 gives true
                // here.
                val shouldRender = (changed and 3) != 2
                val skipFlag = changed and 1
                // skipFlag carries the lowest bit of changed into shouldCompose, just as the
                // onboarding branch passes changed and 1 directly.
                if (composer.shouldCompose(skipFlag, shouldRender)) {
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(modifierRoot, 1.0f)
                    val outerSize = 24f
                    // The 24f passed here is also the card's corner radius below, matching the
                    // onboarding branch.
                    val padded = androidx.compose.foundation.layout.a.o(fullWidth, outerSize, 0.0f, 2)
                    val defaultAlignment = Alignments.defaultAlignment
                    val outerPolicy = BoxLayouts.measurePolicy(defaultAlignment, false)
                    val outerHash = ComposerUpdates.compositeKeyHash(composer)
                    val outerLocals = composer.currentLocals()
                    val outerModifier = ModifierMaterializer.materialize(padded, composer)
                    val constructor = NodeSetters.constructor
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    val setMeasurePolicy = NodeSetters.setMeasurePolicy
                    ComposerUpdates.set(composer, outerPolicy, setMeasurePolicy)
                    val setLocals = NodeSetters.setLocals
                    ComposerUpdates.set(composer, outerLocals, setLocals)
                    val setKeyHash = NodeSetters.setKeyHash
                    // The key hash is written only on insertion or when it differs from the
                    // remembered value, as in the other nodes.
                    if (composer.inserting || composer.rememberedValue() != outerHash) {
                        KeyHashUpdater.update(outerHash, composer, outerHash, setKeyHash)
                    }
                    val setModifier = NodeSetters.setModifier
                    ComposerUpdates.set(composer, outerModifier, setModifier)

                    // Faded radial overlay behind the card
                    val overlayModifier = boxScope.b(modifierRoot)
                    val brushCompanion = GradientBrush.Companion
                    val primary = AppColors.primary
                    val tint = ColorValue.withAlpha(0.15f, primary)
                    val tintColor = ColorValue(tint)
                    val transparent = ColorValue.transparent
                    // The overlay is emitted before the card so the card covers it, matching the
                    // onboarding layout.
                    BoxLayouts.emptyBox(
                        androidx.compose.foundation.a.a(
                            overlayModifier,
                            BrushFactory.radial(brushCompanion, listOf(tintColor, ColorValue(transparent)), 0L, 300f, 10),
                            null,
                            6
                        ),
                        composer,
                        0
                    )

                    // Card with vertical gradient background and gradient border
                    val clipped = ClipModifiers.clip(
                        androidx.compose.foundation.layout.c_2.c(modifierRoot, 1.0f),
                        RoundedShapes.rounded(outerSize)
                    )
                    // These are the same two fixed ARGB gradient colours as in the onboarding
                    // branch, so the card looks the same in both variants.
                    val topColor = ColorUtils.fromArgb(4279176975L)
                    val topColorValue = ColorValue(topColor)
                    val bottomColor = ColorUtils.fromArgb(4278848010L)
                    val backgroundModifier = androidx.compose.foundation.a.a(
                        clipped,
                        BrushFactory.vertical(brushCompanion, listOf(topColorValue, ColorValue(bottomColor)), 0.0f, 14),
                        null,
                        6
                    )
                    val borderStart = ColorValue.withAlpha(0.3f, primary)
                    val borderStartValue = ColorValue(borderStart)
                    val borderEnd = ColorValue.withAlpha(0.3f, AppColors.secondary)
                    // The border uses the same 1f width, 0.3 alpha colours and shared rounded
                    // shape as the onboarding card.
                    val borderedModifier = ContentEffects.border(
                        backgroundModifier,
                        1f,
                        BrushFactory.vertical(brushCompanion, listOf(borderStartValue, ColorValue(borderEnd)), 0.0f, 14),
                        RoundedShapes.rounded(outerSize)
                    )
                    val cardPolicy = BoxLayouts.measurePolicy(defaultAlignment, false)
                    val cardHash = ComposerUpdates.compositeKeyHash(composer)
                    val cardLocals = composer.currentLocals()
                    val cardModifier = ModifierMaterializer.materialize(borderedModifier, composer)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerUpdates.set(composer, cardPolicy, setMeasurePolicy)
                    ComposerUpdates.set(composer, cardLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != cardHash) {
                        KeyHashUpdater.update(cardHash, composer, cardHash, setKeyHash)
                    }
                    ComposerUpdates.set(composer, cardModifier, setModifier)

                    // Close button
                    val closeButtonModifier = androidx.compose.foundation.d_2.b(
                        androidx.compose.foundation.a.b(
                            ClipModifiers.clip(
                                androidx.compose.foundation.layout.c_2.j(
                                    androidx.compose.foundation.layout.a.m(
                                        boxScope.a(modifierRoot, Alignments.cornerAlignment),
                                        16f
                                    ),
                                    32f
                                ),
                                RoundedShapes.rounded(8f)
                            ),
                            ColorValue.withAlpha(0.6f, AppColors.surface),
                            rectangle
                        ),
                        false,
                        null,
                        onDismiss,
                        7
                    )
                    // As in the onboarding branch, the button box centres the icon and is itself
                    // placed at cornerAlignment; a tap on it calls onDismiss.
                    val closePolicy = BoxLayouts.measurePolicy(Alignments.centerAlignment, false)
                    val closeHash = ComposerUpdates.compositeKeyHash(composer)
                    val closeLocals = composer.currentLocals()
                    val closeModifier = ModifierMaterializer.materialize(closeButtonModifier, composer)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerUpdates.set(composer, closePolicy, setMeasurePolicy)
                    ComposerUpdates.set(composer, closeLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != closeHash) {
                        KeyHashUpdater.update(closeHash, composer, closeHash, setKeyHash)
                    }
                    ComposerUpdates.set(composer, closeModifier, setModifier)
                    val closeIcon = CloseIcons.close()
                    IconComposables.icon(
                        3504,
                        0,
                        AppColors.onSurface,
                        closeIcon,
                        androidx.compose.foundation.layout.c_2.j(modifierRoot, 18f),
                        composer,
                        "Close"
                    )
                    // Ends only the close-button node; the card stays open for the content box
                    // that follows.
                    composer.end(true)

                    // Animated rating content
                    val contentPaddingModifier = androidx.compose.foundation.layout.a.m(modifierRoot, 28f)
                    val contentPolicy = BoxLayouts.measurePolicy(defaultAlignment, false)
                    val contentHash = ComposerUpdates.compositeKeyHash(composer)
                    val contentLocals = composer.currentLocals()
                    val contentModifier = ModifierMaterializer.materialize(contentPaddingModifier, composer)
                    composer.startNode()
                    if (composer.inserting) {
                        composer.createNode(constructor)
                    } else {
                        composer.useNode()
                    }
                    ComposerUpdates.set(composer, contentPolicy, setMeasurePolicy)
                    ComposerUpdates.set(composer, contentLocals, setLocals)
                    if (composer.inserting || composer.rememberedValue() != contentHash) {
                        KeyHashUpdater.update(contentHash, composer, contentHash, setKeyHash)
                    }
                    ComposerUpdates.set(composer, contentModifier, setModifier)
                    // The same Boolean read drives the animation target, and a null or non-Boolean
                    // value throws.
                    val value = isVisible.value as Boolean
                    var transition = composer.rememberedValue()
                    if (transition === SlotMarkers.empty) {
                        // Index 1 selects the regular transition; it is created on the first pass
                        // and reused afterwards, like index 0 in the onboarding branch.
                        transition = RatingTransition(1)
                        composer.updateRememberedValue(transition)
                    }
                    val transitionSpec = transition as Callback
                    // It differs from the onboarding call only in the "rating_content" label, the
                    // lambda key and body variant 1; the flags value 1597824 is the same.
                    ContentEffects.animatedContent(
                        value,
                        null,
                        transitionSpec,
                        null,
                        "rating_content",
                        null,
                        ComposableLambdas.remember(
                            442749256,
                            RatingContentBody(onRatingChange, ratingState, isVisible, content, selectedState, 1),
                            composer
                        ),
                        composer,
                        1597824
                    )
                    // Closes the content, card and outer nodes still open here, keeping the start
                    // and end calls balanced.
                    GroupEnds.endNodes(composer, true, true, true)
                } else {
                    // When shouldCompose returns false, nothing in this branch runs and the
                    // previous nodes and remembered values stay in place.
                    composer.skipToGroupEnd()
                }
                // Unit is returned either way, so callers can ignore the result.
                return Unit
            }
        }
    }
}

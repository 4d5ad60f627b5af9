/*
 * Dispatches one two-argument function object to one of twenty-four blocks, chosen by switchId;
 * switchId and two captured values are fixed at construction, and the chosen block casts the
 * captures to the types it needs. Most blocks are composable bodies: p1 is the Composer and p2 the
 * Int of changed flags, and they either call another composable with the captures or emit a layout
 * node themselves. The other blocks serve measuring (a subcompose scope plus packed constraints),
 * drawing, pointer velocity tracking and insertion of list entries. The captures must match the
 * casts of the chosen block, or invoke throws ClassCastException; the typed constructors build
 * matching pairs for switchId 1, 2 and 6.
 */
package ui.compose.lambdas

import dorvitor.history.MultiActionLambda
import animation.ContentTransitionScope
import animation.ScopedContentLambda
import androidx.compose.foundation.layout.HorizontalAlignElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt
import androidx.compose.ui.semantics.AppendedSemanticsElement
import collect.ItemCollector
import components.SpecHost
import composable.ComposableLambda
import composable.ComposableLambdas
import drawing.AlphaModifiers
import foundation.StringCaptureLambda
import functions.ComposeLambda1
import functions.ComposeLambda3
import geometry.PackedOffset
import gestures.DragDelta
import gestures.DragNode
import graphics.DrawCanvas
import grid.GridColumns
import grid.GridSlots
import items.ItemEntry
import kotlin.jvm.functions.Function2
import kotlin.jvm.internal.Lambda
import layer.GraphicsLayerHandle
import layout.Arrangements
import layout.BoxConstraintsScope
import layout.BoxPolicies
import layout.ContentPadding
import layout.HorizontalArrangement
import layout.RowPolicies
import layout.RowScopeImpl
import lazy.ItemContentFactory
import lazy.LazyMeasureScope
import lazy.SaveableHolder
import material.BarDimens
import material.DialogDimens
import material.StyleProvider
import material.TypographySet
import measure.LayoutMeasurePolicy
import measure.MeasureOutcome
import measure.SlotState
import measure.SubcomposeScope
import navcompose.ComposeDestination
import navcompose.DialogDestination
import navigation.BackStackEntry
import node.DrawAction
import node.LayerCoordinator
import node.NodeOwners
import node.NodeSetters
import outlined.ComposeOutlines
import panels.CollectionPanel
import panels.HolderPanel
import platform.ItemTracker
import pointer.PointerChange
import popup.PopupCallbackLambda
import popup.PopupLambdas
import popup.PopupMeasurePolicy
import popup.PopupWindowLayout
import resources.StringResources
import runtime.ComposeHelpers
import runtime.Composer
import runtime.ComposerEmpty
import runtime.ComposerImpl
import runtime.MutableState
import saveable.SaveableStateHolders
import saveable.StateHolder
import spec.ContentSpec
import statelist.ObservableList
import uicore.Alignments
import uicore.EmptyModifier
import uicore.ModifierMaterializer
import unit.LayoutDirection
import unit.PackedConstraints
import unit.PixelDensity
import velocity.ChangeVelocityTracker
import velocity.VelocityTracking
import widgets.Wrapper

// switchId selects which block runs; capture1 and capture2 hold that block's captured values.
class ComposeContentLambda : Lambda<Any?>, Function2<Any?, Any?, Any?> {
    @JvmField val switchId: Int
    @JvmField val capture1: Any?
    @JvmField val capture2: Any?
    
    constructor(switchId: Int, capture1: Any?, capture2: Any?) : super(2) {
        this.switchId = switchId
        this.capture1 = capture1
        this.capture2 = capture2
    }
    
    /**
     * Accepts a leading Int and discards it, so a caller passing the extra argument ends up with
     * the same three fields as the primary constructor.
     */
    constructor(ignored: Int, switchId: Int, capture1: Any?, capture2: Any?) : this(
        switchId,
        capture1,
        capture2
    )
    
    /**
     * Builds block 2 with dismiss as capture1 and onClick as capture2, the order in which block 2
     * casts them to MultiActionLambda and ActivityCallbacks.
     */
    constructor(onClick: ActivityCallbacks, dismiss: MultiActionLambda) : this(
        2, 
        dismiss, 
        onClick
    )
    
    /**
     * Builds block 1 with content as capture1 and dialog as capture2, matching the
     * ComposableLambda and ActivityCallbacks casts in block 1.
     */
    constructor(dialog: ActivityCallbacks, content: ComposableLambda, ignored: Int) : this(
        1,
        content,
        dialog
    )
    
    /**
     * Builds block 6 with the padding as capture1 and the arrangement as capture2, the two values
     * block 6 reads to split the grid width.
     */
    constructor(padding: ContentPadding, columns: GridColumns, arrangement: HorizontalArrangement) : this(
        6,
        padding,
        arrangement
    )

    /**
     * Returns Unit for every block except 5 and 8, which return a measure result, and 6, which
     * returns GridSlots; a wrong type in p1, p2 or a capture throws ClassCastException at its
     * cast.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (this.switchId) {
            0 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // The incoming flags are read and then replaced by updateChangedFlags(1), so this
                // block has no skip check of its own and calls Content on every run; blocks 1, 11,
                // 13 and 16 follow the same pattern with their own constants.
                val bitmask = ComposeHelpers.updateChangedFlags(1)
                (this.capture1 as AdvancedGamesManager).Content(this.capture2 as ActivityCallbacks, composer, bitmask)
                return Unit
            }
            1 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val bitmask = ComposeHelpers.updateChangedFlags(385)
                val content = this.capture1 as ComposableLambda
                AnalyticsManager.Container(
                    this.capture2 as ActivityCallbacks,
                    content,
                    composer,
                    bitmask
                )
                return Unit
            }
            2 -> {
                val composer = p1 as Composer
                // The body runs unless the low two bits of the flags equal 2 and the composer is
                // skipping, in which case skipToGroupEnd keeps the group's earlier output.
                // Example: flags 2 while skipping skips the body, while flags 3 or 0 run it.
                if (((p2 as Number).toInt() and 3) != 2 || !(composer as ComposerImpl).skipping) {
                    // The nested ScopedContentLambda gets the same two captures, so the content
                    // handed to Container uses the same dismiss action and callbacks as this
                    // block.
                    val dialogContent = ScopedContentLambda(2, this.capture1 as MultiActionLambda, this.capture2 as ActivityCallbacks)
                    val composableContent = ComposableLambdas.rememberComposableLambda(1156688164, dialogContent, composer)
                    val capturedContainer = this.capture2 as ActivityCallbacks
                    AnalyticsManager.Container(capturedContainer, composableContent, composer, 384)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            3 -> {
                val pressGestureScope = p1 as PointerChange
                val pressEvent = (p2 as PackedOffset).value
                // The change goes into the velocity tracker before any delta is sent, so the
                // tracker already holds this change by the time the drag delta is queued.
                VelocityTracking.addChange(this.capture1 as ChangeVelocityTracker, pressGestureScope)
                val clickableSession = (this.capture2 as DragNode).eventChannel
                // While the drag node has no event channel, no delta is sent but the tracker is
                // still updated.
                if (clickableSession != null) {
                    clickableSession.trySend(DragDelta(pressEvent))
                }
                return Unit
            }
            4 -> {
                val composer = p1 as Composer
                // This block is the one block 5 builds: it calls capture1 with the
                // BoxConstraintsScope from capture2 as its first argument and zero flags.
                if (((p2 as Number).toInt() and 3) != 2 || !(composer as ComposerImpl).skipping) {
                    val dismiss = 0
                    val dismissConfirm = this.capture2 as BoxConstraintsScope
                    (this.capture1 as ComposableLambda).invoke(dismissConfirm, composer, dismiss)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            5 -> {
                val menuSubscope = p1 as SubcomposeScope
                val lazyParams = (p2 as PackedConstraints).value
                // The BoxConstraintsScope pairs this subcompose scope with the incoming
                // constraints and is handed to the content through a nested block 4.
                val itemDecorationProps = BoxConstraintsScope(menuSubscope, lazyParams)
                val dismiss = Unit
                val menuRequester = this.capture2 as ComposableLambda
                val menuBuilder = ComposeContentLambda(4, menuRequester, itemDecorationProps)
                // The slot id passed to subcompose is always Unit, so every measure pass asks for
                // the same slot; the returned measurables then go to the capture1 policy with the
                // same constraints.
                val content = menuSubscope.subcompose(dismiss, ComposableLambda(-1945019079, menuBuilder, true))
                val provider = this.capture1 as LayoutMeasurePolicy
                return provider.measure(menuSubscope, content, lazyParams)
            }
            6 -> {
                val inlineScope = p1 as PixelDensity
                val measureParams = (p2 as PackedConstraints).value
                
                // Int.MAX_VALUE as max width means the parent left the width unbounded; the split
                // below needs a finite width, so this throws instead.
                if (PackedConstraints.maxWidth(measureParams) == Int.MAX_VALUE) {
                    throw IllegalArgumentException("LazyVerticalGrid's width should be bound by parent.")
                } else {
                    // Padding is resolved for left-to-right layout whatever the real direction is,
                    // and the arrangement below is also given Ltr.
                    val direction = LayoutDirection.Ltr
                    val contentPadding = this.capture1 as ContentPadding
                    val leftPadding = androidx.compose.foundation.layout.a.g(contentPadding, direction)
                    val rightPadding = androidx.compose.foundation.layout.a.f(contentPadding, direction)
                    val startPadding = inlineScope.roundToPx(rightPadding + leftPadding)
                    val maxSize = PackedConstraints.maxWidth(measureParams) - startPadding
                    val spaceBetween = this.capture2 as HorizontalArrangement
                    val offset = inlineScope.roundToPx(spaceBetween.spacing())
                    // Two gaps separate three columns, so twice the rounded spacing is removed
                    // before the width is split.
                    val offsetPadding = maxSize - offset * 2
                    // Example: max width 1000, padding totalling 40 px and spacing 8 px give
                    // maxSize 960 and offsetPadding 944, so columnSize is 314 and the remainder is
                    // 2, making the columns 315, 315 and 314, which sum back to 944.
                    val columnSize = offsetPadding / 3
                    val remainingSpace = offsetPadding % 3
                    // Three equal columns; the remainder goes one pixel each to the first columns.
                    val columns = ArrayList<Int>(3)
                    var columnIndex = 0
                    while (columnIndex < 3) {
                        val priority = if (columnIndex < remainingSpace) 1 else 0
                        val result = priority + columnSize
                        columns.add(result)
                        columnIndex++
                    }
                    val totalSize = columns.toIntArray()
                    // positions starts as zeros, one entry per column, and arrange fills it in
                    // before both arrays go into GridSlots in the same index order.
                    val positions = IntArray(totalSize.size)
                    val gridPlacer = LayoutDirection.Ltr
                    spaceBetween.arrange(inlineScope, maxSize, totalSize, gridPlacer, positions)
                    return GridSlots(totalSize, positions)
                }
            }
            7 -> {
                val composer = p1 as Composer
                val bitmask = (p2 as Number).toInt()
                val changed = (bitmask and 3) != 2
                val flagBit = bitmask and 1
                val composerImpl = composer as ComposerImpl
                // Unlike the plain skip check, this block passes the low flag bit and the changed
                // test to U and runs the body only when U returns true.
                if (composerImpl.U(flagBit, changed)) {
                    // The Boolean in the slot's activeState picks the branch; the same value goes
                    // to h0 and to changed before branching, so both calls and the branch agree.
                    val value = (this.capture1 as SlotState).activeState.value as Boolean
                    val hasAction = value
                    composerImpl.h0(value)
                    val previousSlot = composerImpl.changed(hasAction)
                    if (hasAction) {
                        val dismiss = 0
                        (this.capture2 as Function2<Any?, Any?, Any?>).invoke(composerImpl, dismiss)
                    } else {
                        // When inactive, capture2 is not invoked and deactivateToEndGroup receives
                        // the result of changed; endReusableGroup then closes the group in both
                        // branches.
                        composerImpl.deactivateToEndGroup(previousSlot)
                    }
                    composerImpl.endReusableGroup()
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            8 -> {
                val subcompose = p1 as SubcomposeScope
                val itemConstraints = (p2 as PackedConstraints).value
                val lazyItemScopeImpl = this.capture1 as ItemContentFactory
                val lazyItemProvider = LazyMeasureScope(lazyItemScopeImpl, subcompose)
                val measureResult = PackedConstraints(itemConstraints)
                // The constraints are boxed again because capture2 is an untyped Function2; a null
                // result passes through the nullable cast, while any other non-MeasureOutcome
                // result throws ClassCastException.
                return (this.capture2 as Function2<Any?, Any?, Any?>).invoke(lazyItemProvider, measureResult) as MeasureOutcome?
            }
            9 -> {
                val composer = p1 as Composer
                val flags = (p2 as Number).toInt()
                if ((flags and 3) != 2 || !(composer as ComposerImpl).skipping) {
                    // A holder is remembered here and stored into capture1's wrappedHolder on
                    // every run before content is invoked with that same SaveableHolder, so the
                    // assignment always precedes the content call.
                    val contentAlpha = SaveableStateHolders.rememberHolder(composer)
                    val fillMaxSize = this.capture1 as SaveableHolder
                    fillMaxSize.wrappedHolder.value = contentAlpha
                    val changedFlags = 0
                    (this.capture2 as ComposableLambda).invoke(fillMaxSize, composer, changedFlags)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            10 -> {
                val constraints = p1 as DrawCanvas
                val offset = p2 as GraphicsLayerHandle
                val layoutNodeWrapper = this.capture1 as LayerCoordinator
                // Drawing happens only for an attached node; a detached node sets drawSkipped to
                // true and keeps the canvas and layer from the last attached draw.
                if (layoutNodeWrapper.layoutNode.isAttached()) {
                    layoutNodeWrapper.drawCanvas = constraints
                    layoutNodeWrapper.drawLayer = offset
                    // requireOwner is reached only on the attached path, and observeReads receives
                    // the coordinator, drawObserverBlock and the captured draw action.
                    val ownerSnapshot = NodeOwners.requireOwner(layoutNodeWrapper.layoutNode)
                        .snapshotObserver
                    val property = LayerCoordinator.drawObserverBlock
                    ownerSnapshot.observeReads(
                        layoutNodeWrapper,
                        property,
                        this.capture2 as DrawAction
                    )
                    // drawSkipped is cleared only after observeReads returns, so an exception
                    // there leaves the flag at its previous value.
                    layoutNodeWrapper.drawSkipped = false
                } else {
                    layoutNodeWrapper.drawSkipped = true
                }
                return Unit
            }
            11 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val flags = ComposeHelpers.updateChangedFlags(1)
                val ownerView = this.capture1 as AndroidComposeView
                val compositionContext = this.capture2 as ComposableLambda
                // Provides the Android composition locals of the captured view around the captured
                // content, with flags from updateChangedFlags(1) rather than from p2.
                AndroidCompositionLocals_androidKt.ProvideAndroidCompositionLocals(ownerView, compositionContext, composer, flags)
                return Unit
            }
            12 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 3) != 2 || !(composer as ComposerImpl).skipping) {
                    val flags = (this.capture1 as DialogDestination).content
                    val dismiss = 0
                    // The dialog destination's content receives the captured back stack entry and
                    // zero flags.
                    flags.invoke(this.capture2 as BackStackEntry, composer, dismiss)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            13 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                val flags = ComposeHelpers.updateChangedFlags(1)
                CollectionPanel.Render(
                    this.capture1 as ObservableList,
                    this.capture2 as Collection<*>,
                    composer,
                    flags
                )
                return Unit
            }
            14 -> {
                val flags = p1 as Composer
                if (((p2 as Number).toInt() and 3) != 2 || !(flags as ComposerImpl).skipping) {
                    val content = this.capture2 as ComposableLambda
                    HolderPanel.Render(
                        this.capture1 as StateHolder,
                        content,
                        flags,
                        0
                    )
                } else {
                    flags.skipToGroupEnd()
                }
                return Unit
            }
            15 -> {
                val flags = p1 as Composer
                if (((p2 as Number).toInt() and 3) != 2 || !(flags as ComposerImpl).skipping) {
                    val rowScope = this.capture1 as BackStackEntry
                    val boxScope = rowScope.destination
                    // The entry's destination is cast to ComposeDestination, so an entry whose
                    // destination is another type throws ClassCastException here.
                    val content = (boxScope as ComposeDestination).content
                    val changedFlags = 0
                    val composableContent = this.capture2 as ContentTransitionScope
                    // The transition scope goes first and the back stack entry second, followed by
                    // the composer and zero flags.
                    content.invoke(composableContent, rowScope, flags, changedFlags)
                } else {
                    flags.skipToGroupEnd()
                }
                return Unit
            }
            16 -> {
                val composer = p1 as Composer
                (p2 as Number).toInt()
                // Wrap gets flags from updateChangedFlags(49), while block 21 passes 49 to Host
                // directly without updateChangedFlags.
                val flags = ComposeHelpers.updateChangedFlags(49)
                val content = this.capture2 as ComposableLambda
                Wrapper.Wrap(
                    this.capture1 as Modifier,
                    content,
                    composer,
                    flags
                )
                return Unit
            }
            17 -> {
                val flags = p1 as Composer
                if (((p2 as Number).toInt() and 3) != 2 || !(flags as ComposerImpl).skipping) {
                    val item = EmptyModifier.instance
                    val defaultHeight = androidx.compose.foundation.layout.a.l(
                        item,
                        DialogDimens.titlePadding
                    )
                    val modifier = this.capture1 as ComposableLambda?
                    val verticalAlignment = if (modifier == null) Alignments.Start else Alignments.CenterHorizontally
                    val alignElement = HorizontalAlignElement(verticalAlignment)

                    val destination = defaultHeight.then(alignElement)
                    // A top-start box policy with false as its second argument measures the node
                    // built below, whose children come from capture2.
                    val measurePolicy = BoxPolicies.boxMeasurePolicy(Alignments.TopStart, false)
                    val bitmask = ComposeHelpers.currentCompositeKeyHash(flags)
                    val composerImpl = flags as ComposerImpl
                    val compositionLocals = composerImpl.currentCompositionLocalMap
                    val inspectorProperties = ModifierMaterializer.materialize(destination, flags)

                    val composeUiNode = NodeSetters.factory
                    // Emits one layout node: startReusableNode opens it, createNode builds it from
                    // the factory while inserting and useNode reuses the existing one otherwise;
                    // policy, locals, key hash and modifier are then set, the content runs, and
                    // end(true) closes the node. Blocks 18, 19 and 22 repeat this sequence.
                    composerImpl.startReusableNode()

                    if (composerImpl.inserting) {
                        composerImpl.createNode(composeUiNode)
                    } else {
                        composerImpl.useNode()
                    }

                    ComposeHelpers.set(flags, measurePolicy, NodeSetters.setMeasurePolicy)
                    ComposeHelpers.set(flags, compositionLocals, NodeSetters.setLocals)
                    val setCompositeKeyHash = NodeSetters.setKeyHash

                    // The key hash is written when inserting or when the remembered value differs
                    // from the current hash, so an unchanged hash on recomposition skips the
                    // write.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != bitmask) {
                        ComposeOutlines.updateKeyHash(
                            bitmask,
                            composerImpl,
                            bitmask,
                            setCompositeKeyHash
                        )
                    }

                    ComposeHelpers.set(flags, inspectorProperties, NodeSetters.setModifier)
                    val buttons = this.capture2 as Function2<Any?, Any?, Any?>
                    // The content is invoked between the node setters and end(true), so whatever
                    // it emits is composed inside this node.
                    buttons.invoke(flags, 0)
                    composerImpl.end(true)
                } else {
                    flags.skipToGroupEnd()
                }
                return Unit
            }
            18 -> {
                val buttons = p1 as Composer
                if (((p2 as Number).toInt() and 3) != 2 || !(buttons as ComposerImpl).skipping) {
                    // The dismiss string is read from resources on every run, and its value keys
                    // the remembered lambda below.
                    val dismissStr = StringResources.stringResource(
                        buttons,
                        2132017866
                    )
                    val modifier = DialogDimens.startPadding
                    val endArrangement = DialogDimens.endPadding
                    val dismiss =
                        androidx.compose.foundation.layout.c_2.m(this.capture1 as EmptyModifier, modifier, endArrangement, 10)

                    val composerImpl = buttons as ComposerImpl
                    val errorStr = composerImpl.changed(dismissStr)
                    var remembered = composerImpl.rememberedValue()
                    // The semantics lambda is rebuilt only when the string changed or nothing is
                    // remembered yet; an unchanged string keeps the same StringCaptureLambda
                    // instance.
                    if (errorStr || remembered == ComposerEmpty.instance) {
                        remembered = StringCaptureLambda(dismissStr, 4)
                        composerImpl.updateRememberedValue(remembered)
                    }

                    val itemIndex = remembered as ComposeLambda1
                    val dialog = dismiss.then(AppendedSemanticsElement(itemIndex, false))
                    // The box policy is the same top-start policy as in block 17 but with true as
                    // its second argument.
                    val conditionStr = BoxPolicies.boxMeasurePolicy(Alignments.TopStart, true)
                    val persistentHashCode = ComposeHelpers.currentCompositeKeyHash(composerImpl)
                    val compositionLocals = composerImpl.currentCompositionLocalMap
                    val inspectorProperties = ModifierMaterializer.materialize(dialog, composerImpl)

                    val composeUiNode = NodeSetters.factory
                    composerImpl.startReusableNode()

                    if (composerImpl.inserting) {
                        composerImpl.createNode(composeUiNode)
                    } else {
                        composerImpl.useNode()
                    }

                    ComposeHelpers.set(composerImpl, conditionStr, NodeSetters.setMeasurePolicy)
                    ComposeHelpers.set(composerImpl, compositionLocals, NodeSetters.setLocals)
                    val setCompositeKeyHash = NodeSetters.setKeyHash

                    if (composerImpl.inserting || composerImpl.rememberedValue() != persistentHashCode) {
                        ComposeOutlines.updateKeyHash(
                            persistentHashCode,
                            composerImpl,
                            persistentHashCode,
                            setCompositeKeyHash
                        )
                    }

                    ComposeHelpers.set(composerImpl, inspectorProperties, NodeSetters.setModifier)
                    val changedFlags = 0
                    val dismissText = this.capture2 as ComposableLambda
                    dismissText.invoke(composerImpl, changedFlags)
                    composerImpl.end(true)
                } else {
                    buttons.skipToGroupEnd()
                }
                return Unit
            }
            19 -> {
                val audio = p1 as Composer
                if (((p2 as Number).toInt() and 3) != 2 || !(audio as ComposerImpl).skipping) {
                    val neutralStr = EmptyModifier.instance
                    val verticalArrangement = BarDimens.minHeight
                    val horizontalAlignment = BarDimens.maxHeight
                    val column = androidx.compose.foundation.layout.c_2.a(neutralStr, verticalArrangement, horizontalAlignment)
                    val content = this.capture1 as ContentPadding
                    val buttons = androidx.compose.foundation.layout.a.l(column, content)
                    val neutralAlignment = Arrangements.rowArrangement
                    val periodicCallback = Alignments.CenterVertically
                    // The row policy combines the default row arrangement with vertical centering,
                    // built through the composer.
                    val iconVector = RowPolicies.rowMeasurePolicy(neutralAlignment, periodicCallback, audio, 54)
                    val persistentHashCode = ComposeHelpers.currentCompositeKeyHash(audio)
                    val composerImpl = audio as ComposerImpl
                    val compositionLocals = composerImpl.currentCompositionLocalMap
                    val inspectorProperties = ModifierMaterializer.materialize(buttons, audio)

                    val composeUiNode = NodeSetters.factory
                    composerImpl.startReusableNode()

                    if (composerImpl.inserting) {
                        composerImpl.createNode(composeUiNode)
                    } else {
                        composerImpl.useNode()
                    }

                    ComposeHelpers.set(audio, iconVector, NodeSetters.setMeasurePolicy)
                    ComposeHelpers.set(audio, compositionLocals, NodeSetters.setLocals)
                    val setCompositeKeyHash = NodeSetters.setKeyHash

                    if (composerImpl.inserting || composerImpl.rememberedValue() != persistentHashCode) {
                        ComposeOutlines.updateKeyHash(
                            persistentHashCode,
                            composerImpl,
                            persistentHashCode,
                            setCompositeKeyHash
                        )
                    }

                    ComposeHelpers.set(audio, inspectorProperties, NodeSetters.setModifier)
                    
                    val rowScope = RowScopeImpl.instance
                    // The content receives RowScopeImpl.instance as its first argument and flags
                    // 6.
                    val dismiss = 6
                    (this.capture2 as ComposeLambda3).invoke(rowScope, audio, dismiss)
                    
                    composerImpl.end(true)
                } else {
                    audio.skipToGroupEnd()
                }
                return Unit
            }
            20 -> {
                val modifiers = p1 as Composer
                if (((p2 as Number).toInt() and 3) != 2 || !(modifiers as ComposerImpl).skipping) {
                    val purchases = (this.capture1 as TypographySet).textStyle
                    val loading = this.capture2 as ComposableLambda
                    // The captured content runs inside StyleProvider with the text style read from
                    // the captured TypographySet on each run.
                    StyleProvider.provide(purchases, loading, modifiers, 0)
                } else {
                    modifiers.skipToGroupEnd()
                }
                return Unit
            }
            21 -> {
                val modifiers = p1 as Composer
                (p2 as Number).toInt()
                val content = this.capture2 as ComposableLambda
                // Host receives the captured spec and content with flags 49 and no skip check.
                SpecHost.Host(
                    this.capture1 as ContentSpec,
                    content,
                    modifiers,
                    49
                )
                return Unit
            }
            22 -> {
                val composer = p1 as Composer
                val bitmask = (p2 as Number).toInt()
                val changed = (bitmask and 3) != 2
                val flagBit = bitmask and 1
                val composerImpl = composer as ComposerImpl
                if (composerImpl.U(flagBit, changed)) {
                    // Three values are remembered in a fixed order, semantics block then position
                    // callback then measure policy, and each rememberedValue call reads the next
                    // one, so the order must stay the same on every run.
                    var slotTable = composerImpl.rememberedValue()
                    
                    val emptyMarker = ComposerEmpty.instance
                    // The semantics block is stored only on the first composition and reused
                    // afterwards.
                    if (slotTable == emptyMarker) {
                        val discountBadge = PopupLambdas.semanticsBlock
                        composerImpl.updateRememberedValue(discountBadge)
                        slotTable = discountBadge
                    }
                    
                    val discountBadgeContent = slotTable as ComposeLambda1
                    val ripple = AppendedSemanticsElement(discountBadgeContent, false)
                    
                    val hasExpressiveUi = this.capture1 as PopupWindowLayout
                    val maxWidth = composerImpl.changedInstance(hasExpressiveUi)
                    
                    var elapsed = composerImpl.rememberedValue()
                    // changedInstance reports a different PopupWindowLayout instance, and then a
                    // new PopupCallbackLambda is built and remembered.
                    if (maxWidth || elapsed == emptyMarker) {
                        val layoutState = PopupCallbackLambda(hasExpressiveUi, 1)
                        composerImpl.updateRememberedValue(layoutState)
                        elapsed = layoutState
                    }
                    
                    // Alpha is 1 only while canCalculatePosition is true, so the popup is drawn
                    // fully transparent until its position can be computed.
                    val currentHeight = AlphaModifiers.alpha(
                        androidx.compose.ui.layout.a.e(ripple, elapsed as ComposeLambda1),
                        if (hasExpressiveUi.canCalculatePosition) 1.0f else 0.0f
                    )
                    
                    val composeUiNode = this.capture2 as MutableState
                    // The content is read from the MutableState on each run, so the latest value
                    // held there is composed.
                    val inspectorProperties = composeUiNode.value as Function2<Any?, Any?, Any?>
                    
                    var emptyCallback = composerImpl.rememberedValue()
                    if (emptyCallback == emptyMarker) {
                        // The measure policy singleton is remembered once, on the first
                        // composition.
                        val dynamicProps = PopupMeasurePolicy.instance
                        composerImpl.updateRememberedValue(dynamicProps)
                        emptyCallback = dynamicProps
                    }
                    
                    val content = emptyCallback as LayoutMeasurePolicy
                    // Fold the 64-bit compound key hash into an Int.
                    val keyHash = composerImpl.compoundKeyHash
                    // Example: keyHash 0x0000000100000002 xored with its upper half 0x1 gives
                    // 0x0000000100000003, and toInt keeps the low 32 bits, giving 3.
                    val hash2 = (keyHash xor (keyHash ushr 32)).toInt()
                    val hash1 = composerImpl.currentCompositionLocalMap
                    
                    val composeUiNodeCoreContent = ModifierMaterializer.materialize(currentHeight, composerImpl)
                    val composeUiNodeApplier = NodeSetters.factory
                    
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(composeUiNodeApplier)
                    } else {
                        composerImpl.useNode()
                    }
                    
                    ComposeHelpers.set(composerImpl, content, NodeSetters.setMeasurePolicy)
                    ComposeHelpers.set(composerImpl, hash1, NodeSetters.setLocals)
                    val setCompositeKeyHash = NodeSetters.setKeyHash
                    
                    if (composerImpl.inserting || composerImpl.rememberedValue() != hash2) {
                        ComposeOutlines.updateKeyHash(hash2, composerImpl, hash2, setCompositeKeyHash)
                    }
                    
                    ComposeHelpers.set(composerImpl, composeUiNodeCoreContent, NodeSetters.setModifier)
                    
                    val flags = 0
                    inspectorProperties.invoke(composerImpl, flags)
                    
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                // Any switchId outside 0 to 22 lands here; p1 is an index and p2 a list entry
                // rather than a composer and flags.
                val otherIndex = (p1 as Number).toInt()
                val itemInfo = p2 as ItemEntry
                val positionalDensity = (this.capture1 as ItemTracker).knownKeys
                // An entry whose key is already in knownKeys is ignored; only a new key is
                // inserted at the given index, after which Unit is sent on the collector's changes
                // channel.
                val itemContentFactory = positionalDensity.contains(itemInfo.key)
                
                val subcompose = Unit
                if (!itemContentFactory) {
                    val remainingItems = this.capture2 as ItemCollector
                    remainingItems.insert(otherIndex, itemInfo)
                    val compositionCleanupRunner = remainingItems.changes
                    // trySend does not wait, and its result is not read before Unit is returned.
                    compositionCleanupRunner.trySend(subcompose)
                }
                return subcompose
            }
        }
    }
}

/*
 * Packs many small one-argument callbacks into one class: invoke switches on index, casts the
 * captured primary and secondary values and the argument to the types that branch expects, and
 * runs it. The branches cover list item rendering, navigation option building and back-stack entry
 * mapping, text-field key, pointer and context-menu handling, child placement, future completion,
 * label and outline drawing, semantics, insets and popup positioning. Branch 22 builds a branch-21
 * instance and the secondary constructor builds a branch-4 instance, so those indices must keep
 * their meanings. A wrong index or mismatched captured types shows up only as a ClassCastException
 * at call time.
 */
package dorvitor.history

import adjust.SelectionAdjustment
import androidx.compose.ui.Modifier
import androidx.lifecycle.x_2
import async.DeferredValue
import blankitems.BlankItem
import cache.DrawCacheScope
import common.AnimatedFloat
import common.DisposeNoOp
import content.ItemContentLambda
import draw.ContentDraw
import draw.PaintScope
import drawctx.DrawContextImpl
import drawtransform.DrawTransformImpl
import drawutil.DrawUtils
import effects.DisposeAction
import emptyrows.EmptyRow
import entries.BackStackEntries
import fields.ActionWrapper
import fields.ColorSource
import fields.LabelScales
import fields.LabelState
import fields.OutlineDefaults
import focus.FocusMover
import focus.FocusMoverImpl
import futures.FutureCompleter
import geometry.SizeValue
import gestures.SelectionGestureHandler
import graphics.DrawTarget
import graphics.GraphicsUtils
import graphics.LayerScope
import graphics.OutlineShape
import graphics.ShapeOutline
import app.input.KeyEventHolder
import input.KeyEvents
import insets.BaseInsets
import insets.CombinedInsets
import insets.InsetsValue
import insets.PaddingSource
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import layout.PlacedItem
import layout.PlacingScope
import menu.MenuController
import menu.MenuScope
import nav.AnimSpec
import nav.BackStackEntry
import nav.HostController
import nav.NavControllerState
import nav.NavLambdas
import nav.NavNode
import nav.NavNodeGraph
import nav.NavNodes
import nav.NavOptionsDsl
import nav.NavigateOptions
import nav.NodeNavigator
import nav.PopUpOptions
import node.LayoutNodeImpl
import node.NodeDrawScope
import observers.ObserverRegistration
import outline.InsetsConsumer
import outline.SizeProvider
import placeholders.PlaceholderRow
import platform.AndroidClipboardAccess
import platform.CallbackAdapter
import platform.KeyboardControlImpl
import pointer.PointerChange
import popup.PopupLayoutView
import popup.PopupPositioner
import rows.IndexedItemLambda
import runtime.ItemRenderLambda
import runtime.StateRecordHolder
import runtime.StateSource
import saveable.EntryRegistry
import selection.MenuItemAction
import selection.TextSelectionManager
import semantics.SemanticsAction
import semantics.SemanticsActions
import semantics.SemanticsConfig
import semantics.SemanticsFunctions
import semantics.SemanticsKeys
import semantics.SemanticsTarget
import silentitems.IdleItem
import silentitems.SilentItem
import text.IndexedContentLambda
import text.TextRanges
import textfield.HandleState
import textfield.MenuItemKey
import textfield.SelectionController
import textfield.TextFieldUtils
import textfield.TextInputState
import unit.BoxedOffset
import unit.LayoutDir

/**
 * Single-argument lambda whose behaviour is chosen by [index]; [primary] and
 * [secondary] are the captured values.
 */
class MultiActionLambda(
    @JvmField val index: Int,
    @JvmField val primary: Any?,
    @JvmField val secondary: Any?,
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds the branch-4 placement callback with the order flipped, so the controller becomes
     * primary and the list secondary.
     */
    constructor(list: List<*>, controller: SelectionController) :
        this(4, controller, list)

    /**
     * Returns whatever the chosen branch produces: Unit for side-effect branches, a Boolean for
     * key handlers, and an entry, item result or disposable otherwise.
     */
    override fun invoke(arg: Any?): Any? {
        return when (index) {
            // Converts the numeric argument to an index, looks that element up in the captured
            // list and passes both the index and the element to the item lambda. An index outside
            // the list throws.
            0 -> {
                val intValue = (arg as Number).toInt()
                val item = (secondary as List<*>)[intValue]
                (primary as IndexedItemLambda).invoke(intValue, item)
            }

            // Fills a navigation options builder. Enter and exit animations start at -1,
            // ANIM_SETUP may overwrite them, and both pop animations stay -1. When primary is a
            // graph, a pop-up target may also be set.
            1 -> {
                val builder = arg as NavOptionsDsl
                val animSetup = NavLambdas.ANIM_SETUP
                val anim = AnimSpec()
                anim.enter = -1
                anim.exit = -1
                animSetup.invoke(anim)
                val enter = anim.enter
                val spec = builder.spec
                spec.enterAnim = enter
                spec.exitAnim = anim.exit
                spec.popEnterAnim = -1
                spec.popExitAnim = -1
                val node = primary as NavNode
                // A destination that is not a graph skips the pop-up logic and returns Unit after
                // the animations are set.
                if (node is NavNodeGraph) {
                    val iterator = NavNodes.hierarchy(node).iterator()
                    var current: NavNode
                    var currentNode: NavNode?
                    // pop up to the start destination unless the current
                    // destination's parent is part of the target's hierarchy
                    do {
                        // Walks the target's hierarchy. If some node equals the parent of the
                        // controller's current destination, the loop stops and no pop-up is set.
                        // Only when the hierarchy runs out without a match does the builder get
                        // popUpToId and the inclusive flag. popUpToId is the id of the last node
                        // reached by following PARENT_STEP from the controller's graph, and the
                        // inclusive flag is whatever POP_UP_TO_SETUP leaves in a fresh
                        // PopUpOptions.
                        val hasNext = iterator.hasNext()
                        val controller = secondary as NavControllerState
                        if (!hasNext) {
                            val graph = controller.graph()
                            val startId = (generateSequence<Any>(graph, NavLambdas.PARENT_STEP).last() as NavNode).id
                            val popUpToSetup = NavLambdas.POP_UP_TO_SETUP
                            builder.popUpToId = startId
                            val popUpOptions = PopUpOptions()
                            popUpToSetup.invoke(popUpOptions)
                            builder.popUpToInclusive = popUpOptions.inclusive
                            return Unit
                        }
                        current = iterator.next() as NavNode
                        // currentNode is read again on every pass, so each comparison uses the
                        // controller's destination at that moment.
                        currentNode = controller.currentNode()
                    } while (current != currentNode?.parent)
                }
                Unit
            }

            // Maps a back-stack entry through the navigator. An entry without a destination yields
            // null, and so does one for which navigate returns null.
            2 -> {
                val entry = arg as BackStackEntry
                var result: BackStackEntry? = null
                val node = entry.destination
                if (node != null) {
                    val args = entry.arguments()
                    val options = secondary as NavigateOptions
                    val navigator = primary as NodeNavigator
                    val target = navigator.navigate(node, args, options)
                    if (target != null) {
                        // If the navigator returns the same node, the original entry is reused.
                        // Otherwise a new entry is created for the returned node, using that
                        // node's default arguments added to the old arguments plus the
                        // controller's host context, lifecycle state and view-model holder.
                        if (target == node) {
                            result = entry
                        } else {
                            val state = navigator.state()
                            val newArgs = target.addDefaultArguments(entry.arguments())
                            val controller = state.controller
                            result = BackStackEntries.create(
                                controller.hostContext,
                                target,
                                newArgs,
                                controller.hostLifecycleState(),
                                controller.viewModelHolder,
                            )
                        }
                    }
                }
                result
            }

            // Consumes the back key only while the field's handle state is Selection and the event
            // type equals 1. In that case it clears the selection and returns true; otherwise it
            // returns false.
            3 -> {
                val keyEvent = (arg as KeyEventHolder).nativeKeyEvent
                var handled = false
                // key code 4 is KEYCODE_BACK
                if ((primary as TextInputState).handleState() == HandleState.Selection &&
                    keyEvent.keyCode == 4 && KeyEvents.eventType(keyEvent) == 1
                ) {
                    (secondary as TextSelectionManager).clearSelection(null)
                    handled = true
                }
                handled
            }

            // Places each measured child from the captured list, using the controller's layout
            // provider. A child whose offset lambda is null is placed at packed offset 0L, and a
            // null list places nothing.
            4 -> {
                val scope = arg as PlacingScope
                val provider = (primary as SelectionController).layoutProvider
                val list = TextFieldUtils.measuredPlaceables(secondary as List<*>, provider)
                if (list != null) {
                    val size = list.size
                    for (i in 0 until size) {
                        val pair = list[i] as Pair<*, *>
                        val placed = pair.first as PlacedItem
                        val offset = pair.second as Function0<*>?
                        PlacingScope.placeAt(scope, placed, if (offset != null) (offset.invoke() as BoxedOffset).packed else 0L)
                    }
                }
                Unit
            }

            // Handles a hardware directional pad. Only events from a non-virtual device that
            // supports source 513, with event type 2 and a source other than 257, are considered.
            5 -> {
                val keyEvent = (arg as KeyEventHolder).nativeKeyEvent
                val device = keyEvent.device
                var handled = false
                // 513 is InputDevice.SOURCE_DPAD, 257 is InputDevice.SOURCE_KEYBOARD
                if (device != null && device.supportsSource(513) && !device.isVirtual &&
                    KeyEvents.eventType(keyEvent) == 2 && keyEvent.source != 257
                ) {
                    // Key codes are tested in the order 19, 20, 21, 22, 23 and the first match
                    // wins. The first four return whatever moveFocus reports, with arguments 5, 6,
                    // 3 and 4 respectively, while 23 always returns true. Any other key returns
                    // false.
                    val isUp = TextFieldUtils.hasKeyCode(19, keyEvent)
                    val focusMover = primary as FocusMover
                    if (isUp) {
                        handled = (focusMover as FocusMoverImpl).moveFocus(5)
                    } else if (TextFieldUtils.hasKeyCode(20, keyEvent)) {
                        handled = (focusMover as FocusMoverImpl).moveFocus(6)
                    } else if (TextFieldUtils.hasKeyCode(21, keyEvent)) {
                        handled = (focusMover as FocusMoverImpl).moveFocus(3)
                    } else if (TextFieldUtils.hasKeyCode(22, keyEvent)) {
                        handled = (focusMover as FocusMoverImpl).moveFocus(4)
                    } else if (TextFieldUtils.hasKeyCode(23, keyEvent)) {
                        // Shows the keyboard only if the input state holds one, but reports the
                        // key as handled either way.
                        val keyboard = (secondary as TextInputState).keyboard
                        if (keyboard != null) {
                            (keyboard as KeyboardControlImpl).show()
                        }
                        handled = true
                    }
                }
                handled
            }

            // Returns a new DisposeAction built from 9, the captured state source and the observer
            // registration; nothing else runs here.
            6 -> DisposeAction(9, primary as StateSource, secondary as ObserverRegistration)

            // Places two optional lists in order. The fixed pairs come first, with offsets already
            // known. The deferred pairs follow, and their offset lambdas run now, at placement
            // time. A null list is skipped, and a null deferred lambda places the child at packed
            // offset 0L.
            7 -> {
                val scope = arg as PlacingScope
                val fixed = primary as ArrayList<*>?
                if (fixed != null) {
                    val size = fixed.size
                    for (i in 0 until size) {
                        val pair = fixed[i] as Pair<*, *>
                        PlacingScope.placeAt(scope, pair.first as PlacedItem, (pair.second as BoxedOffset).packed)
                    }
                }
                val deferred = secondary as ArrayList<*>?
                if (deferred != null) {
                    val size = deferred.size
                    for (i in 0 until size) {
                        val pair = deferred[i] as Pair<*, *>
                        val placed = pair.first as PlacedItem
                        val offset = pair.second as Function0<*>?
                        PlacingScope.placeAt(scope, placed, if (offset != null) (offset.invoke() as BoxedOffset).packed else 0L)
                    }
                }
                Unit
            }

            // Attaches the captured lifecycle owner to the host controller immediately and returns
            // DisposeNoOp(1).
            8 -> {
                (primary as HostController).attachLifecycleOwner(secondary as x_2)
                DisposeNoOp(1)
            }

            // Same shape as branch 6, but built from 12, a state record holder and an entry
            // registry.
            9 -> DisposeAction(12, primary as StateRecordHolder, secondary as EntryRegistry)

            // Looks up the element at the argument's index and passes only the element, not the
            // index, to the content lambda.
            10 -> {
                val intValue = (arg as Number).toInt()
                val item = (secondary as List<*>)[intValue]
                (primary as ItemContentLambda).invoke(item)
            }

            // Branches 11, 12, 24, 25 and 27 return null for every index. The list lookup and the
            // cast of primary still throw on an index outside the list or on a primary of another
            // type.
            11 -> {
                val intValue = (arg as Number).toInt()
                (secondary as List<*>)[intValue]
                primary as PlaceholderRow
                null
            }

            12 -> {
                val intValue = (arg as Number).toInt()
                (secondary as List<*>)[intValue]
                primary as EmptyRow
                null
            }

            // Extends a text selection as the pointer moves. The handler updates the selection at
            // the change's position with the captured adjustment, but only when the manager is
            // enabled, the text is non-empty and the state already has a layout result.
            13 -> {
                val change = arg as PointerChange
                val position = change.position
                val adjustment = secondary as SelectionAdjustment
                val handler = primary as SelectionGestureHandler
                val manager = handler.manager as TextSelectionManager
                var handled = false
                if (manager.isEnabled() && manager.value().annotated.text.length != 0) {
                    val state = manager.state
                    if (state != null && state.layoutResult() != null) {
                        handler.updateSelection(manager.value(), position, false, adjustment)
                        handled = true
                    }
                }
                // The pointer change is consumed only when the selection was actually updated.
                if (handled) {
                    change.consume()
                }
                Unit
            }

            // Fills the text context menu with four items, keys 1 to 4 paired with action codes 0
            // to 3. All of them share one controller and the manager, and each item's enabled flag
            // is computed here.
            14 -> {
                val menu = arg as MenuScope
                val manager = primary as TextSelectionManager
                val collapsed = TextRanges.isCollapsed(manager.value().selection)
                val editable = manager.editable
                // canCut needs a non-empty selection and an editable field, while the item keyed 2
                // needs only a non-empty selection. For text "hello" with the cursor collapsed at
                // 2, both are false.
                val canCut = !collapsed && (editable.value as Boolean)
                val controller: MenuController
                MenuScope.item(menu, MenuItemKey(1), canCut, MenuItemAction((secondary as MenuController).also { controller = it }, manager, 0))
                MenuScope.item(menu, MenuItemKey(2), !collapsed, MenuItemAction(controller, manager, 1))
                val canPaste: Boolean
                // canPaste needs an editable field, a clipboard, and a primary clip whose
                // description has a text MIME type. A missing clip description counts as false.
                if (editable.value as Boolean) {
                    val clipboard = manager.clipboard
                    if (clipboard != null) {
                        val primaryClipDescription = (clipboard as AndroidClipboardAccess).clipboardManager.primaryClipDescription
                        canPaste = primaryClipDescription?.hasMimeType("text/*") ?: false
                    } else {
                        canPaste = false
                    }
                } else {
                    canPaste = false
                }
                MenuScope.item(menu, MenuItemKey(3), canPaste, MenuItemAction(controller, manager, 2))
                // Select all is enabled when the selection length differs from the text length.
                // Selecting 0..5 of "hello" gives 5 equal to 5, so it is disabled.
                val canSelectAll = TextRanges.length(manager.value().selection) != manager.value().annotated.text.length
                MenuScope.item(menu, MenuItemKey(4), canSelectAll, MenuItemAction(controller, manager, 3))
                Unit
            }

            // Completes the captured future from the argument. A CancellationException calls
            // cancel(true), any other error calls setException, and null sets the deferred's
            // completed value.
            15 -> {
                val error = arg as Throwable?
                val completer = primary as FutureCompleter
                // attemptedSetting is set whichever path runs. tag, future and cancellationFuture
                // are cleared only when the delegate call returns true; with no future, nothing
                // else happens.
                if (error != null) {
                    if (error is CancellationException) {
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.cancel(true)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    } else {
                        completer.attemptedSetting = true
                        val future = completer.future
                        if (future != null && future.delegate.setException(error)) {
                            completer.tag = null
                            completer.future = null
                            completer.cancellationFuture = null
                        }
                    }
                } else {
                    val result = (secondary as DeferredValue).completedValue()
                    completer.attemptedSetting = true
                    val future = completer.future
                    if (future != null && future.delegate.set(result)) {
                        completer.tag = null
                        completer.future = null
                        completer.cancellationFuture = null
                    }
                }
                Unit
            }

            // Like branch 0: both the index and the element go to the indexed content lambda.
            16 -> {
                val intValue = (arg as Number).toInt()
                val item = (secondary as List<*>)[intValue]
                (primary as IndexedContentLambda).invoke(intValue, item)
            }

            // Scales the label layer according to the animated progress and sets its transform
            // origin.
            17 -> {
                val target = arg as DrawTarget
                val labelOffset = (primary as LabelState).layout.offset.value()
                val layer = target as LayerScope
                val height = SizeValue.height(layer.size)
                // Skips every change when the label offset or the layer height is NaN, or when the
                // height is zero, which would divide by zero below.
                if (!labelOffset.isNaN() && !height.isNaN() && height != 0.0f) {
                    val progress = ((secondary as AnimatedFloat).value() as Number).toFloat()
                    layer.setScaleX(LabelScales.scaleX(target, progress))
                    layer.setScaleY(LabelScales.scaleY(target, progress))
                    // The origin's x is the horizontal centre and its y is (offset + height) /
                    // height. Height 16 with offset -8 gives 0.5, and offset 0 gives 1.0, the
                    // bottom edge.
                    layer.setTransformOrigin(GraphicsUtils.transformOrigin(0.5f, (labelOffset + height) / height))
                }
                Unit
            }

            // Gives the node order 1.0, the captured description text, and a click action with a
            // null label that wraps the captured lambda.
            18 -> {
                val target = arg as SemanticsTarget
                val key = SemanticsKeys.ORDER
                key.setValue(target, 1.0f)
                SemanticsFunctions.setDescription(target, primary as String)
                val action = ActionWrapper(1, secondary as Function0<*>)
                val actionKey = SemanticsActions.CLICK
                val semanticsAction = SemanticsAction(null, action)
                (target as SemanticsConfig).put(actionKey, semanticsAction)
                Unit
            }

            // Draws the content clipped around a horizontal gap sized by the provided size. When
            // that width is not positive, the content is drawn without clipping.
            19 -> {
                val drawScope = arg as ContentDraw
                val size = ((primary as SizeProvider).invoke() as SizeValue).packed
                val width = SizeValue.width(size)
                if (width > 0.0f) {
                    val padding = OutlineDefaults.cutoutPadding
                    val nodeScope = drawScope as NodeDrawScope
                    val paddingPx = nodeScope.toPx(padding)
                    // startPx is the start padding minus the cutout padding, and right adds twice
                    // that padding to the width. With padding 4 px, start padding 16 px and width
                    // 50 px, startPx is 12, right is 70, and in left-to-right layout left is 12.
                    val startPx = nodeScope.toPx((secondary as PaddingSource).startPadding(nodeScope.layoutDirection)) - paddingPx
                    val two = 2f
                    var right = paddingPx * two + (width + startPx)
                    val layoutDirection = nodeScope.layoutDirection
                    val canvasScope = nodeScope.canvasScope
                    // horizontal bounds of the gap cut out of the outline
                    val left = when (layoutDirection) {
                        // In right-to-left layout both edges are mirrored against the canvas
                        // width, and the right edge uses startPx clamped at zero. With canvas
                        // width 200, the example becomes left 130 and right 188.
                        LayoutDir.Rtl -> SizeValue.width(canvasScope.drawContext.size()) - right
                        else -> if (startPx < 0.0f) 0.0f else startPx
                    }
                    when (nodeScope.layoutDirection) {
                        LayoutDir.Rtl -> right = SizeValue.width(canvasScope.drawContext.size()) - (if (!(startPx < 0.0f)) startPx else 0.0f)
                        else -> {}
                    }
                    val height = SizeValue.height(size)
                    // The clip band runs from minus half to plus half of the height, centred on y
                    // = 0.
                    val top = -height / two
                    val bottom = height / two
                    val drawContext = canvasScope.drawContext
                    val previousSize = drawContext.size()
                    // The canvas is saved before clipping and restored in finally with the size
                    // captured beforehand, even if drawContent throws.
                    drawContext.canvas().save()
                    try {
                        ((drawContext.transform as DrawTransformImpl).drawContext as DrawContextImpl).canvas()
                            .clipRect(left, top, right, bottom, 0)
                        nodeScope.drawContent()
                    } finally {
                        DrawUtils.restore(drawContext, previousSize)
                    }
                } else {
                    (drawScope as NodeDrawScope).drawContent()
                }
                Unit
            }

            // Stores the captured base insets, combined with the incoming value (which may be
            // null), in the consumer's state.
            20 -> {
                val insets = arg as InsetsValue?
                val combined = CombinedInsets(secondary as BaseInsets, insets)
                (primary as InsetsConsumer).state.value = combined
                Unit
            }

            // Draws the captured outline in the colour the source returns at the moment of
            // drawing.
            21 -> {
                val scope = arg as PaintScope
                val color = (secondary as ColorSource).color()
                GraphicsUtils.drawOutline(scope, primary as ShapeOutline, color)
                Unit
            }

            // Creates the outline once for the cache's current size and layout direction, then
            // registers a branch-21 lambda as the draw callback. Each draw therefore reads the
            // colour afresh but uses this same outline object.
            22 -> {
                val cacheScope = arg as DrawCacheScope
                val size = cacheScope.params.size()
                val layoutDirection = cacheScope.params.layoutDirection
                val outline = (primary as OutlineShape).createOutline_Pq9zytI(size, layoutDirection, cacheScope)
                val drawOutline = MultiActionLambda(21, outline, secondary as ColorSource)
                cacheScope.onDraw(CallbackAdapter(20, drawOutline))
            }

            // Branches 23 and 26 behave alike: each passes the element at the argument's index to
            // the render lambda.
            23 -> {
                val intValue = (arg as Number).toInt()
                val item = (secondary as List<*>)[intValue]
                (primary as ItemRenderLambda).invoke(item)
            }

            24 -> {
                val intValue = (arg as Number).toInt()
                (secondary as List<*>)[intValue]
                primary as BlankItem
                null
            }

            25 -> {
                val intValue = (arg as Number).toInt()
                (secondary as List<*>)[intValue]
                primary as SilentItem
                null
            }

            26 -> {
                val intValue = (arg as Number).toInt()
                val item = (secondary as List<*>)[intValue]
                (primary as ItemRenderLambda).invoke(item)
            }

            27 -> {
                val intValue = (arg as Number).toInt()
                (secondary as List<*>)[intValue]
                primary as IdleItem
                null
            }

            // The incoming modifier comes first and the captured one is chained after it; the
            // result then replaces the node's modifier.
            28 -> {
                val modifier = (arg as Modifier).then(secondary as Modifier)
                (primary as LayoutNodeImpl).setModifier(modifier)
                Unit
            }

            else -> {
                // Every index not matched above, including negative ones, lands here. The popup
                // takes the captured positioner and recomputes its position at once, and
                // DisposeNoOp(2) is returned.
                val popup = primary as PopupLayoutView
                popup.setPositionProvider(secondary as PopupPositioner)
                popup.updatePosition()
                DisposeNoOp(2)
            }
        }
    }
}

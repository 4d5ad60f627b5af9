/*
 * Dispatches a three-argument function object to one of three blocks, chosen by switchId; each
 * constructor fixes the switchId together with a first capture, a Boolean flag and a second
 * capture. Block 0 is a composable body that works out its own changed flags, checks that the
 * label is not blank and renders a labeled item with the flag. Blocks 1 and 2 take a Modifier and
 * a Composer, work inside a group opened with a key and closed by end(false), and return a value
 * built from remembered scroll states for a scrollbar or from an animated thumb value. The flag is
 * passed as enabled state in blocks 0 and 1 and as the first thumb argument in block 2.
 */
package ui.compose.lambdas

import androidx.compose.ui.Modifier
import components.InteractionStates
import functions.ComposeLambda1
import functions.ComposeLambda3
import gestures.DeltaScrollState
import gestures.ScrollDeltaState
import gestures.ScrollOrientation
import gestures.StateCaptureLambda
import interaction.InteractionStream
import kotlin.jvm.functions.Function0
import kotlin.jvm.internal.Lambda
import material.IndicatorTokens
import material.ThumbColors
import material.ThumbDefaults
import platform.PlatformLambda
import platform.PlatformLocals
import runtime.ComposeHelpers
import runtime.Composer
import runtime.ComposerEmpty
import runtime.ComposerImpl
import scrollbar.LabelLambda
import scrollbar.ScrollbarScrollState
import scrollbar.ScrollbarState
import text.TextChecks
import thumb.ThumbStates
import uicore.EmptyModifier
import unit.LayoutDirection

// switchId selects which block runs; flag is the captured enabled state.
class ComposeFunction3Lambda : Lambda<Any?>, ComposeLambda3 {
    @JvmField val switchId: Int
    @JvmField val capture1: Any?
    @JvmField val flag: Boolean
    @JvmField val capture2: Any?
    
    constructor(modifier: LabelLambda, enabled: Boolean, onClick: Function0<*>) : super(3) {
        this.switchId = 0
        this.capture1 = modifier
        this.flag = enabled
        // onClick is stored as a Lambda and cast back to Function0 when block 0 passes it to
        // LabeledItem.
        this.capture2 = onClick as Lambda<*>
    }
    
    constructor(modifier: ScrollbarState, enabled: Boolean, onClick: InteractionStream) : super(3) {
        this.switchId = 1
        this.capture1 = modifier
        this.flag = enabled
        this.capture2 = onClick
    }
    
    constructor(modifier: InteractionStream, enabled: Boolean, onClick: ThumbColors) : super(3) {
        this.switchId = 2
        // Reads of the defaults instance; the values are not used.
        val defaults = ThumbDefaults.instance
        val defaultsAgain = ThumbDefaults.instance
        this.capture1 = modifier
        this.flag = enabled
        this.capture2 = onClick
    }

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (this.switchId) {
            0 -> {
                val modifier = p1 as ActivityCallbacks
                val composer = p2 as Composer
                var bitmask = (p3 as Number).toInt()
                
                // If bits 1 and 2 are both clear, changed(modifier) decides: 4 is ORed in when it
                // reports a change and 2 otherwise; bits already set by the caller are kept.
                if ((bitmask and 6) == 0) {
                    bitmask = bitmask or (if (!(composer as ComposerImpl).changed(modifier)) 2 else 4)
                }
                
                // The body is skipped only when (bitmask and 0x13) is 18 and the composer is
                // skipping. Example: p3 16 with an unchanged modifier becomes 18 and can skip,
                // while p3 0 becomes 2 and always runs.
                if ((bitmask and 0x13) != 18 || !(composer as ComposerImpl).skipping) {
                    val mask = 0
                    val name = (this.capture1 as LabelLambda).invoke(composer, mask) as String
                    
                    // A blank label throws before anything is rendered.
                    if (TextChecks.isBlank(name)) {
                        throw IllegalStateException("Label must not be blank")
                    }
                    
                    val onClick = this.capture2 as Lambda<*>
                    // Bits 1 to 3 of the flags move to bits 7 to 9: bitmask 18 gives 1152, and
                    // 1152 and 0x380 is 128.
                    val shiftedMask = (bitmask shl 6) and 0x380
                    AnalyticsManager.LabeledItem(name, flag, modifier, onClick as Function0<*>, composer, shiftedMask)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            1 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val composerImpl = composer as ComposerImpl
                val key = 805428266
                composerImpl.e0(key)
                // isRtl is 1 only when the layout direction local reads Rtl.
                val isRtl = if (composerImpl.consume(PlatformLocals.localLayoutDirection) == LayoutDirection.Rtl) 1 else 0
                val handler = this.capture1 as ScrollbarState
                // isVertical is false only when the orientation is not Vertical and the direction
                // is Rtl; every other combination gives true.
                val isVertical = (handler.orientationState.value as ScrollOrientation) == ScrollOrientation.Vertical || isRtl == 0
                
                val handlerChanged = composerImpl.changed(handler)
                var callback = composerImpl.rememberedValue()
                val emptyMarker = ComposerEmpty.instance
                if (handlerChanged || callback == emptyMarker) {
                    // The callback is rebuilt whenever the handler changes, and
                    // rememberUpdatedState then holds the latest callback.
                    callback = PlatformLambda(4, handler)
                    composerImpl.updateRememberedValue(callback)
                }
                
                val updatedCallback = ComposeHelpers.rememberUpdatedState(callback as ComposeLambda1, composerImpl)
                var stateHoister = composerImpl.rememberedValue()
                // The DeltaScrollState is created only once and never rebuilt; it captures
                // updatedCallback instead of the callback itself, so a new handler does not
                // require a new state object.
                if (stateHoister == emptyMarker) {
                    val deltaLambda = StateCaptureLambda(updatedCallback, 0)
                    val scrollState = DeltaScrollState(deltaLambda)
                    composerImpl.updateRememberedValue(scrollState)
                    stateHoister = scrollState
                }
                
                val value = stateHoister as ScrollDeltaState
                val valueChanged = composerImpl.changed(value)
                val handleChanged = composerImpl.changed(handler)
                val or = valueChanged or handleChanged
                var state = composerImpl.rememberedValue()
                // ScrollbarScrollState is rebuilt when either the delta state or the handler
                // changes, or on first composition.
                if (or || state == emptyMarker) {
                    state = ScrollbarScrollState(value, handler)
                    composerImpl.updateRememberedValue(state)
                }
                
                // The enabled argument is the flag combined with a non-zero offset; example: flag
                // true with offsetState 0 passes false.
                val finalChanged = androidx.compose.foundation.gestures.a.b(
                    EmptyModifier.instance, state as ScrollbarScrollState, handler.orientationState.value as ScrollOrientation, null,
                    flag && handler.offsetState.floatValue() != 0.0f, isVertical,
                    null, this.capture2 as InteractionStream, null
                )
                
                composerImpl.end(false)
                return finalChanged
            }
            else -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val composerImpl = composer as ComposerImpl
                val key = -891038934
                composerImpl.e0(key)
                val mask = 0
                // The Boolean read from the state collected from the interaction stream becomes
                // the third argument to animateThumb.
                val expressiveUi = InteractionStates.collectActive(this.capture1 as InteractionStream, composerImpl, mask)
                val value = expressiveUi.value as Boolean
                
                val isControlsActiveCallback = this.capture2 as ThumbColors
                val configuredBarSize = ThumbDefaults.activeSize
                val trackLineCap = ThumbDefaults.inactiveSize
                // animateThumb gets the flag, false, that Boolean, the captured colors and the
                // active and inactive sizes; its result is wrapped in a StateCaptureLambda for the
                // draw call.
                val handleInactiveColor = ThumbStates.animateThumb(flag, false, value, isControlsActiveCallback, configuredBarSize, trackLineCap, composerImpl, 0)
                
                val monitoringFlagSubscriptions = EmptyModifier.instance
                val clip = IndicatorTokens.shapeKey
                val drawModifier = androidx.compose.ui.draw.a.c(monitoringFlagSubscriptions, StateCaptureLambda(handleInactiveColor, 5))
                
                composerImpl.end(false)
                return drawModifier
            }
        }
    }
}

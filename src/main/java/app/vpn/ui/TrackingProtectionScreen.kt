/*
 * Composable body used as a Function2 lambda, where kind picks one of two pieces of the
 * tracking-protection screen. Kind 0 draws a button whose click action is built from onChange and
 * the two value holders. Any other kind draws a column that holds a text field and, when
 * supportingTextState holds text, a spacer and an error-coloured caption. Callbacks are stored in
 * the composer's remembered slots, which are read in a fixed order, so adding or reordering
 * rememberedValue calls would misalign them between compositions.
 */
package app.vpn.ui

import actions.ClickActions
import androidx.compose.foundation.layout.c_2
import androidx.compose.ui.Modifier
import graphics.ColorValues
import helpers.NodeKeys
import input.InputHandlers
import kotlin.jvm.functions.Function0
import kotlin.jvm.functions.Function2
import layout.Arrangements
import layout.Columns
import layout.Spacers
import material.Buttons
import material.FieldDefaults
import material.TextFields
import material.Texts
import material.Typographies
import material.Typography
import node.NodeSetters
import runtime.Composer
import runtime.ComposerImpl
import runtime.RuntimeOps
import runtime.SlotDefaults
import runtime.ValueHolder
import text.KeyActions
import text.KeyOptions
import theme.AppColors
import ui.Alignments
import ui.EmptyModifier
import ui.ModifierSupport

class TrackingProtectionScreen(
    val onChange: (String) -> Unit,
    val textState: ValueHolder,
    val supportingTextState: ValueHolder,
    val kind: Int,
) : Function2<Composer, Int, Unit> {

    override fun invoke(composer: Composer, changed: Int) {
        val empty = SlotDefaults.empty
        val composerImpl = composer as ComposerImpl
        when (kind) {
            0 -> {
                // The body runs unless the composer reports that nothing changed and skipping is
                // allowed. When it skips, skipToGroupEnd moves the composer past this group's
                // slots.
                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    val onChangeChanged = composerImpl.changed(onChange)
                    // The click action is rebuilt only when onChange differs from the last
                    // composition or the slot is still empty. Otherwise the same instance is
                    // reused, so the button receives an equal argument and need not recompose.
                    var onClick = composerImpl.rememberedValue()
                    if (onChangeChanged || onClick === empty) {
                        onClick = ClickActions(onChange, textState, supportingTextState, 11)
                        composerImpl.updateRememberedValue(onClick)
                    }
                    Buttons.button(
                        onClick as Function0<*>,
                        null,
                        false,
                        null,
                        null,
                        null,
                        ScreenSingletons.buttonContent,
                        composerImpl,
                        805306368,
                        510,
                    )
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }

            else -> {
                if (composerImpl.shouldExecute(changed and 1, (changed and 3) != 2)) {
                    // Column node holding the text field and its optional supporting text
                    val modifierRoot = EmptyModifier.instance
                    // Emits the column layout node by hand. startReusableNode creates the node on
                    // first insertion and reuses it later. The measure policy, locals, key hash
                    // and modifier are then written into it, and the key hash is written only when
                    // inserting or when it differs from the remembered one. This node stays open
                    // until end(true) below.
                    val measurePolicy = Columns.measurePolicy(Arrangements.top, Alignments.start, composerImpl, 0)
                    val keyHash = RuntimeOps.currentKeyHash(composerImpl)
                    val localMap = composerImpl.currentCompositionLocalMap()
                    val modifier: Modifier = ModifierSupport.materialize(modifierRoot, composerImpl)
                    val createNode = NodeSetters.createNode
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(createNode)
                    } else {
                        composerImpl.useNode()
                    }
                    RuntimeOps.update(composerImpl, measurePolicy, NodeSetters.measurePolicySetter)
                    RuntimeOps.update(composerImpl, localMap, NodeSetters.localsSetter)
                    val keyHashSetter = NodeSetters.keyHashSetter
                    if (composerImpl.inserting || composerImpl.rememberedValue() != keyHash) {
                        NodeKeys.applyKeyHash(keyHash, composerImpl, keyHash, keyHashSetter)
                    }
                    RuntimeOps.update(composerImpl, modifier, NodeSetters.modifierSetter)

                    // The error state follows the supporting text alone. A non-null message turns
                    // the field to its error look and adds the caption below. null gives a normal
                    // field with no spacer or caption.
                    val text = textState.value as String?
                    val isError = (supportingTextState.value as String?) != null
                    val keyboardOptions = KeyOptions(119)
                    val onChangeChanged = composerImpl.changed(onChange)
                    // The keyboard action is remembered in the same way as the button's click
                    // handler and is rebuilt whenever onChange changes.
                    var doneAction = composerImpl.rememberedValue()
                    if (onChangeChanged || doneAction === empty) {
                        doneAction = InputHandlers(onChange, textState, supportingTextState, 10)
                        composerImpl.updateRememberedValue(doneAction)
                    }
                    val keyboardActions = KeyActions(62, doneAction as Function1<*, *>)
                    val colors = FieldDefaults.colors(
                        ColorValues.transparent,
                        ColorValues.transparent,
                        AppColors.accent,
                        AppColors.accent,
                        AppColors.cursor,
                        composerImpl,
                    )
                    val fieldModifier = c_2.c(modifierRoot, 1.0f)
                    // Unlike the other two remembered callbacks, this handler captures only the
                    // two holders and not onChange. It is therefore created once, while the slot
                    // is empty, and never replaced.
                    var onValueChange = composerImpl.rememberedValue()
                    if (onValueChange === empty) {
                        onValueChange = TextChangeHandler(textState, supportingTextState, 1)
                        composerImpl.updateRememberedValue(onValueChange)
                    }
                    TextFields.textField(
                        text,
                        onValueChange as Function1<*, *>,
                        fieldModifier,
                        false,
                        null,
                        ScreenSingletons.fieldLabel,
                        null,
                        isError,
                        null,
                        keyboardOptions,
                        keyboardActions,
                        true,
                        0,
                        0,
                        null,
                        colors,
                        composerImpl,
                        12583344,
                        3956600,
                    )
                    // Each branch opens a replace group with its own key. Toggling between showing
                    // and hiding the supporting text then swaps the whole group, rather than
                    // matching the spacer and text against slots that belonged to the empty
                    // branch.
                    if ((supportingTextState.value as String?) != null) {
                        composerImpl.startReplaceGroup(-98516756)
                        Spacers.spacer(c_2.e(modifierRoot, 8f), composerImpl)
                        val supportText = (supportingTextState.value as String?)!!
                        // The caption style is read from the Typography composition local, so it
                        // follows whatever theme surrounds this composable.
                        val style = (composerImpl.consume(Typographies.local) as Typography).caption
                        Texts.text(
                            supportText,
                            null,
                            AppColors.error,
                            0L,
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
                            style,
                            composerImpl,
                            384,
                            0,
                            65530,
                        )
                    } else {
                        composerImpl.startReplaceGroup(-140032576)
                    }
                    // end(false) closes the replace group opened in either branch, and end(true)
                    // then closes the column node. Reversing them would leave the groups
                    // unbalanced.
                    composerImpl.end(false)
                    composerImpl.end(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
            }
        }
    }
}

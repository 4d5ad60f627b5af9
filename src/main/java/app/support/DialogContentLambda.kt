/*
 * Compose-callable bodies used as Function2 values: the runtime invokes them with a composer as p1
 * and a changed-flags Int as p2. Each constructor fixes one kind and stores its captured object as
 * target, so invoke only casts target back to the type that kind expects. Kinds 0 and 2 delegate
 * to another composable. Kind 1 emits its Row and Box layout nodes by hand through the composer,
 * and its start and end calls must stay balanced in order.
 */
package app.support

import chatdata.ChatSession
import clipping.ClipModifiers
import extensions.ResourceText
import fonts.FontWeights
import graphics.ColorUtils
import graphics.Shapes
import keyhash.KeyHashHelper
import layoutpolicy.Arrangements
import layoutpolicy.BoxPolicies
import layoutpolicy.RowPolicies
import material.TextComposables
import modifiers.Alignments
import modifiers.ModifierMaterializer
import modifiers.ModifierRoot
import palette.AppColors
import runtime.ComposerApi
import runtime.ComposerHelpers
import runtime.ComposerInstance
import shapes.RoundedShapes
import theme.ThemeKit
import uinode.UiNodeSetters

/**
 * Composable bodies of the chat screen: [kind] 0 and 2 recompose [ChatComponents.ChatHeader]
 * and [ThemeKit.AppTheme], kind 1 draws the message count row with its optional badge.
 */
class DialogContentLambda private constructor(
    private val kind: Int,
    private val target: Any?,
    private val flag: Boolean
) : Function2<Any?, Any?, Any?> {

    /**
     * The changed argument is accepted but not stored; only the state and flag are kept, under
     * kind 0.
     */
    constructor(state: ChatScreenState, flag: Boolean, changed: Int) : this(0, state, flag)

    constructor(session: ChatSession, flag: Boolean) : this(1, session, flag)

    /**
     * As with the first constructor, changed is dropped; the content lambda becomes target and is
     * cast back to Function2 under the last branch.
     */
    constructor(flag: Boolean, content: Function2<*, *, *>, changed: Int) : this(2, content, flag)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        val captured = target
        val enabled = flag
        when (kind) {
            0 -> {
                val composer = p1 as ComposerApi
                p2 as Int
                // The incoming p2 is only checked to be an Int; the flags passed on are recomputed
                // from the constant 1 on every call.
                val flags = ComposerHelpers.updateChangedFlags(1)
                ChatComponents.ChatHeader(captured as ChatScreenState, enabled, composer, flags)
                return Unit
            }

            1 -> {
                val composer = p1 as ComposerApi
                val changed = p2 as Int
                // The low two bits decide skipping: changed 6 gives 6 and 3 = 2, so shouldRun is
                // false, while changed 1 gives 1, so it is true.
                val shouldRun = (changed and 3) != 2
                val composerImpl = composer as ComposerInstance
                // When the composer declines to run the body, the else branch calls skipToGroupEnd
                // and keeps the previously emitted row.
                if (composerImpl.shouldExecute(changed and 1, shouldRun)) {
                    val root = ModifierRoot.instance
                    val fullWidth = androidx.compose.foundation.layout.c_2.c(root, 1.0f)
                    // SpaceBetween with vertical centering pushes the count text and the optional
                    // badge to opposite ends of the row.
                    val rowPolicy = RowPolicies.rowMeasurePolicy(
                        Arrangements.spaceBetween, Alignments.centerVertically, composerImpl, 54
                    )
                    val rowKeyHash = ComposerHelpers.currentCompositeKeyHash(composerImpl)
                    val rowLocals = composerImpl.currentCompositionLocalMap()
                    val rowModifier = ModifierMaterializer.materialize(fullWidth, composerImpl)
                    val nodeFactory = UiNodeSetters.nodeFactory
                    // The node is created on first insertion and reused on recomposition; its
                    // properties are then written in a fixed order: measure policy, locals, key
                    // hash, modifier.
                    composerImpl.startReusableNode()
                    if (composerImpl.inserting) {
                        composerImpl.createNode(nodeFactory)
                    } else {
                        composerImpl.useNode()
                    }
                    val setMeasurePolicy = UiNodeSetters.setMeasurePolicy
                    ComposerHelpers.setNodeProperty(composerImpl, rowPolicy, setMeasurePolicy)
                    val setLocalMap = UiNodeSetters.setLocalMap
                    ComposerHelpers.setNodeProperty(composerImpl, rowLocals, setLocalMap)
                    val setKeyHash = UiNodeSetters.setCompositeKeyHash
                    // The composite key hash is written only when inserting or when it differs
                    // from the remembered one, which avoids needless writes on recomposition.
                    if (composerImpl.inserting || composerImpl.rememberedValue() != rowKeyHash) {
                        KeyHashHelper.applyCompositeKeyHash(rowKeyHash, composerImpl, rowKeyHash, setKeyHash)
                    }
                    val setModifier = UiNodeSetters.setModifier
                    ComposerHelpers.setNodeProperty(composerImpl, rowModifier, setModifier)
                    // The format arguments are the session's current message count and the
                    // constant 5, read fresh at each composition.
                    val countText = ResourceText.formatStringResource(
                        2132018774,
                        arrayOf<Any>((captured as ChatSession).messages.size, 5),
                        composerImpl
                    )
                    // The same flag that shows the badge also picks the text colour: accent when
                    // enabled, gray otherwise.
                    val textColor = if (enabled) AppColors.accent else ColorUtils.gray
                    TextComposables.Text(
                        countText, null, textColor, ThemeKit.sp(14), null, FontWeights.semiBold, null, 0L, null,
                        null, 0L, 0, false, 0, 0, null, null, composerImpl, 199680, 0, 131026
                    )
                    if (enabled) {
                        // The two branches open replace groups with distinct keys, so the composer
                        // can tell the badge and no-badge layouts apart when the flag flips.
                        composerImpl.startReplaceGroup(1566851924)
                        // The badge is clipped to a rounded shape built from 4 and tinted with the
                        // accent colour at alpha 0.2.
                        val clipped = ClipModifiers.clip(root, RoundedShapes.rounded(4))
                        val accent = AppColors.accent
                        val badgeModifier = androidx.compose.foundation.layout.a.n(
                            androidx.compose.foundation.a.b(clipped, ColorUtils.withAlpha(0.2f, accent), Shapes.rectangle),
                            6, 2
                        )
                        val boxPolicy = BoxPolicies.boxMeasurePolicy(Alignments.center, false)
                        val boxKeyHash = ComposerHelpers.currentCompositeKeyHash(composerImpl)
                        val boxLocals = composerImpl.currentCompositionLocalMap()
                        val boxModifier = ModifierMaterializer.materialize(badgeModifier, composerImpl)
                        // The badge Box repeats the row's node sequence and reuses the same node
                        // factory and property setters.
                        composerImpl.startReusableNode()
                        if (composerImpl.inserting) {
                            composerImpl.createNode(nodeFactory)
                        } else {
                            composerImpl.useNode()
                        }
                        ComposerHelpers.setNodeProperty(composerImpl, boxPolicy, setMeasurePolicy)
                        ComposerHelpers.setNodeProperty(composerImpl, boxLocals, setLocalMap)
                        if (composerImpl.inserting || composerImpl.rememberedValue() != boxKeyHash) {
                            KeyHashHelper.applyCompositeKeyHash(boxKeyHash, composerImpl, boxKeyHash, setKeyHash)
                        }
                        ComposerHelpers.setNodeProperty(composerImpl, boxModifier, setModifier)
                        TextComposables.Text(
                            ResourceText.stringResource(composerImpl, 2132018674), null, accent, ThemeKit.sp(10),
                            null, FontWeights.bold, null, 0L, null, null, 0L, 0, false, 0, 0, null, null,
                            composerImpl, 200064, 0, 131026
                        )
                        // This closes the badge Box node; the next call closes the replace group
                        // from either branch and the last closes the row node, in reverse order of
                        // opening.
                        composerImpl.endGroup(true)
                    } else {
                        composerImpl.startReplaceGroup(1543002136)
                    }
                    composerImpl.endGroup(false)
                    composerImpl.endGroup(true)
                } else {
                    composerImpl.skipToGroupEnd()
                }
                return Unit
            }

            else -> {
                // Any kind other than 0 and 1 lands here, although the constructors only ever
                // produce 2.
                val composer = p1 as ComposerApi
                p2 as Int
                val flags = ComposerHelpers.updateChangedFlags(1)
                // The stored flag and content lambda are handed to AppTheme, which renders the
                // content inside it.
                ThemeKit.AppTheme(enabled, captured as Function2<*, *, *>, composer, flags)
                return Unit
            }
        }
    }
}

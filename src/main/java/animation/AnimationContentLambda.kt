/*
 * Runs one of three composable bodies chosen by kind, reading the four captured values with casts
 * that depend on that kind, so a caller must pass them in the order each branch expects or the
 * casts fail. Kind 0 takes a visible list, a key, a transition scope and content. Kind 1 takes a
 * brush, a text state, a value and an offset mapping and returns a modifier. Any other kind takes
 * an item, the selected item, a list and a holder, animates alpha and scale, and emits a layout
 * node around the passed content. Every branch keeps objects across passes by reading with R,
 * comparing with the sentinel d0.m_2.a and storing with p0.
 */
package animation

import D.F_2
import D.G_2
import D.i_2
import D.p_2
import D.t_2
import E.O0_2
import P0.N0_2
import P0.j1_2
import P0.y0_2
import S.r0_2
import S.s0_2
import a0.A1_2
import a0.D1_2
import a0.E1_2
import a0.F1_2
import androidx.compose.ui.Modifier
import kotlin.jvm.internal.Lambda

/**
 * Several three-argument lambdas merged into one class.
 * [kind] selects the body; the captured values are read differently by each body.
 */
class AnimationContentLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
) : Lambda<Any?>(3), ua.o {

    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (kind) {
            0 -> {
                // Content of one animated child: removes it on dispose, records its size and runs the content
                val scope = p1 as F_2
                val composer = p2 as d0.n_2
                val changed = (p3 as Number).toInt()
                // When changed has neither bit 2 nor bit 4 set (changed and 6 is 0), 4 or 2 is
                // ORed in depending on whether scope counts as changed, checked with f while bit 8
                // is clear and with h otherwise; for changed = 0 and an unchanged scope, dirty
                // becomes 2.
                val dirty = if ((changed and 6) == 0) {
                    changed or (if (if ((changed and 8) == 0) (composer as d0.t_2).f(scope) else (composer as d0.t_2).h(scope)) 4 else 2)
                } else {
                    changed
                }
                // The body may be skipped through X only when bits 2 and 16 are set and bit 1 is
                // clear, as for dirty = 18; dirty = 2 gives 2 and always composes.
                if ((dirty and 0x13) == 18 && (composer as d0.t_2).G()) {
                    (composer as d0.t_2).X()
                } else {
                    val composerImpl = composer as d0.t_2
                    val visibleList = first as n0.s_2
                    val listChanged = composerImpl.f(visibleList)
                    val key = second
                    val keyChanged = listChanged or composerImpl.h(key)
                    val transitionScope = third as t_2
                    val anyChanged = keyChanged or composerImpl.h(transitionScope)
                    var disposeEffect = composerImpl.R()
                    val empty = d0.m_2.a
                    // The dispose effect captures the list, key and scope, so it is rebuilt when
                    // any of them changes; the non-short-circuit or makes f and each h call run on
                    // every pass.
                    if (anyChanged || disposeEffect === empty) {
                        disposeEffect = i_2(visibleList, key, transitionScope, 0)
                        composerImpl.p0(disposeEffect)
                    }
                    d0.A_2.d(scope, disposeEffect as ua.k_2, composerImpl)
                    val sizeMap = transitionScope.d
                    // The put runs on every composition, so sizeMap always holds the latest a of
                    // this child's scope under its key.
                    sizeMap.m(key, (scope as G_2).a)
                    var contentScope = composerImpl.R()
                    // contentScope is created once and never rebuilt, so the content receives the
                    // same p_2 instance across passes even when the key changes.
                    if (contentScope === empty) {
                        contentScope = p_2()
                        composerImpl.p0(contentScope)
                    }
                    (fourth as l0.c_2).invoke(contentScope as p_2, key, composerImpl, 0)
                }
                return ia.A_2.a
            }
            1 -> {
                // Cursor drawing modifier, only applied while focused with a collapsed selection and a usable brush
                val modifier = p1 as Modifier
                val composer = p2 as d0.n_2
                (p3 as Number).toInt()
                val composerImpl = composer as d0.t_2
                // Each path below opens one e0 group and closes it with q(false), so every path
                // makes the same number of calls; the q(false) before the return pairs with this
                // e0.
                composerImpl.e0(-84507373)
                var cursorState = composerImpl.R()
                val empty = d0.m_2.a
                if (cursorState === empty) {
                    cursorState = U.m_2()
                    composerImpl.p0(cursorState)
                }
                val animationState = cursorState as U.m_2
                val brush = first as w0.Y
                // brushSpecified is 0 only when Z3.a.z(brush) holds and brush.a is 16L at the same
                // time; in every other case it is 1.
                val brushSpecified = if (Z3.a.z(brush) && brush.a == 16L) 0 else 1
                val appliedMod: Modifier
                // The draw modifier is built only when the value obtained through j(y0_2.t) is
                // true, textState.b() holds, Z0.N_2.b(selection) holds and brushSpecified is 1;
                // failing any test yields p0.p_2.a.
                if (((composerImpl.j(y0_2.t) as j1_2) as N0_2).a.getValue() as Boolean) {
                    val textState = second as S.d0_2
                    if (textState.b()) {
                        val value = third as e1.y_2
                        val selection = value.b
                        if (Z0.N_2.b(selection) && brushSpecified != 0) {
                            composerImpl.e0(808320157)
                            val selectionKey = Z0.N_2(selection)
                            val stateChanged = composerImpl.h(animationState)
                            var blinkEffect = composerImpl.R()
                            if (stateChanged || blinkEffect === empty) {
                                // The blink effect is remembered per animationState and then
                                // passed to d0.A_2.h together with value.a and the selection
                                // wrapped in Z0.N_2.
                                blinkEffect = r0_2(animationState, null)
                                composerImpl.p0(blinkEffect)
                            }
                            d0.A_2.h(value.a, selectionKey, blinkEffect as Function2<*, *, *>, composerImpl)
                            val stateChanged2 = composerImpl.h(animationState)
                            val offsetMapping = fourth as e1.s_2
                            // Plain or evaluates every operand, so h and f run for all four inputs
                            // on each pass; the draw block is rebuilt if any of them or the brush
                            // changed.
                            val inputsChanged = stateChanged2 or composerImpl.h(offsetMapping) or composerImpl.f(value) or composerImpl.h(textState)
                            val needDraw = composerImpl.f(brush) or inputsChanged
                            var drawBlock = composerImpl.R()
                            if (needDraw || drawBlock === empty) {
                                drawBlock = s0_2(animationState, offsetMapping, value, textState, brush, 0)
                                composerImpl.p0(drawBlock)
                            }
                            appliedMod = androidx.compose.ui.draw.a.c(modifier, drawBlock as ua.k_2)
                            composerImpl.q(false)
                        } else {
                            composerImpl.e0(809534830)
                            composerImpl.q(false)
                            appliedMod = p0.p_2.a
                        }
                    } else {
                        composerImpl.e0(809534830)
                        composerImpl.q(false)
                        appliedMod = p0.p_2.a
                    }
                } else {
                    composerImpl.e0(809534830)
                    composerImpl.q(false)
                    appliedMod = p0.p_2.a
                }
                composerImpl.q(false)
                return appliedMod
            }
            else -> {
                // Wraps the content in a box whose alpha and scale animate with the selection
                val content = p1 as Function2<Any?, Any?, Any?>
                val composer = p2 as d0.n_2
                var changed = (p3 as Number).toInt()
                if ((changed and 6) == 0) {
                    changed = changed or (if ((composer as d0.t_2).h(content)) 4 else 2)
                }
                if ((changed and 0x13) == 18 && (composer as d0.t_2).G()) {
                    (composer as d0.t_2).X()
                } else {
                    val selectedItem = second as F1_2
                    val item = first as F1_2
                    val isSelected = item == selectedItem
                    // Selected items use duration 150 and unselected ones 75. Delay is 75 only for
                    // a selected item when the list from n1.a.a(third) has other than exactly one
                    // entry, so with three entries the selected item gets 150 and 75 while the
                    // others get 75 and 0.
                    val duration = if (isSelected) 150 else 75
                    val delay = if (!isSelected || n1.a.a(third as List<*>).size == 1) 0 else 75
                    // Both specs share duration and delay and differ only in E.D_2.d versus
                    // E.D_2.a.
                    val alphaSpec = O0_2(duration, delay, E.D_2.d)
                    val composerImpl = composer as d0.t_2
                    val itemChanged = composerImpl.f(item)
                    val holder = fourth as a0.a0_2
                    val callbackChanged = itemChanged or composerImpl.h(holder)
                    var onFinished = composerImpl.R()
                    val empty = d0.m_2.a
                    if (callbackChanged || onFinished === empty) {
                        // onFinished captures item and holder and is used only by the alpha
                        // effect, so it is rebuilt when either changes.
                        onFinished = E.f_2(19, item, holder)
                        composerImpl.p0(onFinished)
                    }
                    val finishedCallback = onFinished as Function0<*>
                    var alphaAnim = composerImpl.R()
                    if (alphaAnim === empty) {
                        // The start value is fixed when first remembered: 1 for an unselected
                        // item, 0 for a selected one. Later changes of isSelected reach the
                        // animatable only through D1_2, which goes to d0.A_2.f along with
                        // isSelected.
                        alphaAnim = E.e_2.a(if (!isSelected) 1.0f else 0.0f)
                        composerImpl.p0(alphaAnim)
                    }
                    val alphaAnimatable = alphaAnim as E.d_2
                    val alphaChanged = composerImpl.h(alphaAnimatable) or composerImpl.g(isSelected) or composerImpl.h(alphaSpec) or composerImpl.f(finishedCallback)
                    var alphaEffect = composerImpl.R()
                    if (alphaChanged || alphaEffect === empty) {
                        alphaEffect = D1_2(alphaAnimatable, isSelected, alphaSpec, finishedCallback, null)
                        composerImpl.p0(alphaEffect)
                    }
                    d0.A_2.f(composerImpl, isSelected, alphaEffect as Function2<*, *, *>)
                    val alphaState = alphaAnimatable.c
                    val scaleSpec = O0_2(duration, delay, E.D_2.a)
                    var scaleAnim = composerImpl.R()
                    if (scaleAnim === empty) {
                        // Scale likewise starts at 0.8 for a selected and 1.0 for an unselected
                        // item, and receives isSelected and scaleSpec through E1_2.
                        scaleAnim = E.e_2.a(if (isSelected) 0.8f else 1.0f)
                        composerImpl.p0(scaleAnim)
                    }
                    val scaleAnimatable = scaleAnim as E.d_2
                    val scaleChanged = composerImpl.h(scaleAnimatable) or composerImpl.g(isSelected) or composerImpl.h(scaleSpec)
                    var scaleEffect = composerImpl.R()
                    if (scaleChanged || scaleEffect === empty) {
                        scaleEffect = E1_2(scaleAnimatable, isSelected, scaleSpec, null)
                        composerImpl.p0(scaleEffect)
                    }
                    d0.A_2.f(composerImpl, isSelected, scaleEffect as Function2<*, *, *>)
                    val scaleState = scaleAnimatable.c
                    // scaleX, scaleY, alpha
                    val layerMod = androidx.compose.ui.graphics.a.b(
                        p0.p_2.a,
                        (scaleState.B.getValue() as Number).toFloat(),
                        (scaleState.B.getValue() as Number).toFloat(),
                        (alphaState.B.getValue() as Number).toFloat(),
                        0.0f, 0.0f, 0L, null, 131064
                    )
                    val itemChanged2 = composerImpl.f(item)
                    var semanticsBlock = composerImpl.R()
                    if (itemChanged2 || semanticsBlock === empty) {
                        semanticsBlock = A1_2(item, 0)
                        composerImpl.p0(semanticsBlock)
                    }
                    // The semantics block captures item and is rebuilt whenever f reports that
                    // item changed.
                    val semantMod = W0.n_2.a(layerMod, false, semanticsBlock as ua.k_2)
                    val measurePolicy = K.o.e(p0.c_2.A, false)
                    val compositeKey = d0.A_2.u(composerImpl)
                    val localMap = composerImpl.l()
                    val fullMod = p0.a.c(semantMod, composerImpl)
                    val constructor = O0.k_2.b
                    // The node is emitted by i0, then k(constructor) when S is true or s0
                    // otherwise. H calls then set the measure policy, the local map and the
                    // modifier in that order, before the content runs inside and q(true) closes
                    // it.
                    composerImpl.i0()
                    if (composerImpl.S) composerImpl.k(constructor) else composerImpl.s0()
                    d0.A_2.H(composerImpl, measurePolicy, O0.k_2.f)
                    d0.A_2.H(composerImpl, localMap, O0.k_2.e)
                    val setKey = O0.k_2.g
                    // The composite key goes to Z3.a.v when S is true or when the value from R
                    // differs from it, so an unchanged key on a later pass skips the call.
                    if (composerImpl.S || composerImpl.R() != compositeKey) {
                        Z3.a.v(compositeKey, composerImpl, compositeKey, setKey)
                    }
                    d0.A_2.H(composerImpl, fullMod, O0.k_2.d)
                    // Only the bits of 0xe are passed on, so a changed of 4 reaches the content as
                    // 4, while a bit such as 16 is dropped.
                    content.invoke(composerImpl, changed and 0xe)
                    composerImpl.q(true)
                }
                return ia.A_2.a
            }
        }
    }
}

/*
 * Composes one child of an animated transition for the value in targetState. Each derived object
 * is read back from the composer with R and rebuilt only when that read returns the sentinel
 * d0.m_2.a or a tracked input changed, then stored with p0, so reads and writes must happen in the
 * same order on every pass. The content transform from transformFactory supplies the enter value
 * and the layout lambda. A separate exit value and a visibility holder come from comparing target
 * with the transition. All of them, with a kind-0 AnimationContentLambda wrapping the content, go
 * to androidx.compose.animation.a.a.
 */
package animation

import D.K_2
import D.Y
import D.f_2
import D.g_2
import D.h_2
import D.q_2
import D.t_2
import E.H0_2
import kotlin.jvm.internal.Lambda

/**
 * Shows one child of the animated content with the enter and exit transitions chosen for it.
 */
class AnimatedVisibilityLambda(
    val transition: H0_2,
    val targetState: Any?,
    val transformFactory: ua.k_2,
    val transitionScope: t_2,
    val visibleList: n0.s_2,
    val content: l0.c_2,
) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    override fun invoke(p1: Any?, p2: Any?): Any? {
        val composer = p1 as d0.n_2
        // With p2 = 2, p2 and 3 is 2, so the body is skipped through X() whenever G() also holds;
        // p2 = 3 gives 3 and always composes.
        if (((p2 as Number).toInt() and 3) == 2 && (composer as d0.t_2).G()) {
            (composer as d0.t_2).X()
        } else {
            val composerImpl = composer as d0.t_2
            var transformSlot = composerImpl.R()
            val emptySlot = d0.m_2.a
            val factory = transformFactory
            val scope = transitionScope
            if (transformSlot === emptySlot) {
                // The transform is built once from factory and scope and is never rebuilt, even if
                // the factory or scope later differ.
                transformSlot = factory.invoke(scope) as K_2
                composerImpl.p0(transformSlot)
            }
            val contentTransform = transformSlot as K_2
            val state = transition.f().c()
            val target = targetState
            val changed = composerImpl.g(state == target)
            var exitSlot = composerImpl.R()
            if (changed || exitSlot === emptySlot) {
                // When the transition's current state already equals target the exit value is Y.b;
                // otherwise factory runs again and its b is taken. Because g tracks that equality,
                // the slot is redone each time it flips.
                exitSlot = if (transition.f().c() == target) Y.b else (factory.invoke(scope) as K_2).b
                composerImpl.p0(exitSlot)
            }
            val exitTransition = exitSlot as Y
            var visibilityHolder = composerImpl.R()
            val targetValue = transition.d
            if (visibilityHolder === emptySlot) {
                visibilityHolder = q_2(target == targetValue.getValue())
                composerImpl.p0(visibilityHolder)
            }
            val visibilityHolder2 = visibilityHolder as q_2
            val enterTransition = contentTransform.a
            val modifier = p0.p_2.a
            val changed2 = composerImpl.h(contentTransform)
            var layoutLambda = composerImpl.R()
            if (changed2 || layoutLambda === emptySlot) {
                layoutLambda = f_2(0, contentTransform)
                composerImpl.p0(layoutLambda)
            }
            val modifier2 = androidx.compose.ui.layout.a.b(modifier, layoutLambda as ua.o)
            // The holder is created only once, so its flag is rewritten on every pass to stay
            // equal to whether target matches the value of transition.d.
            val newVal = target == targetValue.getValue()
            visibilityHolder2.a.setValue(newVal)
            val finalModifier = modifier2.h(visibilityHolder2)

            val changed3 = composerImpl.h(target)
            var valCallback = composerImpl.R()
            if (changed3 || valCallback === emptySlot) {
                valCallback = g_2(0, target)
                composerImpl.p0(valCallback)
            }
            val valCallback2 = valCallback as ua.k_2
            val changed4 = composerImpl.f(exitTransition)
            var exitCallback = composerImpl.R()
            if (changed4 || exitCallback === emptySlot) {
                exitCallback = h_2(0, exitTransition)
                composerImpl.p0(exitCallback)
            }
            val exitCallback2 = exitCallback as Function2<*, *, *>
            val childContent = l0.d_2.e(-616195562, AnimationContentLambda(0, visibleList, target, scope, content), composerImpl)

            androidx.compose.animation.a.a(
                transition, valCallback2, finalModifier, enterTransition, exitTransition, exitCallback2, childContent, composerImpl, 12582912
            )
        }
        return ia.A_2.a
    }
}

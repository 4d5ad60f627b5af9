/*
 * Pointer-input handler that shares three state holders, named for down, move and up, with a
 * TrackingProtectionNavContent callback (variant 2). That callback is wrapped in an n1_2 object
 * and handed to jc.e_2.l together with the pointer scope and the continuation. The result is then
 * reduced so the caller sees only the suspended marker or Unit.
 */
package app.cleaner.ui;

import H.n1_2;
import I0.PointerInputScope;
import app.vpn.ui.TrackingProtectionNavContent;
import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import d0.k0_2;
import ia.Unit;
import la.Continuation;
import ma.CoroutineSingletons;

public final class PointerDragHandler implements PointerInputEventHandler {
    public final k0_2 val$downState;
    public final k0_2 val$moveState;
    public final k0_2 val$upState;

    @Override // androidx.compose.ui.input.pointer.PointerInputEventHandler
    public final Object invoke(PointerInputScope pointerInputScope, Continuation continuation) {
        k0_2 dragState = this.val$moveState;
        k0_2 dragState2 = this.val$upState;
        k0_2 dragState3 = this.val$downState;
        // TrackingProtectionNavContent receives the holders in down, move, up order, followed by
        // its variant number.
        Object result = jc.e_2.l(pointerInputScope, new n1_2(new TrackingProtectionNavContent(dragState3, dragState, dragState2, 2), null), continuation);
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        Unit unit = Unit.INSTANCE;
        // If the call suspended, the marker must reach the caller so the coroutine resumes later;
        // any other value is replaced by Unit.
        if (result != coroutineSingletons) {
            result = unit;
        }
        return result == coroutineSingletons ? result : unit;
    }

    /**
     * The parameters map to down, move and up in that order.
     */
    public PointerDragHandler(k0_2 dragState, k0_2 dragState2, k0_2 dragState3) {
        this.val$downState = dragState;
        this.val$moveState = dragState2;
        this.val$upState = dragState3;
    }
}

/*
 * Pointer-input handler for a press-and-hold control. When enabled with a threshold above zero, it
 * builds four callbacks that share the same state, coroutine scope, progress holder, vibrator and
 * completion callback. It then passes them to a suspending gesture call bound to the pointer
 * scope. Otherwise it returns at once without listening.
 */
package app.onboarding;

import android.os.Vibrator;

import androidx.compose.ui.input.pointer.PointerInputEventHandler;
import androidx.compose.ui.input.pointer.PointerInputScope;

import app.animation.ResetLambda;
import app.state.StateLambda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.jvm.functions.Function0;

public final class HoldGestureHandler implements PointerInputEventHandler {
    public final boolean disabled;
    public final float threshold;
    public final d0.d0_2 state;
    public final Qb.z_2 scope;
    public final E.d_2 progress;
    public final Vibrator vibrator;
    public final Function0 onComplete;

    public HoldGestureHandler(boolean disabled, float threshold, d0.d0_2 state, Qb.z_2 scope, E.d_2 progress,
            Vibrator vibrator, Function0 onComplete) {
        this.disabled = disabled;
        this.threshold = threshold;
        this.state = state;
        this.scope = scope;
        this.progress = progress;
        this.vibrator = vibrator;
        this.onComplete = onComplete;
    }

    @Override
    public final Object invoke(PointerInputScope pointerScope, Continuation continuation) {
        Unit unit = Unit.INSTANCE;
        // A disabled handler returns Unit immediately, so nothing is installed for this pointer
        // scope.
        if (!this.disabled) {
            float threshold = this.threshold;
            // Gesture detection is only installed for a positive threshold
            if (!(threshold <= 0.0F)) {
                d0.d0_2 state = this.state;
                StateLambda startLambda = new StateLambda(6, state);
                Function0 onComplete = this.onComplete;
                Qb.z_2 scope = this.scope;
                E.d_2 progress = this.progress;
                Vibrator vibrator = this.vibrator;
                // onComplete goes only to the end callback and the threshold only to the drag
                // callback. The state is shared by the start and drag callbacks, while progress
                // and scope are shared by the end, cancel and drag callbacks.
                HoldReleaseLambda endLambda = new HoldReleaseLambda(0, scope, progress, vibrator, onComplete);
                ResetLambda cancelLambda = new ResetLambda(6, scope, progress);
                HoldProgressLambda dragLambda = new HoldProgressLambda(progress, threshold, scope, vibrator, state);
                float slop = H.I_2.a_2;
                Object result = jc.e_2.l(pointerScope,
                        new H.F_2(startLambda, dragLambda, endLambda, cancelLambda, null), continuation);
                // A suspended result must be returned unchanged so the coroutine machinery can
                // resume this call later; any other result is replaced by Unit before returning.
                CoroutineSingletons suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
                if (result != suspended) {
                    result = unit;
                }
                if (result == suspended) {
                    return result;
                }
            }
        }
        return unit;
    }
}

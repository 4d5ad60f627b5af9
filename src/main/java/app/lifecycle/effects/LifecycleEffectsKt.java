/*
 * Provides three composable effects that tie a callback to a LifecycleOwner. lifecycleEventEffect
 * builds a UiDispatchLambda of kind 0 for one event and hands it to d0.A_2.d with the owner.
 * lifecycleBooleanEffect wraps the owner's Lifecycle in a LifecycleOwnerWrapper, keyed on enabled,
 * state and owner, then delegates to lifecycleObserverEffect, which builds a UiDispatchLambda of
 * kind 1. Each function ends by storing in the d field of the object returned by u a lambda that
 * repeats the same call with the same arguments.
 */
package app.lifecycle.effects;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import kotlin.jvm.functions.Function0;

public abstract class LifecycleEffectsKt {
    public static final void lifecycleEventEffect(Lifecycle.Event event, LifecycleOwner lifecycleOwner, Function0 onEvent, d0.n_2 $composer, int $changed) {
        d0.t_2 $composer2 = (d0.t_2) $composer;
        $composer2.g0(-709389590);
        // The owner slot is always marked 16, so the passed owner never affects the skip test.
        int $dirty = $changed | 16;
        $dirty |= $composer2.h(onEvent) ? 256 : 128;
        // 147 covers bits 1, 2, 16 and 128, and 146 is 2 + 16 + 128. Example: $changed 0 with h
        // false gives 144, which is not 146, so the body runs; $changed 2 with h false gives 146
        // and skips it.
        if ($composer2.U($dirty & 1, ($dirty & 147) != 146)) {
            $composer2.Z();
            // Unless bit 1 of $changed is set and D returns false, the owner argument is replaced
            // with the value read from LocalProviders.LocalLifecycleOwner.
            if (($changed & 1) != 0 && !$composer2.D()) {
                $composer2.X();
            } else {
                lifecycleOwner = (LifecycleOwner) $composer2.j(LocalProviders.LocalLifecycleOwner);
            }
            $composer2.r();
            // The check runs after the owner is resolved, so an ON_DESTROY request throws during
            // composition.
            if (event == Lifecycle.Event.ON_DESTROY) {
                throw new IllegalArgumentException("LifecycleEventEffect cannot be used to listen for Lifecycle.Event.ON_DESTROY, since Compose disposes of the composition before ON_DESTROY observers are invoked.");
            }
            d0.f0_2 onEvent$iv = d0.A_2.F(onEvent, $composer2);
            // The lambda is rebuilt only when the wrapped callback or the owner changes, or on the
            // first pass.
            boolean invalid$iv = $composer2.f(onEvent$iv) | $composer2.h(lifecycleOwner);
            Object value$iv$iv = $composer2.R();
            if (invalid$iv || value$iv$iv == d0.m_2.a) {
                value$iv$iv = new UiDispatchLambda(lifecycleOwner, event, onEvent$iv, 0);
                $composer2.p0(value$iv$iv);
            }
            // The owner is passed alongside the lambda, so a different owner supplies a different
            // argument to d0.A_2.d.
            d0.A_2.d(lifecycleOwner, (ua.k_2) value$iv$iv, $composer2);
        } else {
            $composer2.X();
        }
        d0.y0_2 endRestartGroup = $composer2.u();
        if (endRestartGroup != null) {
            endRestartGroup.d = new ContentLambda(event, lifecycleOwner, onEvent, $changed, 0);
        }
    }

    public static final void lifecycleBooleanEffect(Boolean enabled, N7.t_2 lifecycleState, LifecycleOwner lifecycleOwner, ua.k_2 onEvent, d0.n_2 $composer, int $changed) {
        d0.t_2 $composer2 = (d0.t_2) $composer;
        $composer2.g0(696924721);
        int $dirty = $changed;
        // The enabled bits are computed only when the caller left bits 2 and 4 unset.
        if (($changed & 6) == 0) {
            $dirty |= $composer2.h(enabled) ? 4 : 2;
        }
        $dirty |= $composer2.h(lifecycleState) ? 32 : 16;
        // Owner bit 128 is forced, so the owner never blocks skipping.
        $dirty |= 128;
        $dirty |= $composer2.h(onEvent) ? 2048 : 1024;
        // 1171 is 1 + 2 + 16 + 128 + 1024, and 1170 is the same set without bit 1.
        if ($composer2.U($dirty & 1, ($dirty & 1171) != 1170)) {
            $composer2.Z();
            if (($changed & 1) != 0 && !$composer2.D()) {
                $composer2.X();
            } else {
                lifecycleOwner = (LifecycleOwner) $composer2.j(LocalProviders.LocalLifecycleOwner);
            }
            // Clearing 896 (128 + 256 + 512) removes the owner slot's bits before the shift below.
            int $changed2 = $dirty & ~896;
            $composer2.r();
            // lifecycleState is used only as a key here: a change in it, in enabled or in the
            // owner creates a new wrapper object.
            boolean invalid$iv$iv = $composer2.f(enabled) | $composer2.f(lifecycleState) | $composer2.f(lifecycleOwner);
            Object value$iv$iv = $composer2.R();
            if (invalid$iv$iv || value$iv$iv == d0.m_2.a) {
                value$iv$iv = new LifecycleOwnerWrapper(lifecycleOwner.getLifecycle());
                $composer2.p0(value$iv$iv);
            }
            // Shifting by 3 moves the onEvent bits into the slot lifecycleObserverEffect checks:
            // 2048 becomes 256 and 1024 becomes 128, while enabled and state bits fall outside
            // 896.
            lifecycleObserverEffect(lifecycleOwner, (LifecycleOwnerWrapper) value$iv$iv, onEvent, $composer2, ($changed2 >> 3) & 896);
        } else {
            $composer2.X();
        }
        d0.y0_2 endRestartGroup = $composer2.u();
        if (endRestartGroup != null) {
            endRestartGroup.d = new BooleanEffectLambda(enabled, lifecycleState, lifecycleOwner, onEvent, $changed, 0);
        }
    }

    public static final void lifecycleObserverEffect(LifecycleOwner lifecycleOwner, LifecycleOwnerWrapper eventObserver, ua.k_2 onEvent, d0.n_2 $composer, int $changed) {
        d0.t_2 $composer2 = (d0.t_2) $composer;
        $composer2.g0(228371534);
        int $dirty = $changed;
        // Each slot's bits are computed only when the caller left them zero, so bits passed in
        // from lifecycleBooleanEffect are kept.
        if (($changed & 6) == 0) {
            $dirty |= $composer2.h(lifecycleOwner) ? 4 : 2;
        }
        if (($changed & 48) == 0) {
            $dirty |= $composer2.h(eventObserver) ? 32 : 16;
        }
        if (($changed & 384) == 0) {
            $dirty |= $composer2.h(onEvent) ? 256 : 128;
        }
        if ($composer2.U($dirty & 1, ($dirty & 147) != 146)) {
            // ($dirty & 896) == 256 is true only when the onEvent slot was marked 256.
            boolean invalid$iv = $composer2.h(eventObserver) | (($dirty & 896) == 256) | $composer2.h(lifecycleOwner);
            Object value$iv = $composer2.R();
            if (invalid$iv || value$iv == d0.m_2.a) {
                value$iv = new UiDispatchLambda(lifecycleOwner, eventObserver, onEvent, 1);
                $composer2.p0(value$iv);
            }
            // The owner and the wrapper are both passed as keys, so a new wrapper from
            // lifecycleBooleanEffect leads to a new registration.
            d0.A_2.c(lifecycleOwner, eventObserver, (ua.k_2) value$iv, $composer2);
        } else {
            $composer2.X();
        }
        d0.y0_2 endRestartGroup = $composer2.u();
        if (endRestartGroup != null) {
            endRestartGroup.d = new EffectLambda(lifecycleOwner, eventObserver, onEvent, $changed, 0);
        }
    }
}

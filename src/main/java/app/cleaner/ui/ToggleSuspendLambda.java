/*
 * Merges a Boolean with a PaywallFetchPolicy into one Boolean, letting the policy override the
 * flag: ordinal 0 keeps the incoming value, 1 forces false, and 2 or 3 force true. invoke builds a
 * fresh instance, stores both arguments and runs invokeSuspend once, and that body never suspends.
 */
package app.cleaner.ui;

import app.attribution.PaywallFetchPolicy;
import ia.Unit;
import la.Continuation;
import ma.CoroutineSingletons;
import na.SuspendLambda;
import ua.Function3;

public final class ToggleSuspendLambda extends SuspendLambda implements Function3 {
    public Boolean L$0;
    public PaywallFetchPolicy L$1;

    @Override
    public final Object invokeSuspend(Object obj) {
        Boolean z = this.L$0;
        PaywallFetchPolicy paywallFetchPolicy = this.L$1;
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        za.K_2.throwOnFailure(obj);
        // A null policy throws NullPointerException here, while a null Boolean passes through
        // unchanged for ordinal 0.
        int iOrdinal = paywallFetchPolicy.ordinal();
        if (iOrdinal != 0) {
            if (iOrdinal != 1) {
                if (iOrdinal == 2 || iOrdinal == 3) {
                    z = Boolean.TRUE;
                } else {
                    // Ordinals above 3 end here, so a new policy constant needs its own branch
                    // before it can pass through.
                    throw new Q2.K_2(0);
                }
            } else {
                z = Boolean.FALSE;
            }
        }
        return z;
    }

    @Override // ua.Function3
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // Arity 3 matches the three invoke arguments, the last being the continuation.
        ToggleSuspendLambda toggleSuspendLambda = new ToggleSuspendLambda(3, (Continuation) obj3);
        toggleSuspendLambda.L$0 = (Boolean) obj;
        toggleSuspendLambda.L$1 = (PaywallFetchPolicy) obj2;
        return toggleSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    public ToggleSuspendLambda(int i, Continuation continuation) {
        super(i, continuation);
    }
}

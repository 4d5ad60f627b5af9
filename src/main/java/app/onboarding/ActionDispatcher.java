/*
 * Runs one of two deferred actions, chosen by $r8$classId when invoked. Variant 0 comes from the
 * scope-and-pager constructor and launches a Step4SuspendCoroutine for the stored index through
 * Qb.B_2.u on the stored scope. Variant 1 writes the index into the stored int state and then
 * passes it to the callback.
 */
package app.onboarding;

import kotlin.jvm.functions.Function0;

public final class ActionDispatcher implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ Object target;
    public final /* synthetic */ Object state;
    public final /* synthetic */ int index;

    public /* synthetic */ ActionDispatcher(int i, ua.k_2 callback, d0.d0_2 intState) {
        this.$r8$classId = 1;
        this.index = i;
        this.target = callback;
        this.state = intState;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // The shared fields hold different types in each variant, so the casts below only succeed
        // when $r8$classId matches the constructor that filled them.
        switch (this.$r8$classId) {
            case 0:
                Step4SuspendCoroutine coroutine = new Step4SuspendCoroutine((O.e_2) this.state, this.index, null);
                Qb.B_2.u((Qb.z_2) this.target, null, null, coroutine, 3);
                return ia.A_2.a;
            default:
                d0.l0_2 intState = (d0.l0_2) this.state;
                // The state is updated before the callback runs, and both receive the same index.
                int i = this.index;
                intState.k(i);
                ((ua.k_2) this.target).invoke(Integer.valueOf(i));
                return ia.A_2.a;
        }
    }

    public ActionDispatcher(Qb.z_2 coroutineScope, O.e_2 pagerState, int i) {
        this.$r8$classId = 0;
        this.target = coroutineScope;
        this.state = pagerState;
        this.index = i;
    }
}

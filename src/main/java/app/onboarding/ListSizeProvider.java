/*
 * Reports the current size of a held list each time it is invoked; both $r8$classId values give
 * the same result.
 */
package app.onboarding;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class ListSizeProvider implements Function0 {
    public final /* synthetic */ int $r8$classId;
    public final /* synthetic */ List f$0;

    public /* synthetic */ ListSizeProvider(List list, int i) {
        this.$r8$classId = i;
        this.f$0 = list;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.$r8$classId) {
            case 0:
                // size() is read at call time, so later changes to the same list show up in the
                // next result.
                return Integer.valueOf(this.f$0.size());
            default:
                return Integer.valueOf(this.f$0.size());
        }
    }
}

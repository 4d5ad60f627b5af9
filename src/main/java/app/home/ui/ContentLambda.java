/*
 * Compose callback that calls ScanComponents.ScanProgressCard with the captured enabled flag,
 * index, timeout, nullable time and callback. It adds the composer from its first argument and
 * fixed flags 1, while the Integer second argument is only cast and null-checked.
 */
package app.home.ui;

import d0.n_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ContentLambda implements Function2 {
    public final Function0 callback;
    public final boolean enabled;
    public final int index;
    public final long timeout;
    public final Long time;

    public ContentLambda(boolean z, int i, long j, Long l, Function0 function0, int i2) {
        this.enabled = z;
        this.index = i;
        this.timeout = j;
        this.time = l;
        this.callback = function0;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        ((Integer) obj2).getClass();
        ScanComponents.ScanProgressCard(this.enabled, this.index, this.timeout, this.time, this.callback, (n_2) obj, d0.A_2.M(1));
        return ia.A_2.a;
    }
}

/*
 * Recomposition lambda that draws PinPad again with the three floats, the enabled flag and the
 * callbacks captured at construction. Compose calls invoke with a composer and a changed-flags
 * integer. The integer is only null-checked, and fixed flags built from updateChangedFlags(1) are
 * passed on in its place.
 */
package app.cleaner.ui;

import d0.A_2;
import d0.Composer;
import ia.Unit;
import ua.Function1;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class LayoutSizeLambda implements Function2 {
    public final boolean val$enabled;
    public final float val$height;
    public final Function0 val$onStart;
    public final Function1 val$onChange;
    public final float val$offset;
    public final float val$width;
    public final Function0 val$modifier;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object obj, Object obj2) {
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        int i = A_2.updateChangedFlags(1);
        Function0 function02 = this.val$onStart;
        Function0 function03 = this.val$modifier;
        // PinPad takes height, offset and width in the same order as the constructor's first three
        // parameters, so swapping them here would change the pad's layout.
        DashboardScreensKt.PinPad(this.val$height, this.val$offset, this.val$width, this.val$enabled, this.val$onChange, function02, function03, composer, i);
        return Unit.INSTANCE;
    }

    /**
     * onChange, onStart and modifier are only passed along; this class never calls them itself.
     */
    public LayoutSizeLambda(float f, float f2, float f3, boolean z, Function1 function1, Function0 function0, Function0 function02, int i) {
        this.val$height = f;
        this.val$offset = f2;
        this.val$width = f3;
        this.val$enabled = z;
        this.val$onChange = function1;
        this.val$onStart = function0;
        this.val$modifier = function02;
    }
}

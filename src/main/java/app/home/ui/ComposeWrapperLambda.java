/*
 * Compose callback that replays one of two composables with six captured arguments, chosen by
 * kind. Kind 0 calls ScanComponents.LastScanInfo and any other value calls
 * SpinWheelComposablesKt.SpinWheelContent. Each call receives the composer from the first argument
 * and fixed flags 1.
 */
package app.home.ui;

import android.content.Context;

import app.home.DeviceBreakdown;

import app.premium.SpinWheelComposablesKt;

import d0.n_2;

import ia.c_2;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ua.k_2;

public final class ComposeWrapperLambda implements Function2 {
    public final int kind;
    public final boolean field0;
    /**
     * The Object fields, and field5 declared as c_2, are cast only at invoke time, so their
     * runtime types must suit the kind. Kind 0 expects DeviceBreakdown, Long, Long, Context and
     * k_2; other kinds expect Boolean followed by four Function0. A mismatch throws
     * ClassCastException only when the lambda runs.
     */
    public final Object field1;
    public final Object field2;
    public final Object field3;
    public final Object field4;
    public final c_2 field5;

    public ComposeWrapperLambda(boolean z, Object obj, Object obj2, Object obj3, Object obj4, c_2 callbackHolder, int i, int i2) {
        this.kind = i2;
        this.field0 = z;
        this.field1 = obj;
        this.field2 = obj2;
        this.field3 = obj3;
        this.field4 = obj4;
        this.field5 = callbackHolder;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                n_2 composer = (n_2) obj;
                ((Integer) obj2).getClass();
                ScanComponents.LastScanInfo(this.field0, (DeviceBreakdown) this.field1, (Long) this.field2, (Long) this.field3, (Context) this.field4, (k_2) this.field5, composer, d0.A_2.M(1));
                return ia.A_2.a;
            default:
                n_2 composer2 = (n_2) obj;
                ((Integer) obj2).getClass();
                SpinWheelComposablesKt.SpinWheelContent(this.field0, (Boolean) this.field1, (Function0) this.field2, (Function0) this.field3, (Function0) this.field4, (Function0) this.field5, composer2, d0.A_2.M(1));
                return ia.A_2.a;
        }
    }
}

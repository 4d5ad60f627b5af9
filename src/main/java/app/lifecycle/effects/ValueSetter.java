/*
 * Collects emitted values by writing each one into target with setValue and returning A_2.a at
 * once, without suspending or using the continuation. All four kinds do the same thing, so kind
 * changes nothing about the result.
 */
package app.lifecycle.effects;

import d0.u0_2;

import ia.A_2;

public final class ValueSetter implements Tb.h_2 {
    public final int kind;
    public final u0_2 target;

    public ValueSetter(u0_2 this_, int i2) {
        this.kind = i2;
        this.target = this_;
    }

    @Override
    public final Object emit(Object obj, la.d_2 continuation) {
        switch (this.kind) {
            case 0:
                this.target.setValue(obj);
                return A_2.a;
            case 1:
                this.target.setValue(obj);
                return A_2.a;
            case 2:
                this.target.setValue(obj);
                return A_2.a;
            default:
                this.target.setValue(obj);
                return A_2.a;
        }
    }
}

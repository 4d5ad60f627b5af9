// Stand-in for the data-binding runtime's binding base under its obfuscated name W1.e_2 (the
// runtime is not served): bindingsupport.BindingUtil with the members under the names the
// generated bindings over it use. I0 clears the dirty flag, L0 tells whether bindings are pending,
// N0 marks them dirty, Q0 requests the rebind and J0 runs the pending bindings.
package W1;

import android.view.View;

import bindingsupport.BindingUtil;

public abstract class e_2 extends BindingUtil {
    protected e_2(View root, int localFieldCount, Object bindingComponent) {
        super(root, localFieldCount, null);
    }

    public void I0() {
    }

    public boolean L0() {
        return false;
    }

    public void N0() {
    }

    public void J0() {
        executePendingBindings();
    }

    public void Q0() {
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        return L0();
    }

    @Override
    public void clearDirtyFlags() {
        I0();
    }
}

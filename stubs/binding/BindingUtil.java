// The data-binding base under the name some bindings import (see bindingsupport.BindingUtil and,
// for the member names the bindings over it also use, W1.e_2).
package binding;

import android.view.View;

public abstract class BindingUtil extends W1.e_2 {
    protected BindingUtil(View root, int localFieldCount, BindingComponent bindingComponent) {
        super(root, localFieldCount, bindingComponent);
    }
}

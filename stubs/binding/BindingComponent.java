// The data-binding component under the name some bindings import (see bindingsupport.BindingComponent).
package binding;

public interface BindingComponent extends bindingsupport.BindingComponent {
}

// Stand-in for the data-binding runtime's binding component (androidx.databinding's runtime is not
// served; databinding-common has no ViewDataBinding). The bindings are built with no component.
package bindingsupport;

public interface BindingComponent {
}

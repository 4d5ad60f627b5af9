// Stand-in for the data-binding component under its obfuscated name W1.b_2 (see
// bindingsupport.BindingComponent).
package W1;

public interface b_2 extends binding.BindingComponent {
}

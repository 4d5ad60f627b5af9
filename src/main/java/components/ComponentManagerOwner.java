package components;

/**
 * An object that owns a component manager and hands out the component it built.
 */
public interface ComponentManagerOwner {
    Object generatedComponent();
}

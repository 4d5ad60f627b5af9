package hosts;

/**
 * The application module of the root component. Its bindings need no state.
 */
public final class ComponentHost {
}

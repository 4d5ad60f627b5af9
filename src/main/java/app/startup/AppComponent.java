package app.startup;

/**
 * The application's root component, as InjectedApplication reads it.
 */
public interface AppComponent {
}

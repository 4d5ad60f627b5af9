package managers;

import suppliers.ComponentProvider;

/**
 * Builds its component once, on first request, from the provider it was given.
 */
public final class ComponentManager {
    private final ComponentProvider provider;
    private volatile Object component;
    private final Object lock = new Object();

    public ComponentManager(ComponentProvider provider) {
        this.provider = provider;
    }

    public final Object generatedComponent() {
        if (component == null) {
            synchronized (lock) {
                if (component == null) {
                    component = provider.get();
                }
            }
        }
        return component;
    }

    /** The activity a context wraps, looked for through its chain of base contexts; null if none. */
    public static android.app.Activity findActivity(android.content.Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof android.app.Activity) {
                return (android.app.Activity) context;
            }
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}

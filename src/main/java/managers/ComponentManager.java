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
}

/*
 * Holds the root AppComponentImpl and a provider, made once for each ScopedComponent, that wraps
 * FactoryProvider with ProviderCache.memoize.
 */
package app.startup;

import managers.ComponentBinder;
import managers.ComponentRegistry;

import components.ComponentAware;

import javax.inject.Provider;
import providers.ProviderCache;

public final class ScopedComponent implements ComponentBinder, ComponentRegistry, ComponentAware {

    public final ScopedComponent self = this;
    public final AppComponentImpl appComponent;
    public final Provider factoryProvider;

    public ScopedComponent(AppComponentImpl appComponent) {
        this.appComponent = appComponent;
        this.factoryProvider = ProviderCache.memoize(new FactoryProvider());
    }

}

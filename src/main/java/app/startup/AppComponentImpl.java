/*
 * Root dependency container. The constructor builds one ServiceProvider for each index from 0 to
 * 15, using each index exactly once and giving each provider this component, and stores them in
 * final fields. Fourteen are wrapped with ProviderCache.memoize, while the two worker factories go
 * into hand-built DelegatingProvider objects. workConfiguration exposes those two worker factories
 * keyed by worker class name, and injectMainActivity fills one MainActivity field from a provider.
 * InjectedApplication reads several of these fields directly during onCreate.
 */
package app.startup;

import app.attribution.AttributionComponent;

import injection.Injectable;

import managers.ComponentScope;

import components.ComponentAware;

import modules.ModuleHolder;

import hosts.ComponentHost;

import providers.DelegatingProvider;
import javax.inject.Provider;
import providers.ProviderCache;

import collections.ImmutableMap;
import collections.Preconditions;

import work.WorkConfiguration;

import app.worker.tasks.ScanScheduler;
import com.valrivio.dorvitor.detector.ui.activities.MainActivity;
import com.valrivio.dorvitor.detector.ui.activities.MainActivity_GeneratedInjector;

/**
 * Root component. The constructor creates every provider. The number passed to ServiceProvider
 * picks what gets built, and it does not match the field names: providerThree uses 0 and
 * providerEight uses 7.
 */
public final class AppComponentImpl implements AppComponent, AttributionComponent, Injectable, ComponentScope, ComponentAware, MainActivity_GeneratedInjector {

    public final Provider providerOne;
    public final Provider providerTwo;
    public final Provider providerThree;
    public final Provider scanBluetoothWorkerFactory;
    public final Provider vpnBlocklistWorkerFactory;
    public final Provider providerSeven;
    public final Provider providerEight;
    public final Provider providerNine;
    public final Provider providerTen;
    public final Provider providerEleven;
    public final Provider providerTwelve;
    public final Provider providerThirteen;
    public final Provider providerFourteen;
    public final Provider providerFifteen;
    public final Provider providerSixteen;
    public final Provider providerSeventeen;
    public final ModuleHolder module;
    public final ComponentHost appModule;

    public final AppComponentImpl self = this;

    /**
     * this is handed to each ServiceProvider before every field is assigned, so a provider field
     * read while this constructor is still running would be null. Reads made after the constructor
     * returns see all sixteen fields set.
     */
    public AppComponentImpl(ComponentHost appModule, ModuleHolder module) {
        // The two modules are stored before any provider is created, so they are already set if a
        // provider reads them.
        this.module = module;
        this.appModule = appModule;
        this.providerOne = ProviderCache.memoize(new ServiceProvider(this, 1, 0));
        this.providerTwo = ProviderCache.memoize(new ServiceProvider(this, 2, 0));
        this.providerThree = ProviderCache.memoize(new ServiceProvider(this, 0, 0));
        ServiceProvider scanFactory = new ServiceProvider(this, 3, 0);
        // One shared UNINITIALIZED marker object goes into the value field of both delegating
        // providers, and each provider keeps its ServiceProvider in factory.
        Object uninitialized = DelegatingProvider.UNINITIALIZED;
        DelegatingProvider scanProvider = new DelegatingProvider();
        scanProvider.value = uninitialized;
        scanProvider.factory = scanFactory;
        this.scanBluetoothWorkerFactory = scanProvider;
        ServiceProvider vpnFactory = new ServiceProvider(this, 4, 0);
        DelegatingProvider vpnProvider = new DelegatingProvider();
        vpnProvider.value = uninitialized;
        vpnProvider.factory = vpnFactory;
        this.vpnBlocklistWorkerFactory = vpnProvider;
        this.providerSeven = ProviderCache.memoize(new ServiceProvider(this, 6, 0));
        this.providerEight = ProviderCache.memoize(new ServiceProvider(this, 7, 0));
        this.providerNine = ProviderCache.memoize(new ServiceProvider(this, 5, 0));
        this.providerTen = ProviderCache.memoize(new ServiceProvider(this, 10, 0));
        this.providerEleven = ProviderCache.memoize(new ServiceProvider(this, 9, 0));
        this.providerTwelve = ProviderCache.memoize(new ServiceProvider(this, 11, 0));
        this.providerThirteen = ProviderCache.memoize(new ServiceProvider(this, 8, 0));
        this.providerFourteen = ProviderCache.memoize(new ServiceProvider(this, 12, 0));
        this.providerFifteen = ProviderCache.memoize(new ServiceProvider(this, 13, 0));
        this.providerSixteen = ProviderCache.memoize(new ServiceProvider(this, 14, 0));
        this.providerSeventeen = ProviderCache.memoize(new ServiceProvider(this, 15, 0));
    }

    // Maps worker class names to their factories
    public final WorkConfiguration workConfiguration() {
        // Builds a new WorkConfiguration on every call. Each key string is checked together with
        // its factory before the map is built. ofPairs is told there are 2 pairs, laid out in the
        // array as key, factory, key, factory.
        Provider scanBluetoothWorkerFactory = this.scanBluetoothWorkerFactory;
        Provider vpnBlocklistWorkerFactory = this.vpnBlocklistWorkerFactory;
        Preconditions.checkNotNull("com.valrivio.dorvitor.detector.worker.ScanBluetoothWorker", scanBluetoothWorkerFactory);
        Preconditions.checkNotNull("com.valrivio.dorvitor.detector.vpn.VpnBlocklistRefreshWorker", vpnBlocklistWorkerFactory);
        ImmutableMap map = ImmutableMap.ofPairs(2, new Object[]{"com.valrivio.dorvitor.detector.worker.ScanBluetoothWorker", scanBluetoothWorkerFactory, "com.valrivio.dorvitor.detector.vpn.VpnBlocklistRefreshWorker", vpnBlocklistWorkerFactory}, null);
        return new WorkConfiguration(map);
    }

    @Override
    public void injectMainActivity(MainActivity mainActivity) {
        // The ScanScheduler comes from providerThirteen, which uses ServiceProvider index 8. If
        // that provider yields any other type, the cast throws ClassCastException.
        mainActivity.backgroundWorkScheduler = (ScanScheduler) this.providerThirteen.get();
    }

}

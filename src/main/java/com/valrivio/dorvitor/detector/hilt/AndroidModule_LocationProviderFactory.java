/*
 * Produces the app's LocationProvider by passing a Context from contextProvider to
 * AndroidModule.locationProvider. get() obtains a Context on every call and routes it through the
 * static locationProvider method. Other code can call that method directly with an explicit module
 * instance and Context.
 */
package com.valrivio.dorvitor.detector.hilt;

import android.content.Context;

import com.valrivio.dorvitor.detector.util.LocationProvider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidModule_LocationProviderFactory implements Factory<LocationProvider> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_LocationProviderFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationProvider get() {
    return locationProvider(module, contextProvider.get());
  }

  public static AndroidModule_LocationProviderFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_LocationProviderFactory(module, contextProvider);
  }

  public static LocationProvider locationProvider(AndroidModule instance, Context context) {
    // checkNotNullFromProvides turns a null from the module method into a NullPointerException, so
    // callers never receive a null LocationProvider.
    return Preconditions.checkNotNullFromProvides(instance.locationProvider(context));
  }
}

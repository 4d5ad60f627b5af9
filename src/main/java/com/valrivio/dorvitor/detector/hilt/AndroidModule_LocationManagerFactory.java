/*
 * Produces a LocationManager from AndroidModule.locationManager, using a Context taken from
 * contextProvider. get() reads the provider and calls the module method on every invocation. The
 * static locationManager method performs the same work for a caller that supplies the module and
 * Context itself.
 */
package com.valrivio.dorvitor.detector.hilt;

import android.content.Context;
import android.location.LocationManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidModule_LocationManagerFactory implements Factory<LocationManager> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_LocationManagerFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationManager get() {
    return locationManager(module, contextProvider.get());
  }

  public static AndroidModule_LocationManagerFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_LocationManagerFactory(module, contextProvider);
  }

  public static LocationManager locationManager(AndroidModule instance, Context context) {
    // A null return from the module method becomes a NullPointerException here rather than a null
    // LocationManager.
    return Preconditions.checkNotNullFromProvides(instance.locationManager(context));
  }
}

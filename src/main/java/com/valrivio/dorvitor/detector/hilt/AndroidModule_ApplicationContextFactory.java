/*
 * Supplies the application Context by passing a Context from contextProvider to
 * AndroidModule.applicationContext and rejecting a null result. get() fetches the input Context
 * again on every call and delegates to the static applicationContext method. Callers can also use
 * that method with their own module and Context.
 */
package com.valrivio.dorvitor.detector.hilt;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidModule_ApplicationContextFactory implements Factory<Context> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_ApplicationContextFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public Context get() {
    return applicationContext(module, contextProvider.get());
  }

  public static AndroidModule_ApplicationContextFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_ApplicationContextFactory(module, contextProvider);
  }

  public static Context applicationContext(AndroidModule instance, Context context) {
    // checkNotNullFromProvides throws NullPointerException when the module method returns null, so
    // get() never returns null.
    return Preconditions.checkNotNullFromProvides(instance.applicationContext(context));
  }
}

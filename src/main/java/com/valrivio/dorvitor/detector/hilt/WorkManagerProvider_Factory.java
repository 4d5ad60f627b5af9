/*
 * Builds WorkManagerProvider instances in two steps. The Context from contextProvider is passed to
 * the constructor. The HiltWorkerFactory from workerFactoryProvider is then written into the
 * workerFactory field through WorkManagerProvider_MembersInjector. Every get() call repeats both
 * steps and returns a new object.
 */
package com.valrivio.dorvitor.detector.hilt;

import android.content.Context;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WorkManagerProvider_Factory implements Factory<WorkManagerProvider> {
  private final Provider<Context> contextProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public WorkManagerProvider_Factory(Provider<Context> contextProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.contextProvider = contextProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  @Override
  public WorkManagerProvider get() {
    // Construct the provider, then inject its worker factory field
    WorkManagerProvider instance = newInstance(contextProvider.get());
    // Code in the WorkManagerProvider constructor runs before this assignment, so it cannot see
    // the injected worker factory.
    WorkManagerProvider_MembersInjector.injectWorkerFactory(instance, workerFactoryProvider.get());
    return instance;
  }

  public static WorkManagerProvider_Factory create(Provider<Context> contextProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new WorkManagerProvider_Factory(contextProvider, workerFactoryProvider);
  }

  // Skips field injection. A caller using newInstance directly must set workerFactory afterwards,
  // for example with WorkManagerProvider_MembersInjector.
  public static WorkManagerProvider newInstance(Context context) {
    return new WorkManagerProvider(context);
  }
}

/*
 * Writes a HiltWorkerFactory into the workerFactory field of an existing WorkManagerProvider.
 * injectMembers takes the factory from the stored provider on each call.
 * WorkManagerProvider_Factory calls the static injectWorkerFactory right after constructing an
 * instance.
 */
package com.valrivio.dorvitor.detector.hilt;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class WorkManagerProvider_MembersInjector implements MembersInjector<WorkManagerProvider> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public WorkManagerProvider_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<WorkManagerProvider> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new WorkManagerProvider_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(WorkManagerProvider instance) {
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(WorkManagerProvider instance,
      HiltWorkerFactory workerFactory) {
    // Assigns the field with no null check, replacing any earlier value.
    instance.workerFactory = workerFactory;
  }
}

/*
 * Fills the two injected fields of an AutoScanGuideActivity, backgroundWorkScheduler and
 * workerFactory, from providers held since construction. injectMembers draws a value from each
 * provider on every call and passes it to a static setter. Callers that already hold the values
 * can use the static setters directly, without the providers. The setters write the fields
 * directly, so those fields must be visible within this package.
 */
package com.valrivio.dorvitor.detector.guide;

import androidx.hilt.work.HiltWorkerFactory;

import com.valrivio.dorvitor.detector.worker.BackgroundWorkScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoScanGuideActivity_MembersInjector implements MembersInjector<AutoScanGuideActivity> {
  private final Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public AutoScanGuideActivity_MembersInjector(
      Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.backgroundWorkSchedulerProvider = backgroundWorkSchedulerProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<AutoScanGuideActivity> create(
      Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new AutoScanGuideActivity_MembersInjector(backgroundWorkSchedulerProvider, workerFactoryProvider);
  }

  @Override
  public void injectMembers(AutoScanGuideActivity instance) {
    // The scheduler is assigned before the worker factory. Injecting the same activity twice asks
    // both providers again and overwrites both fields.
    injectBackgroundWorkScheduler(instance, backgroundWorkSchedulerProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  /**
   * Plain field write with no null check, so a null argument leaves the field null.
   */
  public static void injectBackgroundWorkScheduler(AutoScanGuideActivity instance,
      BackgroundWorkScheduler backgroundWorkScheduler) {
    instance.backgroundWorkScheduler = backgroundWorkScheduler;
  }

  public static void injectWorkerFactory(AutoScanGuideActivity instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}

/*
 * Fills backgroundWorkScheduler and workerFactory on an AutoScanGuideFirstActivity, using the same
 * two provider types as the other guide activity's injector. Each injectMembers call takes one
 * value from each stored provider and writes it through a static setter. The static setters also
 * accept values supplied directly, which bypasses the providers. The fields are assigned directly,
 * so they must be reachable from this package.
 */
package com.valrivio.dorvitor.detector.guide;

import androidx.hilt.work.HiltWorkerFactory;

import com.valrivio.dorvitor.detector.worker.BackgroundWorkScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AutoScanGuideFirstActivity_MembersInjector implements MembersInjector<AutoScanGuideFirstActivity> {
  private final Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public AutoScanGuideFirstActivity_MembersInjector(
      Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.backgroundWorkSchedulerProvider = backgroundWorkSchedulerProvider;
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<AutoScanGuideFirstActivity> create(
      Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new AutoScanGuideFirstActivity_MembersInjector(backgroundWorkSchedulerProvider, workerFactoryProvider);
  }

  @Override
  public void injectMembers(AutoScanGuideFirstActivity instance) {
    // The scheduler is set first, then the worker factory. A repeated call fetches new values and
    // replaces both fields.
    injectBackgroundWorkScheduler(instance, backgroundWorkSchedulerProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  /**
   * Assigns the argument as given, including null.
   */
  public static void injectBackgroundWorkScheduler(AutoScanGuideFirstActivity instance,
      BackgroundWorkScheduler backgroundWorkScheduler) {
    instance.backgroundWorkScheduler = backgroundWorkScheduler;
  }

  public static void injectWorkerFactory(AutoScanGuideFirstActivity instance,
      HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }
}

/*
 * Fills MainActivity's injected field. injectMembers pulls a BackgroundWorkScheduler from the
 * stored provider and hands it to the static injectBackgroundWorkScheduler, which writes the field
 * directly.
 */
package com.valrivio.dorvitor.detector.ui.activities;

import com.valrivio.dorvitor.detector.worker.BackgroundWorkScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider;

  public MainActivity_MembersInjector(
      Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider) {
    this.backgroundWorkSchedulerProvider = backgroundWorkSchedulerProvider;
  }

  public static MembersInjector<MainActivity> create(
      Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider) {
    return new MainActivity_MembersInjector(backgroundWorkSchedulerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // The scheduler is resolved afresh on each injection, and the provider decides whether that
    // instance is shared.
    injectBackgroundWorkScheduler(instance, backgroundWorkSchedulerProvider.get());
  }

  public static void injectBackgroundWorkScheduler(MainActivity instance,
      BackgroundWorkScheduler backgroundWorkScheduler) {
    // This is a direct field write, so backgroundWorkScheduler must be visible within the package,
    // and it stays null until this runs.
    instance.backgroundWorkScheduler = backgroundWorkScheduler;
  }
}

/*
 * Builds SettingsViewModel instances for Dagger. Each get() pulls a BackgroundWorkScheduler and a
 * NotificationService from the stored providers and passes them to newInstance, which calls the
 * constructor. create wraps two providers in a factory, while newInstance lets callers that
 * already hold both dependencies skip the providers.
 */
package com.valrivio.dorvitor.detector.ui.settings;

import com.valrivio.dorvitor.detector.notifications.NotificationService;
import com.valrivio.dorvitor.detector.worker.BackgroundWorkScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public SettingsViewModel_Factory(
      Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.backgroundWorkSchedulerProvider = backgroundWorkSchedulerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public SettingsViewModel get() {
    // The providers are queried on each get() call rather than at construction, so whether two
    // view models share a scheduler or notification service depends on how those providers are
    // scoped.
    return newInstance(backgroundWorkSchedulerProvider.get(), notificationServiceProvider.get());
  }

  public static SettingsViewModel_Factory create(
      Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new SettingsViewModel_Factory(backgroundWorkSchedulerProvider, notificationServiceProvider);
  }

  public static SettingsViewModel newInstance(BackgroundWorkScheduler backgroundWorkScheduler,
      NotificationService notificationService) {
    return new SettingsViewModel(backgroundWorkScheduler, notificationService);
  }
}

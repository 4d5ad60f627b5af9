/*
 * Builds MainAcitivityViewModel instances for Dagger from stored providers for the work scheduler
 * and the notification service. create() defers all resolution until get() runs. On every call,
 * get() pulls one value from each provider and constructs a new view model through newInstance.
 */
package com.valrivio.dorvitor.detector.ui.activities;

import com.valrivio.dorvitor.detector.notifications.NotificationService;
import com.valrivio.dorvitor.detector.worker.BackgroundWorkScheduler;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainAcitivityViewModel_Factory implements Factory<MainAcitivityViewModel> {
  private final Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider;

  private final Provider<NotificationService> notificationServiceProvider;

  public MainAcitivityViewModel_Factory(
      Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    this.backgroundWorkSchedulerProvider = backgroundWorkSchedulerProvider;
    this.notificationServiceProvider = notificationServiceProvider;
  }

  @Override
  public MainAcitivityViewModel get() {
    // The scheduler is resolved before the notification service, matching the constructor's
    // parameter order, and no result is cached.
    return newInstance(backgroundWorkSchedulerProvider.get(), notificationServiceProvider.get());
  }

  public static MainAcitivityViewModel_Factory create(
      Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider,
      Provider<NotificationService> notificationServiceProvider) {
    return new MainAcitivityViewModel_Factory(backgroundWorkSchedulerProvider, notificationServiceProvider);
  }

  /**
   * Builds the view model directly from values the caller already holds, without going through
   * providers.
   */
  public static MainAcitivityViewModel newInstance(
      BackgroundWorkScheduler backgroundWorkScheduler, NotificationService notificationService) {
    return new MainAcitivityViewModel(backgroundWorkScheduler, notificationService);
  }
}

/*
 * Fills three fields of App: notificationService, workerFactory and locationProvider.
 * injectMembers takes one value from each provider, always in the same order, and passes it to a
 * static helper that assigns the field directly. The helpers can also be called on their own with
 * values already in hand. Direct assignment requires these App fields to be accessible from this
 * package.
 */
package com.valrivio.dorvitor.detector;

import androidx.hilt.work.HiltWorkerFactory;

import com.valrivio.dorvitor.detector.notifications.NotificationService;
import com.valrivio.dorvitor.detector.util.LocationProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class App_MembersInjector implements MembersInjector<App> {
  // Providers are stored rather than values, so each injectMembers call calls get() again, and the
  // binding's scope decides whether that value is shared.
  private final Provider<NotificationService> notificationServiceProvider;

  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  private final Provider<LocationProvider> locationProvider;

  public App_MembersInjector(Provider<NotificationService> notificationServiceProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<LocationProvider> locationProvider) {
    this.notificationServiceProvider = notificationServiceProvider;
    this.workerFactoryProvider = workerFactoryProvider;
    this.locationProvider = locationProvider;
  }

  // Static factory with the same effect as the constructor.
  public static MembersInjector<App> create(
      Provider<NotificationService> notificationServiceProvider,
      Provider<HiltWorkerFactory> workerFactoryProvider,
      Provider<LocationProvider> locationProvider) {
    return new App_MembersInjector(notificationServiceProvider, workerFactoryProvider, locationProvider);
  }

  @Override
  public void injectMembers(App instance) {
    // If any get() throws, the fields after it in this order stay unassigned.
    injectNotificationService(instance, notificationServiceProvider.get());
    injectWorkerFactory(instance, workerFactoryProvider.get());
    injectLocationProvider(instance, locationProvider.get());
  }

  // No null check is made; whatever value is passed is stored as is.
  public static void injectNotificationService(App instance,
      NotificationService notificationService) {
    instance.notificationService = notificationService;
  }

  public static void injectWorkerFactory(App instance, HiltWorkerFactory workerFactory) {
    instance.workerFactory = workerFactory;
  }

  public static void injectLocationProvider(App instance, LocationProvider locationProvider) {
    instance.locationProvider = locationProvider;
  }
}

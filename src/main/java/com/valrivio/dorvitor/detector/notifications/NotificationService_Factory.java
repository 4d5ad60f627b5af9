/*
 * Builds NotificationService instances for Dagger from three stored providers. create() only
 * stores them, so nothing is resolved until get() runs. Each get() call then pulls one value from
 * every provider and hands all three to newInstance, which calls the constructor. No instance is
 * kept, so repeated calls build separate services.
 */
package com.valrivio.dorvitor.detector.notifications;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationService_Factory implements Factory<NotificationService> {
  private final Provider<Context> contextProvider;

  private final Provider<NotificationManagerCompat> notificationManagerCompatProvider;

  private final Provider<NotificationBuilder> notificationBuilderProvider;

  public NotificationService_Factory(Provider<Context> contextProvider,
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<NotificationBuilder> notificationBuilderProvider) {
    this.contextProvider = contextProvider;
    this.notificationManagerCompatProvider = notificationManagerCompatProvider;
    this.notificationBuilderProvider = notificationBuilderProvider;
  }

  @Override
  public NotificationService get() {
    // The providers are queried in the order of the constructor's parameters: context,
    // notification manager, notification builder.
    return newInstance(contextProvider.get(), notificationManagerCompatProvider.get(), notificationBuilderProvider.get());
  }

  public static NotificationService_Factory create(Provider<Context> contextProvider,
      Provider<NotificationManagerCompat> notificationManagerCompatProvider,
      Provider<NotificationBuilder> notificationBuilderProvider) {
    return new NotificationService_Factory(contextProvider, notificationManagerCompatProvider, notificationBuilderProvider);
  }

  /**
   * Static entry point for callers that already hold the three values, bypassing the providers
   * entirely.
   */
  public static NotificationService newInstance(Context context,
      NotificationManagerCompat notificationManagerCompat,
      NotificationBuilder notificationBuilder) {
    return new NotificationService(context, notificationManagerCompat, notificationBuilder);
  }
}

/*
 * Builds NotificationBuilder instances for Dagger from a Context provider. Each get() call pulls a
 * Context and passes it to newInstance, while create() only stores the provider.
 */
package com.valrivio.dorvitor.detector.notifications;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class NotificationBuilder_Factory implements Factory<NotificationBuilder> {
  private final Provider<Context> contextProvider;

  public NotificationBuilder_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationBuilder get() {
    // Nothing is cached here, so every call yields a new builder.
    return newInstance(contextProvider.get());
  }

  public static NotificationBuilder_Factory create(Provider<Context> contextProvider) {
    return new NotificationBuilder_Factory(contextProvider);
  }

  public static NotificationBuilder newInstance(Context context) {
    return new NotificationBuilder(context);
  }
}

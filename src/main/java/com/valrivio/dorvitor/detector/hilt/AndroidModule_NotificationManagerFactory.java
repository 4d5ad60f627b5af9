/*
 * Supplies the platform NotificationManager through AndroidModule.notificationManager, given a
 * Context from contextProvider. get() pulls the Context on every call and passes it through the
 * static notificationManager method. Callers holding their own module and Context can call that
 * method directly.
 */
package com.valrivio.dorvitor.detector.hilt;

import android.app.NotificationManager;
import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidModule_NotificationManagerFactory implements Factory<NotificationManager> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_NotificationManagerFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManager get() {
    return notificationManager(module, contextProvider.get());
  }

  public static AndroidModule_NotificationManagerFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_NotificationManagerFactory(module, contextProvider);
  }

  public static NotificationManager notificationManager(AndroidModule instance, Context context) {
    // A null from the module method is rejected with a NullPointerException, so get() returns a
    // NotificationManager or throws.
    return Preconditions.checkNotNullFromProvides(instance.notificationManager(context));
  }
}

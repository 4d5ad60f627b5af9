/*
 * Supplies a NotificationManagerCompat by handing a Context from contextProvider to
 * AndroidModule.notificationManagerCompat. get() resolves the Context anew on each call and
 * delegates to the static notificationManagerCompat method. That method can also be called
 * directly with an explicit module and Context.
 */
package com.valrivio.dorvitor.detector.hilt;

import android.content.Context;

import androidx.core.app.NotificationManagerCompat;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidModule_NotificationManagerCompatFactory implements Factory<NotificationManagerCompat> {
  private final AndroidModule module;

  private final Provider<Context> contextProvider;

  public AndroidModule_NotificationManagerCompatFactory(AndroidModule module,
      Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public NotificationManagerCompat get() {
    return notificationManagerCompat(module, contextProvider.get());
  }

  public static AndroidModule_NotificationManagerCompatFactory create(AndroidModule module,
      Provider<Context> contextProvider) {
    return new AndroidModule_NotificationManagerCompatFactory(module, contextProvider);
  }

  public static NotificationManagerCompat notificationManagerCompat(AndroidModule instance,
      Context context) {
    // If the module method returns null, this throws NullPointerException instead of passing the
    // null on, so a caller of get() either receives an object or sees the exception.
    return Preconditions.checkNotNullFromProvides(instance.notificationManagerCompat(context));
  }
}

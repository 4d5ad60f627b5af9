/*
 * Produces a WorkManager by passing a WorkManagerProvider, rather than a Context, to
 * AndroidModule.workManager. get() obtains the WorkManagerProvider from its provider on every
 * call, so that object's own construction and field injection happen first. The static workManager
 * method does the same work for an explicitly supplied module and WorkManagerProvider.
 */
package com.valrivio.dorvitor.detector.hilt;

import androidx.work.WorkManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class AndroidModule_WorkManagerFactory implements Factory<WorkManager> {
  private final AndroidModule module;

  private final Provider<WorkManagerProvider> workManagerProvider;

  public AndroidModule_WorkManagerFactory(AndroidModule module,
      Provider<WorkManagerProvider> workManagerProvider) {
    this.module = module;
    this.workManagerProvider = workManagerProvider;
  }

  @Override
  public WorkManager get() {
    return workManager(module, workManagerProvider.get());
  }

  public static AndroidModule_WorkManagerFactory create(AndroidModule module,
      Provider<WorkManagerProvider> workManagerProvider) {
    return new AndroidModule_WorkManagerFactory(module, workManagerProvider);
  }

  public static WorkManager workManager(AndroidModule instance,
      WorkManagerProvider workManagerProvider) {
    // checkNotNullFromProvides throws NullPointerException if the module method returns null.
    return Preconditions.checkNotNullFromProvides(instance.workManager(workManagerProvider));
  }
}

/*
 * Fills MainActivity's injected fields through Dagger's MembersInjector contract. The
 * BackgroundWorkScheduler Provider is fixed when the injector is built, through the constructor or
 * create. Each injectMembers call takes a scheduler from it and passes it to the static helper,
 * which writes the activity's field.
 */
package com.valrivio.dorvitor.detector.ui.main;

import com.valrivio.dorvitor.detector.worker.BackgroundWorkScheduler;

import dagger.MembersInjector;

import javax.inject.Provider;

//注入类的相关操作，注入创建类
public final class MainActivity_MembersInjector implements MembersInjector<MainActivity> {
  private final Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider;

  public MainActivity_MembersInjector(Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider) {
    this.backgroundWorkSchedulerProvider = backgroundWorkSchedulerProvider;
  }

  public static MembersInjector<MainActivity> create(Provider<BackgroundWorkScheduler> backgroundWorkSchedulerProvider) {
    return new MainActivity_MembersInjector(backgroundWorkSchedulerProvider);
  }

  @Override
  public void injectMembers(MainActivity instance) {
    // Calls get on each injection, so the provider's own scoping decides whether activities share
    // one scheduler.
    injectBackgroundWorkScheduler(instance, backgroundWorkSchedulerProvider.get());
  }

  //注入操作，把backgroundWorkScheduler赋值给activity中的字段
  public static void injectBackgroundWorkScheduler(MainActivity instance,
      BackgroundWorkScheduler backgroundWorkScheduler) {
    // Assigns the field directly, so it must be visible to this package.
    instance.backgroundWorkScheduler = backgroundWorkScheduler;
  }
}

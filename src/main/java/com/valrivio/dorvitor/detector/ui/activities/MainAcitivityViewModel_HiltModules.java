/*
 * Registers MainAcitivityViewModel with Dagger's view model multibindings. BindsModule puts the
 * instance into a map of ViewModel keyed by its fully qualified class name, and KeyModule adds
 * that same name to a set of strings.
 */
package com.valrivio.dorvitor.detector.ui.activities;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class MainAcitivityViewModel_HiltModules {
  private MainAcitivityViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valrivio.dorvitor.detector.ui.activities.MainAcitivityViewModel")
    public abstract ViewModel binds(MainAcitivityViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // Must match the map key in BindsModule exactly, or the two registrations no longer line up.
      return "com.valrivio.dorvitor.detector.ui.activities.MainAcitivityViewModel";
    }
  }
}

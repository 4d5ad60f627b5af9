/*
 * Registers SettingsViewModel with Hilt's ViewModel support: BindsModule maps the class's full
 * name to the instance as a ViewModel, and KeyModule adds that same name to a set of keys.
 */
package com.valrivio.dorvitor.detector.ui.settings;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.multibindings.IntoMap;
import dagger.multibindings.IntoSet;
import dagger.multibindings.StringKey;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  @dagger.Module
  public static abstract class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @StringKey("com.valrivio.dorvitor.detector.ui.settings.SettingsViewModel")
    public abstract ViewModel binds(SettingsViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoSet
    public static String provide() {
      // This string must equal the @StringKey in BindsModule, so the key set and the map refer to
      // the same entry.
      return "com.valrivio.dorvitor.detector.ui.settings.SettingsViewModel";
    }
  }
}

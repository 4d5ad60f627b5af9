/*
 * Declares the Dagger component tree that Hilt uses for this app: one root component, SingletonC,
 * and seven subcomponents for retained activity, activity, fragment, view, view-with-fragment,
 * view model and service scopes. Children are linked to parents only through the small builder
 * modules: each names a subcomponent in its `subcomponents` attribute and binds that
 * subcomponent's Builder to Hilt's generic builder interface. Hilt's component managers then ask
 * for the generic builder through the entry-point interfaces the parents implement. The resulting
 * chain is SingletonC, then ActivityRetainedC, then ActivityC, then FragmentC, then
 * ViewWithFragmentC, with ViewC under ActivityC and ViewModelC and ServiceC as side branches.
 * Injector interfaces on the components decide which app classes receive field injection at each
 * level.
 */
package com.valrivio.dorvitor.detector;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.valrivio.dorvitor.detector.guide.AutoScanGuideActivity_GeneratedInjector;
import com.valrivio.dorvitor.detector.guide.AutoScanGuideFirstActivity_GeneratedInjector;
import com.valrivio.dorvitor.detector.hilt.AndroidModule;
import com.valrivio.dorvitor.detector.ui.activities.MainAcitivityViewModel_HiltModules;
import com.valrivio.dorvitor.detector.ui.activities.MainActivity_GeneratedInjector;
import com.valrivio.dorvitor.detector.ui.settings.SettingsFragment_GeneratedInjector;
import com.valrivio.dorvitor.detector.ui.settings.SettingsViewModel_HiltModules;
import com.valrivio.dorvitor.detector.worker.ScanBluetoothWorker_HiltModule;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_SavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;

import javax.inject.Singleton;

public final class App_HiltComponents {
  /**
   * The private constructor leaves the class as a namespace for the nested types; it is never
   * instantiated.
   */
  private App_HiltComponents() {
  }

  /**
   * Installed by ActivityC, which makes FragmentC its child; FragmentComponentManager's entry
   * point on ActivityC receives the builder through this binding.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.FragmentC.class
  )
  @SuppressWarnings("UnusedDeclaration")
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Installed by SingletonC, so ActivityRetainedC hangs directly under the root.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ActivityRetainedC.class
  )
  @SuppressWarnings("UnusedDeclaration")
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Installed by SingletonC, so services get their component straight from the application level.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ServiceC.class
  )
  @SuppressWarnings("UnusedDeclaration")
  interface ServiceCBuilderModule {
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }

  /**
   * Installed by ActivityC; views built from it see activity-scoped bindings but none from a
   * fragment.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ViewC.class
  )
  @SuppressWarnings("UnusedDeclaration")
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC rather than ActivityC, so view-model components draw on the
   * retained scope instead of a single activity instance.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ViewModelC.class
  )
  @SuppressWarnings("UnusedDeclaration")
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Installed by ActivityRetainedC; each ActivityC is created as a child of the retained
   * component.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ActivityC.class
  )
  @SuppressWarnings("UnusedDeclaration")
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Installed by FragmentC only, so this is the sole way to build ViewWithFragmentC.
   */
  @dagger.Module(
      subcomponents = App_HiltComponents.ViewWithFragmentC.class
  )
  @SuppressWarnings("UnusedDeclaration")
  interface ViewWithFragmentCBuilderModule {
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Activity-level component that injects MainActivity and both guide activities. Its entry points
   * expose the fragment and view builders and the default view-model factories to the
   * activity-side managers.
   */
  @Subcomponent(
      modules = {
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class,
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
      }
  )
  public abstract static class ActivityC implements MainActivity_GeneratedInjector,
      AutoScanGuideActivity_GeneratedInjector, AutoScanGuideFirstActivity_GeneratedInjector,
      ActivityComponent, DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint, GeneratedComponent {
    // ActivityCBuilderModule binds this Builder to ActivityComponentBuilder.
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Retained activity scope. It holds the lifecycle and SavedStateHandle modules plus the key
   * modules of SettingsViewModel and MainAcitivityViewModel, and it parents both ActivityC and
   * ViewModelC.
   */
  @Subcomponent(
      modules = {
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_SavedStateHandleModule.class,
          SettingsViewModel_HiltModules.KeyModule.class,
          MainAcitivityViewModel_HiltModules.KeyModule.class,
      }
  )
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Fragment-level component; SettingsFragment is the only fragment injected here, and its one
   * child is ViewWithFragmentC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  public abstract static class FragmentC implements SettingsFragment_GeneratedInjector,
      FragmentComponent, DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * Leaf component with no modules and no children.
   */
  @Subcomponent
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Leaf component with no modules; it is reachable only from ActivityC.
   */
  @Subcomponent
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * View-model component. It combines the HiltViewModelFactory module with the binds modules of
   * the two view models, and ViewModelFactoriesEntryPoint hands the resulting bindings to
   * HiltViewModelFactory.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          SettingsViewModel_HiltModules.BindsModule.class,
          MainAcitivityViewModel_HiltModules.BindsModule.class,
      }
  )
  public abstract static class ViewModelC implements ViewModelComponent,
      HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Leaf component under SingletonC with no modules.
   */
  @Subcomponent
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  @Component(
      modules = {
          AndroidModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          ApplicationContextModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ScanBluetoothWorker_HiltModule.class,
      }
  )
  @Singleton
  public abstract static class SingletonC implements App_GeneratedInjector,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint, SingletonComponent,
      GeneratedComponent {
  }
}

/*
 * Contract for injecting dependencies into an App instance; SingletonC below implements it.
 */
package com.valrivio.dorvitor.detector;

public interface App_GeneratedInjector {
  void injectApp(App app);
}

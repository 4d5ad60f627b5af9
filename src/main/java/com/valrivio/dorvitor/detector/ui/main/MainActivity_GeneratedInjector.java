/*
 * Declares the hook through which a MainActivity receives its injected members.
 */
package com.valrivio.dorvitor.detector.ui.main;

//MainActivity的注入接口
public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}

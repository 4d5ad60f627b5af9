/*
 * Declares the method through which a component injects an AutoScanGuideActivity.
 */
package com.valrivio.dorvitor.detector.guide;

public interface AutoScanGuideActivity_GeneratedInjector {
  void injectAutoScanGuideActivity(AutoScanGuideActivity autoScanGuideActivity);
}

/*
 * Declares the method through which a component injects an AutoScanGuideFirstActivity.
 */
package com.valrivio.dorvitor.detector.guide;

public interface AutoScanGuideFirstActivity_GeneratedInjector {
  void injectAutoScanGuideFirstActivity(AutoScanGuideFirstActivity autoScanGuideFirstActivity);
}

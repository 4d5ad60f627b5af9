package com.valrivio.dorvitor.detector.ui.activities;

/**
 * Declares the call that injects dependencies into a MainActivity.
 */
public interface MainActivity_GeneratedInjector {
    void injectMainActivity(MainActivity mainActivity);
}

/*
 * Answers the free-flavor check, which here always returns false.
 */
package com.valrivio.dorvitor.detector.ui.main;

public class FlvorUtils {
    public static boolean isFree() {
        return false;
    }
}

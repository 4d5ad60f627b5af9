package com.valrivio.dorvitor.detector;

/**
 * Empty marker class.
 */
public class DataBindingTriggerClass {
}

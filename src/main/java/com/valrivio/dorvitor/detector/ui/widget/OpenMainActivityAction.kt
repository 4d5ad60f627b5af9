/*
 * Declares one empty class with no properties, methods or constructor parameters.
 */
package com.valrivio.dorvitor.detector.ui.widget

class OpenMainActivityAction

/*
 * An empty final class with no members, fields or methods.
 */
package com.valrivio.dorvitor.detector;

public final class App_ComponentTreeDeps {
}

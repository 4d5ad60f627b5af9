/*
 * Declares a Map of nullable keys and values that can produce a MapBuilder.
 */
package collections.immutable

interface ImmutableMap2:Map<Any?,Any?> {
    fun builder():MapBuilder
}

/*
 * Declares a List of nullable values whose append, appendAll, insert, replace, removeAt and filter
 * each return an ImmutableList2, and which can hand out a ListBuilder.
 */
package collections.immutable

import builders.ListBuilder
import builders.Predicate

interface ImmutableList2:List<Any?> {
    fun append(element: Any?):ImmutableList2
    fun appendAll(elements:Collection<Any?>):ImmutableList2
    fun builder():ListBuilder
    fun filter(predicate:Predicate):ImmutableList2
    fun insert(index:Int,element:Any?):ImmutableList2
    fun replace(index:Int,element:Any?):ImmutableList2
    fun removeAt(index:Int):ImmutableList2
}

// Stand-in for the LitePal ORM (org.litepal), which is not served by Maven Central: the Kotlin
// reified find extension on a chained query.
package org.litepal.extension

import org.litepal.FluentQuery

inline fun <reified T> FluentQuery.find(isEager: Boolean = false): List<T> = find(T::class.java, isEager)

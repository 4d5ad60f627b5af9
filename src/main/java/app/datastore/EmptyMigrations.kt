/*
 * Migration provider that returns an empty list for any context.
 */
package app.datastore

import android.content.Context

object EmptyMigrations : (Context) -> List<Any?> {
    override fun invoke(it: Context): List<Any?> = emptyList()
}

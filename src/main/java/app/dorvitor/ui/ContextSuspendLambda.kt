/*
 * Runs ContextIoTask(ctx) as the withContext block on Dispatchers.IO whenever it is invoked,
 * ignoring the scope it is given.
 */
package app.dorvitor.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ContextSuspendLambda(
    private val ctx: Context,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        withContext(Dispatchers.IO, ContextIoTask(ctx))
    }

}

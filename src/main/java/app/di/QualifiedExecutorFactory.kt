/*
 * Turns a qualifier-tagged Executor from the component container into a coroutine dispatcher. The
 * companion holds one shared factory per kind, and each create call looks up the executor again
 * and wraps it in a new ExecutorDispatcher.
 */
package app.di

import components.ComponentFactory
import components.FitBoundsTask
import coroutines.ExecutorDispatcher
import java.util.concurrent.Executor
import qualifiers.Background
import qualifiers.Blocking
import qualifiers.Lightweight
import qualifiers.UiThread
import registry.PreferenceWriter

class QualifiedExecutorFactory(val kind: Int) : ComponentFactory {

    companion object {
        @JvmField
        val DEFAULT_FACTORY = QualifiedExecutorFactory(0)

        @JvmField
        val BLOCKING_FACTORY = QualifiedExecutorFactory(1)

        @JvmField
        val LIGHTWEIGHT_FACTORY = QualifiedExecutorFactory(2)

        @JvmField
        val BACKGROUND_FACTORY = QualifiedExecutorFactory(3)

        @JvmField
        val UI_FACTORY = QualifiedExecutorFactory(4)
    }

    /**
     * Kind selects the qualifier used in the lookup key. Kinds 0 and 4 both fall to the else
     * branch, so DEFAULT_FACTORY and UI_FACTORY resolve the same UiThread executor.
     */
    override fun create(container: PreferenceWriter): Any {
        val executor = when (kind) {
            1 -> container.get(FitBoundsTask(Blocking::class.java, Executor::class.java)) as Executor
            2 -> container.get(FitBoundsTask(Lightweight::class.java, Executor::class.java)) as Executor
            3 -> container.get(FitBoundsTask(Background::class.java, Executor::class.java)) as Executor
            else -> container.get(FitBoundsTask(UiThread::class.java, Executor::class.java)) as Executor
        }
        return ExecutorDispatcher(executor)
    }
}

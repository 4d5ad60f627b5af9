/*
 * Chains submitted work onto a single tail task, so each submission continues from the one before
 * it, and runs the continuations on the wrapped ExecutorService. enqueue wraps a Runnable and
 * enqueueTask wraps a TaskCallable; both go through the same lock-guarded tail. execute skips the
 * chain and hands the runnable straight to the service, so it is not ordered against enqueued
 * work.
 */
package app.tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;

import callables.TaskCallable;
import continuations.TaskContinuation;
import app.input.ApplicationResolver;
import tasks.FitBoundsTask;

public final class SerialExecutor implements Executor {

    public final ExecutorService executorService;

    public final Object lock = new Object();

    // Last task of the chain; each new submission is chained after it
    public FitBoundsTask tailTask = ApplicationResolver.completedTask(null);

    public SerialExecutor(ExecutorService executorService) {
        this.executorService = executorService;
    }

    public final FitBoundsTask enqueue(Runnable runnable) {
        synchronized (lock) {
            FitBoundsTask newTail =
                    tailTask.continueWith(executorService, new TaskContinuation(13, runnable));
            tailTask = newTail;
            return newTail;
        }
    }

    public final FitBoundsTask enqueueTask(TaskCallable taskApiCallAdapter) {
        synchronized (lock) {
            FitBoundsTask newTail =
                    tailTask.continueWith(executorService, new TaskContinuation(12, taskApiCallAdapter));
            tailTask = newTail;
            return newTail;
        }
    }

    @Override
    public final void execute(Runnable runnable) {
        executorService.execute(runnable);
    }
}

/*
 * Joins two tasks into a new result task. race builds a fresh SubscriptionStatus, an AtomicBoolean
 * starting false, and a CompletionListener around them. It hooks that listener onto both inputs
 * through the class-wide CallbackExecutor and returns the status object's task rather than either
 * input.
 */
package app.tasks;

import java.util.concurrent.atomic.AtomicBoolean;

import common.SlotArray;
import executors.CallbackExecutor;
import listeners.CompletionListener;
import tasks.FitBoundsTask;
import tasks.SubscriptionStatus;

public abstract class TaskJoiner {
    public static final CallbackExecutor callbackExecutor = new CallbackExecutor(0);

    public static FitBoundsTask race(FitBoundsTask taskInstallListenerInfo, FitBoundsTask other) {
        SlotArray slotArray = new SlotArray(10);
        SubscriptionStatus subscriptionStatus = new SubscriptionStatus((SlotArray) slotArray.value);
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        // One listener is shared by both tasks
        CompletionListener taskCompletionListener = new CompletionListener(subscriptionStatus, atomicBoolean, slotArray, 11);
        CallbackExecutor executor = callbackExecutor;
        taskInstallListenerInfo.continueWith(executor, taskCompletionListener);
        other.continueWith(executor, taskCompletionListener);
        return subscriptionStatus.task;
    }
}

/*
 * Resume state for ToolsViewModel.updateStorageState, holding the view model, the last resume
 * value, a state field and a saved long. When resumed it records the result and calls that method
 * again with itself as the continuation, so the method can carry on from where it suspended.
 */
package app.cleaner.ui;

import na.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public long J$0;
    public Object result;
    public int state;
    public final ToolsViewModel viewModel;

    public StateContinuation(ToolsViewModel toolsViewModel, ContinuationImpl continuationImpl) {
        super(continuationImpl);
        this.viewModel = toolsViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        // The result must be stored before re-entering, because the method reads it from this
        // object.
        this.result = obj;
        // The sign bit marks this continuation as being resumed.
        this.state |= Integer.MIN_VALUE;
        return ToolsViewModel.updateStorageState(this.viewModel, 0L, this);
    }
}

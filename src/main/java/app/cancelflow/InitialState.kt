package app.cancelflow

/**
 * The state CancelFlowViewModel starts in, before anything has happened.
 */
object InitialState

/*
 * Base class for a TaskQueue request. The queue calls execute, and when an answer with the
 * returned id arrives it calls either onSuccess, or shouldRetry followed by onError.
 */
package com.obtatec.cloud.gpe.core.platform.task;

/**
 * One request of a TaskQueue: execute() sends it and returns the id its answer will carry.
 */
public abstract class Task {

    /** What the task is about, for the log. */
    public abstract Object getKey();

    /** Sends the request; returns its packet id, or "" when nothing was sent. */
    public abstract String execute();

    /** The answer to the request arrived. */
    public abstract void onSuccess(Object response);

    /** The request failed with the error code. */
    public abstract void onError(int errorCode);

    /**
     * True when the work is to be tried again later: the queue then waits to be started again
     * instead of going on with the next task.
     */
    public abstract boolean shouldRetry(String id, int errorCode);

    @Override
    public String toString() {
        // Uses getKey, so the log shows the subclass name and its key.
        return getClass().getSimpleName() + ": " + getKey();
    }
}

/*
 * Callback that a TaskQueue fires from start() when none of its factories has a task.
 */
package com.obtatec.cloud.gpe.core.platform.task;

public interface StateListener {

    /** The queue has no more work. */
    void onStateChanged();
}

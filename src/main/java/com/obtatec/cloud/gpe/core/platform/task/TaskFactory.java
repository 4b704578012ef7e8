/*
 * A source of work for a TaskQueue, asked in the order the factories were added.
 */
package com.obtatec.cloud.gpe.core.platform.task;

public interface TaskFactory {

    /** Whether tasks can be sent now. */
    boolean isReady();

    /** The next task, or null when there is no work. */
    Task createTask();
}

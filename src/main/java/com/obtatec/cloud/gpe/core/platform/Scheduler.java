/*
 * General task runner; MessageHandler posts its log records here.
 */
package com.obtatec.cloud.gpe.core.platform;

public interface Scheduler {

    /** Queues the task. */
    void post(Runnable task);

    /** Runs the task now when called on the scheduler's thread, else queues it. */
    void execute(Runnable task);
}

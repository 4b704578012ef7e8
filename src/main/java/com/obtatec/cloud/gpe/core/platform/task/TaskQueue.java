/*
 * Runs requests one at a time. start() walks the factories for a task, executes it, and keeps it
 * as current together with its packet id. onResponse and onError match an answer by that id, hand
 * it to the task, and call start() for the next one. The lock guards current and currentId, while
 * task callbacks made after take() run outside it.
 */
package com.obtatec.cloud.gpe.core.platform.task;

import com.obtatec.cloud.gpe.utils.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * Sends one task at a time: the factories are asked in order for the next task, and the next one
 * is sent when the answer (or a final error) for the current one arrives.
 */
public class TaskQueue {
    private static final String TAG = TaskQueue.class.getSimpleName();

    private final Object lock;
    private final List<TaskFactory> factories = new ArrayList<TaskFactory>();
    private final List<StateListener> listeners = new ArrayList<StateListener>();
    private Task current;
    private String currentId;

    public TaskQueue() {
        this(new Object());
    }

    /**
     * The lock also guards the work the factories read, so tasks are made from a settled state.
     */
    public TaskQueue(Object lock) {
        this.lock = lock;
    }

    public void addFactory(TaskFactory factory) {
        factories.add(factory);
    }

    public void addStateListener(StateListener listener) {
        listeners.add(listener);
    }

    /**
     * Sends the next task unless one is waiting for its answer. With no work left, the state
     * listeners are told.
     */
    public void start() {
        synchronized (lock) {
            // Loops so that a task which sent nothing is followed at once by the next one. The
            // loop ends when a task is waiting for its answer or no work is left.
            while (current == null) {
                Task task = nextTask();
                if (task == null) {
                    for (StateListener listener : listeners) {
                        listener.onStateChanged();
                    }
                    return;
                }
                Logger.debug(TAG, "execute " + task);
                try {
                    String id = task.execute();
                    // A task that sent nothing is done already.
                    if (id != null && id.length() != 0) {
                        current = task;
                        currentId = id;
                    }
                } catch (Exception e) {
                    // An exception ends this call with current still null; nothing runs that task
                    // again until start is called.
                    Logger.debug(TAG, "execute failed: " + task, e);
                    return;
                }
            }
        }
    }

    private Task nextTask() {
        for (TaskFactory factory : factories) {
            if (factory.isReady()) {
                Task task = factory.createTask();
                if (task != null) {
                    return task;
                }
            }
        }
        return null;
    }

    /**
     * Forgets the task waiting for its answer; a late answer is then ignored.
     */
    public void stop() {
        synchronized (lock) {
            current = null;
            currentId = null;
        }
    }

    public void restart() {
        // stop clears the waiting task first, so that start sends anew instead of returning at
        // once.
        stop();
        start();
    }

    public void onResponse(String id, Object response) {
        // take clears current first, so the start() below can send the next task. An id that does
        // not match the waiting task, or that arrives after stop, is dropped.
        Task task = take(id);
        if (task != null) {
            try {
                task.onSuccess(response);
            } catch (Exception e) {
                Logger.debug(TAG, "onSuccess failed: " + task, e);
            }
            start();
        }
    }

    public void onError(String id, int errorCode) {
        Task task = take(id);
        if (task != null) {
            // Asked before onError, with the id. On a retry the queue stays idle with current null
            // until start or restart is called.
            boolean retry = task.shouldRetry(id, errorCode);
            task.onError(errorCode);
            if (!retry) {
                start();
            }
        }
    }

    private Task take(String id) {
        synchronized (lock) {
            // current and currentId are always set and cleared together, so currentId is never
            // null while current is set.
            if (current == null || !currentId.equals(id)) {
                return null;
            }
            Task task = current;
            current = null;
            currentId = null;
            return task;
        }
    }
}

/*
 * Drives TaskQueue with one factory that turns the head of the work list into a Request, and
 * records sends, answers, errors and idle notices in log. The expected log shows that tasks go out
 * one at a time. The next task is created only after the current one gets its answer or a final
 * error. An error that shouldRetry accepts resends the same id only after restart. The state
 * listener is told once the factory has nothing left.
 */
package com.obtatec.cloud.gpe.core.platform.task;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class TaskQueueTest {

    /**
     * Order of events that the final assertion compares against.
     */
    private final List<String> log = new ArrayList<String>();
    /**
     * Ids still to send. A Request takes its id out on success or on a 404, so the factory's next
     * createTask moves on; any other error leaves the id at the head to be resent.
     */
    private final LinkedList<String> work = new LinkedList<String>();

    /** Sends the request "id"; retries every error but 404. */
    private class Request extends Task {
        final String id;

        Request(String id) {
            this.id = id;
        }

        @Override
        public Object getKey() {
            return id;
        }

        @Override
        public String execute() {
            log.add("send " + id);
            return id;
        }

        @Override
        public void onSuccess(Object response) {
            work.remove(id);
            log.add("ok " + response);
        }

        @Override
        public void onError(int errorCode) {
            if (errorCode == 404) {
                work.remove(id);
            }
            log.add("error " + errorCode);
        }

        @Override
        public boolean shouldRetry(String id, int errorCode) {
            return errorCode != 404;
        }
    }

    @Test
    public void sendsOneAtATimeAndGoesOnAfterAnswersAndFinalErrors() {
        TaskQueue queue = new TaskQueue();
        queue.addFactory(new TaskFactory() {
            @Override
            public boolean isReady() {
                return true;
            }

            @Override
            public Task createTask() {
                // Null once work is empty; the log expects "idle" only after that.
                return work.isEmpty() ? null : new Request(work.getFirst());
            }
        });
        queue.addStateListener(new StateListener() {
            @Override
            public void onStateChanged() {
                log.add("idle");
            }
        });
        work.addAll(Arrays.asList("a", "b", "c"));

        queue.start();
        // A second start must not send again: the log holds "send a" only once.
        queue.start();
        // An answer for another request changes nothing.
        queue.onResponse("x", "x");
        // An equal but distinct string: the queue is expected to match the task key by equals, not
        // by identity.
        queue.onResponse(new String("a"), "A");
        // 500 is retried later: the queue waits to be started again.
        queue.onError("b", 500);
        // Resends b, giving the log's second "send b".
        queue.restart();
        // 404 is not retried, so onError drops b and c is sent right away.
        queue.onError("b", 404);
        queue.onResponse("c", "C");

        assertEquals(Arrays.asList("send a", "ok A", "send b", "error 500", "send b", "error 404",
                "send c", "ok C", "idle"), log);
    }
}

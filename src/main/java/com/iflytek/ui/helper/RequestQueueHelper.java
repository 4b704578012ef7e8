/*
 * Shuts down a Volley queue: a filter that accepts every request cancels them all, then the queue
 * is stopped.
 */
package com.iflytek.ui.helper;

import com.android.volley.Request;
import com.android.volley.RequestQueue;

/**
 * Volley 请求队列的释放
 */
public class RequestQueueHelper {

    /**
     * 取消队列中所有请求并停止队列
     */
    public static void release(RequestQueue queue) {
        queue.cancelAll(new RequestQueue.RequestFilter() {
            @Override
            public boolean apply(Request<?> request) {
                return true;
            }
        });
        queue.stop();
    }
}

/*
 * Batches analytics events through CacheForEverHelper and uploads them. addEvent stores the event
 * under the lock and starts an upload once at least BATCH events are waiting. upload moves the
 * waiting list into sending and clears the cache under the same lock, so events added in the
 * meantime wait for the next batch. While sending is set, no second upload can start until done
 * runs from either listener callback, and done puts the events back when the upload failed.
 */
package com.iflytek.ui.helper;

import com.iflytek.cache.CacheForEverHelper;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.http.protocol.evtstat.EvtStatProtocol;
import com.iflytek.ui.MyApplication;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Analytics events of the app, sent to the server with the evtstat request: events wait in the
 * cache (CacheForEverHelper) until {@link #BATCH} of them are there (or {@link #upload()} is
 * called), then go out together; the events of a request that fails go back to wait.
 */
public class AnalyseEventManager implements HttpRequestListener {

    /** Base of an event: its public fields are what is sent. */
    public static class BaseEvtData implements Serializable {
        private static final long serialVersionUID = 1L;
    }

    /**
     * Example: the tenth stored event starts an upload; if one is already under way, the events
     * keep waiting and the next addEvent tries again.
     */
    private static final int BATCH = 10;

    private static final AnalyseEventManager INSTANCE = new AnalyseEventManager();

    /** The events of the request under way, null when none is. */
    private ArrayList<BaseEvtData> sending;

    public static AnalyseEventManager getInstance() {
        return INSTANCE;
    }

    public void addEvent(BaseEvtData data) {
        ArrayList<BaseEvtData> waiting;
        synchronized (this) {
            CacheForEverHelper.saveEvent(data);
            waiting = CacheForEverHelper.getEvents();
        }
        // Checked outside the lock; upload checks again under the lock, so two callers can't both
        // send the same events.
        if (waiting != null && waiting.size() >= BATCH) {
            upload();
        }
    }

    /** Sends the waiting events, unless there are none or a request is under way. */
    public void upload() {
        EvtStatProtocol protocol = new EvtStatProtocol();
        synchronized (this) {
            ArrayList<BaseEvtData> waiting = CacheForEverHelper.getEvents();
            if (sending != null || waiting == null || waiting.isEmpty()) {
                return;
            }
            CacheForEverHelper.clearEvents();
            sending = waiting;
            protocol.addEvents(sending);
        }
        // The request is made outside the lock; done takes the lock later to settle sending.
        RequestExecutor.execute(protocol, this, protocol.buildPayload(), MyApplication.getInstance());
    }

    @Override
    public void onHttpRequestCompleted(BaseResult result, int type) {
        done(result != null && result.requestSuccess());
    }

    @Override
    public void onHttpRequestError(int errorCode, int type, String url) {
        done(false);
    }

    private synchronized void done(boolean sent) {
        if (!sent) {
            // Failed events go back into the cache next to any added since, and are sent with a
            // later batch.
            CacheForEverHelper.saveEvents(sending);
        }
        // Reset after success and after failure alike, so the next upload can start.
        sending = null;
    }
}

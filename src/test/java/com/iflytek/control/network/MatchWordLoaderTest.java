/*
 * Checks that a suggestion search through MatchWordLoader cancels a request still pending in the
 * shared requestQueue once one second of main-looper time has passed with no reply. The queue is
 * stopped so nothing can answer, and the test moves the looper clock forward by hand.
 */
package com.iflytek.control.network;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.android.volley.Request;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.RequestSender;
import com.iflytek.http.protocol.querysearchmatchword.SearchAssociateProtocol;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MatchWordLoaderTest {

    @Test
    public void unansweredSuggestionRequestIsCancelledAfterOneSecond() {
        MatchWordLoader loader = new MatchWordLoader();
        // a queue that sends nothing, so no reply stops the timer
        MatchWordLoader.requestQueue.stop();
        Request<BaseResult> pending = RequestSender.createRequest(new SearchAssociateProtocol("王"), (r, id, e) -> { });
        MatchWordLoader.requestQueue.add(pending);
        loader.search("王菲", null);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(900));
        // At 900 ms the one-second timer has not fired. The next 100 ms brings the clock to
        // exactly 1000 ms, where the pending request must be cancelled.
        assertFalse(pending.isCanceled());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertTrue(pending.isCanceled());
        loader.release();
    }
}

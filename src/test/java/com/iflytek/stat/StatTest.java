/*
 * Checks that statistics records reach StatServerStandIn, which collects each received request as
 * a map in RECEIVED. HttpClient.syncMode is set so send returns only after the listener has run.
 * Each test sends a protocol request or reports stats through StatHelper, then reads the collected
 * maps in order.
 */
package com.iflytek.stat;

import static org.junit.Assert.assertEquals;

import com.iflytek.http.HttpClient;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.http.protocol.queryringreslist.RingResItem;
import com.iflytek.http.protocol.searchringandsuit.SearchRingAndSuitProtocol;
import com.iflytek.http.protocol.searchringandsuit.SearchRingAndSuitResult;
import com.iflytek.http.protocol.modifyuserinfo.ModifyUserInfoProtocol;
import com.iflytek.ui.MyApplication;
import com.iflytek.ui.helper.StatHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.StatServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class StatTest {

    @Before
    public void startServer() throws Exception {
        HttpClient.syncMode = true;
        StatServerStandIn.RECEIVED.clear();
    }

    /**
     * Most recent map; fails with an index error if nothing was received.
     */
    static Map<String, String> last() {
        return StatServerStandIn.RECEIVED.get(StatServerStandIn.RECEIVED.size() - 1);
    }

    /** Sends {@code request} and returns the result it brings. */
    static BaseResult send(BaseProtocol request) {
        // Holder the completion callback fills; it stays null when the error callback runs
        // instead.
        final BaseResult[] reply = new BaseResult[1];
        RequestExecutor.execute(request, new HttpRequestListener() {
            public void onHttpRequestCompleted(BaseResult result, int type) {
                reply[0] = result;
            }

            public void onHttpRequestError(int errorCode, int type, String url) {
            }
        }, request.buildPayload(), MyApplication.getInstance());
        return reply[0];
    }

    @Test
    public void searchAndRingPlayReachTheServer() {
        SearchRingAndSuitResult result = (SearchRingAndSuitResult) send(
                new SearchRingAndSuitProtocol("王菲", null, null, "1", null, false, "2"));
        RingResItem ring = result.mRingList.get(0);
        StatHelper.getInstance().report(new SearchStat(result, "1", "0", null, "0", SearchStat.OPT_SEARCH));
        StatHelper.getInstance().report(new RingStat(ring, RingStat.PID_SEARCH, RingStat.OT_SEEKRING, ring.getId(),
                ring.getTitle(), RingStat.OPT_PLAY));

        // Three records in order: one for the search request itself, then the SearchStat, then the
        // RingStat.
        assertEquals(3, StatServerStandIn.RECEIVED.size());
        Map<String, String> request = StatServerStandIn.RECEIVED.get(0);
        assertEquals("70019", request.get("type"));
        assertEquals("searchring", request.get("nm"));
        Map<String, String> search = StatServerStandIn.RECEIVED.get(1);
        assertEquals("70009", search.get("type"));
        assertEquals(SearchStat.OPT_SEARCH, search.get("opt"));
        // The search record carries the server's search session id and echoes the keyword sent.
        assertEquals(result.mSearchSid, search.get("ssid"));
        assertEquals("王菲", search.get("ikey"));
        assertEquals("70001", last().get("type"));
        assertEquals(RingStat.OPT_PLAY, last().get("opt"));
        assertEquals(ring.getId(), last().get("tid"));
        assertEquals(ring.getAudioUrl(), last().get("turl"));
    }

    @Test
    public void failedRequestIsReportedWithItsCode() {
        send(new ModifyUserInfoProtocol() {
            {
                // Instance initializer sets a request name the server does not know before
                // buildPayload runs, so the request fails.
                requestName = "nosuchrequest";
            }
        });
        assertEquals("70018", last().get("type"));
        assertEquals(ErrStat.INFO_RETERR, last().get("info"));
        // The failure is recorded with the server's HTTP status 404 in cd.
        assertEquals("404", last().get("cd"));
    }
}

package com.iflytek.stat;

import static org.junit.Assert.assertEquals;

import com.iflytek.AppConfig;
import com.iflytek.http.HttpClient;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.HttpRequestListener;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.http.protocol.queryringreslist.RingResItem;
import com.iflytek.http.protocol.searchringandsuit.SearchRingAndSuitResult;
import com.iflytek.http.protocol.modifyuserinfo.ModifyUserInfoProtocol;
import com.iflytek.ui.MyApplication;
import com.iflytek.ui.helper.StatHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import standin.AppServerStandIn;
import standin.ServerHost;
import standin.StatServerStandIn;

@RunWith(RobolectricTestRunner.class)
public class StatTest {

    @Before
    public void startServer() throws Exception {
        HttpClient.syncMode = true;
        ServerHost.start();
        AppConfig.serviceUrl = ServerHost.baseUrl() + AppServerStandIn.PATH;
        StatServerStandIn.RECEIVED.clear();
    }

    static Map<String, String> last() {
        return StatServerStandIn.RECEIVED.get(StatServerStandIn.RECEIVED.size() - 1);
    }

    @Test
    public void ringPlayAndSearchReachTheServer() {
        RingResItem ring = new RingResItem();
        ring.mId = "r1";
        ring.mTitle = "晴天";
        ring.mAudioUrl = "http://127.0.0.1/r1.mp3";
        StatHelper.getInstance().report(new RingStat(ring, RingStat.PID_SEARCH, RingStat.OT_SEEKRING, "r1", "晴天", RingStat.OPT_PLAY));
        assertEquals("70001", last().get("type"));
        assertEquals("2", last().get("opt"));
        assertEquals("r1", last().get("tid"));
        assertEquals("http://127.0.0.1/r1.mp3", last().get("turl"));

        SearchRingAndSuitResult result = new SearchRingAndSuitResult();
        result.mSearchSid = "s9";
        result.setKeyWord("晴天");
        StatHelper.getInstance().report(new SearchStat(result, "1", "0", null, "0", SearchStat.OPT_SEARCH));
        assertEquals(2, StatServerStandIn.RECEIVED.size());
        assertEquals("70009", last().get("type"));
        assertEquals("1", last().get("opt"));
        assertEquals("s9", last().get("ssid"));
        assertEquals("晴天", last().get("ikey"));
    }

    @Test
    public void failedRequestIsReportedWithItsCode() {
        ModifyUserInfoProtocol request = new ModifyUserInfoProtocol() {
            {
                requestName = "nosuchrequest";
            }
        };
        RequestExecutor.execute(request, new HttpRequestListener() {
            public void onHttpRequestCompleted(BaseResult result, int type) {
            }

            public void onHttpRequestError(int errorCode, int type, String url) {
            }
        }, request.buildPayload(), MyApplication.getInstance());
        assertEquals("70018", last().get("type"));
        assertEquals(ErrStat.INFO_RETERR, last().get("info"));
        assertEquals("404", last().get("cd"));
    }
}

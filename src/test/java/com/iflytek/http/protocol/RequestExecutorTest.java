package com.iflytek.http.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.iflytek.AppConfig;
import com.iflytek.http.HttpClient;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.iflytek.http.protocol.evtstat.EvtData;
import com.iflytek.http.protocol.evtstat.EvtStatProtocol;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.loadconfig.LoadConfigProtocol;
import com.iflytek.http.protocol.modifyuserinfo.ModifyUserInfoProtocol;
import com.iflytek.http.protocol.modifyuserinfo.ModifyUserInfoResult;
import com.iflytek.http.protocol.querycolumnres.QueryColumnResRequest;
import com.iflytek.http.protocol.querycolumnres.QueryColumnResResult;
import com.iflytek.http.protocol.queryringreslist.QueryRingResListResult;
import com.iflytek.http.protocol.queryringreslist.RingResItem;
import com.iflytek.http.protocol.queryringreslist.RingResListProtocol;
import com.iflytek.http.protocol.querysearchmatchword.QuerySearchMatchWordResult;
import com.iflytek.http.protocol.querysearchmatchword.SearchAssociateProtocol;
import com.iflytek.http.protocol.savework.SaveWorkProtocol;
import com.iflytek.http.protocol.savework.SaveWorkResult;
import com.iflytek.http.protocol.uploadscript.UploadScriptRequest;
import com.iflytek.http.protocol.uploadscript.UploadScriptResult;
import com.iflytek.http.protocol.uploadscript.UploadScriptResultV5;
import com.iflytek.http.protocol.uploadscript.UploadScriptV5Request;
import com.iflytek.ui.AppSession;
import com.iflytek.ui.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.io.ByteArrayInputStream;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import standin.AppServerStandIn;
import standin.ServerHost;

/**
 * Requests sent through RequestExecutor to the stand-in of the app's server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestExecutorTest {

    /** Records what the handler hands on. */
    static class Reply implements HttpRequestListener {
        /**
         * Filled by onHttpRequestCompleted. It stays null when only the error callback ran.
         */
        BaseResult result;
        /**
         * The request type from whichever callback ran last.
         */
        int type;
        /**
         * -1 means no error was reported. Otherwise it holds the HTTP status, such as 404.
         */
        int error = -1;

        @Override
        public void onHttpRequestCompleted(BaseResult result, int type) {
            this.result = result;
            this.type = type;
        }

        @Override
        public void onHttpRequestError(int errorCode, int type, String url) {
            this.error = errorCode;
            this.type = type;
        }
    }

    @Before
    public void startServer() throws Exception {
        // With sync mode on, each Reply is expected to be filled by the time send returns.
        HttpClient.syncMode = true;
    }

    /** Loads the config of user 10001 into the session, as a logged-in start does. */
    static ConfigInfo logIn() {
        LoadConfigProtocol load = new LoadConfigProtocol();
        load.setUserId("10001");
        ConfigInfo config = (ConfigInfo) send(load).result;
        // The session's ConfigInfo is this same object, so updates the app makes to the session
        // config show up in the returned value.
        AppSession.getInstance().setConfigInfo(config);
        return config;
    }

    static Reply send(BaseProtocol protocol) {
        Reply reply = new Reply();
        // The payload is built from the same protocol object, so whatever setters were called
        // before send shape the request.
        RequestExecutor.execute(protocol, reply, protocol.buildPayload(), MyApplication.getInstance());
        return reply;
    }

    @Test
    public void xmlReplyChangesTheNicknameTheServerHolds() {
        LoadConfigProtocol load = new LoadConfigProtocol();
        load.setUserId("10001");
        ConfigInfo config = (ConfigInfo) send(load).result;
        assertEquals("10001", config.getUserId());

        ModifyUserInfoProtocol modify = new ModifyUserInfoProtocol();
        modify.setUserId(config.getUserId());
        // The angle brackets must be escaped in the XML request and the XML reply, so reading them
        // back unchanged shows the round trip holds.
        modify.setNickname("新的<昵称>");
        Reply reply = send(modify);
        assertEquals(117, reply.type);
        assertTrue(reply.result.requestSuccess());
        assertEquals("新的<昵称>", ((ModifyUserInfoResult) reply.result).getAccountInfo().mNickName);
        // Reloading the config shows the server kept the new name, not just that the reply echoed
        // it.
        assertEquals("新的<昵称>", ((ConfigInfo) send(load).result).getNickName());

        // An unknown user id gives a failed status and no account info.
        modify.setUserId("nobody");
        reply = send(modify);
        assertTrue(reply.result.requestFailed());
        assertNull(((ModifyUserInfoResult) reply.result).getAccountInfo());
    }

    @Test
    public void unknownRequestReportsTheHttpError() {
        AppConfig.serviceUrl = ServerHost.baseUrl() + "/nothing/";
        Reply reply = send(new LoadConfigProtocol());
        assertEquals(404, reply.error);
        assertEquals(102, reply.type);
        assertNull(reply.result);
    }

    @Test
    public void jsonRepliesAreUnzippedParsedAndCreditCoins() {
        ConfigInfo config = logIn();
        int money = config.getAccountInfo().mMoney;
        SaveWorkResult saved = (SaveWorkResult) send(new SaveWorkProtocol("http://host/a.mp3", "我的作品", "1", "1")).result;
        assertTrue(saved.requestSuccess());
        assertTrue(saved.mWorkNo.startsWith("w"));
        // The save credits 5 coins to the session's own ConfigInfo: starting from 100, both this
        // object and a fresh login show 105.
        assertEquals(money + 5, config.getAccountInfo().mMoney);
        assertEquals(money + 5, logIn().getAccountInfo().mMoney);

        QueryColumnResResult rings = (QueryColumnResResult) send(new QueryColumnResRequest("c2")).result;
        // Column c2 reports a total of 6, and all 6 items arrive in a single reply.
        assertEquals(6, rings.getTotal());
        assertEquals(6, rings.wks.size());

        EvtStatProtocol stat = new EvtStatProtocol();
        stat.addEvents(Collections.singletonList(EvtData.createEvent("1", "1", "推荐TAB", "r3", "铃声3", null, null, "1", "101")));
        assertTrue(send(stat).result.requestSuccess());
        assertEquals("r3", AppServerStandIn.EVENTS.get(AppServerStandIn.EVENTS.size() - 1).get("oid"));
    }

    @Test
    public void pagedListWalksThroughAllRings() {
        RingResListProtocol list = new RingResListProtocol("1");
        list.setPageSize("10");
        Set<String> ids = new HashSet<>();
        // Pages 0 to 2 at size 10: hasMore is true on the first two and false on the last. 24
        // distinct ids means 10, 10 and 4 rings with no overlap between pages.
        for (int page = 0; page < 3; page++) {
            list.setPage(page);
            QueryRingResListResult result = (QueryRingResListResult) send(list).result;
            assertEquals(page < 2, result.hasMore());
            for (RingResItem ring : result.mRingList) {
                ids.add(ring.getId());
            }
        }
        assertEquals(24, ids.size());
    }

    @Test
    public void uploadPostsTheAudioAndReadsItsUrl() throws Exception {
        logIn();
        // A one-element array lets the anonymous listener hand its result back out.
        UploadScriptResultV5[] reply = new UploadScriptResultV5[1];
        UploadScriptV5Request upload = new UploadScriptV5Request("mp3");
        upload.setListener(new UploadScriptRequest.UploadScriptListener() {
            @Override
            public void onError(int result) {
            }

            @Override
            public void onResult(UploadScriptResult result) {
            }

            @Override
            public void onResultV5(UploadScriptResultV5 resultV5) {
                reply[0] = resultV5;
            }
        });
        // 2048 zero bytes serve as the audio body being posted.
        upload.setInputStream(new ByteArrayInputStream(new byte[2048]));
        upload.upload(MyApplication.getInstance(), AppConfig.serviceUrl, "anchor1");
        // onResultV5 must already have run when upload returns.
        assertTrue(reply[0].requestSuccess());
        assertTrue(reply[0].mServerAudioUrl.endsWith(".mp3"));
    }

    @Test
    public void volleyRequestReachesTheSameServer() throws InterruptedException {
        RequestQueue queue = Volley.newRequestQueue(MyApplication.getInstance());
        BaseResult[] reply = new BaseResult[1];
        queue.add(RequestSender.createRequest(new SearchAssociateProtocol("王菲"), (result, id, error) -> reply[0] = result));
        // Volley delivers on the main looper, so each pass sleeps 50 ms and then idles the looper.
        // After 100 passes, about 5 s, reply[0] may still be null.
        for (int i = 0; i < 100 && reply[0] == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        // Stops the queue's dispatcher threads before the checks, so none are left running after
        // the test.
        queue.stop();
        QuerySearchMatchWordResult words = (QuerySearchMatchWordResult) reply[0];
        assertEquals("王菲", words.mKeyWord);
        assertFalse(words.mKeyWordList.isEmpty());
    }
}

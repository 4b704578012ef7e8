package com.iflytek.http.protocol;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.iflytek.AppConfig;
import com.iflytek.http.HttpClient;
import com.iflytek.http.protocol.loadconfig.ConfigInfo;
import com.iflytek.http.protocol.loadconfig.LoadConfigProtocol;
import com.iflytek.http.protocol.modifyuserinfo.ModifyUserInfoProtocol;
import com.iflytek.http.protocol.modifyuserinfo.ModifyUserInfoResult;
import com.iflytek.ui.MyApplication;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import standin.AppServerStandIn;
import standin.ServerHost;

/**
 * Requests sent through RequestExecutor to the stand-in of the app's server.
 */
@RunWith(RobolectricTestRunner.class)
public class RequestExecutorTest {

    /** Records what the handler hands on. */
    static class Reply implements HttpRequestListener {
        BaseResult result;
        int type;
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
        HttpClient.syncMode = true;
        ServerHost.start();
        AppConfig.serviceUrl = ServerHost.baseUrl() + AppServerStandIn.PATH;
    }

    static Reply send(BaseProtocol protocol) {
        Reply reply = new Reply();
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
        modify.setNickname("新的<昵称>");
        Reply reply = send(modify);
        assertEquals(117, reply.type);
        assertTrue(reply.result.requestSuccess());
        assertEquals("新的<昵称>", ((ModifyUserInfoResult) reply.result).getAccountInfo().mNickName);
        assertEquals("新的<昵称>", ((ConfigInfo) send(load).result).getNickName());

        modify.setUserId("nobody");
        reply = send(modify);
        assertTrue(reply.result.requestFailed());
        assertNull(((ModifyUserInfoResult) reply.result).getAccountInfo());
    }
}

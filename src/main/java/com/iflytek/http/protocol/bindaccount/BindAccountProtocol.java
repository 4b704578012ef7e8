/*
 * Binds an account to a user. The constructor only stores the eight values, and buildPayload sends
 * each one under its own lower-case key, wrapping the nickname in a CDATA section when it is set.
 * The reply is read with LoginResultParser, the same parser type a login reply uses, rather than a
 * plain XML result parser.
 */
package com.iflytek.http.protocol.bindaccount;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.login.LoginResultParser;

public class BindAccountProtocol extends BaseProtocol {
    private String userId;
    private String token;
    private String accType;
    private String account;
    private String nickname;
    private String picUrl;
    private String bindType;
    private String freeTrial;

    public BindAccountProtocol(String userId, String token, String accType, String account,
                               String nickname, String picUrl, String bindType, String freeTrial) {
        super();
        requestName = "bindaccount";
        type = 138;

        this.userId = userId;
        this.token = token;
        this.accType = accType;
        this.account = account;
        this.nickname = nickname;
        this.picUrl = picUrl;
        this.bindType = bindType;
        this.freeTrial = freeTrial;
    }

    @Override
    public BaseRequest createRequest() {
        return new CachedTask(requestName, new LoginResultParser());
    }

    @Override
    public String buildPayload() {
        ProtocolParams params = new ProtocolParams();
        params.addStringParam("userid", userId);
        params.addStringParam("token", token);
        params.addStringParam("acctype", accType);
        params.addStringParam("account", account);
        // A null nickname is added as null rather than wrapped, so the concatenation below never
        // runs on null. Any other nickname, including an empty string, is wrapped as it is, at
        // build time rather than in the constructor.
        if (nickname == null) {
            params.addStringParam("nickname", nickname);
        } else {
            params.addStringParam("nickname", "<![CDATA[" + nickname + "]]>");
        }
        // The remaining values go out unchanged, whether null or not.
        params.addStringParam("picurl", picUrl);
        params.addStringParam("bindtype", bindType);
        params.addStringParam("freetrial", freeTrial);

        BusinessLogicalProtocol protocol = new BusinessLogicalProtocol();
        return protocol.build(params);
    }
}

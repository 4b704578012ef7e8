/*
 * Describes the config request: its request name, its type code, the handler that parses its
 * response, and the form parameters sent with it. Callers fill the six fields through the setters
 * before the payload is built. Fields that are never set are passed to ProtocolParams as null.
 */
package com.iflytek.http.protocol.loadconfig;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;

public class LoadConfigProtocol extends BaseProtocol {
    private String downFrom;
    private String loginCaller;
    private String loginPwd;
    private String userId;
    private String freeTrial;
    private String freeFlow;

    /**
     * The request name "config" is what the handler's buildUrl passes to AppSession to form the
     * URL.
     */
    public LoadConfigProtocol() {
        requestName = "config";
        type = 102;
    }

    @Override
    public BaseRequest createRequest() {
        // Returns a new handler on every call, so no parsing state is carried from one request to
        // the next.
        return new LoadConfigHandler();
    }

    public void setDownFrom(String down) {
        this.downFrom = down;
    }

    public void setLoginCaller(String caller) {
        this.loginCaller = caller;
    }

    @Override
    public String buildPayload() {
        ProtocolParams params = new ProtocolParams();
        params.addStringParam("downfrom", downFrom);
        params.addStringParam("logincaller", loginCaller);
        params.addStringParam("loginpwd", loginPwd);
        params.addStringParam("userid", userId);
        params.addStringParam("freetrial", freeTrial);
        params.addStringParam("freeflow", freeFlow);

        BusinessLogicalProtocol blProtocol = new BusinessLogicalProtocol();
        return blProtocol.build(params);
    }

    public void setLoginPwd(String password) {
        this.loginPwd = password;
    }

    public void setUserId(String value) {
        this.userId = value;
    }

    public void setFreeTrial(String value) {
        this.freeTrial = value;
    }
    
    public void setFreeFlow(String value) {
    	this.freeFlow = value;
    }
}

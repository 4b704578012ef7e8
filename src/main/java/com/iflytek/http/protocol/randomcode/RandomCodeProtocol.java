/*
 * Describes the random-code request: it fixes the request name and type code, pairs the request
 * with RandomCodeParser in a CachedTask, and builds the payload from the fields set on it.
 * setServerUrl, setUse and setCmd must therefore be called before buildPayload.
 */
package com.iflytek.http.protocol.randomcode;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;

public class RandomCodeProtocol extends BaseProtocol {
    private String ustring;
    private String use;
    /**
     * 命令
     */
    private String cmd;
    /**
     * 省份号码
     */
    private String provinceNo;
    /**
     * 运营商代码
     */
    private String operatorNo;

    public RandomCodeProtocol () {
        super();
        this.requestName = "randomcode";
        this.type = 103;
    }

    @Override
    public BaseRequest createRequest () {
        return new CachedTask("randomcode", new RandomCodeParser());
    }

    /**
     * The base setServerUrl is not called; the URL is kept here and sent as the ustring parameter.
     */
    @Override
    public void setServerUrl (String url) {
        ustring = url;
    }

    public void setUse (String use) {
        this.use = use;
    }

    public void setCmd (String cmd) {
        this.cmd = cmd;
    }

    @Override
    public String buildPayload () {
        // Each field goes in under its lowercase key, then BusinessLogicalProtocol builds the body
        // from the collected parameters.
        ProtocolParams payload = new ProtocolParams();
        payload.addStringParam("ustring", ustring);
        payload.addStringParam("use", use);
        payload.addStringParam("cmd", cmd);
        payload.addStringParam("provinceno", provinceNo);
        payload.addStringParam("operatorno", operatorNo);
        BusinessLogicalProtocol protocol = new BusinessLogicalProtocol();
        return protocol.build(payload);
    }

}

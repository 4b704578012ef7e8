/*
 * Describes the "l_ring" request of the "core" module, with type 313 and API version 1.
 * buildPayload() wraps phone and type into a BusinessLogicalProtocol envelope, and createParser()
 * supplies LoginPlatformResultParser for the reply.
 */
package com.iflytek.http.loginplatform;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.ApiProtocol;
import com.iflytek.http.protocol.XmlResultParser;

public class LoginPlatformProtocol extends ApiProtocol{
    
    private String phone;
    private String type;
    
    public LoginPlatformProtocol(String phone, String type) {
        this.phone = phone;
        this.type = type;
        
        requestName = "l_ring";
        module = "core";
        // super is needed because the String field type here hides the inherited int field of the
        // same name.
        super.type = 313;
        apiVersion = 1;
    }

    @Override
    public XmlResultParser createParser() {
        return new LoginPlatformResultParser();
    }

    @Override
    public String buildPayload() {
        BusinessLogicalProtocol xmlEnvelope = new BusinessLogicalProtocol();
        ProtocolParams par = new ProtocolParams();
        par.addStringParam("phone", phone);
        par.addStringParam("type", type);
        return xmlEnvelope.build(par);
    }

    /**
     * Returns null. This class builds its parameters inside buildPayload() instead.
     */
    @Override
    protected ProtocolParams getParams() {
        return null;
    }
    
}

/*
 * Builds the request that takes a free ring. The three constructor values become string parameters
 * in the payload, and the reply is read by the generic XmlResultParser.
 */
package com.iflytek.http.protocol.takefreeusediyring;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.XmlResultParser;

public class TakeFreeProtocol extends BaseProtocol {
    private String actId;
    private String caller;
    private String freeType;

    public TakeFreeProtocol(String caller, String actId, String freeType) {
        this.requestName = "takefreeusediyring";
        // Sets the protocol's request name and type code. Both go to the inherited fields.
        this.type = 151;
        this.actId = actId;
        this.caller = caller;
        this.freeType = freeType;
    }

    @Override
    public BaseRequest createRequest() {
        // No specific parser is supplied, so the caller gets only what the base XmlResultParser
        // produces.
        return new CachedTask(this.requestName, new XmlResultParser());
    }

    @Override
    public String buildPayload() {
        // The parameters are added in the order actid, caller, freetype and are then built into
        // the payload string.
        ProtocolParams protocolParams = new ProtocolParams();
        protocolParams.addStringParam("actid", this.actId);
        protocolParams.addStringParam("caller", this.caller);
        protocolParams.addStringParam("freetype", this.freeType);
        return new BusinessLogicalProtocol().build(protocolParams);
    }
}

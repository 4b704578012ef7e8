/*
 * Builds a request that carries user id, id and set type as string parameters, and parses the
 * reply with ShareResultParser in dynamic mode. The user id is supplied through setUserId before
 * the payload is built.
 */
package com.iflytek.http.protocol.setorcancelenjoyuser;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.setcolorringbyidv3.ShareResult;
import com.iflytek.http.protocol.setcolorringbyidv3.ShareResultParser;

public class SetOrCancelEnjoyUserProtocol extends BaseProtocol
{

    private String userId;
    private String id;
    private String setType;

    @Override
    public BaseRequest createRequest()
    {
        return new CachedTask(requestName, new ShareResultParser(ShareResult.SHARE_TYPE_DYNAMIC));
    }

    /**
     * 设置userID
     * 
     * @param newUserId 新的userId
     */
    public void setUserId(String newUserId)
    {
        // Until this is called, userId is null when buildPayload runs.
        userId = newUserId;
    }

    /**
     * @return the id
     */
    public String getId()
    {
        return id;
    }

    /**
     * 构造请求数据
     */
    @Override
    public String buildPayload()
    {
        ProtocolParams params = new ProtocolParams();
        params.addStringParam("userid", userId);
        params.addStringParam("id", id);
        params.addStringParam("settype", setType);
        return new BusinessLogicalProtocol().build(params);
    }

}

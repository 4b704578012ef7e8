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

    /**
     * enjoy becomes settype "1", otherwise "0".
     */
    public SetOrCancelEnjoyUserProtocol(String userId, String id, boolean enjoy)
    {
        this.requestName = "setOrcancelenjoyuser";
        this.type = 136;
        this.userId = userId;
        this.id = id;
        this.setType = enjoy ? ("1") : ("0");
    }

    @Override
    public BaseRequest createRequest()
    {
        // The reply is parsed as a ShareResult. Any shareformat in it is cached as the dynamic
        // share format.
        return new CachedTask(requestName, new ShareResultParser(ShareResult.SHARE_TYPE_DYNAMIC));
    }

    /**
     * 设置userID
     * 
     * @param newUserId 新的userId
     */
    public void setUserId(String newUserId)
    {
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
        // userid, id and settype are sent as they stand, without checks.
        ProtocolParams params = new ProtocolParams();
        params.addStringParam("userid", userId);
        params.addStringParam("id", id);
        params.addStringParam("settype", setType);
        return new BusinessLogicalProtocol().build(params);
    }

}

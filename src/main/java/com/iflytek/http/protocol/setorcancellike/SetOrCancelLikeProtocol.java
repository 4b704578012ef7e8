/*
 * Builds the setOrcancelenjoywork request, type 133, which marks or unmarks a work. The
 * constructor turns the good flag into settype, and buildPayload adds the scene current in
 * MyApplication. Replies go through ShareResultParser in dynamic mode.
 */
package com.iflytek.http.protocol.setorcancellike;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.setcolorringbyidv3.ShareResult;
import com.iflytek.http.protocol.setcolorringbyidv3.ShareResultParser;
import com.iflytek.ui.MyApplication;

public class SetOrCancelLikeProtocol extends BaseProtocol
{
    private String userId;

    private String id;

    private String setType;

    private String workType;

    public SetOrCancelLikeProtocol(String userId, String id, String type, boolean good)
    {
        this.requestName = "setOrcancelenjoywork";
        this.type = 133;
        this.userId = userId;
        this.id = id;
        this.workType = type;
        // A good value of true gives settype "1", and false gives "0".
        this.setType = good ? ("1") : ("0");
    }

    @Override
    public BaseRequest createRequest()
    {
        return new CachedTask(requestName, new ShareResultParser(ShareResult.SHARE_TYPE_DYNAMIC));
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
        params.addStringParam("type", workType);
        params.addStringParam("settype", setType);
        // The scene is read when the payload is built, not at construction, so it reflects the
        // application's scene at send time.
        params.addStringParam("scene", MyApplication.getInstance().getScene()) ;
        return new BusinessLogicalProtocol().build(params);
    }
}

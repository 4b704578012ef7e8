/*
 * Builds the setoperatorcolorring request, type 162, and parses its reply with
 * SubmitColorringTaskParser. The user, work id and scene come from the constructor. The caller and
 * time are filled only through setServerUrl and setTime, so they stay null in the payload unless
 * those are called before buildPayload.
 */
package com.iflytek.http.protocol.setoperatorcolorring;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.TextProtocol;
import com.iflytek.http.protocol.submitcolorringtask.SubmitColorringTaskParser;

public class SetOperatorColorringProtocol extends TextProtocol
{

    private String userId;
    private String caller;
    private String workId;
    private String time;
    private String scene;

    public SetOperatorColorringProtocol(String userId, String workId,  String scene)
    {
        this.userId = userId;
        this.workId = workId;
        this.requestName = "setoperatorcolorring";
        this.type = 162;
        this.scene = scene;
    }

    @Override
    public BaseRequest createRequest()
    {
        return new CachedTask(requestName, new SubmitColorringTaskParser());
    }

    @Override
    public void setServerUrl(String url)
    {
        // The value received as the server URL is the one the payload sends as caller.
        caller = url;
    }

    @Override
    public void setTime(String time)
    {
        this.time = time;
    }

    /**
     * 构造请求数据
     */
    @Override
    public String buildPayload()
    {
        ProtocolParams params = new ProtocolParams();
        params.addStringParam("userid", userId);
        params.addStringParam("caller", caller);
        params.addStringParam("workid", workId);
        params.addStringParam("scene", scene);
        params.addStringParam("time", time);
        return new BusinessLogicalProtocol().build(params);
    }
}

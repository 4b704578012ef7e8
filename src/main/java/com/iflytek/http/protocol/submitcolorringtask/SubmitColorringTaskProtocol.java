/*
 * Builds the submitcolorringtask request, type 154, from the register type, caller, user, work,
 * name, task type, uncheck flag and scene given at construction, plus an optional fee type.
 * buildPayload writes these as string parameters for BusinessLogicalProtocol, and replies are
 * parsed by SubmitColorringTaskParser.
 */
package com.iflytek.http.protocol.submitcolorringtask;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.utility.TextUtils2;

public class SubmitColorringTaskProtocol extends BaseProtocol
{

    private String taskType = "1";

    private String registerType;

    private String caller;

    private String userId;

    private String id;

    private String workType;

    private String feeType;

    private String name;

    private String time;

    private boolean isUncheck;
    private String scene;

    public SubmitColorringTaskProtocol(int registerType, String caller, String userId, String id,
            String type, String name, String taskType,
            boolean isUncheck, String scene)
    {
        this.requestName = "submitcolorringtask";
        this.type = 154;
        this.taskType = taskType;
        // The int register type is sent as its decimal string, so 2 becomes "2".
        this.registerType = registerType + "";
        this.caller = caller;
        this.userId = userId;
        this.id = id;
        this.workType = type;
        this.name=name;
        this.isUncheck = isUncheck;
        this.scene = scene;
    }

    @Override
    public BaseRequest createRequest()
    {
        return new CachedTask(requestName, new SubmitColorringTaskParser());
    }

    /**
     * Only null, "0001" and "0002" are accepted, and any other value ends in an
     * IllegalArgumentException.
     */
    public void setFeeType(String feeType) {
        this.feeType = feeType;
        if (feeType == null || "0001".equals(feeType) || "0002".equals(feeType)) {
        } else {
            throw new IllegalArgumentException("设置参数错误");
        }
    }

    /**
     * 构造请求数据
     */
    @Override
    public String buildPayload()
    {
        ProtocolParams params = new ProtocolParams();
        params.addStringParam("registertype", registerType);
        params.addStringParam("caller", caller);

        params.addStringParam("userid", userId);
        params.addStringParam("id", id);
        params.addStringParam("type", workType);
        params.addStringParam("feetype", feeType);
        // A non-empty name is wrapped in CDATA so characters that matter in XML survive, while a
        // null or empty name is sent unchanged.
        if (name!=null&&!TextUtils2.isEmpty(name))
        {   
            params.addStringParam("name", "<![CDATA["+name+"]]>");
        }else {
            params.addStringParam("name",name);
        }
        params.addStringParam("time", time);
        params.addStringParam("tasktype", taskType);
        // An isUncheck of true maps to "1", and false maps to "0".
        params.addStringParam("isuncheck", isUncheck ? "1" : "0");
        params.addStringParam("scene", scene);
        return new BusinessLogicalProtocol().build(params);
    }
}

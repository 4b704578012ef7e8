/*
 * Builds the feedback submission request "s_usr_adv" with type 241, sending the feedback text and
 * its type string as parameters; replies are read by the plain BaseResultParser.
 */
package com.iflytek.http.protocol.saveuseradvices;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.BaseResultParser;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.ConfigurableProtocol;
import com.iflytek.http.protocol.XmlResultParser;

/**
 * 意见提交
 * 
 */
public class SaveUserAdvicesProtocol extends ConfigurableProtocol
{

    private String desc;

    /**
     * This field hides the inherited type code, so the constructor writes the code through
     * super.type while this field holds the feedback type.
     */
    private String type;

    /**
     * 初始化参数
     * 
     * @param aDesc
     *            内容
     * @param aType
     *            类型 String
     */
    public SaveUserAdvicesProtocol(String aDesc, String aType)
    {
        requestName = "s_usr_adv";
        super.type = 241;
        desc = aDesc;
        type = aType;
    }

    @Override
    public BaseRequest createRequest()
    {
        // Unlike the requests here that return null, this one supplies a CachedTask built from its
        // name and parser.
        return new CachedTask(requestName, createParser(), true);
    }

    @Override
    public XmlResultParser createParser()
    {
        return new BaseResultParser();
    }

    @Override
    public String buildPayload()
    {
        ProtocolParams params = new ProtocolParams();
        params.addStringParam("type", type);
        params.addStringParam("desc", desc);
        BusinessLogicalProtocol blp = new BusinessLogicalProtocol();
        return blp.build(params, "qpm");
    }

}

/*
 * Builds the request that saves a work share, named "s_voice_sh" with type 247. The constructor
 * stores the work number, template id, audio URL, share text and name, and buildPayload sends them
 * under short keys; replies go to SaveWorkShareResponseParser.
 */
package com.iflytek.http.protocol.s_work_sh;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.ConfigurableProtocol;
import com.iflytek.http.protocol.XmlResultParser;

public class SaveWorkShareProtocol extends ConfigurableProtocol
{

    private String workNo;

    private String templateId;

    private String audioUrl;

    private String shareWord;

    private String workName;

    /**
     * 初始化参数
     */
    public SaveWorkShareProtocol(String aWorkNo, String aTemplateId, String aUrl, String aShareword, String aName)
    {
        requestName = "s_voice_sh";
        type = 247;

        workNo = aWorkNo;
        templateId = aTemplateId;
        audioUrl = aUrl;
        shareWord = aShareword;
        workName = aName;
    }

    @Override
    public BaseRequest createRequest()
    {
        return null;
    }

    @Override
    public XmlResultParser createParser()
    {
        return new SaveWorkShareResponseParser();
    }

    @Override
    public String buildPayload()
    {
        ProtocolParams params = new ProtocolParams();
        // The keys differ from the field names, e.g. workName goes out as "wknm" and templateId as
        // "tplid", so renaming a field must not change its key.
        params.addStringParam("wkno", workNo);
        params.addStringParam("tplid", templateId);
        params.addStringParam("audiourl", audioUrl);
        params.addStringParam("shword", shareWord);
        params.addStringParam("wknm", workName);
        BusinessLogicalProtocol blp = new BusinessLogicalProtocol();
        return blp.build(params, "qpm");
    }
}

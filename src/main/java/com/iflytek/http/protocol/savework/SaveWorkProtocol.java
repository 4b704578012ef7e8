/*
 * Builds the request that saves a work, named "s_wk" with type 229. The constructor takes the URL,
 * name, operation type and visibility and derives the format from the URL. setAWord,
 * setVoiceParams and setBaseInfo fill the remaining fields and must run before buildPayload, which
 * reads the fields into one parameter set. Replies become a SaveWorkResult through
 * SaveWorkResultParser.
 */
package com.iflytek.http.protocol.savework;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.ConfigurableProtocol;
import com.iflytek.http.protocol.XmlResultParser;

public class SaveWorkProtocol extends ConfigurableProtocol
{
    private String themeNo;

    private String activityNo;

    private String workNo;

    private String workUrl;

    private String workName;

    private String workFormat;

    private String spId;

    private String voiceId;

    private String ttsId;

    private String aWord;

    private String optType;

    private String visible;

    private String desc;

    public SaveWorkProtocol(String aUrl, String aName, String aOpttype, String aVisible)
    {
        requestName = "s_wk";
        type = 229;

        workUrl = aUrl;
        workName = aName;
        visible = aVisible;
        optType = aOpttype;

        // aUrl must be non-null, since lastIndexOf is called on it without a check. Example:
        // "work.amr" gives index 4, and length-1 = 7 > 4, so the format is "amr"; a trailing dot
        // leaves it null.
        int index = workUrl.lastIndexOf(".");

        if (workUrl.length() - 1 > index)
        {
            workFormat = workUrl.substring(index + 1);
        }

    }

    @Override
    public BaseRequest createRequest()
    {
        return new CachedTask(requestName, createParser(), true);
    }

    /**
     * 设置心语
     */
    public void setAWord(String aWord)
    {
        this.aWord = aWord;
    }

    /**
     * 设置语音
     * 
     * @param aSpid
     *            声音库
     * @param aTtsid
     *            合成库
     * @param aVoiceid
     *            音色
     */
    public void setVoiceParams(String aSpid, String aTtsid, String aVoiceid)
    {
        spId = aSpid;
        voiceId = aVoiceid;
        ttsId = aTtsid;
    }

    /**
     * Also supplies the work number sent as "wkno"; without this call the theme, activity,
     * description and work number stay unset.
     */
    public void setBaseInfo(String athemeNo, String aActNo, String aDesc, String wNo)
    {
        this.themeNo = athemeNo;
        this.activityNo = aActNo;
        this.desc = aDesc;
        this.workNo = wNo;
    }

    @Override
    public XmlResultParser createParser()
    {
        return new SaveWorkResultParser();
    }

    @Override
    public String buildPayload()
    {
        ProtocolParams params = new ProtocolParams();
        params.addStringParam("thmno", themeNo);
        params.addStringParam("actno", activityNo);
        params.addStringParam("wkname", workName);
        params.addStringParam("wkurl", workUrl);
        params.addStringParam("wkfmt", workFormat);
        params.addStringParam("desc", desc);
        params.addStringParam("optype", optType);
        params.addStringParam("wkno", workNo);
        params.addStringParam("visible", visible);
        params.addStringParam("aword", aWord);
        params.addStringParam("spid", spId);
        params.addStringParam("ttsid", ttsId);
        params.addStringParam("voiceid", voiceId);

        BusinessLogicalProtocol blp = new BusinessLogicalProtocol();
        return blp.build(params, "qpm");
    }

}

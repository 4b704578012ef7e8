/*
 * Builds the request that saves a task, named "s_task_sync" with type 271. The constructor stores
 * almost all values and derives the file format from the work URL. setThemeAndActivity and
 * setOpenRingAndOrderProduct may adjust fields afterwards, and buildPayload then reads the fields
 * into one parameter set. Replies are handled by TaskSyncResponseParser.
 */
package com.iflytek.http.protocol.s_task_sync;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.ConfigurableProtocol;
import com.iflytek.http.protocol.BaseResultParser;
import com.iflytek.http.protocol.XmlResultParser;
import com.iflytek.utility.TextUtils2;

/**
 * 作业保存协议
 * 
 */
public class TaskSyncProtocol extends ConfigurableProtocol
{

    private String themeNo;

    private String activityNo;

    private String duration;

    private String text;

    /**
     * 是否开启铃声
     */
    private boolean openRing;

    /**
     * 是否预约产品
     */
    private boolean orderProduct;

    private String workNo;

    /**
     * Unlike the other fields this one is public, so callers can change the name directly before
     * buildPayload.
     */
    public String workName;

    private String workUrl;

    private String workFormat;

    private String setType;

    private String desc;

    private String ttsId;

    private String voiceId;

    private String spId;

    private String aWord;

    private String visible;

    private String mType;

    /**
     * 初始化参数
     * 
     * @param aopenRing
     *            是否开启铃声
     * @param aorderProduct
     *            是否开启产品
     * @param aworkNo
     *            作业号
     * @param aworkname
     *            作业名称
     * @param aworkUrl
     *            作业路径
     * @param asettype
     *            作业类型
     * @param awordformat
     *            作业格式（未使用，格式由作业路径得出）
     * @param aAword
     *            心语
     * @param aSpid
     *            声音库
     * @param aTtsid
     *            合成库
     * @param aVoiceid
     *            音色
     * @param aVisible
     *            公开性
     */
    public TaskSyncProtocol(boolean aopenRing, boolean aorderProduct, String aworkNo, String aworkname, String aworkUrl,
            String asettype, String awordformat, String aAword, String aSpid, String aTtsid, String aVoiceid,
            String aVisible, String aMtype, String aDuration, String aText)
    {
        requestName = "s_task_sync";
        type = 271;

        openRing = aopenRing;
        orderProduct = aorderProduct;
        workNo = aworkNo;
        workName = aworkname;
        workUrl = aworkUrl;
        setType = asettype;
        aWord = aAword;
        spId = aSpid;
        ttsId = aTtsid;
        voiceId = aVoiceid;
        visible = aVisible;
        mType = aMtype;
        duration = aDuration;
        text = aText;
        // The format is the text after the last dot: "rec/a.mp3" gives index 5, and length-1 = 8 >
        // 5, so workFormat = "mp3". A URL ending in "." leaves workFormat null, and one with no
        // dot has index -1, so the whole URL becomes the format.
        if (TextUtils2.isNotEmpty(workUrl))
        {
            int index = workUrl.lastIndexOf(".");
            if (workUrl.length() - 1 > index)
            {
                workFormat = workUrl.substring(index + 1);
            }
        }
    }

    /**
     * Must be called before buildPayload, or "thmno" and "actno" go out with the unset values.
     */
    public void setThemeAndActivity(String themeNo, String activityNo)
    {
        this.themeNo = themeNo;
        this.activityNo = activityNo;
    }

    /**
     * Overwrites the flags given to the constructor; takes effect only if called before
     * buildPayload.
     */
    public void setOpenRingAndOrderProduct(boolean ringFlag, boolean productFlag)
    {
        openRing = ringFlag;
        orderProduct = productFlag;

    }

    @Override
    public XmlResultParser createParser()
    {
        return new TaskSyncResponseParser();
    }

    @Override
    public String buildPayload()
    {
        ProtocolParams params = new ProtocolParams();
        // Both flags are encoded as "1" or "0".
        params.addStringParam("isopenring", openRing == true ? "1" : "0");
        params.addStringParam("isorderproduct", orderProduct == true ? "1" : "0");
        params.addStringParam("wkno", workNo);
        params.addStringParam("wkname", workName);
        params.addStringParam("wkurl", workUrl);
        params.addStringParam("settype", setType);
        params.addStringParam("thmno", themeNo);
        params.addStringParam("actno", activityNo);
        params.addStringParam("wkfmt", workFormat);
        params.addStringParam("desc", desc);
        params.addStringParam("aword", aWord);
        params.addStringParam("spid", spId);
        params.addStringParam("ttsid", ttsId);
        params.addStringParam("voiceid", voiceId);
        params.addStringParam("visible", visible);
        params.addStringParam("mtype", mType);
        params.addStringParam("duration", duration);
        params.addStringParam("text", text);

        // The collected parameters are handed to BusinessLogicalProtocol, which builds the payload
        // string with "qpm".
        BusinessLogicalProtocol blp = new BusinessLogicalProtocol();
        return blp.build(params, "qpm");
    }

}

/*
 * Builds the setlocalringbyid request, type 135, from the user, work, dynamic and audio
 * identifiers given at construction plus an add-money flag. buildPayload lists them as string
 * parameters for BusinessLogicalProtocol. Replies are parsed by ShareResultParser in dynamic mode,
 * so a returned shareformat is stored as the ring share format.
 */
package com.iflytek.http.protocol.setlocalringbyid;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.setcolorringbyidv3.ShareResult;
import com.iflytek.http.protocol.setcolorringbyidv3.ShareResultParser;

public class SetLocalRingByIdProtocol extends BaseProtocol
{

    private String userId ;
    private String id ;
    private String workType ;
    private String dymId ;
    private String setType ;
    private String audioUrl;
    /**
     * Defaults to true, so isaddmoney is sent as "1" unless setAddMoney(false) is called before
     * buildPayload.
     */
    private boolean addMoney = true;

    public SetLocalRingByIdProtocol(String userid, String id, String type, String setType,
            String audioUrl, String dymId)
    {

        this.requestName = "setlocalringbyid";
        this.type = 135;
        this.userId = userid;
        this.id = id;
        // The constructor's type parameter becomes the payload's work type, while the inherited
        // type field holds the protocol number 135.
        this.workType = type;
        this.setType = setType;
        this.audioUrl =audioUrl;
        this.dymId =dymId;
    }

    @Override
    public BaseRequest createRequest()
    {
        return new CachedTask(requestName, new ShareResultParser(ShareResult.SHARE_TYPE_DYNAMIC));
    }

    /**
     * @param addMoney the addMoney to set
     */
    public void setAddMoney(boolean addMoney)
    {
        this.addMoney = addMoney;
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
        params.addStringParam("dymid", dymId);
        params.addStringParam("settype", setType);
        params.addStringParam("audiourl", audioUrl);
        params.addStringParam("isaddmoney", addMoney ? "1" : "0");
        return new BusinessLogicalProtocol().build(params);
    }

}

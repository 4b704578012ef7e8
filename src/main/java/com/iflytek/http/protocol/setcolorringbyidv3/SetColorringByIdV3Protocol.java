/*
 * Builds the request for the setcolorringbyidv3 action, type 130. The constructor captures the
 * user, work and display fields, and optional setters adjust the time and the ring-and-DIY check
 * flag. buildPayload turns these fields into string parameters for BusinessLogicalProtocol. The
 * reply goes through a ShareResultParser in dynamic mode, so any shareformat it carries is saved
 * as the ring share format.
 */
package com.iflytek.http.protocol.setcolorringbyidv3;

import com.iflytek.bli.BusinessLogicalProtocol;
import com.iflytek.bli.ProtocolParams;
import com.iflytek.cache.CacheManager;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.CachedTask;
import com.iflytek.http.protocol.TextProtocol;
import com.iflytek.utility.TextUtils2;

public class SetColorringByIdV3Protocol extends TextProtocol
{

    private String userId;
    private String id;
    private String workType;

    private String name;
    private String time;
    private String freeTrial;
    private String scene;
    private boolean isUncheck = false;
    private boolean addMoney = true;
    private boolean checkRingAndDiy = false;

    public SetColorringByIdV3Protocol(String userId, String id,
            String workType, String name, String time, boolean useWipe,
            String freeTrial,String scene)
    {
        this.requestName = "setcolorringbyidv3";
        this.type = 130;
        this.userId = userId;
        this.id = id;
        this.workType = workType;
        this.name = name;
        this.time = time;
        // The useWipe argument is what the payload later reports as isuncheck.
        this.isUncheck = useWipe;
        this.freeTrial = freeTrial;
        this.scene = scene;
    }

    @Override
    public BaseRequest createRequest()
    {
        return new CachedTask(requestName, new ShareResultParser(ShareResult.SHARE_TYPE_DYNAMIC));
    }

    @Override
    public void setServerUrl(String url)
    {
    }

    @Override
    public void setTime(String time)
    {
        this.time = time;
    }

    /**
     * @param checkRingAndDiy the checkRingAndDiy to set
     */
    public void setCheckRingAndDiy(boolean checkRingAndDiy)
    {
        this.checkRingAndDiy = checkRingAndDiy;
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

        // A non-empty name is wrapped in CDATA so characters such as & or < are not read as XML
        // markup. A null or empty name is passed through unchanged.
        if (name != null && !TextUtils2.isEmpty(name)) {
            params.addStringParam("name", "<![CDATA[" + name + "]]>");
        } else {
            params.addStringParam("name", name);
        }

        params.addStringParam("time", time);
        params.addStringParam("isuncheck", isUncheck ? "1" : "0");
        params.addStringParam("freetrial", freeTrial);
        params.addStringParam("isaddmoney", addMoney ? "1" : "0");
        params.addStringParam("scene",  scene);
        // The flag is "1" when checkRingAndDiy is set. Otherwise it is "0" only if CacheManager
        // reports both the DIY and the ring status on for this user. For example, both on gives
        // "0", and either one off gives "1".
        params.addStringParam("ischeckringanddiystatus",
                checkRingAndDiy ? "1" : CacheManager.isDyStatusOn(userId) && CacheManager.isRingStatusOn(userId)? "0":"1");
        return new BusinessLogicalProtocol().build(params);
    }
}

/*
 * Holds the fields read from a share-style reply and routes a received share format into the
 * persistent cache slot that matches the request's share type.
 */
package com.iflytek.http.protocol.setcolorringbyidv3;

import com.iflytek.cache.CacheForEverHelper;
import com.iflytek.http.protocol.BaseResult;
import com.iflytek.http.protocol.takefreeusediyring.FreeTips;

public class ShareResult extends BaseResult
{

    public static final int SHARE_TYPE_DYNAMIC = 1;
    public static final int SHARE_TYPE_EVENT = 2;
    public static final int SHARE_TYPE_EXC = 4;
    public static final int SHARE_TYPE_THEME = 3;
    private static final long serialVersionUID = 4855872166949869887L;

    public String mAudioUrl;
    public String mDymId;

    public String mEffecttime;

    public String mEffecttimetips;
    public FreeTips mFreeTips;
    public String mShareUrl;
    public String mWorkId;
    public String mWorkType;

    /**
     * Chooses the CacheForEverHelper slot by type. Any value other than the four SHARE_TYPE
     * constants falls into default and nothing is saved. The format is not kept on this object.
     */
    public void setShareFormat(int type, String shareFormat)
    {
        switch (type)
        {
            case SHARE_TYPE_DYNAMIC:
                CacheForEverHelper.saveRingShareFormat(shareFormat);
                break;
            case SHARE_TYPE_EVENT:
                CacheForEverHelper.saveEvtShareFormat(shareFormat);
                break;
            case SHARE_TYPE_THEME:
                CacheForEverHelper.saveThemeShareFormat(shareFormat);
                break;
            case SHARE_TYPE_EXC:
                CacheForEverHelper.saveExcShareFormat(shareFormat);
                break;
            default:
                break;
        }
    }

}

/*
 * Builds an error record of type 70018, marked deprecated. The constructor copies eleven caller
 * strings into public fields and then derives net from the session's network type. getType hands
 * BaseStat the fixed code for this record kind.
 */
package com.iflytek.stat;

import com.iflytek.ui.AppSession;

@Deprecated
public class ErrStat extends BaseStat {
    public final static String ET_AUDIO = "1";
    public final static String ET_REQ = "2";
    public final static String ET_PIC = "3";
    public final static String ET_DOWN = "4";
    public final static String ET_VIDEO = "5";
    public final static String ET_EX = "6";

    public final static String INFO_DEF = "0";
    public final static String INFO_NORET = "1";
    public final static String INFO_TIMEOUT = "2";
    public final static String INFO_RETERR = "3";
    public final static String INFO_NONET = "4";
    public final static String INFO_PLAYERR = "5";
    public final static String INFO_DECODEPIC = "6";
    public final static String INFO_RETPARSE = "7";

    public String et;
    public String info;
    public String obj;
    public String cd;
    public String pz;
    public String qt;
    public String ri;
    public String ex;
    public String f;
    public String rql;
    public String rsl;
    public String dip;// 查询ip的时候使用，其他不变
    public String net;// 网络类型 2为无线网络 3为非无线网络
    public String sip;// 服务器ip

    /**
     * Parameters arrive as et, info, obj, cd, pz, qt, ex, ri, f, rql, rsl, so ex comes before ri
     * here although the fields declare ri first; swapping those two arguments mislabels them
     * without any error.
     */
    public ErrStat(String et, String info, String obj, String cd, String pz,
            String qt, String ex, String ri, String f, String rql, String rsl) {
        this.et = et;
        this.info = info;
        this.obj = obj;
        this.cd = cd;
        this.pz = pz;
        this.qt = qt;
        this.ex = ex;
        this.ri = ri;
        this.f = f;
        this.rql = rql;
        this.rsl = rsl;

        // wifi类型为2，非wifi类型为3
        if (AppSession.getInstance().getNetworkType().equalsIgnoreCase("wifi")) {
            net = "2";
        } else {
            net = "3";
        }
        sip = "";
    }

    @Override
    protected String getType() {
        return "70018";
    }
}

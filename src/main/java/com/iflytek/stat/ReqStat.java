/*
 * Builds a request timing record of type 70019 holding a request name and a duration, plus net set
 * to 2 when the session network type is wifi in any letter case and 3 otherwise.
 */
package com.iflytek.stat;

import com.iflytek.ui.AppSession;

public class ReqStat extends BaseStat {
    public String nm;
    public String dur;
    public String net;// 网络类型 2为无线网络 3为非无线网络
    public String sip;// 服务器ip

    public ReqStat(String nm, String dur) {
        super();
        this.nm = nm;
        this.dur = dur;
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
        return "70019";
    }
}

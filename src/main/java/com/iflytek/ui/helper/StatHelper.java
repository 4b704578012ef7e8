/*
 * Offers one shared instance with three entry points. report wraps a stat's payload in a one-off
 * protocol and sends it through RequestExecutor, and reportPushMessage feeds report. reportEvent
 * hands a NewStat to AnalyseEventManager instead of sending it. Nothing is returned and no
 * listener is given, so a failed send is not seen here.
 */
package com.iflytek.ui.helper;

import com.iflytek.bli.ProtocolParams;
import com.iflytek.http.protocol.BaseProtocol;
import com.iflytek.http.protocol.BaseRequest;
import com.iflytek.http.protocol.RequestExecutor;
import com.iflytek.stat.BaseStat;
import com.iflytek.stat.MsgStat;
import com.iflytek.stat.NewStat;
import com.iflytek.stat.StatRequest;
import com.iflytek.ui.AppSession;
import com.iflytek.ui.MyApplication;

/**
 * Reports usage statistics: a {@link BaseStat} is sent at once with a {@link StatRequest} to the
 * "stat" address of the app's server; a user event ({@link NewStat}) joins the analytics events.
 */
public class StatHelper {

    private static final String STAT = "stat";

    private static final StatHelper INSTANCE = new StatHelper();

    public static StatHelper getInstance() {
        return INSTANCE;
    }

    /** Sends {@code stat}; nothing waits for the reply. */
    public void report(final BaseStat stat) {
        // The anonymous protocol's initializer sets the request name, its payload comes from the
        // stat, and its request targets the URL AppSession builds for the same name with both
        // flags false.
        BaseProtocol protocol = new BaseProtocol() {
            {
                requestName = STAT;
            }

            @Override
            public String buildPayload() {
                return stat.buildPayload();
            }

            @Override
            public BaseRequest createRequest() {
                return new StatRequest(AppSession.getInstance().buildRequestUrl(STAT, false, false));
            }
        };
        // With a null listener the reply is not handled here.
        RequestExecutor.execute(protocol, null, protocol.buildPayload(), MyApplication.getInstance());
    }

    /** A user action at location {@code loc} on object {@code obj}. */
    public void reportEvent(String loc, String locid, String locn, String loctype, String obj, String objtype,
            String evt, int pos, ProtocolParams params) {
        AnalyseEventManager.getInstance().addEvent(new NewStat(loc, locid, locn, loctype, obj, objtype, evt, pos, params, null));
    }

    /** A push message received, shown, opened or cleared ({@code opt}) of push type {@code ptype}. */
    public void reportPushMessage(String id, String name, String opt, String ptype) {
        report(new MsgStat(id, name, opt, ptype));
    }
}
